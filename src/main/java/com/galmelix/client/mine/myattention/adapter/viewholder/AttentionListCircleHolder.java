/*
 * Shows one followed circle in a list row: a circular image, the circle's name and description,
 * and a follow button styled from getCircleisFocus. Tapping the row opens the community details
 * screen for the item's attenid. Tapping the button sends a focus request with the current account
 * id and the attenid. Only when it succeeds does the holder flip the bean's flag between "1" and
 * "0" and restyle the button; failures and errors leave both unchanged.
 */
package com.galmelix.client.mine.myattention.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.circle.GetFocusCommunityRequestApi;
import com.galmelix.client.mine.myattention.model.AttentionBean;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityDetailsActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class AttentionListCircleHolder extends RecyclerView.ViewHolder {

	/**
	 * Child views are looked up once here and reused on every rebind; the 90 dp size is converted
	 * to pixels for the current screen density.
	 */
	public AttentionListCircleHolder(Context context, View itemView) {
		super(itemView);
		this.itemView = itemView;
		initViw(itemView);
		imgWidth = ScreenUtil.dip2px(context, 90);
		imgHeight = ScreenUtil.dip2px(context, 90);
	}


	/**
	 * The inflated layout must contain all four ids, otherwise a field stays null and setViewData
	 * fails when it touches it.
	 */
	private void initViw(View view) {
		attentionListUserIv = (ImageView) view.findViewById(R.id.attention_list_user_iv);
		attentionListRightTv = (TextView) view.findViewById(R.id.attention_list_right_tv);
		attentionListNameTv = (TextView) view.findViewById(R.id.attention_list_name_tv);
		attentionListUserInfoTv = (TextView) view.findViewById(R.id.attention_list_user_info_tv);

	}

	private View itemView;
	private TextView attentionListRightTv;
	private ImageView attentionListUserIv;
	private TextView attentionListNameTv;
	private TextView attentionListUserInfoTv;

	private int imgWidth;
	private int imgHeight;

	public void setViewData(Context mContext, AttentionBean mAttentionBean, int type, int position) {
		// A null bean returns before any view or listener is set, so a recycled holder keeps
		// whatever the previous item showed.
		if (mAttentionBean == null) {
			return;
		}

		CommonImageLoader.getLoader(mContext).placeholder(R.drawable.default_bg_cdb3dd).load(
				mAttentionBean.getCircleImgUrl())
				.displayCircleImage(attentionListUserIv);

		attentionListNameTv.setText(mAttentionBean.getCircleName());
		attentionListUserInfoTv.setText(mAttentionBean.getCircleDescribe());

		// type 4 hides the follow button
		if (type == 4) {
			attentionListRightTv.setVisibility(View.GONE);
		} else {
			attentionListRightTv.setVisibility(View.VISIBLE);

			// Only "1" gets the followed style; any other value shows the to-follow style.
			if (mAttentionBean.getCircleisFocus().equals("1")) {
				attentionListRightTv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
				attentionListRightTv.setText(R.string.art_gallery_added_follow_txt);
				attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c5));
			} else {
				attentionListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
				attentionListRightTv.setText(R.string.art_gallery_to_follow_txt);
				attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c1));
			}

		}

		// Listeners are replaced on each bind so they act on the bean of the current position; the
		// context must be an Activity for the cast below to succeed.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(mAttentionBean.getAttenid())) {
					IGalleryCommunityDetailsActivity.launch((Activity) mContext,mAttentionBean.getAttenid());

				}
			}
		});


		attentionListRightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request carries no target state, so the local flag is toggled from its value
				// at the time the response arrives rather than from anything that was sent.
				GetFocusCommunityRequestApi getFocusRequestApi = new GetFocusCommunityRequestApi(UserInfoUtil.getInstance().getAccountid(), mAttentionBean.getAttenid());
				HttpEngine.getInstance().

						doHttpRequest(getFocusRequestApi,new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>(){

							@Override
							public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String msg) {
								// For example, a bean at "1" becomes "0" and the button switches
								// to the to-follow background, text and color c1.
								if (mAttentionBean.getCircleisFocus().equals("1")) {
									mAttentionBean.setCircleisFocus("0");

									attentionListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
									attentionListRightTv.setText(R.string.art_gallery_to_follow_txt);
									attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c1));

								} else {
									mAttentionBean.setCircleisFocus("1");
									attentionListRightTv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
									attentionListRightTv.setText(R.string.art_gallery_added_follow_txt);
									attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c5));
								}
							}

									@Override
									public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> errBody, String errCode) {
									}

									@Override
									public void onError(Throwable e) {
									}
								});
			}
		});

	}

}
