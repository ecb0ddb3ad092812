/*
 * A community group row that shows the group icon, the group name and a follow button. setViewData
 * picks and stores a placeholder on the bean, loads the icon and styles the button. The holder
 * only sets how the button looks, and getBtnFollow lets the adapter attach its click handling.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryCommunityCircleDetailBean;
import com.galmelix.client.util.Util;
import com.galmelix.client.view.IGalleryCommunityGroupView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.Random;

public class ItemCommunityCircleDetailHolder extends BaseViewHolder {
    private ImageView artGalleryIv;
    private TextView artGalleryTitleTv;
    private TextView btnFollow;
    private IGalleryCommunityGroupView mIGalleryCommunityGroupView;
    public ItemCommunityCircleDetailHolder(View view) {
        super(view);
        artGalleryIv = (ImageView) view.findViewById(R.id.art_gallery_iv);
        btnFollow = (TextView) view.findViewById(R.id.btn_follow);
        artGalleryTitleTv = (TextView) view.findViewById(R.id.art_gallery_title_tv);
    }

    /**
     * The bean must not be null, because it is read at once with no check.
     */
    public void setViewData(Context context, final IGalleryCommunityCircleDetailBean mIGalleryCommunityCircleDetailBean) {
        // A stored value of -1 means no placeholder has been chosen yet; the random choice from 0
        // to 3 is saved on the bean, so the same group keeps its placeholder when rebound.
        if (mIGalleryCommunityCircleDetailBean.getDefaultTempResourceId()==-1){
            mIGalleryCommunityCircleDetailBean.setDefaultTempResourceId(Util.getDefaultBg(new Random().nextInt(4)));
        }


        ImageLoaderV4.getInstance().displayImage(context, mIGalleryCommunityCircleDetailBean.getCcGroupIcon(),artGalleryIv, mIGalleryCommunityCircleDetailBean.getDefaultTempResourceId());
        setFollowProcess(context, mIGalleryCommunityCircleDetailBean.isFollow());
        artGalleryTitleTv.setText(mIGalleryCommunityCircleDetailBean.getCcGroupName());
    }

    /**
     * Exposes the button so the adapter can attach follow handling, which this holder does not do.
     */
    public TextView getBtnFollow() {
        return btnFollow;
    }

    /**
     * A followed group gets one drawable, the focused label and color c5; otherwise another
     * drawable, the to-focus label and white text.
     */
    private void setFollowProcess(Context context, boolean isFollow) {
        if (isFollow) {
            btnFollow.setBackgroundResource(R.drawable.border_929292_round_20_bg);
            btnFollow.setText(R.string.focused_string);
            btnFollow.setTextColor(context.getResources().getColor(R.color.c5));
        } else {
            btnFollow.setBackgroundResource(R.drawable.border_00abe6_round_20_bg);
            btnFollow.setText(R.string.to_focus_string);
            btnFollow.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
}
