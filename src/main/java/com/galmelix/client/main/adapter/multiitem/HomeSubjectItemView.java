/*
 * Binds one subject card in the home daily selection. The card has a section title with a "more"
 * link, a wide image on a scaled background frame, and the subject's title and text. The "more"
 * link opens the subject list for the channel given at construction, and a tap on the card opens
 * that subject's own screen by id.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.HomeDailySelectionDataBean.HomeDailySelectionItemData;
import com.galmelix.client.ui.findSubUi.FindMoreSpecialActivity;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class HomeSubjectItemView extends MultiItemView<HomeDailySelectionItemData> {

    private Context mContext;
    private String channel;

    /**
     * channel stays fixed for this view instance and is sent with every tap on "more".
     */
    public HomeSubjectItemView(Context context, String channel) {
        this.mContext = context;
        this.channel = channel;
    }


    @Override
    public int getLayoutId() {
        return R.layout.multi_item_home_subject;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, HomeDailySelectionItemData item, int position) {
        holder.setText(R.id.common_home_title_text,  mContext.getResources().getString(R.string.special_string));
        holder.setOnClickListener(R.id.common_home_title_check_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindMoreSpecialActivity.launch(mContext,channel);

            }
        });
        ImageView subject_area_imageview = (ImageView) holder.getView(R.id.home_subject_image);
        TextView subject_area_title = (TextView) holder.getView(R.id.home_subject_title);
        TextView subject_area_subtitle = (TextView) holder.getView(R.id.home_subject_subtitle);
        // For a 1080px screen at density 3, the image is 990 wide and (int)(990 * 2 / 5f) = 396
        // high, a 5:2 banner.
        int imageWidth = ScreenUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext, 15) * 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, (int) (imageWidth * 2 / 5f));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        subject_area_imageview.setLayoutParams(params);
        ImageView subject_area_imageview_bg = (ImageView) holder.getView(R.id.home_subject_image_bg);
        // The frame is scaled from the image. With a 990px image, bgImageWidth = (int)(990 * 367 /
        // 354) = 1026 and bgImageHeight = (int)(1026 * 152 / 367) = 424; subtracting 1dp (3px)
        // gives a 1026 by 421 frame.
        int bgImageWidth = (int) (imageWidth * 367f / 354f);
        int bgImageHeight = (int) (bgImageWidth * 152f / 367f);
        int bgParmHeight = bgImageHeight - DensityUtil.dp2px(mContext, 1f);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(bgImageWidth, bgParmHeight);
        bgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        subject_area_imageview_bg.setLayoutParams(bgParams);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(mContext, item.getImage(), subject_area_imageview, R.drawable.default_bg_f3ead0, 2.5f);

        subject_area_title.setText(item.getTitle());

        subject_area_subtitle.setText(item.getContent());

        // The id is read at bind time, so each listener opens the subject it was bound with, even
        // after the holder is reused.
        String subjectId = item.getId();
        holder.setOnClickListener(R.id.home_subject_area, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs mContext to be an Activity. Any other context throws
                // ClassCastException when the card is tapped.
                SpecialNewActivity.startActivity((Activity) mContext, subjectId);

            }
        });
    }

}
