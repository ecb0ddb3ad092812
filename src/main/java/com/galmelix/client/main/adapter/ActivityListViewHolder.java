/*
 * Binds one activity entry into a recycler row as a rounded cover image with title and description
 * text. The header line and header layout in the same layout are hidden on every bind, whether or
 * not data arrives.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.HomeDailySelectionDataBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class ActivityListViewHolder extends BaseViewHolder<HomeDailySelectionDataBean.HomeActivityItemData> {
    private Context mContext;
    /**
     * These field initializers run after the super constructor has inflated the row layout, so the
     * id lookups here run against the inflated views.
     */
    private View mHeaderLine = $(R.id.home_activity_header_line);
    private RelativeLayout mHeaderLayout = $(R.id.home_activity_header_layout);
    private ImageView mActivityImg = $(R.id.home_activity_header_image);
    private TextView mActivityTitle = $(R.id.home_activity_header_content_title);
    private TextView mActivitySubtitle = $(R.id.home_activity_header_content_subtitle);

    public ActivityListViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.layout_child_photo_activity_recommend_header);
        mContext = context;
    }

    @Override
    public void setData(HomeDailySelectionDataBean.HomeActivityItemData homeActivityItemData) {
        // These are hidden before the null check, so even a null item leaves both header views
        // gone.
        mHeaderLine.setVisibility(View.GONE);
        mHeaderLayout.setVisibility(View.GONE);
        // With null data, the image and texts keep whatever an earlier binding of this recycled
        // row put there.
        if (homeActivityItemData != null) {
            ImageLoaderV4.getInstance().displayRoundImage(mContext,
                homeActivityItemData.getImage(),
                mActivityImg,
                R.drawable.bg_default_home_header_image,
                6);
            mActivityTitle.setText(CommonUtils.getDataNotNull(homeActivityItemData.getTitle()));
            mActivitySubtitle.setText(CommonUtils.getDataNotNull(homeActivityItemData.getDescription()));
        }
    }
}
