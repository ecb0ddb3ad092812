/*
 * Shows one activity in the more-activities list with its image, title, description and a follow
 * button, and toggles the follow state on the server. setData stores the activity id and follow
 * flag, and setCollectState paints the button from that flag. A tap runs collectActivity, which
 * sends the request; on success it flips the flag and repaints. The id and flag are shared between
 * binding and the asynchronous reply. A reply for a row that has since been rebound to another
 * activity is therefore ignored.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.topic.FocusActiveApi;
import com.galmelix.client.main.model.HomeDailySelectionDataBean;
import com.galmelix.client.ui.circle.model.IGalleryCircleListDataBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.SingleTapUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

/**
 * 活动馆：更多馆列表item
 */

public class MoreActivitiesViewHolder extends BaseViewHolder<HomeDailySelectionDataBean.HomeActivityItemData> {
    private Context mContext;
    private ImageView mMoreImg;
    private TextView mMoreTitle;
    private TextView mMoreSubtitle;
    private TextView mMoreCollect;

    /**
     * Id of the activity bound last; the reply handler compares it with the id captured when the
     * request was sent, so a late reply leaves a recycled row alone.
     */
    private String mActivityId;
    /**
     * True when the bound activity is followed; it drives the button's text, colour and
     * background.
     */
    private boolean isCollect;

    public MoreActivitiesViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_more_activity_list);
        mContext = context;

        mMoreImg = $(R.id.more_activity_item_image);
        mMoreTitle = $(R.id.more_activity_item_title);
        mMoreSubtitle = $(R.id.more_activity_item_subtitle);
        mMoreCollect = $(R.id.more_activity_item_collect);
    }

    @Override
    public void setData(HomeDailySelectionDataBean.HomeActivityItemData data) {
        if (data != null) {
            mActivityId = data.getId();
            ImageLoaderV4.getInstance().displayRoundImage(mContext, data.getImage(), mMoreImg, R
                    .drawable.bg_default_home_header_image, 6.0F);

            mMoreTitle.setText(CommonUtils.getDataNotNull(data.getTitle()));
            mMoreSubtitle.setText(CommonUtils.getDataNotNull(data.getDescription()));

            // Counts as followed only when the attention state passes notEmpty and equals "0";
            // every other value leaves the button in its to-follow look.
            isCollect = CommonUtils.notEmpty(data.getAttentionState()) && data.getAttentionState().equals("0");
            setCollectState();

            mMoreCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that isFastClick(100) reports as too quick returns early and sends no
                    // request.
                    if (SingleTapUtil.isFastClick(100)) {
                        return;
                    } else {
                        //收藏
                        collectActivity();
                    }
                }
            });
        }
    }

    /**
     * 收藏状态改变
     */
    private void setCollectState() {
        mMoreCollect.setText(isCollect ? mContext.getResources().getString(R.string.art_gallery_added_follow_txt) :
                mContext.getResources().getString(R.string.art_gallery_to_follow_txt));
        mMoreCollect.setTextColor(isCollect ? mContext.getResources().getColor(R.color.text_gray) :
                mContext.getResources().getColor(R.color.blue_text));
        mMoreCollect.setBackgroundResource(isCollect ? R.drawable.bg_gray_text_corner : R.drawable.bg_blue_corner);
    }

    /**
     * 收藏活动，或取消收藏活动
     */
    private void collectActivity() {
        // The context is cast to IGalleryBaseActivity, so this holder has to be built with such an
        // activity; when needLogin() is true nothing is sent.
        if (((IGalleryBaseActivity) mContext).needLogin()) return;

        if (CommonUtils.isEmpty(mActivityId)) return;

        // Sends "1" when the activity is currently followed and "0" when it is not.
        final FocusActiveApi api = new FocusActiveApi(mActivityId, isCollect ? "1" : "0");
        // These snapshots are what the reply is checked against, not the fields a later bind may
        // overwrite.
        final String requestId = mActivityId;
        final boolean requestCollect = isCollect;

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryCircleListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCircleListDataBean> model, String info) {

                // Repaints only if the row still shows the same activity. For example, a reply for
                // id a7 arriving after the row was rebound to b2 changes nothing. The new flag is
                // the inverse of the snapshot, not of the current field.
                if (requestId.equals(mActivityId)) {
                    isCollect = !requestCollect;
                    setCollectState();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors and failed replies leave the flag and button unchanged and go to
                // HandleExceptionUtil with the context.
                HandleExceptionUtil.handleException(e, mContext);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCircleListDataBean> model, String info) {
                HandleExceptionUtil.handleException(model.getResHeader(), mContext);
            }
        });
    }
}
