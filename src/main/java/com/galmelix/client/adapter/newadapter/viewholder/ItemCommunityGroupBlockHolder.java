/*
 * Hosts one channel group view in a list row. setViewData hands it the hot channel list, which
 * must really be an ArrayList because of the cast.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryHotCirclesBean;
import com.galmelix.client.view.IGalleryCommunityGroupView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 频道列表的分区viewholder
 */
public class ItemCommunityGroupBlockHolder extends BaseViewHolder {
    private IGalleryCommunityGroupView mIGalleryCommunityGroupView;

    public ItemCommunityGroupBlockHolder(View itemView) {
        super(itemView);
        this.mIGalleryCommunityGroupView = (IGalleryCommunityGroupView) itemView.findViewById(R.id.igallery_community_group_view);
    }

    public void setViewData(Context context, List<IGalleryHotCirclesBean> data) {
        mIGalleryCommunityGroupView.setViewData((ArrayList<IGalleryHotCirclesBean>) data);
    }
}
