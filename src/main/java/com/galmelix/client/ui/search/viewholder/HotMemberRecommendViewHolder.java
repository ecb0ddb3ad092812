package com.galmelix.client.ui.search.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.ui.search.bean.HotMemberRecommendBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

/**
 * An active member of the search screen: avatar (opens the member), name, works count and the
 * follow button (attentionState "0" = not followed).
 */
public class HotMemberRecommendViewHolder extends BaseViewHolder<HotMemberRecommendBean> {
    public ImageView ivAvatar;
    public ImageView ivFocus;
    private final TextView tvName;
    private final TextView tvWorksNum;
    private final Context context;

    public HotMemberRecommendViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_search_hot_member_recommend);
        this.context = context;
        ivAvatar = $(R.id.iv_hot_member_avatar);
        ivFocus = $(R.id.iv_hot_member_focus);
        tvName = $(R.id.tv_hot_member_name);
        tvWorksNum = $(R.id.tv_hot_member_works_num);
    }

    @Override
    public void setData(HotMemberRecommendBean data) {
        ImageLoaderV4.getInstance().displayCircleImage(context, data.getImage(), ivAvatar, R.mipmap.ic_launcher);
        tvName.setText(data.getNike());
        tvWorksNum.setText(context.getString(R.string.search_hot_member_works_num, data.getWorksNum()));
        ivFocus.setImageResource("0".equals(data.getAttentionState()) ? R.mipmap.home_user_icon_unfollow : R.mipmap.home_user_icon_followed);
    }
}
