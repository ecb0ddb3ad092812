/*
 * Shows one art video in a player, with like, comment, push and share actions and their counts.
 * Video data comes first from the VideoBean argument and then from a detail request through
 * ArtProductsDetailViewModel; the response fills both the VideoBean and the count holder
 * homeArtProductDetailXmlBean, and every count change goes through refreshNumInfo. Playback
 * follows the visibility hint and the onResume/onPause lifecycle, while EventBus events from the
 * comment, share and push flows bump the matching count when their id matches this video. The view
 * model is created in setUpData and used in onActivityCreated, so that order must hold; EventBus
 * registration in setUpView is undone in onDestroyView.
 */
package com.galmelix.client.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommentNumsEventBusBean;
import com.galmelix.client.bean.eventbean.HomeArtClickBusBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FavDrawOrProductsApi;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.main.model.VideoDetailModel;
import com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean;
import com.galmelix.client.main.viewmodel.ArtProductsDetailViewModel;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayer;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.comment.dialog.CommentsBottomDialogFragment;
import com.galmelix.client.ui.comment.dialog.model.CachedCommentBean;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.util.PushHelper;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.GoodLayout;
import com.galmelix.codelesstracker.floatingtools.util.UIUtils;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.transformation.BlackBlurTransformation;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Handles taps on the action row and also receives GoodLayout's callbacks, so a like can start
 * from a tap on a like view (with animation) or from the controller's GoodLayout through doGood.
 */
public class ArtVideoDetailFragment extends BaseFragment implements View.OnClickListener, GoodLayout.GoodIFace {

    /**
     * Last value passed to setUserVisibleHint; playback only starts or resumes while it is true,
     * and it starts false so a page created off screen does not autoplay.
     */
    private boolean isVisible = false;

    private TextView mTvGood;
    private TextView mTvComment;
    private TextView mTvPush;
    private TextView mTvShare;


    private VideoBean mVideoBean;
    private PushHelper mPushHelper;


    private NiceVideoPlayer mNiceVideoPlayer;
    private View mOptLayout;

    private ImageView mIvGood;
    private GifImageView mGIvGood;
    private GifDrawable mGifDrawable;
    private TextView mTvTitle;
    private TextView mTvDesc;

    private ArtVideoController mArtVideoController;
    private GoodLayout mGdLayout;

    /**
     * Holds the id, the liked flag and all four counts as strings; refreshNumInfo parses the
     * counts as integers on every call.
     */
    private HomeArtProductDetailXmlBean homeArtProductDetailXmlBean = new HomeArtProductDetailXmlBean();
    private ArtProductsDetailViewModel artProductsDetailViewModel;
    /**
     * Stays false until the first onResume finishes, so onResume restarts playback only on later
     * resumes.
     */
    private boolean isInit = false;
    /**
     * Filled from the detail response and passed with the video to the push flow; it is null until
     * that response arrives.
     */
    private String goodsId;
    /**
     * The value the comment dialog last handed back through onCommentCached, passed into the next
     * dialog so an unsent comment can be restored.
     */
    private CachedCommentBean mCachedComment;

    /**
     * Stores the VideoBean as a serializable argument under "videoBean", which onActivityCreated
     * reads back; a fragment built without this method has no argument to read there.
     */
    public static ArtVideoDetailFragment newInstance(VideoBean videoBean) {
        ArtVideoDetailFragment sampleFragment = new ArtVideoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("videoBean", videoBean);
        sampleFragment.setArguments(args);
        return sampleFragment;
    }

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_art_video_detail, container, false);
    }

    @Override
    protected void setUpView() {
        mTvGood = getContentView().findViewById(R.id.tv_good);
        mTvComment = getContentView().findViewById(R.id.tv_comment);
        mTvPush = getContentView().findViewById(R.id.tv_push);
        mTvShare = getContentView().findViewById(R.id.tv_share);
        mNiceVideoPlayer = getContentView().findViewById(R.id.nice_video_player);
        mOptLayout = getContentView().findViewById(R.id.opt_layout);
        mIvGood = getContentView().findViewById(R.id.iv_good);
        mGIvGood = getContentView().findViewById(R.id.giv_good);
        mTvTitle = getContentView().findViewById(R.id.tv_title);
        mTvDesc = getContentView().findViewById(R.id.tv_desc);


        mIvGood.setOnClickListener(this);
        mGIvGood.setOnClickListener(this);
        mTvGood.setOnClickListener(this);
        mTvPush.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvComment.setOnClickListener(this);

        // The cast requires the layout to give giv_good a GifDrawable; this same drawable is reset
        // and restarted after each successful like.
        mGifDrawable = (GifDrawable) mGIvGood.getDrawable();

        // Matched by the unregister in onDestroyView; the three subscriber methods only receive
        // events between the two calls.
        EventBus.getDefault().register(this);

        // The controller reports its overlay alpha so the action layout fades with it, and its
        // back button finishes the host activity.
        mArtVideoController = new ArtVideoController(getMContext(), new ArtVideoController.OnControllerChange() {
            @Override
            public void onControllerAlphaChange(float alpha) {
                if (mOptLayout != null) {
                    mOptLayout.setAlpha(alpha);
                }
            }

            @Override
            public void backClick() {
                getActivity().finish();
            }

            @Override
            public void screenNormal() {

            }
        });
        // gd_layout lives inside the controller's view rather than the fragment's, so it can only
        // be looked up after the controller is built.
        mGdLayout = (GoodLayout) mArtVideoController.findViewById(R.id.gd_layout);
        mGdLayout.setGoodIFace(this);
        mNiceVideoPlayer.setController(mArtVideoController);
        // Posting defers the layout request until after the current pass, once the player and its
        // controller are attached.
        getContentView().post(new Runnable() {
            @Override
            public void run() {
                getContentView().requestLayout();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released before unregistering, and any event posted after this point is no
        // longer delivered.
        mNiceVideoPlayer.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setUpData() {
        // Scoped to this fragment, so each page gets its own view model and its own detail data.
        artProductsDetailViewModel = ViewModelProviders.of(this).get(ArtProductsDetailViewModel.class);
        // Only a successful response with data changes the screen; errors and failed responses go
        // to HandleExceptionUtil, and the no-data case is ignored.
        artProductsDetailViewModel.getVideoDetailData().observe(this, new BaseObserver<VideoDetailModel>() {
            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, getContext());
            }

            @Override
            public void OnSuccessWithData(VideoDetailModel data) {
                setUpVideoDetail(data);
            }

            @Override
            public void OnFail(VideoDetailModel data) {
                HandleExceptionUtil.handleException(data.getHeader(), getContext());
            }

            @Override
            public void OnSuccessNoData() {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onBefore() {

            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPushHelper = new PushHelper(getActivity());
        // Needs the argument set by newInstance. The view model from setUpData must already exist,
        // because the detail request is sent right after.
        mVideoBean = (VideoBean) getArguments().getSerializable("videoBean");
        Logger.GHB().d("###setUpData" + this.toString() + ":" + isVisible);
        artProductsDetailViewModel.getVideoDetail(mVideoBean.getId());
        // When the argument already carries a video URL, playback and the title text start before
        // the detail arrives; otherwise setUpVideoDetail sets the URL later.
        if (!TextUtils.isEmpty(mVideoBean.getVideo())) {
            setUpVideoUrl();
            mTvTitle.setText(mVideoBean.getVideoName());
            mTvDesc.setText(mVideoBean.getVideoDesc());
        }

    }

    /**
     * Merges the detail response into mVideoBean and the count holder, then updates every view
     * that depends on them. The full-screen flag taken from getPlates here is replaced by the
     * aspect-ratio check in setUpVideoUrl if that snapshot loads afterwards.
     */
    private void setUpVideoDetail(VideoDetailModel videoDetailModel) {
        mArtVideoController.setCanFull("1".equals(videoDetailModel.getPlates()));
        mVideoBean.setShareUrl(videoDetailModel.getUrl());
        mVideoBean.setVideoName(videoDetailModel.getTitle());
        mVideoBean.setVideoDesc(videoDetailModel.getContent());
        mVideoBean.setImage(videoDetailModel.getImage());
        // setUpVideoUrl runs here only when no URL came with the argument, so a player already set
        // up in onActivityCreated is not set up twice.
        if (TextUtils.isEmpty(mVideoBean.getVideo())) {
            mVideoBean.setVideo(videoDetailModel.getPath());
            setUpVideoUrl();
        }
        CommonImageLoader.getLoader(getMContext()).load(mVideoBean.getImage()).displayCustomStyleImage(mArtVideoController.imageView(), new BlackBlurTransformation(23, 6));

        // Both flags are true only for the string "1"; any other value, including null, gives
        // false.
        boolean isFav = "1".equals(videoDetailModel.getIfLove());
        boolean isShowPush = "1".equals(videoDetailModel.getVideoPush());

        mTvPush.setVisibility(isShowPush ? View.VISIBLE : View.GONE);

        homeArtProductDetailXmlBean.setId(videoDetailModel.getId());
        homeArtProductDetailXmlBean.setFav(isFav);
        homeArtProductDetailXmlBean.setZanNums(videoDetailModel.getLoveNum());
        homeArtProductDetailXmlBean.setShareNums(videoDetailModel.getShareNum());
        homeArtProductDetailXmlBean.setPushNums(videoDetailModel.getPushNum());
        homeArtProductDetailXmlBean.setCommentNums(videoDetailModel.getCommentNum());
        // Parses all four counts, so the response values must be integer strings, except the like
        // count, which may be empty.
        refreshNumInfo();

        mIvGood.setImageResource(isFav ? R.mipmap.home_fav_icon : R.mipmap.home_unfav_icon);

        goodsId = videoDetailModel.getGoodsId();

        showHideOpt(videoDetailModel.getSecrecy());

        mTvTitle.setText(videoDetailModel.getTitle());
        mTvDesc.setText(videoDetailModel.getContent());

    }

    /**
     * Points the player at the current URL and starts it only when the player is idle and this
     * page is visible; otherwise setUserVisibleHint starts it once the page is shown.
     */
    private void setUpVideoUrl() {
        mNiceVideoPlayer.setUp(mVideoBean.getVideo(), null);
        if (mNiceVideoPlayer.isIdle() && isVisible) {
            mArtVideoController.enableRotate();
            mNiceVideoPlayer.start();
        }
        mArtVideoController.getImageLoading().setVisibility(View.VISIBLE);
        // Appends an image-processing query to the video URL so the loader fetches a still frame
        // rather than the video itself.
        String url = mVideoBean.getVideo() + "?x-oss-process=video/snapshot,t_0000,m_fast,f_jpg,ar_auto";
        CommonImageLoader.getLoader(getMContext()).load(mVideoBean.getImage()).displayCustomStyleImage(mArtVideoController.imageView(), new BlackBlurTransformation(23, 6));
        // The callback decides full screen from the frame's shape. A 1920 by 1080 frame gives a
        // ratio of about 1.78, which is greater than 1, so full screen is allowed; a 1080 by 1920
        // frame gives about 0.56 and turns it off. A null bitmap keeps the earlier setting.
        CommonImageLoader.getLoader(getMContext()).load(url).size(UIUtils.getWidthPixels(getMContext()), UIUtils.getRealHeightPixels(getMContext())).GetBitmap(bitmap -> {
            if (bitmap != null) {
                float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                mArtVideoController.setCanFull(ratio > 1);
                ImageView ivVideo = mArtVideoController.getIvVideo();
                ivVideo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivVideo.setImageBitmap(bitmap);
            }
        });
    }


    /**
     * When secrecy equals "2", the like, comment and share views are hidden and liking through
     * GoodLayout is turned off; the push view keeps the visibility setUpVideoDetail gave it. Any
     * other value, including null, shows them.
     */
    private void showHideOpt(String secrecy) {
        if ("2".equals(secrecy)) {
            mGdLayout.setEnableGood(false);
            mTvGood.setVisibility(View.GONE);
            mTvComment.setVisibility(View.GONE);
            mTvShare.setVisibility(View.GONE);
            mTvGood.setVisibility(View.GONE);
            mIvGood.setVisibility(View.GONE);
            mGIvGood.setVisibility(View.GONE);
        } else {
            mGdLayout.setEnableGood(true);
            mTvGood.setVisibility(View.VISIBLE);
            mTvComment.setVisibility(View.VISIBLE);
            mTvShare.setVisibility(View.VISIBLE);
            mTvGood.setVisibility(View.VISIBLE);
            mIvGood.setVisibility(View.VISIBLE);
            // The GIF view stays invisible but still laid out until a like plays it; the listener
            // swaps back to the static icon when an animation loop completes.
            mGIvGood.setVisibility(View.INVISIBLE);
            mGifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    mGIvGood.setVisibility(View.INVISIBLE);
                    mIvGood.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mVideoBean is set in onActivityCreated, which the fragment lifecycle runs before
        // onResume, so it is non-null here.
        if (isVisible && mNiceVideoPlayer != null && isInit && !TextUtils.isEmpty(mVideoBean.getVideo())) {
            mNiceVideoPlayer.restart();
        }
        isInit = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the visible page pauses here; off-screen pages were already paused by
        // setUserVisibleHint.
        if (isVisible && mNiceVideoPlayer != null && !TextUtils.isEmpty(mVideoBean.getVideo())) {
            mNiceVideoPlayer.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (mNiceVideoPlayer != null && !TextUtils.isEmpty(mVideoBean.getVideo())) {
            if (isVisible) {
                mArtVideoController.enableRotate();
                mArtVideoController.resetProgress();
                // Becoming visible always plays from position 0: the URL is set again and progress
                // is reset, then the player starts fresh if idle or restarts otherwise.
                mNiceVideoPlayer.setUp(mVideoBean.getVideo(), null);
                mNiceVideoPlayer.seekTo(0);
                if (mNiceVideoPlayer.isIdle()) {
                    mNiceVideoPlayer.start();
                } else {
                    mNiceVideoPlayer.restart();
                }
                mArtVideoController.isShow = true;
            } else {
                // Hiding rewinds to 0 and pauses, so a page shown again never resumes mid-video.
                mArtVideoController.disableRotate();
                mNiceVideoPlayer.seekTo(0);
                mNiceVideoPlayer.pause();
                mArtVideoController.isShow = false;
                mArtVideoController.loadVisible();
                mArtVideoController.onClarityNotChanged();
            }
        }
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentsCountEvent(CommentNumsEventBusBean bean) {

        // Applies only to events whose id matches this video's id from the detail response and
        // that carry a non-empty count; the new count replaces the stored one instead of adding to
        // it.
        if (bean != null
                && CommonUtils.notEmpty(bean.getId())
                && bean.getId().equals(homeArtProductDetailXmlBean.getId())) {
            if (CommonUtils.notEmpty(bean.getComms())) {
                Logger.LPY().e("Update comments count", "id: " + bean.getId() + ", count: " + bean.getComms());

                homeArtProductDetailXmlBean.setCommentNums(bean.getComms());
                refreshNumInfo();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imgClickEvent(HomeArtClickBusBean bean) {
        if (bean != null) {
            // Counts one share when the tag is "share_done", the type is "12" (the call type
            // share() sets) and the id matches this video; if the stored share count does not
            // parse, the increment is skipped.
            if ("share_done".equals(bean.getTag())) {
                if (bean.getType().equals("12")) {
                    if (mVideoBean != null && mVideoBean.getId().equals(bean.getId())) {
                        try {
                            int shareNums = Integer.parseInt(homeArtProductDetailXmlBean.getShareNums());
                            shareNums++;
                            homeArtProductDetailXmlBean.setShareNums(String.valueOf(shareNums));
                            refreshNumInfo();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushClickEvent(IGalleryWorkBean iGalleryWorkBean) {
        if (iGalleryWorkBean != null) {
            // Uses the same pattern for pushes: a work bean tagged "push_nums" whose works id
            // equals this video's id adds one to the push count.
            if ("push_nums".equals(iGalleryWorkBean.getBaseTag())) {
                String videoId = iGalleryWorkBean.getWorksId();
                if (mVideoBean.getId().equals(videoId)) {
                    try {
                        int pushNums = Integer.parseInt(homeArtProductDetailXmlBean.getPushNums());
                        pushNums++;
                        homeArtProductDetailXmlBean.setPushNums(String.valueOf(pushNums));
                        refreshNumInfo();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }


    /**
     * True while a like or unlike request is in flight; it blocks a second request and is cleared
     * in every request callback and whenever the login check fails.
     */
    private boolean isDoingGood = false;

    @Override
    public void onClick(View v) {
        mArtVideoController.onClarityNotChanged();
        switch (v.getId()) {
            // All three like views toggle the like and play the GoodLayout animation on success.
            case R.id.iv_good:
            case R.id.tv_good:
            case R.id.giv_good:
                doGoodOpt(true);
                break;
            case R.id.tv_comment:
                comment();
                break;
            case R.id.tv_push:
                push();
                break;
            case R.id.tv_share:
                share();
                break;
        }
    }

    @Override
    public void doGood() {
        // Only ever adds a like. It does nothing when the video is already liked or a request is
        // busy, and when logged out it returns without opening the login screen that doGoodOpt
        // would open.
        if (!isDoingGood && !homeArtProductDetailXmlBean.isFav()) {
            if (!UserInfoUtil.getInstance().isLogin()) {
                return;
            }
            doGoodOpt(false);
        }
    }

    @Override
    public void doClick() {
        if (mNiceVideoPlayer != null) {
            // A locked controller ignores taps; otherwise a tap toggles between pause and restart.
            if (!mArtVideoController.isLock()) {
                if (mNiceVideoPlayer.isPaused()) {
                    mNiceVideoPlayer.restart();
                }else{
                    mNiceVideoPlayer.pause();
                }

            }
        }
    }

    /**
     * Sends "add" when not liked and "cancel" when liked, and flips the liked flag and count only
     * after the server succeeds. For example, an empty count while not liked becomes "0" and then
     * 1 after a successful add; cancelling at 0 stays at 0 rather than going negative. isAnimation
     * only controls the GoodLayout animation, while the GIF plays on every successful add.
     */
    private void doGoodOpt(boolean isAnimation) {
        if (isDoingGood) {
            return;
        }
        isDoingGood = true;
        // needLogin opens the login screen when there is no account id, and the busy flag is
        // released so a later tap can try again.
        if (needLogin()) {
            isDoingGood = false;
            return;
        }

        String type = "cancel";
        if (!homeArtProductDetailXmlBean.isFav()) {
            type = "add";
        }

        FavDrawOrProductsApi favDrawOrProductsApi = new FavDrawOrProductsApi(type, "3", homeArtProductDetailXmlBean.getId());

        HttpEngine.getInstance().doHttpRequest(favDrawOrProductsApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> res, String msg) {

                isDoingGood = false;
                homeArtProductDetailXmlBean.setFav(!homeArtProductDetailXmlBean.isFav());
                String zanNum = homeArtProductDetailXmlBean.getZanNums();
                zanNum = TextUtils.isEmpty(zanNum) ? "0" : zanNum;

                mIvGood.setImageResource(homeArtProductDetailXmlBean.isFav() ? R.mipmap.home_fav_icon : R.mipmap.home_unfav_icon);
                if (homeArtProductDetailXmlBean.isFav()) {
                    int tmp = Integer.parseInt(zanNum);
                    tmp = tmp + 1;
                    homeArtProductDetailXmlBean.setZanNums(String.valueOf(tmp));

                    if (isAnimation) {
                        mGdLayout.play();
                    }
                    mIvGood.setVisibility(View.INVISIBLE);
                    mGIvGood.setVisibility(View.VISIBLE);
                    mGifDrawable.reset();
                    mGifDrawable.start();
                } else {
                    int tmp = Integer.parseInt(zanNum);
                    if (tmp > 0) {
                        tmp = tmp - 1;
                    }
                    homeArtProductDetailXmlBean.setZanNums(String.valueOf(tmp));
                }
                refreshNumInfo();
            }

            @Override
            public void onError(Throwable e) {
                isDoingGood = false;
                HandleExceptionUtil.handleException(e, getMContext());
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> res, String msg) {
                isDoingGood = false;
                HandleExceptionUtil.handleException(res.getResHeader(), getMContext());
            }
        });
    }


    /**
     * Called after every count change so the four text views always match the holder.
     */
    private void refreshNumInfo() {
        // An empty like count shows as 0. Every other count must be a decimal integer string, or
        // Integer.parseInt throws NumberFormatException.
        String zanNums = homeArtProductDetailXmlBean.getZanNums();
        mTvGood.setText(NumberTransformUtil.intChangeToStr(TextUtils.isEmpty(zanNums) ? 0 : Integer.parseInt(zanNums)));
        mTvShare.setText(NumberTransformUtil.intChangeToStr(Integer.parseInt(homeArtProductDetailXmlBean.getShareNums())));
        mTvPush.setText(NumberTransformUtil.intChangeToStr(Integer.parseInt(homeArtProductDetailXmlBean.getPushNums())));
        mTvComment.setText(NumberTransformUtil.intChangeToStr(Integer.parseInt(homeArtProductDetailXmlBean.getCommentNums())));
    }


    /**
     * Returns true and opens LoginActivity with source "need" when no account id is stored;
     * callers stop their action in that case.
     */
    private boolean needLogin() {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            Intent intent = new Intent(getMContext(), LoginActivity.class);
            intent.putExtra("source", "need");
            getMContext().startActivity(intent);
            return true;
        }
        return false;
    }


    /**
     * Opens the comment dialog for this video's id with source 7 and the last cached comment; the
     * cast below requires the host to be an AppCompatActivity.
     */
    private void comment() {
        CommentTopModel model = new CommentTopModel();
        model.setId(homeArtProductDetailXmlBean.getId());
        model.setSource(7);
        CommentsBottomDialogFragment dialog = CommentsBottomDialogFragment.newInstance(model, mCachedComment);
        dialog.setListener(new CommentsBottomDialogFragment.OnCommentsBottomDialogListener() {
            @Override
            public void onCommentCached(CachedCommentBean cachedComment) {
                mCachedComment = cachedComment;
            }
        });
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "home_comments_dialog");
    }


    /**
     * Pushes a one-item list holding this video, together with the goodsId from the detail
     * response.
     */
    private void push() {
        ArrayList<VideoBean> list = new ArrayList<>();
        list.add(mVideoBean);
        mPushHelper.pushVideos(list, goodsId);
    }

    /**
     * Builds the share payload from mVideoBean, so the share URL, name, description and image are
     * the values setUpVideoDetail merged in, once it has run. An empty description falls back to
     * the share_course_desc string.
     */
    private void share() {
        IGalleryShareBean iGalleryShareBean = new IGalleryShareBean();
        iGalleryShareBean.setId(mVideoBean.getId());
        iGalleryShareBean.setImageUrl(mVideoBean.getImage());
        iGalleryShareBean.setType(1012);
        iGalleryShareBean.setShareCallByType("12");
        iGalleryShareBean.setTitle(mVideoBean.getVideoName());
        iGalleryShareBean.setFriendsCircleTitle(getString(R.string.share_course_title, mVideoBean.getVideoName()));
        iGalleryShareBean.setContent(TextUtils.isEmpty(mVideoBean.getVideoDesc()) ? getString(R.string.share_course_desc) : mVideoBean.getVideoDesc());
        iGalleryShareBean.setWebUrl(mVideoBean.getShareUrl());
        iGalleryShareBean.setUserName(mVideoBean.getVideoName());

        iGalleryShareBean.setCircleTitle(mVideoBean.getVideoName());

        iGalleryShareBean.setCircleDesc(mVideoBean.getMemberNike());

        iGalleryShareBean.setCircleUserImg(mVideoBean.getMemberImage());

        iGalleryShareBean.setShowFirstLine(true);

        iGalleryShareBean.setShowCircle(true);

        ThirdShareActivity.launch(getActivity(), iGalleryShareBean, false);
    }


}
