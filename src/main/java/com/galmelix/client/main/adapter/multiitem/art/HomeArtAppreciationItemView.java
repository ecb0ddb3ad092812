/*
 * Binds the art appreciation header, which has two tiles. The first tile is always filled from
 * entry 0 of the icon list; the second is filled only when the list has more than one entry.
 * onBindViewHolder looks up the six tile views into fields and then calls initData, which reads
 * those fields, so initData relies on a bind having run on the same holder first.
 */
package com.galmelix.client.main.adapter.multiitem.art;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.ArtAppreciationBean;
import com.galmelix.client.main.model.art.ArtAppreciationListBean;
import com.galmelix.client.main.ui.ArtisticAppreciationActivity;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class HomeArtAppreciationItemView  extends MultiItemView<ArtAppreciationListBean> {
    private Context context;

    public HomeArtAppreciationItemView(Context context) {
        this.context = context;
    }

    /**
     * Views from the most recent bind, shared by onBindViewHolder and initData.
     */
    RelativeLayout classicArtRl;
    ImageView classicIv;
    TextView classicTitleTv;
    RelativeLayout modernArtRl;
    ImageView modernIv;
    TextView modernTitleTv;

    @Override
    public void onBindViewHolder(MultiViewHolder holder, ArtAppreciationListBean item, int position) {
        classicArtRl = holder.getView(R.id.classicArtRl);
        classicIv = holder.getView(R.id.classicIv);
        classicTitleTv = holder.getView(R.id.classicTitleTv);

        modernArtRl = holder.getView(R.id.modernArtRl);
        modernIv = holder.getView(R.id.modernIv);
        modernTitleTv = holder.getView(R.id.modernTitleTv);
        initData(item);
    }

    protected void initData(ArtAppreciationListBean iconListBean) {
        // Entry 0 is read without a size check, so the icon list must not be empty.
        ArtAppreciationBean classicBean = iconListBean.getIconList().get(0);
        classicTitleTv.setText(classicBean.getTitle());
        ImageLoaderV4.getInstance().displayImageCenterCropRound(context, classicBean.getImage(),classicIv,
                R.drawable.default_bg_cdb3dd,2.5f);
        // Each bind sets a new listener, replacing the one from the previous bind.
        classicArtRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtisticAppreciationActivity.launch(context,"3");
            }
        });

        // With one entry the second tile is made invisible rather than gone, so it keeps its space
        // in the layout; a later bind with two or more entries makes it visible again.
        if(iconListBean.getIconList().size()>1){
            modernArtRl.setVisibility(View.VISIBLE);
            ArtAppreciationBean moderBean = iconListBean.getIconList().get(1);
            modernTitleTv.setText(moderBean.getTitle());
            ImageLoaderV4.getInstance().displayImageCenterCropRound(context,moderBean.getImage(),modernIv,
                    R.drawable.default_bg_cdb3dd,2.5f);
            modernArtRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArtisticAppreciationActivity.launch(context,"4");
                }
            });
        }else {
            modernArtRl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_art_appreciation_header;
    }
}
