/*
 * Binds one art-course item into a recycler row: thumbnail, video name, uploader name with a
 * rounded avatar, and formatted duration. On every bind it also resizes the video container to the
 * screen width minus two margins, at a 2:1 width-to-height ratio.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.ArtCourseBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.TimeUtils;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class ArtCourseViewHolder extends BaseViewHolder<ArtCourseBean> {
    private Context mContext;

    /**
     * Like the other view fields, this is resolved after the super constructor inflates the row
     * layout.
     */
    private ImageView mArtCourseThumbnailImage = $(R.id.art_course_thumbnail_image);
    private TextView mTitle = $(R.id.art_course_title);
    private TextView mUploader = $(R.id.art_course_uploader);
    private ImageView mUploaderPic = $(R.id.art_course_uploader_pic);
    private TextView mArtCourseTime = $(R.id.art_course_video_length);
    private ViewGroup mVContainer = $(R.id.v_container);

    public ArtCourseViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.art_course_list_item_layout);
        mContext = context;
    }

    @Override
    public void setData(ArtCourseBean mWaterfallsBean) {
        // A null bean leaves all views and the container size unchanged.
        if (mWaterfallsBean != null) {
            ImageLoaderV4.getInstance().displayImage(
                mContext,
                mWaterfallsBean.getImage(),
                mArtCourseThumbnailImage, R.drawable.bg_default_artist_course_backgroud);

            mTitle.setText(CommonUtils.getDataNotNull(mWaterfallsBean.getVideoName()));
            mUploader.setText((CommonUtils.getDataNotNull(mWaterfallsBean.getMemberNike())));
            ImageLoaderV4.getInstance().displayRoundImage(mContext,
                    mWaterfallsBean.getMemberImage(),
                mUploaderPic,
                R.drawable.bg_default_artist_course_uploader_pic,
                2.1311657E09F);
            // The duration string is multiplied by 1000 before formatting, so "90" becomes 90000.
            // A null or non-numeric value leaves the duration text empty.
            try {
                mArtCourseTime.setText(CommonUtils.getDataNotNull(TimeUtils.timeParse(
                    Integer.parseInt(mWaterfallsBean.getVideoDuration()) * 1000)));
            } catch (NumberFormatException e) {
                mArtCourseTime.setText("");
            }

            // Relies on the container already having layout params from the inflated layout; they
            // are changed in place and reapplied.
            ViewGroup.LayoutParams layoutParams = mVContainer.getLayoutParams();

            // Example: a 1080 px wide screen with space20 at 60 px gives 1080 - 120 = 960 px.
            int width = (int) (ScreenUtil.getScreenWidth(mContext) -
                mContext.getResources().getDimension(R.dimen.space20) * 2);

            layoutParams.width = width;
            // Multiplying by 600 and then dividing by 1200 halves the width, so 960 gives 480. The
            // int division truncates, so 961 also gives 480.
            layoutParams.height = layoutParams.width * 600 / 1200;
            mVContainer.setLayoutParams(layoutParams);
        }
    }
}
