/*
 * Shows one top block of the discovery module with a remote cover, a title and a subtitle, and
 * turns a tap into navigation chosen by the block type. It dispatches taps the same way as
 * FindHomeTopHolder. Unlike that holder, it loads the cover from the block URL and uses the
 * block's local drawable as the placeholder.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryFindBlockBean;
import com.galmelix.client.ui.fragment.find.activity.IGalleryArtistActivity;
import com.galmelix.client.ui.market.MarketHomeActivity;
import com.common.core.manage.GlideImageLoaderManager;
import com.common.core.utils.ToastUtils;
import com.common.core.view.roundedImageView.RoundedImageView;

/**
 * 发现模块顶部分区布局
 */

public class ItemFindTopBlockHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private RoundedImageView cover;
    private TextView titleText, subtitleText;


    public ItemFindTopBlockHolder(View view) {
        super(view);
        this.rootView = view;
        cover = (RoundedImageView) view.findViewById(R.id.content_iv);
        titleText = (TextView) view.findViewById(R.id.content_title_tv);
        subtitleText = (TextView) view.findViewById(R.id.content_subtitle_tv);

    }

    public void bind(final Context mContext, final IGalleryFindBlockBean bean) {

        // A null bean leaves the recycled row unchanged, including its old click listener.
        if (bean != null) {
            // The bean's drawable id is used as the placeholder, so the block's local image is
            // shown while the cover URL loads.
            GlideImageLoaderManager.getInstance().loadeImageWithPlaceHolder(mContext, cover, bean.getBlockUrl(), bean.getBlockImageId());
            titleText.setText(bean.getBlockName());
            subtitleText.setText(bean.getBlockSubName());

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Type 0 opens the artist list with 1, type 1 with 2, and type 2 opens the
                    // market with the plain context. Any other type only shows a not-yet-available
                    // toast. The first two branches need the context to be an Activity.
                    if (bean.getBlockType() == 0) {
                        //艺术家
                        IGalleryArtistActivity.launch((Activity) mContext, 1);
                    } else if (bean.getBlockType() == 1) {
                        //画廊
                        IGalleryArtistActivity.launch((Activity) mContext, 2);
                    } else if (bean.getBlockType() == 2) {
                        //市场
                        MarketHomeActivity.start(mContext);
                    } else {
                        //暂未开放
                        ToastUtils.showToast(R.string.to_do);
                    }
                }
            });

        }
    }
}
