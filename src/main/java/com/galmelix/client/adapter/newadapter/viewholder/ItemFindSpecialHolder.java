/*
 * Binds a special-topic card: a banner image sized from the screen width, a title, an optional
 * subtitle and a divider. Tapping the card opens that special's page by its id.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryFindSpecial;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class ItemFindSpecialHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;
    private TextView titleTv;
    private TextView titleSubTv;
    private View itemView;
    private View specialDivider;

    public ItemFindSpecialHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        mImageView = itemView.findViewById(R.id.find_special_iv);
        this.titleTv = itemView.findViewById(R.id.special_title_tv);
        this.titleSubTv = itemView.findViewById(R.id.special_sub_title_tv);
        this.specialDivider = itemView.findViewById(R.id.special_divider);
    }

    /**
     * A null special leaves the row as it was last bound.
     */
    public void setViewData(final Context context, final IGalleryFindSpecial mIGalleryFindSpecial, boolean isHaveDivider) {
        if (mIGalleryFindSpecial != null) {
            // 15 dp of margin on each side. For example, at density 3 on a 1080 px wide screen
            // this gives 90 px, so the image is 990 px wide.
            int avatarSize = DensityUtil.dp2px(context, 15) * 2;
            int imgWidth = ScreenUtil.getScreenWidth(context) - avatarSize;
            // Height is two fifths of the width, truncated to an int; 990 px wide gives 396 px
            // high.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, (int) (2.0f * imgWidth / 5.0f));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mImageView.setLayoutParams(params);
            ImageLoaderV4.getInstance().displayImageCenterCropRound(context, mIGalleryFindSpecial.getSpecialUrl(), mImageView
                    , R.drawable.default_bg_cdb3dd, 2.5f);
            String titleTxt = mIGalleryFindSpecial.getSpecialTitle();
            titleTv.setText(titleTxt);
            String titleSubTxt = mIGalleryFindSpecial.getSpecialSubTitle();
            // An empty or null subtitle is cleared and hidden, so a recycled row shows no stale
            // text.
            if (TextUtils.isEmpty(titleSubTxt)) {
                titleSubTv.setText("");
                titleSubTv.setVisibility(View.GONE);
            } else {
                titleSubTv.setText(titleSubTxt);
                titleSubTv.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // context must be an Activity, because of the cast; the id is read from the
                    // special when the row is clicked.
                    SpecialNewActivity.startActivity(((Activity) context), mIGalleryFindSpecial.getSpecialId());
                }
            });
            specialDivider.setVisibility(View.VISIBLE);
        }
    }
}
