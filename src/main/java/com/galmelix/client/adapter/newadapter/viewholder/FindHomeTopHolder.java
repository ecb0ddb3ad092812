/*
 * Shows one top block of the discovery page as a local drawable and a name, and turns a tap into
 * navigation chosen by the block type. The constructor caches the image and title views once. bind
 * must run for each position so the icon, text and click listener match the current bean. Each
 * bind replaces the listener left by the previous binding.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryFindBlockBean;
import com.galmelix.client.ui.fragment.find.activity.IGalleryArtistActivity;
import com.galmelix.client.ui.market.MarketHomeActivity;
import com.common.core.utils.ToastUtils;

/**
 * 发现页顶部分区布局
 */
public class FindHomeTopHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private ImageView blockImage;
    private TextView blockTitle;

    public FindHomeTopHolder(final Context context,View view) {
        super(view);
        rootView = view ;
        blockImage = (ImageView) view.findViewById(R.id.content_iv) ;
        blockTitle = (TextView) view.findViewById(R.id.content_title_tv) ;
    }

    /**
     * The context must be an Activity for block types 0 and 1, because the click handler casts it.
     * The bean is read again at click time, so the values it holds then decide the target.
     */
    public void bind(final Context mContext,final IGalleryFindBlockBean bean){

        blockImage.setImageResource(bean.getBlockImageId());
        blockTitle.setText(bean.getBlockName());

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 0 opens the artist list with argument 1, type 1 opens it with argument 2,
                // and type 2 opens the market. Any other type only shows a not-yet-available
                // toast.
                if(bean.getBlockType() == 0){
                    //艺术家
                    IGalleryArtistActivity.launch((Activity) mContext,1);
                }else if(bean.getBlockType() == 1){
                    //画廊
                    IGalleryArtistActivity.launch((Activity) mContext,2);
                }else if(bean.getBlockType() == 2){
                    //市场
                    MarketHomeActivity.start(mContext);
                }else{
                //暂未开放
                    ToastUtils.showToast(R.string.to_do);
                }
            }
        });

    }
}
