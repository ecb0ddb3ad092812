/*
 * Supplies the tag views for a PlanetAdapter-based display from its own list of ArtAtlasBallBean
 * entries. Each view shows the entry's keyword and an image loaded through CommonImageLoader with
 * a placeholder. Tapping a view launches ArtRelationActivity with the keyword and date type.
 * Popularity cycles with position, and onThemeColorChanged fades text and image toward
 * transparency, down to a floor.
 */
package com.galmelix.client.art.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.model.ArtAtlasBallBean;
import com.galmelix.client.art.view.ui.ArtRelationActivity;
import com.galmelix.client.view.tag.PlanetAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TextTagsAdapter extends PlanetAdapter {

    private List<ArtAtlasBallBean> dataSet = new ArrayList<>();

    /**
     * Puts the given entries into this adapter's own list, so later changes to the caller's list
     * do not change the count or positions here.
     */
    public TextTagsAdapter(List<ArtAtlasBallBean> data) {
        dataSet.clear();
        dataSet.addAll(data);
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        ArtAtlasBallBean ballBean = dataSet.get(position);
        // A fresh view is inflated on every call; nothing is reused between positions.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_art_atlas_ball_tag,parent,false);
        TextView textView=rootView.findViewById(R.id.name);
        ImageView imageView = rootView.findViewById(R.id.image);
        textView.setText(dataSet.get(position).getKeyword());
        textView.setGravity(Gravity.CENTER);
        textView.setSelected(true);//跑马灯
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ballBean is captured per view, so each tag opens its own keyword even though the
                // views share this code.
                ArtRelationActivity.launch(context,ballBean.getKeyword(),ballBean.getDateType(),"","");
            }
        });
        CommonImageLoader.getLoader(context).load(dataSet.get(position).getUrl())
                .placeholder(R.mipmap.art_atlas_default_icon).display(imageView);
        return rootView;
    }

    @Override
    public ArtAtlasBallBean getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public int getPopularity(int position) {
        // Gives values 0 to 6 that repeat every 7 positions; position 9 gives 2.
        return position % 7;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor,float alpha) {
        // Alpha has a floor of 0.2 so tags never fully disappear; an input of 0.05 becomes 0.2,
        // giving white text with alpha (int)(255*0.2) = 51.
        if (alpha<0.2){
            alpha=0.2f;
        }
        int rgb=Color.argb((int) (255*alpha),255,255,255);
        ((TextView) view.findViewById(R.id.name)).setTextColor(rgb);
        ((ImageView)view.findViewById(R.id.image)).setAlpha(alpha);
    }

}
