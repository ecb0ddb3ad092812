/*
 * Shows the detail screen for one item fetched by id, either a single work
 * (PRODUCT_AUDIO_DETAIL_MODE) or a drawing list (DRAWING_LIST_AUDIO_DETAIL_MODE), with the mode
 * taken from an "igallery" deep link or from launch extras. initContentView reads the id, title
 * and mode and binds the views. setContentListener then attaches SoundPreviewPresenter and sends
 * two requests for the chosen mode. The presenter answers through the SoundPreviewView callbacks,
 * which fill the image pager, labels, description, caption and buttons. Those callbacks write
 * shared fields such as isMusic, mTitle, mContent, shareUrl and the two favorite flags, which the
 * click handlers, share() and the lifecycle methods read later.
 */
package com.galmelix.client.drawinglist.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ble.utils.DimensUtil;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryGuessAdapter;
import com.galmelix.client.art.view.callback.ProductClickWithIds;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryGuessBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.WorkDetailGuessVo;
import com.galmelix.client.drawinglist.model.ActivityConstant;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.model.LabelBean;
import com.galmelix.client.drawinglist.model.PreviewWorksListBean;
import com.galmelix.client.drawinglist.model.RecommendFunctionBean;
import com.galmelix.client.drawinglist.presenter.SoundPreviewPresenter;
import com.galmelix.client.drawinglist.presenter.listener.SoundPreviewView;
import com.galmelix.client.drawinglist.view.DrawingListRecommendView;
import com.galmelix.client.drawinglist.view.SmartViewPhotoWithSoundView;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.JustifyTextView;
import com.galmelix.client.view.bottompopupwindow.CommonBottomWindow;
import com.galmelix.client.view.flowView.FlowLayout;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品、版画详情
 */
public class SoundPreviewActivity extends IGalleryBaseActivity implements SoundPreviewView, View.OnClickListener, ProductClickWithIds {

    /**
     * 版画
     */
    public static final int DRAWING_LIST_AUDIO_DETAIL_MODE = 1;

    /**
     * 作品
     */
    public static final int PRODUCT_AUDIO_DETAIL_MODE = 2;

    /**
     * Top pager that shows the images and, when audio exists, drives playback; onStop, onDestroy
     * and onActivityResult forward pause, teardown and resume state to it.
     */
    private SmartViewPhotoWithSoundView mTopSmartView;
    private TextView mDrawingListNameTv;
    private JustifyTextView mContentJtv;
    private LinearLayout mContentLL;

    private DrawingListRecommendView mRecommendView;

    private SoundPreviewPresenter mPresenter;

    /**
     * Starts as the launch title, then is replaced by the server title in either detail success
     * callback; the caption window and share() read it.
     */
    private String mTitle;

    /**
     * Used only in work mode: set from ifLove "1" when the work loads, and flipped locally after
     * each successful favorite request.
     */
    private boolean mWorksFavFlag = false;//作品收藏状态

    /**
     * Used only in drawing-list mode: set in initButtonState, and flipped after each successful
     * favorite request.
     */
    private boolean mListFavFlag = false;//版画收藏状态

    private LinearLayout mWorksRecommendLl;

    /**
     * Holds one of the two mode constants; it selects the requests sent, the favorite flag and
     * icon style, the share type and where a label tap leads.
     */
    private int mMode;

    /**
     * Caption text for the caption window, taken from audioContent for a work or videoContent for
     * a drawing list.
     */
    private String mContent;

    private ImageView mCaptionBtn;

    private ImageView mPreviewFavoriteBtn;

    private ImageView mPreviewShareBtn;

    private FlowLayout mPreviewFlowLayout;

    /**
     * Items handed to the pager: a one-element list built from the work, or the drawing list's own
     * product list.
     */
    private List<DrawingProductDataBean> mWorksList;

    private WorkDetailGuessVo mWorkGuessVo;

    private IGalleryGuessAdapter mIGalleryGuessAdapter;

    private RecyclerView mWorksRecommendRv;

    /**
     * Id from the deep-link query or the "id" extra; when it is empty, setContentListener sends no
     * request and the screen stays unfilled.
     */
    private String mId;

    /**
     * Stays false until a detail callback settles the caption; while false, the caption button
     * only toasts mCaptionNotice.
     */
    private boolean isCaptionOk;//文案是否可用

    private String mCaptionNotice;//文案为空时提示语

    private String shareUrl;//分享链接

    private String shareCoverUrl;//分享图

    private String workAuthor;//作者

    private View mBlackView;

    /**
     * Set while a favorite request is in flight so repeated taps send no second request; each of
     * the three favorite callbacks resets it.
     */
    private boolean isUnclickable = false; //点击控制

    private TextView mCaptiontitleTv;

    private JustifyTextView mCaptionContentJtv;

    private View mRoot;

    private ScrollView mCaptionScrollSv;

    private CommonBottomWindow mCaptionWindow;

    /**
     * true only after a detail load finds a non-empty audio value (work) or video value (drawing
     * list); the failure callbacks set it back to false.
     */
    private boolean isMusic = false;//是否为声音

    public static void launch(Context context, String id, String title, int mode, boolean isMusic) {
        Intent intent = new Intent(context, SoundPreviewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("mode", mode);
        intent.putExtra("music", isMusic);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sound_preview;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText("");
        setSwipeBackEnable(false);
        Intent intent = getIntent();

        // For a deep link, the id comes from the URI query and the mode from whether the full URI
        // string contains "audioWorkDetail"; other launches supply the id as an extra.
        if ("igallery".equals(intent.getScheme())) {
            mId = intent.getData().getQueryParameter("id");
            String scheme = intent.getDataString();
            Logger.YMM().e("scheme    " + scheme);
            if (scheme.contains("audioWorkDetail")) {
                mMode = PRODUCT_AUDIO_DETAIL_MODE;
            } else {
                mMode = DRAWING_LIST_AUDIO_DETAIL_MODE;
            }
        } else {
            mId = getIntent().getStringExtra("id");
        }

        mTitle = getIntent().getStringExtra("title");
        // The current mMode is the default, so a deep link, which carries no "mode" extra, keeps
        // the mode derived from the URI; an intent with neither leaves mMode at 0, which matches
        // neither constant.
        mMode = getIntent().getIntExtra("mode", mMode);

        mTopSmartView = (SmartViewPhotoWithSoundView) findViewById(R.id.topSmartView);
        mRecommendView = (DrawingListRecommendView) findViewById(R.id.recommend_content);
        mPreviewFlowLayout = (FlowLayout) findViewById(R.id.preview_flowlayout);

        mWorksRecommendRv = findViewById(R.id.guess_recyclerview);

        mWorksRecommendLl = (LinearLayout) findViewById(R.id.work_gallery_guess_view);

        mDrawingListNameTv = (TextView) findViewById(R.id.drawingListNameTv);
        mContentJtv = (JustifyTextView) findViewById(R.id.previewDescTv);
        mContentLL = (LinearLayout) findViewById(R.id.contentLL);

        // Created here but attached only in setContentListener, before any request is sent.
        mPresenter = new SoundPreviewPresenter();

        mCaptionBtn = findViewById(R.id.captionBtn);
        mPreviewFavoriteBtn = findViewById(R.id.previewFavoriteBtn);
        mPreviewShareBtn = findViewById(R.id.previewShareBtn);
        // All three buttons are routed to this activity's onClick switch.
        mCaptionBtn.setOnClickListener(this);
        mPreviewFavoriteBtn.setOnClickListener(this);
        mPreviewShareBtn.setOnClickListener(this);

        mDrawingListNameTv.setText(mTitle);
        // Gives the pager an activity reference; onDestroy drops it again through
        // relaseActivityReference.
        mTopSmartView.setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies keep-screen-on on every return to the foreground, because onPause always
        // clears it; before any detail loads, isMusic is false and the flag stays off.
        if (isMusic) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Shows the caption button only when isSound is true and hides it otherwise.
     */
    private void initSoundView(boolean isSound) {
        if (!isSound) {
            mCaptionBtn.setVisibility(View.GONE);
        } else {
            mCaptionBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initCaption() {
        // The popup and its child views are built once, on first use, and reused afterwards; only
        // the title and content below are refreshed on each call.
        if (mCaptionWindow == null) {
            mRoot = LayoutInflater.from(this).inflate(R.layout.popup_preview_caption_view, null);
            mCaptionWindow = new CommonBottomWindow(mTopSmartView, mRoot, false);
            // The window spans the full screen height and is anchored to the top pager view.
            mCaptionWindow.setWindowHeight(DimensUtil.getScreenHeight(getApplicationContext()));

            mCaptiontitleTv = mRoot.findViewById(R.id.captionTileTv);
            mCaptionContentJtv = mRoot.findViewById(R.id.captionDescTv);
            mCaptionScrollSv = mRoot.findViewById(R.id.scrollView);

            mBlackView = mRoot.findViewById(R.id.others);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mBlackView.getLayoutParams();
            // The dark strip above the caption takes one sixth of the screen height; for example,
            // 1920 / 6 = 320 pixels, with integer division dropping any remainder.
            param.height = ScreenUtil.getScreenHeight(this) / 6;
            mBlackView.setLayoutParams(param);
            mRoot.findViewById(R.id.closeCaptionBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCaptionWindow != null) {
                        mCaptionWindow.close();
                    }
                }
            });

            mRoot.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consumes the back key only while the window exists, closing it; every other
                    // key returns false so normal handling continues.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mCaptionWindow != null) {
                        mCaptionWindow.close();
                        return true;
                    }
                    return false;
                }
            });
        }
        // Shows the current mTitle and mContent, so a reopened caption reflects the latest loaded
        // data.
        mCaptiontitleTv.setText(mTitle);
        mCaptionContentJtv.setText(mContent);
        mCaptionWindow.show(Gravity.BOTTOM, 0, 0);
    }

    private void initLabels(DrawingListDetailsBean dataList) {

        // Rebuilds the flow layout with one chip per label; when the label list is empty, the
        // chips already shown are left unchanged.
        if (CommonUtils.notEmpty(dataList.getLstLabel())) {
            if (mPreviewFlowLayout.getChildCount() > 0) {
                mPreviewFlowLayout.removeAllViews();
            }

            List<LabelBean> lstLabel = dataList.getLstLabel();

            for (LabelBean labelBean : lstLabel) {
                mPreviewFlowLayout.addView(getLabelViews(labelBean));
            }

        }
    }

    @Override
    protected void setContentListener() {
        // Attaching before the requests lets their callbacks reach this view; the caption is reset
        // to its loading notice until a detail callback settles it.
        mPresenter.attach(this);
        isCaptionOk = false;
        mCaptionNotice = getString(R.string.caption_loading);
        if (CommonUtils.notEmpty(mId)) {
            // Work mode requests the work detail plus the horizontal guess list; drawing-list mode
            // requests the list detail plus similar drawing lists.
            if (mMode == PRODUCT_AUDIO_DETAIL_MODE) {
                tvTitle.setText(mTitle);//设置详情页标题
                mRecommendView.setVisibility(View.GONE);
                mWorksRecommendLl.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为水平布局
                mWorksRecommendRv.setLayoutManager(linearLayoutManager);
                // The adapter receives this activity as its click callback, so taps on a guess
                // item arrive in itemClick.
                mIGalleryGuessAdapter = new IGalleryGuessAdapter(this, this);
                mWorksRecommendRv.setAdapter(mIGalleryGuessAdapter);
                mPresenter.getProductAudioDetailData(mId);
                mPresenter.getGuessList(mId);

            } else {
                mRecommendView.setVisibility(View.VISIBLE);
                mWorksRecommendLl.setVisibility(View.GONE);
                mPresenter.getDrawingListDetailsData(mId);
                mPresenter.getSimilarDrawingListData(mId);
            }

        }

    }

    @Override
    public void getPreviewWorksDataSucceed(PreviewWorksListBean dataList) {

    }

    @Override
    public void getPreviewWorksDataError(Exception e) {
        // Errors that arrive after the screen starts finishing are dropped, so nothing is shown on
        // a closing screen.
        if (isFinishing()) {
            return;
        }
        handleException(e);
    }

    @Override
    public void getSimilarDrawingListDataError(Throwable e) {
        if (isFinishing()) {
            return;
        }
        handleException(e);
    }

    @Override
    public void getSimilarDrawingListDataSucceed(RecommendFunctionBean recommendFunctionBean) {
        if (isFinishing()) {
            return;
        }
        // The recommend view is updated only for a non-empty drawlist; otherwise it keeps what it
        // already shows.
        if (recommendFunctionBean != null
                && CommonUtils.notEmpty(recommendFunctionBean.getDrawlist())) {
            mRecommendView.setData((ArrayList) recommendFunctionBean.getDrawlist());
        }
    }

    @Override
    public void getSimilarDrawingListDataFail(GalleryBaseModel<RecommendFunctionBean> data) {
        // Handles a failure reported by the server, using the response header.
        HandleExceptionUtil.handleException(data.getResHeader(), this);
    }

    @Override
    public void getProductAudioDetailDataError(Exception e) {
        if (isFinishing()) {
            return;
        }
        // Shows the public error state and settles the caption with the error notice; unlike the
        // drawing-list failure callbacks, this one leaves the caption button visible.
        handleException(e);
        mPublicLayout.dataError(false);
        mCaptionNotice = getString(R.string.caption_load_error);
        isCaptionOk = true;
        isMusic = false;
        initSoundView(true);
    }

    @Override
    public void getProductAudioDetailDataAfter() {
        // Runs once the work-detail request completes, whatever the outcome, to hide the loading
        // dialog.
        hideDialog();
    }

    @Override
    public void getProductAudioDetailDataSucceed(IGalleryWorkBean productDetails) {
        if (productDetails != null) {
            // Reuses the existing list when there is one, so the pager always receives exactly one
            // work.
            if (mWorksList != null) {
                mWorksList.clear();
            } else {
                mWorksList = new ArrayList<>();
            }
            // The caption button is shown for every loaded work; isMusic is then recomputed from
            // the audio field a few lines below.
            isMusic = true;
            initSoundView(isMusic);
            //将作品转换为版画实体，以便公用一个VIEW展示
            DrawingProductDataBean productBean = new DrawingProductDataBean();
            // Cover and author are kept for share(); the work's author becomes the circle
            // description there.
            shareCoverUrl = productDetails.getWorksImage();
            workAuthor = productDetails.getWorksAthena();
            // mTitle is replaced by the server's work name, so the caption and share titles use it
            // from now on.
            productBean.setTitle(mTitle = productDetails.getWorksName());
            productBean.setImage(productDetails.getWorksImage());
            productBean.setWorksImageWM(productDetails.getWorksImageWM());
            // The plate count arrives as a string and is parsed to an int for the shared drawing
            // bean.
            productBean.setPlates(Integer.parseInt(productDetails.getWorksPlates()));
            productBean.setImageHeight(productDetails.getWorksImageHeight());
            productBean.setImageWidth(productDetails.getWorksImageWidth());
            productBean.setTitle(mTitle);
            mWorksList.add(productBean);

            // Sound depends only on the audio field; for example, an empty or null value gives
            // false, so the pager is built without sound, the screen may sleep and initMusic is
            // skipped.
            isMusic = !TextUtils.isEmpty(productDetails.getAudio());
            mTopSmartView.initViewPager(mWorksList, tvTitle, isMusic, false);
            if (isMusic) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            //初始化音乐相关
            if (isMusic) {
                mTopSmartView.initMusic(productDetails.getAudio());
            }
            mContent = productDetails.getAudioContent();
            isCaptionOk = true;
            shareUrl = productDetails.getAudioShareUrl();
            // Only the exact string "1" counts as favorited; any other value, including null,
            // gives false.
            mWorksFavFlag = "1".equals(productDetails.getIfLove());
            setFavImg();

            // Work labels arrive as plain strings and are wrapped in LabelBean objects inside a
            // DrawingListDetailsBean, so initLabels can serve both modes.
            List<String> worksLabels = productDetails.getWorksLabels();
            List<LabelBean> labelBeans = new ArrayList<>();
            if (worksLabels != null && worksLabels.size() > 0) {
                for (int i = 0; i < worksLabels.size(); i++) {
                    LabelBean labelBean = new LabelBean();
                    labelBean.setLabel(worksLabels.get(i));
                    labelBeans.add(labelBean);
                }
            }
            DrawingListDetailsBean detailsBean = new DrawingListDetailsBean();
            detailsBean.setLstLabel(labelBeans);
            initLabels(detailsBean);

            String worksContent = productDetails.getWorksContent();
            // The description block is hidden when the text is empty or null, and shown with the
            // text otherwise.
            if (TextUtils.isEmpty(worksContent)) {
                mContentLL.setVisibility(View.GONE);
            } else {
                mContentLL.setVisibility(View.VISIBLE);
                mContentJtv.setText(worksContent);
            }

        }
    }

    /**
     * Work mode shows favorite state through the image resource, whereas drawing-list mode uses
     * setFavoriteBg, which sets the background instead.
     */
    private void setFavImg() {
        if (mWorksFavFlag) {
            mPreviewFavoriteBtn.setImageResource(R.mipmap.common_favorite_blue_blue);
        } else {
            mPreviewFavoriteBtn.setImageResource(R.mipmap.black_favor_button);
        }
    }

    @Override
    public void getSimilarProductDataError(Throwable e) {
        if (isFinishing()) {
            return;
        }
        handleException(e);
    }

    @Override
    public void getSimilarProductDataFailed(GalleryBaseModel<WorkDetailGuessVo> data) {
        // A server-reported failure is ignored once the screen is finishing; otherwise it is
        // handled from the response header.
        if (isFinishing()) {
            return;
        }
        HandleExceptionUtil.handleException(data.getResHeader(), this);
    }

    @Override
    public void getSimilarProductDataSucceed(WorkDetailGuessVo dataList) {
        // The response is kept in mWorkGuessVo; a null response leaves the guess list untouched.
        mWorkGuessVo = dataList;
        if (mWorkGuessVo != null) {
            setGuessListData(mWorkGuessVo.getProductList());
        }
    }

    private void setGuessListData(ArrayList<IGalleryGuessBean> productList) {
        // Null or empty lists are skipped, so the adapter keeps whatever items it already holds.
        if (productList != null && productList.size() > 0) {
            mIGalleryGuessAdapter.setItemList(productList);
        }
    }

    @Override
    public void getDrawingListDetailsDataFailed(GalleryBaseModel<DrawingListDetailsBean> data) {
        if (isFinishing()) {
            return;
        }
        // A server-reported failure is handled like a thrown error: error layout, caption settled
        // with the error notice, no sound and a hidden caption button.
        HandleExceptionUtil.handleException(data.getResHeader(), this);
        mPublicLayout.dataError(false);
        mCaptionNotice = getString(R.string.caption_load_error);
        isCaptionOk = true;
        isMusic = false;
        initSoundView(false);
    }

    @Override
    public void getDrawingListDetailsDataSucceed(DrawingListDetailsBean dataList) {
        // Also checks isDestroyed, so no views are touched after teardown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (dataList != null) {
            // Sound depends only on the video field; the caption button and the keep-screen-on
            // flag follow it.
            isMusic = !TextUtils.isEmpty(dataList.getVideo());
            initSoundView(isMusic);
            if (isMusic) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // Keeps the bean's own list; the pager is built only when that list is present.
            mWorksList = dataList.getProductList();
            if (mWorksList != null) {

                mTopSmartView.initViewPager(mWorksList, tvTitle, isMusic, true);

            }

            //初始化音乐相关
            if (isMusic) {
                mTopSmartView.initMusic(dataList.getVideo());
            }
            // Share link, caption text, cover and title all come from the list detail, for use by
            // share() and the caption window.
            shareUrl = dataList.getAudioSharePath();
            mContent = dataList.getVideoContent();
            isCaptionOk = true;
            shareCoverUrl = dataList.getImage();
            mTitle = dataList.getTitle();
            initLabels(dataList);
            String dataContent = dataList.getContent();

            if (TextUtils.isEmpty(dataContent)) {
                mContentLL.setVisibility(View.GONE);
            } else {
                mContentLL.setVisibility(View.VISIBLE);
                mContentJtv.setText(dataContent);
            }
            // The favorite and share buttons are configured last, from the secrecy, uploader and
            // ifLove fields.
            initButtonState(dataList);
        }
    }

    private void initButtonState(DrawingListDetailsBean data) {
        // Secrecy "1" enables sharing and possibly favoriting; any other value disables both
        // buttons and shows their greyed icons.
        if ("1".equals(data.getSecrecy())) {
            mPreviewShareBtn.setClickable(true);
            mPreviewShareBtn.setBackground(getApplicationContext().getResources().getDrawable(R.mipmap.black_share_button));
            //版画是否是自己上传
            if (UserInfoUtil.getInstance().getAccountid().equals(data.getuId())) {
                mPreviewFavoriteBtn.setClickable(false);
                mPreviewFavoriteBtn.setBackground(getApplicationContext().getResources().getDrawable(R.mipmap.like_can_not));
            } else {
                mPreviewFavoriteBtn.setClickable(true);
                // ifLove "1" marks the list as favorited and shows the blue icon; any other value
                // shows the plain icon.
                if (data.getIfLove().equals("1")) {
                    mListFavFlag = true;
                    mPreviewFavoriteBtn.setBackground(getApplicationContext().getResources().getDrawable(R.mipmap.common_favorite_blue_blue));
                } else {
                    mListFavFlag = false;
                    mPreviewFavoriteBtn.setBackground(getApplicationContext().getResources().getDrawable(R.mipmap.black_favor_button));
                }
            }
        } else {
            mPreviewFavoriteBtn.setClickable(false);
            mPreviewFavoriteBtn.setBackground(getApplicationContext().getResources().getDrawable(R.mipmap.like_can_not));
            mPreviewShareBtn.setClickable(false);
            mPreviewShareBtn.setBackground(getApplicationContext().getResources().getDrawable(R.mipmap.share_can_not));
        }
    }

    @Override
    public void getDrawingListDetailsDataError(Throwable e) {
        if (isFinishing()) {
            return;
        }
        handleException(e);
        mPublicLayout.dataError(false);
        mCaptionNotice = getString(R.string.caption_load_error);
        isCaptionOk = true;
        isMusic = false;
        initSoundView(false);
    }

    @Override
    public void operateDrawingListAndWorksFavSucceed(IGalleryPublicDataBean data) {
        // Success flips the flag for the current mode instead of reading state from the response;
        // for example, false is sent, the request succeeds, the flag becomes true and the blue
        // icon shows.
        isUnclickable = false;
        if (mMode == PRODUCT_AUDIO_DETAIL_MODE) {

            mWorksFavFlag = !mWorksFavFlag; //收藏状态转变
            setFavImg();

        } else {
            mListFavFlag = !mListFavFlag;
            setFavoriteBg(mListFavFlag);
        }
    }

    @Override
    public void operateDrawingListAndWorksFavFailed(GalleryBaseModel<IGalleryPublicDataBean> data) {
        // Resets the guard so the user can retry, and leaves the favorite state unchanged.
        isUnclickable = false;
        showToast("操作失败，请稍后重试");
    }

    private void setFavoriteBg(boolean favFlag) {
        if (favFlag) {
            mPreviewFavoriteBtn.setBackground(getApplicationContext().getResources().getDrawable(R.mipmap.common_favorite_blue_blue));
        } else {
            mPreviewFavoriteBtn.setBackground(getApplicationContext().getResources().getDrawable(R.mipmap.black_favor_button));
        }
    }

    @Override
    public void operateDrawingListAndWorksFavError(Throwable e) {
        // The guard is reset before the finishing check, so it is cleared even when the error is
        // otherwise ignored.
        isUnclickable = false;
        if (isFinishing()) {
            return;
        }
        handleException(e);
    }

    /**
     * Builds one label chip: 14 sp text with 20 pixel right and bottom margins to separate the
     * chips in the flow layout; a null label shows through getDataNotNull.
     */
    private TextView getLabelViews(final LabelBean labelBean) {
        TextView viewRight = new TextView(this);
        viewRight.setBackgroundResource(R.drawable.bg_red_corner_stoke);

        viewRight.setText(CommonUtils.getDataNotNull(labelBean.getLabel()));
        viewRight.setTextColor(getResources().getColor(R.color.label_color));
        viewRight.setTextSize(14);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.setMargins(0, 0, 20, 20);

        viewRight.setLayoutParams(lp);

        viewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In drawing-list mode a tap opens the sort results for the label id and text; in
                // any other mode it opens search with the label text.
                if (mMode == DRAWING_LIST_AUDIO_DETAIL_MODE) {
                    DrawingListSortResultActivity.startActivity(SoundPreviewActivity.this,
                            CommonUtils.getDataNotNull(labelBean.getLabelId()), CommonUtils.getDataNotNull(labelBean.getLabel()));
                } else {
                    // 产品页点击产品标签进入搜索页面
                    IGallerySearchExceptCommunityActivity.launch(SoundPreviewActivity.this, labelBean.getLabel());
                }
            }
        });

        return viewRight;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from full screen brings back the last page index and playing state, defaulting
        // to 0 and true when the extras are absent, and the pager resumes from there.
        if (requestCode == ActivityConstant.REQUEST_FULL_SCREEN_SHOW_CODE
                && resultCode == ActivityConstant.RESULT_FULL_SCREEN_SHOW_CODE) {
            if (data != null) {
                int fragIndex = data.getIntExtra("lastPosition", 0);
                boolean isPlaying = data.getBooleanExtra("isPlaying", true);
                mTopSmartView.reLoadHandlerAndCallBack(fragIndex, isPlaying);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is paused on stop only when a sound was loaded and the pager reports that it
        // should pause.
        if (isMusic && mTopSmartView.shouldPauseMusic()) {
            mTopSmartView.pauseMusic();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: the caption popup, then the audio runnables, player and
        // handler when a sound was loaded, then the presenter, and finally the pager's activity
        // reference.
        super.onDestroy();
        if (mCaptionWindow != null) {
            mCaptionWindow.release();
            mCaptionWindow = null;
        }
        if (isMusic) {
            mTopSmartView.clearRunnable();
            mTopSmartView.stopMusic();
            mTopSmartView.clearHandlerAndCallback();
        }
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter.release();
            mPresenter = null;
        }
        mTopSmartView.relaseActivityReference();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.captionBtn:
                // Before a detail callback has settled the caption, a tap only shows the loading
                // notice and returns early, skipping super.onClick.
                if (!isCaptionOk) {
                    showToast(mCaptionNotice);
                    return;
                } else {
                    initCaption();
                }
                break;
            case R.id.previewFavoriteBtn:
                // Nothing is sent when needLogin() returns true, or while an earlier favorite
                // request is still pending.
                if (needLogin()) return;

                if (isUnclickable) {
                    return;
                }

                isUnclickable = true;
                if (mMode == PRODUCT_AUDIO_DETAIL_MODE) {
                    // Sends the id, the current favorite flag and a type code: "1" for a work, "2"
                    // for a drawing list.
                    mPresenter.operateDrawingListFav(mId, mWorksFavFlag, "1");
                } else {
                    mPresenter.operateDrawingListFav(mId, mListFavFlag, "2");
                }

                break;
            case R.id.previewShareBtn:
                share();
                break;
            default:
                break;
        }
        // Runs after the switch for every path that does not return early.
        super.onClick(view);
    }

    private void share() {
        // Built from the fields set by the detail callbacks; before any detail loads, the link and
        // cover are still null.
        IGalleryShareBean shareBean = new IGalleryShareBean();
        shareBean.setId(mId);
        shareBean.setWebUrl(shareUrl);
        shareBean.setImageUrl(shareCoverUrl);
        // A work shares as type 1001 with call type "1" and the author as the circle description;
        // a drawing list shares as type 1006 with call type "2", an empty circle description and
        // the title formatted into a template string.
        if (mMode == PRODUCT_AUDIO_DETAIL_MODE) {
            shareBean.setTitle(mTitle);
            shareBean.setType(1001);
            shareBean.setShareCallByType("1");
            shareBean.setContent(getString(R.string.share_product_tips_old));
            shareBean.setCircleDesc(workAuthor);
        } else {
            shareBean.setType(1006);
            shareBean.setShareCallByType("2");
            shareBean.setContent(getString(R.string.share_draw_desc));
            shareBean.setCircleDesc("");
            shareBean.setTitle(getString(R.string.share_draw_title, mTitle));
        }
        // Both modes use mTitle as the user name and circle title, and show the first line and the
        // circle entry.
        shareBean.setUserName(mTitle);
        shareBean.setCircleTitle(mTitle);
        shareBean.setShowFirstLine(true);
        shareBean.setShowCircle(true);
        ThirdShareActivity.launch(mActivity, shareBean);
    }

    @Override
    public void itemClick(String type, int position, final HomeArtListModel homeAssembleTypeBean) {
        // Rebuilds every guess item as a "product" entry with its getGussPid id, so the detail
        // screen gets the whole list and opens at the tapped position; the homeAssembleTypeBean
        // argument is not used, and an empty adapter makes the tap do nothing.
        ArrayList<IGalleryGuessBean> arrayList = mIGalleryGuessAdapter.getItemList();
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        HomeArtListModel homeArtListModel = new HomeArtListModel();

        List<HomeArtsListItemBean> list;
        list = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
            homeArtsListItemBean.setId(arrayList.get(i).getGussPid());
            homeArtsListItemBean.setType("product");
            list.add(homeArtsListItemBean);
        }
        homeArtListModel.setList(list);
        ArtBaseDetailActivity.launch(this, 16, true, position, homeArtListModel);
    }

}
