/*
 * Binds one card of the horizontal album list: it shows the title, the image with a placeholder
 * background, and an audio icon. A click on the image is forwarded to the DrawClick callback with
 * the item id and the holder's data position.
 */
package com.galmelix.client.discovery.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.discovery.bean.DiscoveryBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

/**
 * 首页-画集列表item
 */
public class PictureAlbumItemViewHolder extends BaseViewHolder<DiscoveryBean.ListBean> {

    private ImageView imageIv;
    private TextView titleTv;
    private ImageView iconIv;
    private DrawClick drawClick;
    private Context mContext;

    public PictureAlbumItemViewHolder(ViewGroup parent, Context context, DrawClick drawClick) {
        super(parent, R.layout.item_picture_album_recyclerview);
        this.imageIv = $(R.id.imageIv);
        this.titleTv = $(R.id.titleTv);
        this.iconIv = $(R.id.iconIv);
        this.mContext = context;
        this.drawClick = drawClick;
    }

    @Override
    public void setData(DiscoveryBean.ListBean data) {
        // With null data nothing is rebound, so a recycled holder keeps whatever it showed before.
        if(data != null) {
            titleTv.setText(data.getTitle());
            ImageLoaderV4.getInstance().displayImage(mContext, data.getImage(), imageIv, R.drawable.default_bg_cdb3dd);
            // Only the image reacts to clicks, and nothing happens when no callback was supplied.
            imageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(drawClick != null) {
                        // The parent list uses the data position as the index into its own model,
                        // so the adapter order must match that model.
                        drawClick.drawItemClick(data.getId(), getDataPosition());
                    }
                }
            });

            // The audio icon shows only for the exact string "1".
            if ("1".equals(data.getIfAudio())) {
                iconIv.setVisibility(View.VISIBLE);
            } else {
                iconIv.setVisibility(View.GONE);
            }
        }
    }
}
