/*
 * Shows one followed event in a list row: a rounded image, the event title, a read count
 * abbreviated from 10000 up, and a follow button styled from getAttentionState. Here "0" means
 * followed, the reverse of the circle holder's flag. Tapping the row opens the exhibition detail
 * screen. Tapping the button sends the opposite state through FocusActiveApi, stores it on
 * success, and passes failures and errors to HandleExceptionUtil.
 */
package com.galmelix.client.mine.myattention.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.topic.FocusActiveApi;
import com.galmelix.client.mine.myattention.model.AttentionBean;
import com.galmelix.client.ui.circle.model.IGalleryCircleListDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.text.DecimalFormat;

public class AttentionListEventHolder extends RecyclerView.ViewHolder {

	/**
	 * Both adapters compare their constructor type with this value to choose this holder.
	 */
	public static final int ATTENTION_LIST_FRAGMENT_EVENT = 3;

	/**
	 * Child views are found once and reused on each rebind; the 90 dp size is converted to pixels.
	 */
	public AttentionListEventHolder(Context context, View itemView) {
		super(itemView);
		this.itemView = itemView;
		initViw(itemView);
		imgWidth = ScreenUtil.dip2px(context, 90);
		imgHeight = ScreenUtil.dip2px(context, 90);
	}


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
		// A null bean skips all updates, leaving the recycled row with the previous item's
		// content.
		if (mAttentionBean == null) {
			return;
		}

		CommonImageLoader.getLoader(mContext).placeholder(R.drawable.default_bg_cdb3dd).load(
				mAttentionBean.getAttentionImgUrl())
				.displayRoundCornerImage(2.5f, attentionListUserIv);

		attentionListNameTv.setText(mAttentionBean.getEventtitle());
		// getReadNum must be a numeric string, since parseDouble throws on null or other text.
		double  readNum = Double.parseDouble(mAttentionBean.getReadNum());
		String showNum = "";
		// Counts under 10000 show the original string unchanged; larger ones are divided by 10000,
		// given one decimal and a "w" suffix, so 12345 becomes "1.2w" and 25000 becomes "2.5w".
		if(readNum < 10000){
			showNum = mAttentionBean.getReadNum();
		}else{
			String format = "0.0";
			DecimalFormat decimalFormat=new DecimalFormat(format);
			String d =decimalFormat.format(readNum/10000);
			showNum = d+"w";
		}
		attentionListUserInfoTv.setText(mContext.getString(R.string.attention_event_read,showNum));

		// type 4 hides the follow button
		if (type == 4) {
			attentionListRightTv.setVisibility(View.GONE);
		} else {
			attentionListRightTv.setVisibility(View.VISIBLE);

			// The "0" state gets the grey added-follow style; any other value, including an empty
			// string, gets the to-follow style.
			if (mAttentionBean.getAttentionState().equals("0")) {
				attentionListRightTv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
				attentionListRightTv.setText(R.string.art_gallery_added_follow_txt);
				attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c5));
			} else {
				attentionListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
				attentionListRightTv.setText(R.string.art_gallery_to_follow_txt);
				attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c1));
			}

		}

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both attenid and activitytype must be non-empty to navigate, although only
				// attenid is passed to the detail screen.
				if (!TextUtils.isEmpty(mAttentionBean.getAttenid()) && !TextUtils.isEmpty(mAttentionBean.getActivitytype())) {
					ExhibitionDetailActivity.launch(mContext, mAttentionBean.getAttenid());
				}
			}
		});


		attentionListRightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the target state, "1" when the current state is "0" and "0" otherwise.
				// onSuccess sets the bean to that same state so it matches what was sent.
				final String targetState = mAttentionBean.getAttentionState().equals("0")?"1":"0";
				FocusActiveApi getFocusRequestApi = new FocusActiveApi(mAttentionBean.getAttenid(),targetState);
				HttpEngine.getInstance().

						doHttpRequest(getFocusRequestApi,new HttpRequestListener<GalleryBaseModel<IGalleryCircleListDataBean>>(){

							@Override
							public void onSuccess(GalleryBaseModel<IGalleryCircleListDataBean> result, String msg) {
								mAttentionBean.setAttentionState(targetState);


								// Restyles with the same rule as the bind so the button matches
								// the newly stored state.
								if (mAttentionBean.getAttentionState().equals("0")) {
									attentionListRightTv.setBackgroundResource(R.drawable.border_929292_round_20_bg);
									attentionListRightTv.setText(R.string.art_gallery_added_follow_txt);
									attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c5));
								} else {
									attentionListRightTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
									attentionListRightTv.setText(R.string.art_gallery_to_follow_txt);
									attentionListRightTv.setTextColor(mContext.getResources().getColor(R.color.c1));
								}
							}

							@Override
							public void onFailed(GalleryBaseModel<IGalleryCircleListDataBean> errBody, String errCode) {
								// The bean keeps its old state here, so the button still shows
								// what it showed before the tap.
								HandleExceptionUtil.handleException(errBody.getResHeader(),mContext);

							}

							@Override
							public void onError(Throwable e) {
								// Thrown errors go to the same handler with the throwable; the
								// bean and button stay as they were.
								HandleExceptionUtil.handleException(e,mContext);

							}
						});
			}
		});

	}

}
