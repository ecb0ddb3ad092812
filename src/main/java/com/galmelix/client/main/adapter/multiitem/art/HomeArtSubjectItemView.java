/*
 * Binds a topic header card. The title shows the model's title, or the default special string when
 * that title is empty, and check-more opens FindMoreSpecialActivity with that same title and the
 * channel. The banner shows the first entry of getSpecialList with its image, title and subtitle,
 * and tapping the subject area opens SpecialNewActivity for that entry's id. Image and frame sizes
 * come from the screen width on each bind.
 */
package com.galmelix.client.main.adapter.multiitem.art;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.HomeDailySelectionDataBean;
import com.galmelix.client.main.model.art.ArtSpecialModel;
import com.galmelix.client.ui.findSubUi.FindMoreSpecialActivity;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class HomeArtSubjectItemView extends MultiItemView<ArtSpecialModel> {
    private Context mContext;
    private String channel;

    public HomeArtSubjectItemView(Context mContext, String channel) {
        this.mContext = mContext;
        this.channel = channel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.multi_item_home_subject;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, final ArtSpecialModel item, int position) {
        // Title rule, used again at click time: a null or empty model title falls back to the
        // special_string resource.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.setText(R.id.common_home_title_text,item.getTitle());
        }else {
            holder.setText(R.id.common_home_title_text,mContext.getResources().getString(R.string.special_string));
        }
        holder.setOnClickListener(R.id.common_home_title_check_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getTitle())) {
                    FindMoreSpecialActivity.launch(mContext, channel, item.getTitle());
                }else {
                    FindMoreSpecialActivity.launch(mContext, channel, mContext.getString(R.string.special_string));
                }
            }
        });
        ImageView mSubjectIv = holder.getView(R.id.home_subject_image);
        final ImageView mSubjectBottom = holder.getView(R.id.home_subject_image_bg);
        TextView subjectTitle = holder.getView(R.id.home_subject_title);
        TextView subjectSubTitle = holder.getView(R.id.home_subject_subtitle);
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int realWidth = screenWidth - ScreenUtil.dip2px(mContext, 15f) * 2;
        // Banner height is two fifths of its width; for example, 990px wide gives 396px high.
        int realHeight = (int) (2f * realWidth / 5f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(realWidth, realHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mSubjectIv.setLayoutParams(layoutParams);

        // Frame from a 990px banner: width 990 × 367 / 354 truncates to 1026, height 1026 × 152 /
        // 367 truncates to 424, then minus 1dp gives 421 at density 3.
        int bgWidth = (int) (realWidth * 367f / 354f);
        int bgHeight = (int) (bgWidth * 152f / 367f);
        bgHeight = bgHeight - DensityUtil.dp2px(mContext, 1f);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(bgWidth, bgHeight);
        bottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mSubjectBottom.setLayoutParams(bottomLayoutParams);

        // Only the first topic is shown; the special list must have at least one entry, or get(0)
        // throws IndexOutOfBoundsException.
        final HomeDailySelectionDataBean.HomeDailySelectionItemData itemData = item.getSpecialList().get(0);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(mContext, itemData.getImage(), mSubjectIv, R.drawable.default_bg_f3ead0, 2.5f);
        subjectTitle.setText(itemData.getTitle());
        subjectSubTitle.setText(itemData.getSubTitle());
        // The id is copied into a final local so the click listener below can capture it.
        final String subjectId = itemData.getId();
        holder.setOnClickListener(R.id.home_subject_area, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity here, or the cast throws ClassCastException.
                SpecialNewActivity.startActivity((Activity) mContext, subjectId);
            }
        });
    }
}
