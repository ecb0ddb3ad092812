/*
 * Binds the home activity card. The section title comes from the model, or from the default
 * activity string when the model's title is blank, and a "more" link opens the activity list with
 * that same title and the stored channel. One featured activity is drawn from the first entry of
 * the model's activity list. The foreground image and its background frame are sized from the
 * screen width on every bind, and tapping the card area opens the activity detail page for that
 * entry's id.
 */
package com.galmelix.client.main.adapter.multiitem.art;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.main.model.HomeDailySelectionDataBean;
import com.galmelix.client.main.model.art.ArtActiveModel;
import com.galmelix.client.main.ui.ActivityListActivity;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class HomeArtActiveItemView extends MultiItemView<ArtActiveModel> {
    private Context mContext;
    private String channel;
    public HomeArtActiveItemView(Context context, String channel) {
        this.mContext = context;
        this.channel = channel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.multi_item_home_subject;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, ArtActiveModel item, int position) {
        if(!TextUtils.isEmpty(item.getTitle())) holder.setText(R.id.common_home_title_text,item.getTitle());
         else holder.setText(R.id.common_home_title_text,mContext.getResources().getString(R.string.active_txt));

        //查看更多
        holder.setOnClickListener(R.id.common_home_title_check_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //精彩活动列表
                if(!TextUtils.isEmpty(item.getTitle()))
                    ActivityListActivity.launch(mContext,channel,item.getTitle());
                else ActivityListActivity.launch(mContext,channel,mContext.getString(R.string.active_txt));
            }
        });

        ImageView home_subject_bg_image = holder.getView(R.id.home_subject_image);
        TextView home_subject_title = holder.getView(R.id.home_subject_title);
        TextView home_subject_subtitle = holder.getView(R.id.home_subject_subtitle);
        //Specific height and width
        int itemWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 15f) * 2;
        int itemHeight = (int)(itemWidth * 2f / 5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        home_subject_bg_image.setLayoutParams(layoutParams);
        ImageView home_subject_bg_image_bg = holder.getView(R.id.home_subject_image_bg);
        // The background frame is a little wider than the image. With itemWidth 990, 990 * 367 /
        // 354 truncates to 1026 px, and the next line gives 1026 * 152 / 367, truncated to 424 px,
        // minus 1 dp, which is 421 px at 3 px per dp.
        int bgImgWidth = (int)(itemWidth * 367f / 354);
        int bgImgHeight = (int)(bgImgWidth * 152 / 367f) - DensityUtil.dp2px(mContext, 1f);
        RelativeLayout.LayoutParams layoutBgParams = new RelativeLayout.LayoutParams(bgImgWidth, bgImgHeight);
        layoutBgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        home_subject_bg_image_bg.setLayoutParams(layoutBgParams);

        // Only the first activity is shown, and it is read without a size check, so the list must
        // hold at least one entry.
        HomeDailySelectionDataBean.HomeActivityItemData activityItemData = item.getActivityList().get(0);
        //精彩活动
        ImageLoaderV4.getInstance().displayImageCenterCropRound(mContext, activityItemData.getImage(), home_subject_bg_image,
                R.drawable.default_bg_f3ead0,2.5f);

        home_subject_title.setText(activityItemData.getTitle());
        home_subject_subtitle.setText(activityItemData.getDescription());
        final String subjectId = activityItemData.getId();
        holder.setOnClickListener(R.id.home_subject_area, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //活动详情
                ExhibitionDetailActivity.launch(mContext,subjectId);
            }
        });
    }
}
