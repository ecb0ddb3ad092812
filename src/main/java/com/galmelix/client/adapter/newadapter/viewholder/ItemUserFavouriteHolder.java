/*
 * Binds one row of a user or group list: a round avatar with a default placeholder, a name, a
 * secondary info line and a right-hand follow label. Three setViewData overloads take a community
 * group bean, a follow/fans bean or a search-user bean. Each does nothing on null and otherwise
 * fills the views that initViw looked up once in the constructor. The follow label switches
 * between two looks: a grey border with the "added" text, or a blue border with the "to follow"
 * text. The follow/fans and search overloads also make a tap on the whole row open the user detail
 * screen for that bean's id.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.galmelix.client.bean.newbean.IGallerySearchUserBean;
import com.galmelix.client.bean.newbean.IGalleryUserFollowAndFansBean;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * 用户关注/收藏列表的ViewHolder
 */
public class ItemUserFavouriteHolder extends RecyclerView.ViewHolder {
    private ImageView communityListUserIv;
    private TextView communityListNameTv;
    private TextView communityListUserInfoTv;
    public TextView communityListRightTv;
    private LinearLayout rangkListInfoView;
    /**
     * Row root kept so the overloads can attach a click listener to the whole row rather than to a
     * single child view.
     */
    private View curView;

    public ItemUserFavouriteHolder(@NonNull View itemView) {
        super(itemView);
        initViw(itemView);
        curView = itemView;
    }

    private void initViw(View itemView) {
        communityListUserIv = itemView.findViewById(R.id.community_list_user_iv);
        communityListRightTv = itemView.findViewById(R.id.community_list_right_tv);
        rangkListInfoView = itemView.findViewById(R.id.rangk_list_info_view);
        communityListNameTv = itemView.findViewById(R.id.community_list_name_tv);
        communityListUserInfoTv = itemView.findViewById(R.id.community_list_user_info_tv);
    }

    /**
     * isFollow must equal the string "1" to show the added look; any other value, null included,
     * shows the follow prompt. Visibility and the row click listener are left untouched, so a
     * recycled row keeps whatever an earlier bind set.
     */
    public void setViewData(Context context, IGalleryCommunityGruopBean bean) {
        if (bean != null) {
            CommonImageLoader.getLoader(context).placeholder(R.mipmap.default_user_img).load(bean.getCcGroupIcon()).displayCircleImage(communityListUserIv);
            communityListNameTv.setText(bean.getCcGroupName());
            communityListUserInfoTv.setText(bean.getCcGroupDesc());
            if ("1".equals(bean.getIsFollow())) {
                communityListRightTv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
                communityListRightTv.setText(R.string.art_gallery_added_follow_txt);
                communityListRightTv.setTextColor(context.getResources().getColor(R.color.c5));
            } else {
                communityListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
                communityListRightTv.setText(R.string.art_gallery_to_follow_txt);
                communityListRightTv.setTextColor(context.getResources().getColor(R.color.c1));
            }
        }
    }

    public void setViewData(final Context mContext, final IGalleryUserFollowAndFansBean mIGalleryUserFollowAndFansBean) {
        if (mIGalleryUserFollowAndFansBean != null) {
            CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.default_user_img).load(mIGalleryUserFollowAndFansBean.getImage()).displayCircleImage(communityListUserIv);
            communityListNameTv.setText(mIGalleryUserFollowAndFansBean.getNike());

            // Both the info line and the follow label are hidden with GONE, so the label styling
            // below only shows if something later makes the label visible again.
            communityListUserInfoTv.setVisibility(View.GONE);
            communityListRightTv.setVisibility(View.GONE);

            // The number is inverted compared with the other overloads: state 0 gets the added
            // look, and every other value gets the follow prompt.
            if (mIGalleryUserFollowAndFansBean.getAttentionState() == 0) {
                communityListRightTv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
                communityListRightTv.setText(R.string.art_gallery_added_follow_txt);
                communityListRightTv.setTextColor(mContext.getResources().getColor(R.color.c5));
            } else {
                communityListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
                communityListRightTv.setText(R.string.art_gallery_to_follow_txt);
                communityListRightTv.setTextColor(mContext.getResources().getColor(R.color.c1));
            }

            // The anonymous listener captures this call's bean, and the next bind replaces it, so
            // a recycled row always opens the user it currently shows.
            curView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailInfoActivity.launch(mContext, mIGalleryUserFollowAndFansBean.getId(), -1, "");
                }
            });
        }
    }

    public void setViewData(final Context mContext, final IGallerySearchUserBean mIGallerySearchUserBean) {
        if (mIGallerySearchUserBean != null) {
            CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.default_user_img).load(mIGallerySearchUserBean.getImage()).displayCircleImage(communityListUserIv);
            curView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UserDetailInfoActivity.launch(mContext, mIGallerySearchUserBean.getuId(), -1, "");

                }
            });
            communityListNameTv.setText(mIGallerySearchUserBean.getNike());
            // Works count and follow count are turned into strings by concatenating them with ""
            // and then fill the two placeholders of the format resource.
            communityListUserInfoTv.setText(mContext.getResources().getString(R.string.activity_work_igallery_author_fans_products, mIGallerySearchUserBean.getWorksNum()+"",mIGallerySearchUserBean.getFollowNums()+""));
            // The row for the signed-in account hides the label with INVISIBLE, not GONE, so the
            // label keeps its space and the name and info lines do not shift.
            if (mIGallerySearchUserBean.getuId().equals(UserInfoUtil.getInstance().getAccountid())) {
                communityListRightTv.setVisibility(View.INVISIBLE);
            } else {
                communityListRightTv.setVisibility(View.VISIBLE);
                // Here the followed state comes from isCollection and must equal "1"; any other
                // value shows the follow prompt.
                if ("1".equals(mIGallerySearchUserBean.getIsCollection())) {
                    communityListRightTv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
                    communityListRightTv.setText(R.string.art_gallery_added_follow_txt);
                    communityListRightTv.setTextColor(mContext.getResources().getColor(R.color.c5));
                } else {
                    communityListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
                    communityListRightTv.setText(R.string.art_gallery_to_follow_txt);
                    communityListRightTv.setTextColor(mContext.getResources().getColor(R.color.c1));
                }
            }

        }
    }
}
