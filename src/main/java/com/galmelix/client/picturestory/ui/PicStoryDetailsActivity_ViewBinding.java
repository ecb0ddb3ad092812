/*
 * Binds the views of a PicStoryDetailsActivity layout into the activity's fields and wires five of
 * them to click handlers on the activity. Both constructors resolve each id under a root view,
 * cast it to the field's type and assign it. The views that get handlers are also kept in this
 * object so that unbind can detach their listeners. unbind nulls every bound field and those
 * listeners, and it may run only once per instance.
 */
package com.galmelix.client.picturestory.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;
import com.galmelix.client.picturestory.view.PictureStoryBookRecommendView;
import com.galmelix.client.picturestory.view.PictureStoryPreviewView;
import com.galmelix.client.view.JustifyTextView;
import com.galmelix.client.view.flowView.FlowLayout;

public class PicStoryDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private PicStoryDetailsActivity target;

    /**
     * These keep the clickable views so that unbind can remove the listeners after the activity's
     * fields have been cleared.
     */
    private View favClickView;
    private View commentClickView;
    private View shareClickView;
    private View moreClickView;
    private View nameLayoutClickView;

    public PicStoryDetailsActivity_ViewBinding(PicStoryDetailsActivity target) {
        // For an activity, the window's decor view is the root, so every id in the activity's
        // content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public PicStoryDetailsActivity_ViewBinding(final PicStoryDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field when the id is
        // missing or the view is of another type, so a layout change breaks at bind time rather
        // than later.
        target.mCoverPic = Utils.findRequiredViewAsType(source, R.id.drawing_img, "field 'mCoverPic'", ImageView.class);
        target.mViewNum = Utils.findRequiredViewAsType(source, R.id.see_num, "field 'mViewNum'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'mTitle'", TextView.class);
        target.mAuthorImg = Utils.findRequiredViewAsType(source, R.id.author_img, "field 'mAuthorImg'", ImageView.class);
        target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'mAuthorName'", TextView.class);
        target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.preview_flowlayout, "field 'mLabelLayout'", FlowLayout.class);
        // One lookup serves both the field and the click target. The description names both, so a
        // missing view reports both uses.
        View favViews = Utils.findRequiredView(source, R.id.click_like, "field 'mFavTv' and method 'favor'");
        target.mFavTv = Utils.castView(favViews, R.id.click_like, "field 'mFavTv'", TextView.class);
        favClickView = favViews;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls favor()
        // once. The same wrapping applies to every handler below.
        favViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.favor();
            }
        });
        View commentViews = Utils.findRequiredView(source, R.id.click_comment, "field 'mCommentTv' and method 'comment'");
        target.mCommentTv = Utils.castView(commentViews, R.id.click_comment, "field 'mCommentTv'", TextView.class);
        commentClickView = commentViews;
        commentViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.comment();
            }
        });
        View shareViews = Utils.findRequiredView(source, R.id.click_share, "field 'mShareTv' and method 'share'");
        target.mShareTv = Utils.castView(shareViews, R.id.click_share, "field 'mShareTv'", TextView.class);
        shareClickView = shareViews;
        shareViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        target.mInfoTitle = Utils.findRequiredViewAsType(source, R.id.introTitleTv, "field 'mInfoTitle'", TextView.class);
        target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.previewDescTv, "field 'mInfoTv'", JustifyTextView.class);
        View moreViews = Utils.findRequiredView(source, R.id.moreImg, "field 'mMoreImg' and method 'seeMore'");
        target.mMoreImg = Utils.castView(moreViews, R.id.moreImg, "field 'mMoreImg'", ImageView.class);
        moreClickView = moreViews;
        moreViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.seeMore();
            }
        });
        target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.picStoryView, "field 'mPreviewView'", PictureStoryPreviewView.class);
        target.mRecommendView = Utils.findRequiredViewAsType(source, R.id.recommend_content, "field 'mRecommendView'", PictureStoryBookRecommendView.class);
        // These three stay plain View fields with no cast, so any view type in the layout is
        // accepted.
        target.freeFavoriteLy = Utils.findRequiredView(source, R.id.freeFavoriteLy, "field 'freeFavoriteLy'");
        target.buyNowLy = Utils.findRequiredView(source, R.id.buyNowLy, "field 'buyNowLy'");
        target.readNowLy = Utils.findRequiredView(source, R.id.readNowLy, "field 'readNowLy'");
        target.mRecommendTv = Utils.findRequiredViewAsType(source, R.id.storyBookRecommend, "field 'mRecommendTv'", TextView.class);
        target.mPreviewTv = Utils.findRequiredViewAsType(source, R.id.introPreviewTv, "field 'mPreviewTv'", TextView.class);
        View nameLayoutViews = Utils.findRequiredView(source, R.id.author_name_layout, "field 'mNameLayout' and method 'author'");
        target.mNameLayout = Utils.castView(nameLayoutViews, R.id.author_name_layout, "field 'mNameLayout'", LinearLayout.class);
        nameLayoutClickView = nameLayoutViews;
        nameLayoutViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.author();
            }
        });
        target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollLayout, "field 'mScrollableLayout'", ScrollView.class);
        target.mPreviewLine = Utils.findRequiredView(source, R.id.preview_line, "field 'mPreviewLine'");
        target.mRecommendLine = Utils.findRequiredView(source, R.id.recommend_line, "field 'mRecommendLine'");
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a repeated unbind
        // throws instead of nulling fields twice.
        PicStoryDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoverPic = null;
        target.mViewNum = null;
        target.mTitle = null;
        target.mAuthorImg = null;
        target.mAuthorName = null;
        target.mLabelLayout = null;
        target.mFavTv = null;
        target.mCommentTv = null;
        target.mShareTv = null;
        target.mInfoTitle = null;
        target.mInfoTv = null;
        target.mMoreImg = null;
        target.mPreviewView = null;
        target.mRecommendView = null;
        target.freeFavoriteLy = null;
        target.buyNowLy = null;
        target.readNowLy = null;
        target.mRecommendTv = null;
        target.mPreviewTv = null;
        target.mNameLayout = null;
        target.mScrollableLayout = null;
        target.mPreviewLine = null;
        target.mRecommendLine = null;

        // The anonymous listeners capture the activity. Detaching them lets the views stop
        // referencing the activity once bindings are cleared.
        favClickView.setOnClickListener(null);
        favClickView = null;
        commentClickView.setOnClickListener(null);
        commentClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
        moreClickView.setOnClickListener(null);
        moreClickView = null;
        nameLayoutClickView.setOnClickListener(null);
        nameLayoutClickView = null;
    }
}
