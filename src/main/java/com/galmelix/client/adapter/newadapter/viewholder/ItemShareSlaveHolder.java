/*
 * Fills a shared-member row with a circular avatar, using the default user image while loading,
 * and the member's nickname.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.bean.newbean.IGallerySlaveBean;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class ItemShareSlaveHolder extends RecyclerView.ViewHolder {

    private ImageView igalleryShareMemberIv;
    private TextView igalleryShareMemberNameTv;
    private TextView igalleryStatusDescTv;
    /**
     * Public, unlike the other views, so code outside the holder can reach it. Nothing here sets
     * its listener or visibility.
     */
    public ImageView igalleryDelIcon;


    private void initView(View view) {
        igalleryShareMemberIv = (ImageView) view.findViewById(R.id.igallery_share_member_iv);
        igalleryShareMemberNameTv = (TextView) view.findViewById(R.id.igallery_share_member_name_tv);
        igalleryStatusDescTv = (TextView) view.findViewById(R.id.igallery_status_desc_tv);
        igalleryDelIcon = (ImageView) view.findViewById(R.id.igallery_del_icon);
    }

    public ItemShareSlaveHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * The status text view is never set here, and a null bean leaves the previous avatar and name
     * in place.
     */
    public void setViewData(Context mContext, IGallerySlaveBean mIGallerySlaveBean) {
        if (mIGallerySlaveBean != null) {

            CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.default_user_img).load(mIGallerySlaveBean.getImage()).displayCircleImage(igalleryShareMemberIv);

            igalleryShareMemberNameTv.setText(mIGallerySlaveBean.getNike());

        }
    }
}
