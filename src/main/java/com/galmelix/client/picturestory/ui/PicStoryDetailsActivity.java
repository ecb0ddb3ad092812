/*
 * Shows the details page of a picture story book: cover, author, counts, labels, intro text,
 * preview images, recommendations and a bottom bar picked by the book's button type. The book id
 * comes in the "storyBookId" extra. setContentListener attaches the presenter and asks it for the
 * data, and the presenter answers through the PictureStoryView callbacks. On success,
 * setDetailsData fills the views and the bean is kept in mData for the click handlers. Reloads
 * also happen on each onStart after the first, on onNewIntent, on the public layout's retry hook
 * and when a ShareBusBean event arrives over EventBus.
 */
package com.galmelix.client.picturestory.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.drawinglist.model.ActivityConstant;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.model.LabelBean;
import com.galmelix.client.drawinglist.ui.DrawingListSortResultActivity;
import com.galmelix.client.mine.mypush.ui.MultiPicDevicesPushOldActivity;
import com.galmelix.client.picturestory.model.PictureStorePreviewBean;
import com.galmelix.client.picturestory.model.PictureStoryInfoBean;
import com.galmelix.client.picturestory.presenter.PictureStoryPresenter;
import com.galmelix.client.picturestory.presenter.listener.PictureStoryView;
import com.galmelix.client.picturestory.service.model.PicStoryPayInfoBean;
import com.galmelix.client.picturestory.view.PictureStoryBookRecommendView;
import com.galmelix.client.picturestory.view.PictureStoryPreviewView;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.bean.ShareBusBean;
import com.galmelix.client.thirdparty.ninegrid.ImageInfo;
import com.galmelix.client.ui.comment.CommentActivity;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.JustifyTextView;
import com.galmelix.client.view.flowView.FlowLayout;
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.log.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图-小故事画单详情Activity
 */
public class PicStoryDetailsActivity extends IGalleryBaseActivity implements PictureStoryView, PictureStoryPreviewView.CallBack {

    /**
     * Created in initContentView and attached in setContentListener; it serves the detail load,
     * the like toggle and the pay info requests, and answers through this activity's
     * PictureStoryView callbacks.
     */
    private PictureStoryPresenter mPresenter;
    @BindView(R.id.drawing_img)
    ImageView mCoverPic;
    @BindView(R.id.work_name)
    TextView mTitle;
    @BindView(R.id.author_name)
    TextView mAuthorName;
    @BindView(R.id.author_img)
    ImageView mAuthorImg;
    @BindView(R.id.see_num)
    TextView mViewNum;
    @BindView(R.id.click_like)
    TextView mFavTv;
    @BindView(R.id.click_comment)
    TextView mCommentTv;
    @BindView(R.id.click_share)
    TextView mShareTv;
    @BindView(R.id.picStoryView)
    PictureStoryPreviewView mPreviewView;
    @BindView(R.id.recommend_content)
    PictureStoryBookRecommendView mRecommendView;
    @BindView(R.id.author_name_layout)
    LinearLayout mNameLayout;
    @BindView(R.id.readNowLy)
    View readNowLy;
    @BindView(R.id.buyNowLy)
    View buyNowLy;
    @BindView(R.id.freeFavoriteLy)
    View freeFavoriteLy;

    @BindView(R.id.introTitleTv)
    TextView mInfoTitle;
    @BindView(R.id.previewDescTv)
    JustifyTextView mInfoTv;
    @BindView(R.id.preview_line)
    View mPreviewLine;
    @BindView(R.id.recommend_line)
    View mRecommendLine;
    @BindView(R.id.scrollLayout)
    ScrollView mScrollableLayout;
    @BindView(R.id.introPreviewTv)
    TextView mPreviewTv;
    @BindView(R.id.storyBookRecommend)
    TextView mRecommendTv;
    @BindView(R.id.preview_flowlayout)
    FlowLayout mLabelLayout;
    @BindView(R.id.moreImg)
    ImageView mMoreImg;

    /**
     * Id of the book on screen, read from the "storyBookId" extra and replaced by onNewIntent;
     * every reload and the full screen reader use it.
     */
    private String mDrawListId;
    private CommentTopModel mCommentModel;
    /**
     * Whether the current user likes the book. initCenterState sets it from ifLove, and it flips
     * only when a like request succeeds, so it always matches what was last confirmed.
     */
    private boolean favFlag = false;
    /**
     * Like count shown on mFavTv. It is parsed on each load and changed by one on each successful
     * toggle, and it is never allowed below zero.
     */
    private int loveNum;
    /**
     * Bean from the last successful load, null until then; favor, comment, shareInternal, freeRead
     * and push all return early while it is null.
     */
    private PictureStoryInfoBean mData;
    /**
     * True while a like request is in flight; every like callback clears it again.
     */
    private boolean isUnclickable = false;
    /**
     * False until the first onStart, which only sets it because setContentListener has already
     * requested the data. shareInternal clears it, so the onStart that follows the share screen
     * skips its reload.
     */
    private boolean isInit = false;
    private String uId;
    private String mContent;
    /**
     * Holds one large image URL per preview item, in the same order as the preview list, so a
     * preview index can be used on it directly.
     */
    private ArrayList<String> mImageInfos;//使用网络图片预览
    private DrawingListDetailsBean pushModel;
    private RelativeLayout readRl;
    private RelativeLayout buyRl;
    private RelativeLayout freeRl;
    /**
     * When true, the next successful load rebuilds the intro text and its collapsed state;
     * setDetailsData clears it after one use.
     */
    private boolean isFirst = true;
    /**
     * Set in onNewIntent and read by finish to decide whether to bring this task back to the
     * front.
     */
    private boolean mIsRestoredToTop;

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of this page forward instead of
     * stacking a new one, and that instance gets the new id through onNewIntent.
     */
    public static void launch(Activity activity, String storyBookId) {
        Intent intent = new Intent(activity, PicStoryDetailsActivity.class);
        intent.putExtra("storyBookId", storyBookId);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Same as the Activity overload, but takes any Context.
     */
    public static void launch(Context activity, String storyBookId) {
        Intent intent = new Intent(activity, PicStoryDetailsActivity.class);
        intent.putExtra("storyBookId", storyBookId);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * The first start only marks the page as started. Each later start, such as coming back from
     * comments or the pay screen, reloads so the counts and like state are current.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isInit) {
            mPresenter.getPreviewWorksData(mDrawListId);
        }
        isInit = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies only on KitKat and above, only when this is not the task's root, and only when
        // the page was brought forward by a reorder intent; the task is then moved to the front
        // without it counting as a user action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !this.isTaskRoot() && mIsRestoredToTop) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(this.getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_details_story_picture;
    }

    @Override
    protected void initContentView() {
        // Registering with EventBus here is paired with the unregister in onDestroy; between the
        // two, share events reach worksDetailsEventProcess.
        tvTitle.setText(getString(R.string.picture_story_text));
        EventBus.getDefault().register(this);
        mPresenter = new PictureStoryPresenter();
        // Views are bound inside mPublicLayout, so the @BindView fields are usable only after this
        // line.
        ButterKnife.bind(this, mPublicLayout);
        Intent intent = getIntent();
        if (intent != null) {
            mDrawListId = intent.getStringExtra("storyBookId");
        }
        // Retry hook of the loading layout. It shows the progress dialog and reloads, but sends no
        // request when the id is empty.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                if (!TextUtils.isEmpty(mDrawListId)) {
                    mPresenter.getPreviewWorksData(mDrawListId);
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ((intent.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) {
            mIsRestoredToTop = true;
        }
        // Plays a slide from the left when an existing instance is brought back with a new book.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        if (intent == null) {
            return;
        }

        // The new id replaces the current one. The page is reloaded for that book, its intro built
        // anew, and scrolled back to the top.
        this.mDrawListId = intent.getStringExtra("storyBookId");
        isFirst = true;
        if (!TextUtils.isEmpty(mDrawListId)) {
            if (mPresenter != null) {
                mPresenter.getPreviewWorksData(mDrawListId);
            }
        }
        if (mScrollableLayout != null) {
            mScrollableLayout.scrollTo(0, 0);
        }
    }

    @Override
    protected void setContentListener() {
        // The view is attached before the first request so that its result reaches this activity's
        // callbacks.
        mPresenter.attach(this);
        if (!TextUtils.isEmpty(mDrawListId)) {
            if (mPresenter != null) {
                mPresenter.getPreviewWorksData(mDrawListId);
            }
        }
    }

    @Override
    public void getPictureStoryInfoDataError(Throwable t) {
        // Switches the layout into its error state, from which the retry hook set in
        // initContentView can reload.
        handleException(t);
        mPublicLayout.dataError(false);
    }

    @Override
    public void getPictureStoryInfoDataSucceed(PictureStoryInfoBean data) {
        mPublicLayout.setContentVisible();
        hideDialog();
        // setDetailsData runs before mData is replaced, so during it mData still holds the
        // previous book's bean, or null on the first load.
        setDetailsData(data);
        mData = data;
    }

    @Override
    public void getPictureStoryInfoDataFail(GalleryBaseModel<PictureStoryInfoBean> baseModel) {
        // Called when the server answers but the response is not a success; its header is passed
        // on for the shared error handling.
        HandleExceptionUtil.handleException(baseModel.getResHeader(), this);
        mPublicLayout.dataError(false);

    }

    @Override
    public void operatePictureStoryFavSucceed(IGalleryPublicDataBean data) {
        // Counts are adjusted from the old favFlag before it flips. With favFlag true and 5 likes
        // the count becomes 4 and the unliked icon is shown; with favFlag false, 5 becomes 6 and
        // the liked icon bounces.
        isUnclickable = false;
        if (favFlag) {
            loveNum--;
            if (loveNum < 0) {
                loveNum = 0;
            }
        } else {
            loveNum++;
        }
        favFlag = !favFlag;
        setFavoriteBg(favFlag);
        mFavTv.setText(NumberTransformUtil.intChangeToStr(loveNum));
    }

    @Override
    public void operatePictureStoryFavError(Throwable t) {
        isUnclickable = false;
        // No error is shown for a page that is already closing; the lock on the like button was
        // released just above.
        if (isFinishing()) {
            return;
        }
        handleException(t);
    }

    @Override
    public void operatePictureStoryFavFailed(GalleryBaseModel<IGalleryPublicDataBean> data) {
        isUnclickable = false;
        showToast("操作失败，请稍后重试");
    }

    @Override
    public void getPayInfoSucceed(PicStoryPayInfoBean data) {
        hideDialog();
        // A "paySuccess" method means the book is already available, so it opens the reader
        // directly; any other answer opens the pay screen with the returned data.
        if ("paySuccess".equals(data.getMethod())) {
            freeRead();

        } else {
            PicStoryPayActivity.launch(this, data);
        }

    }

    @Override
    public void getPayInfoError(Throwable t) {
        hideDialog();
        handleException(t);
    }

    @Override
    public void getPayInfoFail(PicStoryPayInfoBean data) {
        hideDialog();
        HandleExceptionUtil.handleException(data.getHeader(), this);
    }

    private void setFavoriteBg(boolean isClicked) {
        // Only the change to the liked state plays the bounce animation.
        if (isClicked) {
            mFavTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.story_book_like_icon, 0, 0);
            doFavAnimation();
        } else {
            mFavTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.story_book_unlike_icon, 0, 0);
        }

    }

    private void doFavAnimation() {
        // Both axes scale 1.2, 1, 1.1, 1 together over 1000 ms, giving a short double bounce back
        // to normal size.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mFavTv, "scaleX", 1.2f, 1f, 1.1f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mFavTv, "scaleY", 1.2f, 1f, 1.1f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    private void setDetailsData(PictureStoryInfoBean data) {
        mTitle.setText(CommonUtils.getDataNotNull(data.getTitle()));
        String mCoverUrl = data.getImage();
        uId = data.getuId();
        ImageLoaderV4.getInstance().displayImageCenterCropRound(this, mCoverUrl, mCoverPic, R.mipmap.img_default_item_drawing_list, 10.0F);
        ImageLoaderV4.getInstance().displayCircleImage(this, data.getUserImage(), mAuthorImg, R.mipmap.default_user_img);

        // Browse, like, comment and share counts must be decimal integer strings, because
        // Integer.parseInt throws NumberFormatException for anything else.
        int brownum = Integer.parseInt(data.getBrowseNum());
        mViewNum.setText(NumberTransformUtil.intChangeToStr(brownum));

        mAuthorName.setText(data.getUserName());
        //分类标签
        initLabels(data);

        //加载中间区域状态
        initCenterState(data);

        //加载点赞数
        loveNum = Integer.parseInt(CommonUtils.getDataNotNull(data.getLoveNum()));
        mFavTv.setText(NumberTransformUtil.intChangeToStr(loveNum));

        //评论数
        int result1 = Integer.parseInt(CommonUtils.getDataNotNull(data.getCommentNum()));
        mCommentTv.setText(NumberTransformUtil.intChangeToStr(result1));

        //分享到
        int result2 = Integer.parseInt(CommonUtils.getDataNotNull(data.getShareNum()));
        mShareTv.setText(NumberTransformUtil.intChangeToStr(result2));

        //故事情节
        mContent = data.getContent();
        // Passed on so the intro title can stay visible for a book that has labels but no
        // description.
        boolean mLabelEmpth = data.getLstLabel() == null || data.getLstLabel().size() == 0;
        // isFirst is set back to true only when onNewIntent opens a book, so the intro text and its
        // expand state are built once per book. Later reloads leave them unchanged.
        if (isFirst) {
            initStoryInfo(mContent, mLabelEmpth);
            isFirst = false;
        }

        //故事预览图片
        if (data.getPreviewList() != null) {
            mPreviewTv.setVisibility(View.VISIBLE);
            mPreviewLine.setVisibility(View.VISIBLE);
            // The cast requires the bean's list to be an ArrayList at runtime; any other List type
            // throws ClassCastException.
            ArrayList<PictureStorePreviewBean> previewList = (ArrayList<PictureStorePreviewBean>) data.getPreviewList();
            mPreviewView.setData(previewList);
            // Taps on a preview image come back through onPerformClick with the tapped index.
            mPreviewView.setOnCallBack(this);
            // Rebuilt on every load so that the URLs used by onPerformClick match the previews
            // shown now.
            wrapImageInfo(data.getPreviewList());
        } else {
            mPreviewTv.setVisibility(View.GONE);
            mPreviewLine.setVisibility(View.GONE);
        }

        //如果有推荐画单
        if (data.getRecommendList() != null) {
            mRecommendTv.setVisibility(View.VISIBLE);
            mRecommendLine.setVisibility(View.VISIBLE);
            mRecommendView.setData((ArrayList) data.getRecommendList());
            mRecommendView.setTitleLayoutVisibility(false);
        } else {
            mRecommendTv.setVisibility(View.GONE);
            mRecommendLine.setVisibility(View.GONE);
        }
        //加载底部状态
        initBottomBar(data);
    }

    private void wrapImageInfo(List<PictureStorePreviewBean> infos) {
        // For each preview the watermarked image wins over the plain one when it is non-empty. For
        // example, image "a" with an empty watermarked URL adds "a", and image "a" with "b" adds
        // "b".
        mImageInfos = new ArrayList<>();
        for (PictureStorePreviewBean data : infos) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(data.getImage());
            info.setBigImageUrl(data.getWorksImageWM());
            String str = data.getImage();
            if (!TextUtils.isEmpty(data.getWorksImageWM())) {
                str = data.getWorksImageWM();
            }
            mImageInfos.add(str);

        }
    }

    private void initStoryInfo(String content, boolean mLabelEmpty) {
        // With no description, the text is hidden, and the title is hidden too only when there are
        // no labels either.
        if (TextUtils.isEmpty(content)) {
            mInfoTv.setVisibility(View.GONE);
            if (mLabelEmpty) {
                mInfoTitle.setVisibility(View.GONE);
            } else {
                mInfoTitle.setVisibility(View.VISIBLE);
            }
        } else {
            mInfoTv.setVisibility(View.VISIBLE);
            mInfoTitle.setVisibility(View.VISIBLE);
            mInfoTv.setText(content);
            // The line count is known only after layout, so the check runs in a post to the view's
            // queue.
            mInfoTv.post(new Runnable() {
                @Override
                public void run() {
                    // For example, a 6-line description is cut to 4 lines with an ellipsis, tagged
                    // "close" for seeMore, and the down arrow is shown; text of 4 lines or fewer
                    // gets no tag and no arrow.
                    if (mInfoTv.getLineCount() > 4) {
                        mInfoTv.setTag("close");
                        mInfoTv.setMaxLines(4);
                        mInfoTv.setEllipsize(TextUtils.TruncateAt.END);
                        setBottomImg(true);
                        mMoreImg.setVisibility(View.VISIBLE);
                        return;
                    }
                    mMoreImg.setVisibility(View.GONE);
                    mInfoTv.setOnClickListener(null);
                }
            });
        }
    }

    private void setBottomImg(boolean isClose) {
        // Down arrow means the text is collapsed and can be expanded; up arrow means it is
        // expanded.
        Drawable drawable = isClose ? getResources().getDrawable(R.mipmap.igallery_down_arrow_bg) : getResources().getDrawable(R.mipmap.igallery_up_arrow_bg);
        mMoreImg.setImageDrawable(drawable);
    }

    private void initCenterState(final PictureStoryInfoBean data) {
        Log.e("secrecy", "是否是私密画单:" + data.getSecrecy());
        // Only a secrecy value of "1" enables liking, commenting and sharing; any other value
        // greys out and disables all three.
        if ("1".equals(data.getSecrecy())) {//非密
            mCommentTv.setClickable(true);
            mShareTv.setClickable(true);
            mCommentTv.setTextColor(getResources().getColor(R.color.c4));
            mCommentTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.comment_black, 0, 0);
            mShareTv.setTextColor(getResources().getColor(R.color.c4));
            mShareTv.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.space18));
            mShareTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.black_share_button), null, null);
            mFavTv.setTextColor(getResources().getColor(R.color.c4));
            // The owner of a book cannot like it, so the like button is disabled and greyed for
            // them while comment and share stay active.
            if (UserInfoUtil.getInstance().getAccountid().equals(data.getuId())) {
                mFavTv.setClickable(false);
                mFavTv.setTextColor(getResources().getColor(R.color.c5));
                mFavTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.like_can_not, 0, 0);
            } else {
                mFavTv.setClickable(true);
                // Restores favFlag and the icon from the server's ifLove value, where "1" means
                // already liked.
                if (data.getIfLove().equals("1")) {
                    favFlag = true;
                    mFavTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.story_book_like_icon, 0, 0);
                } else {
                    favFlag = false;
                    mFavTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.story_book_unlike_icon, 0, 0);
                }
            }
        } else {//私密
            mFavTv.setClickable(false);
            mFavTv.setTextColor(getResources().getColor(R.color.c5));
            mFavTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.like_can_not, 0, 0);
            mCommentTv.setClickable(false);
            mCommentTv.setTextColor(getResources().getColor(R.color.c5));
            mCommentTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.comment_can_not, 0, 0);
            mShareTv.setClickable(false);
            mShareTv.setTextColor(getResources().getColor(R.color.c5));
            mShareTv.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.space18));
            mShareTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.share_can_not), null, null);
        }


    }

    private void initLabels(PictureStoryInfoBean data) {
        if (CommonUtils.notEmpty(data.getLstLabel())) {
            // Old labels are removed before adding, so repeated loads do not duplicate them.
            if (mLabelLayout.getChildCount() > 0) {
                mLabelLayout.removeAllViews();
            }
            for (final LabelBean labelBean : data.getLstLabel()) {
                TextView tv = getLabelViews(labelBean);
                mLabelLayout.addView(tv);
            }
        } else {
            // A book without labels shows none, not those of the book shown before.
            mLabelLayout.removeAllViews();
        }
    }

    /**
     * 构建标签
     *
     * @param labelBean
     */
    private TextView getLabelViews(final LabelBean labelBean) {
        // Each label is a bordered 14sp TextView with 20 px right and bottom margins. Tapping it
        // opens the sort result screen for that label's id and name.
        TextView label = new TextView(this);
        label.setBackgroundResource(R.drawable.bg_red_corner_stoke);
        label.setText(CommonUtils.getDataNotNull(labelBean.getLabel()));
        label.setTextColor(getResources().getColor(R.color.label_color));
        label.setTextSize(14);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 20, 20);
        label.setLayoutParams(layoutParams);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawingListSortResultActivity.startActivity(PicStoryDetailsActivity.this, CommonUtils.getDataNotNull(labelBean.getLabelId()), CommonUtils.getDataNotNull(labelBean.getLabel()));
            }
        });
        return label;
    }

    @OnClick(R.id.author_name_layout)
    void author() {
        // Opens the profile of the author id stored by the last load.
        UserDetailInfoActivity.launch(this, uId, -1, "");
    }

    @OnClick(R.id.click_like)
    void favor() {
        // The order matters: the login check comes first, then the in-flight lock, and the lock is
        // set only once data is known to exist.
        if (needLogin()) return;

        if (isUnclickable) {
            return;
        }
        if (mData == null) return;
        isUnclickable = true;
        // The current favFlag is sent so the request can add or remove the like. isUnclickable
        // blocks repeated taps until the success, error or failure callback clears it.
        mPresenter.operateDrawingListFav(mData.getDrawlistId(), favFlag, "2");
    }

    @OnClick(R.id.click_comment)
    void comment() {
        if (mData == null) return;
        // Describes the book to the comment screen with the bean's id, image, title and author
        // fields, plus the fixed source, type and picture book values as passed here.
        mCommentModel = new CommentTopModel();
        mCommentModel.setId(mData.getDrawlistId());
        mCommentModel.setUserType(mData.getUserType());
        mCommentModel.setSource(2);
        mCommentModel.setPicUrl(mData.getImage());
        mCommentModel.setPicSheetAuthor(mData.getUserName());
        mCommentModel.setPicSheetAuthorImg(mData.getUserImage());
        mCommentModel.setPicSheetName(mData.getTitle());
        mCommentModel.setWorkAuthorId(mData.getuId());
        mCommentModel.setGotoSearch(false);
        mCommentModel.setIfPicBook("1");
        mCommentModel.setViewType(21);
        CommentActivity.launch(this, mCommentModel, null);
    }

    @OnClick(R.id.click_share)
    void share() {
        shareInternal();
    }

    private void shareInternal() {
        if (mData == null) return;
        // Clearing isInit makes the onStart after the share screen skip its reload.
        isInit = false;
        IGalleryShareBean mShareBean = new IGalleryShareBean();
        mShareBean.setId(mData.getDrawlistId());
        mShareBean.setWebUrl(mData.getShareUrl());
        mShareBean.setImageUrl(mData.getImage());
        mShareBean.setType(1014);
        mShareBean.setTitle(mData.getTitle());
        mShareBean.setFriendsCircleTitle(getString(R.string.share_draw_title, mData.getTitle()));
        // An empty book description falls back to the default share description string.
        mShareBean.setContent(TextUtils.isEmpty(mData.getContent()) ? getString(R.string.share_draw_desc) : mData.getContent());
        mShareBean.setUserName(mData.getTitle());
        mShareBean.setType(1006);
        mShareBean.setShareCallByType("2");
        mShareBean.setCircleTitle(mData.getTitle());
        mShareBean.setCircleDesc(mData.getUserName());
        mShareBean.setIfPicBook("1");
        mShareBean.setShowFirstLine(true);
        mShareBean.setShowCircle(true);
        ThirdShareActivity.launch(this, mShareBean);
    }

    @OnClick(R.id.moreImg)
    void seeMore() {
        // No tag means initStoryInfo never found more than 4 lines, so there is nothing to expand
        // or collapse.
        String tag = (String) mInfoTv.getTag();
        if (TextUtils.isEmpty(tag)) return;

        if (tag.equals("close")) {
            mInfoTv.setTag("open");
            // The expanded view allows up to 50 lines; collapsing goes back to 4 with the down
            // arrow.
            mInfoTv.setMaxLines(50);
            setBottomImg(false);
        } else {
            mInfoTv.setTag("close");
            mInfoTv.setMaxLines(4);
            setBottomImg(true);
        }

        // The text is set again after the max line change so the view lays out anew with the new
        // limit.
        if (!TextUtils.isEmpty(mContent)) {
            mInfoTv.setText(mContent);
        }
    }

    private void initBottomBar(PictureStoryInfoBean data) {
        String btnType = data.getBtnType();
        String price = data.getPrice();
        // All three bars are hidden first, so at most one is visible after a reload, and none is
        // shown for a type other than "1", "2" or "3".
        freeFavoriteLy.setVisibility(View.GONE);
        buyNowLy.setVisibility(View.GONE);
        readNowLy.setVisibility(View.GONE);
        switch (btnType) {
            case "1":
                //收藏
                freeFavoriteLy.setVisibility(View.VISIBLE);
                freeRl = (RelativeLayout) freeFavoriteLy.findViewById(R.id.picBookFreeFavRl);
                TextView position = (TextView) freeFavoriteLy.findViewById(R.id.free_favourite);
                // Both the free and the buy buttons go through getPayInfo after a login check, and
                // getPayInfoSucceed decides whether to read or to pay.
                position.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(needLogin()){
                            return;
                        }
                        showDialog();
                        mPresenter.getPayInfo(mData.getDrawlistId());
                    }
                });
                break;

            case "2":
                //购买
                buyNowLy.setVisibility(View.VISIBLE);
                buyRl = (RelativeLayout) buyNowLy.findViewById(R.id.picBookBuyNowRl);
                LinearLayout buyLl = (LinearLayout) buyNowLy.findViewById(R.id.buyLl);
                TextView pricePosition = (TextView) buyNowLy.findViewById(R.id.priceTv);
                // The price is rounded half up to one decimal and then multiplied by ten. For
                // example, "1.25" becomes 1.3, then 13.0, shown as "13.0" followed by the coin
                // text; a non-numeric price makes the BigDecimal constructor throw
                // NumberFormatException.
                BigDecimal priceBig = new BigDecimal(price).setScale(1, BigDecimal.ROUND_HALF_UP);
                Logger.YMM().e("initBottomBar priceBig111 =====   " + priceBig.toString());

                BigDecimal priceBigNew = priceBig.multiply(new BigDecimal(10));
                Logger.YMM().e("initBottomBar priceBig333 =====   " + priceBigNew.toString());
                String priceStr = priceBigNew.toString() + " " + getString(R.string.artcoin_txt);
                Logger.YMM().e("initBottomBar priceBig444 =====   " + priceStr);
                pricePosition.setText(priceStr);
                buyLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(needLogin()){
                            return;
                        }
                        showDialog();
                        mPresenter.getPayInfo(mData.getDrawlistId());
                    }
                });

                break;

            case "3":
                readNowLy.setVisibility(View.VISIBLE);
                readRl = (RelativeLayout) readNowLy.findViewById(R.id.picBookReadRl);
                //阅读&投屏按钮
                TextView readNow = (TextView) readNowLy.findViewById(R.id.read_now);
                Button btnPush = (Button) readNowLy.findViewById(R.id.btn_push);
                // Type "3" means the book can be read now: one button opens the full screen reader
                // and the other pushes the book to devices.
                readNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        freeRead();
                    }
                });
                btnPush.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        push();
                    }
                });
                break;
        }
    }

    private void freeRead() {
        // Opens the reader only when there is an id, loaded data and a non-empty preview list
        // whose first item is non-null. An artworkPlate of "1" opens the horizontal reader and "2"
        // the vertical one, and any other value does nothing.
        if (!TextUtils.isEmpty(mDrawListId)) {
            if (mData != null && mData.getPreviewList() != null && mData.getPreviewList().size() != 0) {
                if (mData.getPreviewList().get(0) != null) {
                    String artworkPlateStr = mData.getArtworkPlate();
                    if ("1".equals(artworkPlateStr)) {
                        FullScreenReadActivity2.startFullScreenReadActivity(this, ActivityConstant.HORIZONTAL_FULL_SCREEN, mDrawListId);
                    } else if ("2".equals(artworkPlateStr)) {
                        FullScreenReadActivity2.startFullScreenReadActivity(this, ActivityConstant.VERTICAL_FULL_SCREEN, mDrawListId);
                    }
                }
            }
        }
    }

    private void push() {
        //转换成DrawingListDetailsBean
        if (mData == null) return;
        // A book with no preview images cannot be pushed; a toast asks the user to add pictures
        // first.
        if (CommonUtils.isEmpty(mData.getPreviewList())) {
            showToast(getString(R.string.add_pic_first));
            return;
        }
        // Only the id, cover, title and author name are copied into the bean handed to the push
        // screen.
        pushModel = new DrawingListDetailsBean();
        pushModel.setDrawlistId(mData.getDrawlistId());
        pushModel.setImage(mData.getImage());
        pushModel.setTitle(mData.getTitle());
        pushModel.setUserName(mData.getUserName());
        MultiPicDevicesPushOldActivity.launch(this, pushModel, "1", mData.getDrawlistId(), true);
    }

    @Override
    public void onPerformClick(String action, String url, String author, int index) {
        // The index from the preview view is used directly on mImageInfos, which wrapImageInfo
        // built in the same order as the preview list.
        DragPhotoViewActivity.launch(this, mImageInfos, index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(ShareBusBean bean) {
        // The share count from the last load, with an empty value taken as 0, is shown plus one
        // right away. The reload that follows then replaces it with the server's value.
        String shareNumStr = mData.getShareNum();
        int shareNum = Integer.parseInt(TextUtils.isEmpty(shareNumStr) ? "0" : shareNumStr);
        shareNum++;
        mShareTv.setText(NumberTransformUtil.intChangeToStr(shareNum));
        mPresenter.getPreviewWorksData(mDrawListId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initContentView so that share events no longer reach a
        // destroyed page.
        EventBus.getDefault().unregister(this);
    }
}
