/*
 * Binds a channel row in three ways. The first uses an IGalleryCommunityGruopBean with a
 * follow-state button, the second the same bean with a selection mark, and the third an
 * IGalleryCircleItemBean with the same follow-state button. setDefaultView switches the row
 * between a default-option placeholder and the normal channel content. In both follow-state binds,
 * tapping the row opens the channel details, which requires the given context to be an Activity
 * because it is cast.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.galmelix.client.ui.circle.model.IGalleryCircleItemBean;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityDetailsActivity;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * 频道列表的Viewholder
 */
public class ItemCommunityListHolder extends RecyclerView.ViewHolder {
    public static final int COMMUNITY_LIST_FRAGMENT_MY_FAV_COMMUNITY = 1;//我关注的频道
    public static final int COMMUNITY_LIST_FRAGMENT_ALL_COMMUNITY = 2; //全部频道
    public View itemView;
    private ImageView communityListUserIv;
    public TextView communityListRightTv;
    private LinearLayout rangkListInfoView;
    private TextView communityListNameTv;
    private TextView communityListUserInfoTv;
    private ImageView selectIv;
    private TextView defaultTv;

    public ItemCommunityListHolder(View itemView) {
        super(itemView);
        initViw(itemView);
    }

    /**
     * Also stores the row view in the public itemView field that the click listeners are attached
     * to.
     */
    private void initViw(View view) {
        this.itemView = view;
        communityListUserIv = (ImageView) itemView.findViewById(R.id.community_list_user_iv);
        communityListRightTv = (TextView) itemView.findViewById(R.id.community_list_right_tv);
        rangkListInfoView = (LinearLayout) itemView.findViewById(R.id.rangk_list_info_view);
        communityListNameTv = (TextView) itemView.findViewById(R.id.community_list_name_tv);
        communityListUserInfoTv = (TextView) itemView.findViewById(R.id.community_list_user_info_tv);
        selectIv = (ImageView) itemView.findViewById(R.id.item_select_iv);
        defaultTv = (TextView) itemView.findViewById(R.id.community_select_default_tv);
    }

    public void setViewData(Context mContext, IGalleryCommunityGruopBean communityGruopBean) {
        if (communityGruopBean == null) {
            return;
        }
        // Loads the channel icon as a circle, showing the placeholder drawable until it loads.
        CommonImageLoader.getLoader(mContext).placeholder(R.drawable.default_bg_cdb3dd).load(communityGruopBean.getCcGroupIcon()).displayCircleImage(communityListUserIv);
        communityListNameTv.setText(communityGruopBean.getCcGroupName());
        communityListUserInfoTv.setText(communityGruopBean.getCcGroupDesc());

        // Only "1" counts as followed, with a grey outline and text; null or any other value shows
        // the blue "to follow" style.
        if ("1".equals(communityGruopBean.getIsFollow())) {
            communityListRightTv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
            communityListRightTv.setText(R.string.focused_string);
            communityListRightTv.setTextColor(mContext.getResources().getColor(R.color.c5));
        } else {
            communityListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
            communityListRightTv.setText(R.string.to_focus_string);
            communityListRightTv.setTextColor(mContext.getResources().getColor(R.color.c1));

        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast fails at click time if the holder was bound with a non-Activity
                // context.
                IGalleryCommunityDetailsActivity.launch((Activity) mContext, communityGruopBean.getCcGroupId());
            }
        });
    }




    /**
     * true hides the icon, info and button and shows the check mark and default text. false
     * restores the icon and info but keeps the button hidden and leaves the check mark as it was.
     */
    public void setDefaultView(boolean show){
        if (show){
            communityListUserIv.setVisibility(View.GONE);
            rangkListInfoView.setVisibility(View.GONE);
            communityListRightTv.setVisibility(View.GONE);
            selectIv.setVisibility(View.VISIBLE);
            defaultTv.setVisibility(View.VISIBLE);
        }else {
            communityListUserIv.setVisibility(View.VISIBLE);
            rangkListInfoView.setVisibility(View.VISIBLE);
            communityListRightTv.setVisibility(View.GONE);
            defaultTv.setVisibility(View.GONE);
        }
    }







    public void setSelectViewData(Context mContext, IGalleryCommunityGruopBean communityGruopBean) {
        if (communityGruopBean == null) {
            return;
        }
        CommonImageLoader.getLoader(mContext).placeholder(R.drawable.default_bg_cdb3dd).load(communityGruopBean.getCcGroupIcon()).displayCircleImage(communityListUserIv);
        communityListNameTv.setText(communityGruopBean.getCcGroupName());
        communityListUserInfoTv.setText(communityGruopBean.getCcGroupDesc());
        // INVISIBLE rather than GONE keeps the mark's space, so rows stay aligned whether selected
        // or not.
        if (communityGruopBean.isSelected()) {
            selectIv.setVisibility(View.VISIBLE);
        } else {
            selectIv.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Same row as the group bean version, but the follow state is a boolean and the details page
     * is opened with the item's getId.
     */
    public void setViewData(Context mContext, IGalleryCircleItemBean communityGruopBean) {
        if (communityGruopBean == null) {
            return;
        }
        CommonImageLoader.getLoader(mContext).placeholder(R.drawable.default_bg_cdb3dd).load(communityGruopBean.getImage()).displayCircleImage(communityListUserIv);
        communityListNameTv.setText(communityGruopBean.getTitle());
        communityListUserInfoTv.setText(communityGruopBean.getContent());


        if (communityGruopBean.isFocus()) {
            communityListRightTv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
            communityListRightTv.setText(R.string.focused_string);
            communityListRightTv.setTextColor(mContext.getResources().getColor(R.color.c5));
        } else {
            communityListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
            communityListRightTv.setText(R.string.to_focus_string);
            communityListRightTv.setTextColor(mContext.getResources().getColor(R.color.c1));

        }


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IGalleryCommunityDetailsActivity.launch((Activity) mContext, communityGruopBean.getId());
            }
        });
    }
}
