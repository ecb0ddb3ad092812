/*
 * Shows one page of a product detail header, either a still image or a video with its image as a
 * preview, chosen by pos from the serialized list passed in the arguments. Video state moves
 * between pages through four LocalDao keys: goodsVideoAuto/goodsVideoAutoPos record a video that
 * was playing when the page changed, and goodsVideoManul/goodsVideoManulPos record a pause made by
 * the user. setUpData and restart() read these keys when the page becomes visible, to resume play
 * or seek to the saved position. EventBus events, visibility changes and player state callbacks
 * drive play, pause and the image/player swap, and MarketGoodsDetailActivity's header style
 * follows them through setPlayTop and setNormalTop.
 */
package com.galmelix.client.ui.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.eventbean.MarketVideoPlayEventBean;
import com.galmelix.client.community.adapter.ExhibitionActivityVideoController;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.main.ui.HomeFragment;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayer;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailTopImgsBean;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailTopImgsItemModel;
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopViewFragment extends BaseFragment implements View.OnClickListener, ExhibitionActivityVideoController.OnVideoPlayStateChange {

    public static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Mirrors the last value given to setUserVisibleHint; it gates resuming, pausing and saving
     * state, so only the page on screen acts on the shared keys.
     */
    private boolean isVisible = false;

    private ImageView img;

    private NiceVideoPlayer niceVideoPlayer;

    private ExhibitionActivityVideoController mPlayerController;

    /**
     * Set by onPause only when it paused a playing video, so onResume restarts just the playback
     * that the lifecycle interrupted, not one the user paused.
     */
    private boolean needRestart;

    /**
     * True when the item has a video URL; the lifecycle methods check it before touching the
     * player.
     */
    private boolean isVideo = false;

    private MarketGoodsDetailTopImgsBean allData;

    private MarketGoodsDetailTopImgsItemModel imgItem;

    private int pos;

    /**
     * Stays false until the first onResume ends, so that first resume never restarts the video;
     * setUpData decides initial playback instead.
     */
    private boolean isInit = false;

    /**
     * Holds the image URL of every item in list order, video items included, so the photo viewer
     * can page through the whole header starting at pos.
     */
    private ArrayList<String> urls = new ArrayList<>();

    /**
     * 获得fragment实例
     */
    public static TopViewFragment newInstance(int pos, MarketGoodsDetailTopImgsBean item) {
        // pos must be a valid index into item's list, because setUpData reads the item at that
        // index without a range check.
        TopViewFragment homeFragment = new TopViewFragment();
        Bundle bundle = new Bundle();//创建Bundle对象
        bundle.putString("tag", TAG);
        bundle.putInt("pos", pos);
        bundle.putSerializable("item", item);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with no parent, so the fragment base class has to attach the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_market_detail_top, null);
    }

    @Override
    protected void setUpView() {
        // Registration here is balanced by the unregister in onDestroyView, so each created view
        // registers exactly once.
        EventBus.getDefault().register(TopViewFragment.this);
        img = getContentView().findViewById(R.id.iv_preview_origin);
        niceVideoPlayer = getContentView().findViewById(R.id.nice_video_player);
        NiceVideoPlayerManager.instance().addExclude(niceVideoPlayer);
        img.setOnClickListener(this);
    }

    @Override
    protected void setUpData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            allData = (MarketGoodsDetailTopImgsBean) bundle.getSerializable("item");
            pos = bundle.getInt("pos");
            // Picks this page's item; the loop below still gathers every URL for the full-screen
            // viewer.
            imgItem = allData.getList().get(pos);
            for (int i = 0; i < allData.getList().size(); i++) {
                urls.add(allData.getList().get(i).getUrl());
            }
        }
        if (imgItem != null) {
            if (TextUtils.isEmpty(imgItem.getVideoUrl())) {
                isVideo = false;
                Logger.YMM().e("100");
                img.setVisibility(View.VISIBLE);
                niceVideoPlayer.setVisibility(View.GONE);
                CommonImageLoader.getLoader(getMContext())
                        .load(imgItem.getUrl())
                        .fitCenter()
                        .display(img);
                if (getActivity() != null && getActivity() instanceof MarketGoodsDetailActivity) {
                    ((MarketGoodsDetailActivity) getActivity()).setNormalTop();
                }

            } else {
                isVideo = true;
                Logger.YMM().e("112");
                // A video page starts out showing its preview image; the player only becomes
                // visible once a saved auto-play flag or a play event calls for it.
                img.setVisibility(View.VISIBLE);
                niceVideoPlayer.setVisibility(View.GONE);
                mPlayerController = new ExhibitionActivityVideoController(getContext());
                mPlayerController.setShowCenterPlayBtn(false);
                mPlayerController.setLoopPlay(false);
                mPlayerController.setVideoPlayStateChange(this);
                mPlayerController.setPauseToFull(true);
                niceVideoPlayer.setController(mPlayerController);
                niceVideoPlayer.continueFromLastPosition(false);
                niceVideoPlayer.setOnlyPlay(true);
                niceVideoPlayer.setPortrait(false);
                CommonImageLoader.getLoader(getMContext())
                        .load(imgItem.getUrl())
                        .fitCenter()
                        .display(img);
                niceVideoPlayer.setUp(imgItem.getVideoUrl(), null);


                // Both flags default to "0" when absent, so only an explicit "1" saved by another
                // page or by stateChange changes behaviour.
                String autoState = LocalDao.getInstance().getString("", "goodsVideoAuto", "0");
                String manulState = LocalDao.getInstance().getString("", "goodsVideoManul", "0");

                // A pending auto-play flag shows the player even when this page is not visible, so
                // it does not flash the image when swiped into view.
                if ("1".equals(autoState)) {
                    niceVideoPlayer.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                }

                // Same resume logic as restart(), applied when the page is already visible at
                // setup: auto-play takes priority over the user's manual pause. The auto keys are
                // removed after use so the next page does not resume a second time, while the
                // manual keys stay until playback reaches state 3.
                if (isVisible) {
                    if ("1".equals(autoState)) {
                        if (niceVideoPlayer.isPaused()) {
                            niceVideoPlayer.restart();
                        } else {
                            String pos = LocalDao.getInstance().getString("", "goodsVideoAutoPos", "0");
                            // The saved position is stored as text by the event handler; for
                            // example "15000" is parsed to 15000L and passed to start.
                            niceVideoPlayer.start(Long.parseLong(pos));
                        }
                        if (getActivity() != null && getActivity() instanceof MarketGoodsDetailActivity) {
                            ((MarketGoodsDetailActivity) getActivity()).setPlayTop();
                            ((MarketGoodsDetailActivity) getActivity()).setPlayImgVisiable(View.GONE);
                        }
                        LocalDao.getInstance().remove("", "goodsVideoAuto");
                        LocalDao.getInstance().remove("", "goodsVideoAutoPos");
                    } else if ("1".equals(manulState)) {
                        String pos = LocalDao.getInstance().getString("", "goodsVideoManulPos", "0");
                        niceVideoPlayer.setVisibility(View.VISIBLE);
                        img.setVisibility(View.GONE);
                        // A paused player is left where it is; otherwise it is moved to the
                        // position saved by the user's manual pause, without starting playback.
                        if (!niceVideoPlayer.isPaused()) {
                            niceVideoPlayer.seekTo(Long.parseLong(pos));
                        }
                        if (getActivity() != null && getActivity() instanceof MarketGoodsDetailActivity) {
                            ((MarketGoodsDetailActivity) getActivity()).setPlayTop();
                            ((MarketGoodsDetailActivity) getActivity()).setPlayImgVisiable(View.GONE);
                        }
                    }
                } else {
                    // An off-screen page must not keep playing, so any running video is paused.
                    if (niceVideoPlayer.isPlaying()) {
                        niceVideoPlayer.pause();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            // isInit makes the first resume a no-op; later resumes restart only when onPause set
            // needRestart and the player is still paused. Example: leave the screen while playing,
            // onPause pauses and sets the flag, and returning restarts it.
            if (isVideo && niceVideoPlayer != null && isInit && !TextUtils.isEmpty(imgItem.getVideoUrl())) {
                if (needRestart && niceVideoPlayer.isPaused()) {
                    niceVideoPlayer.restart();
                }
                // Cleared on every visible video resume so an old pause cannot trigger a later
                // restart.
                needRestart = false;
            }
        }
        isInit = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible && isVideo && niceVideoPlayer != null && !TextUtils.isEmpty(imgItem.getVideoUrl())) {
            if (niceVideoPlayer.isPlaying()) {
                niceVideoPlayer.pause();
                needRestart = true;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        this.isVisible = visible;
        if (isVisible) {
            // The player is null before setUpView has run, and the hint can arrive earlier, so the
            // resume logic only runs once views exist and the item has a video.
            if (niceVideoPlayer != null && !TextUtils.isEmpty(imgItem.getVideoUrl())) {
                restart();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(TopViewFragment.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_preview_origin) {
            // Opens the full-screen image viewer on all header URLs, starting at this page's
            // index.
            DragPhotoViewActivity.launch(getContext(), urls, pos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(MarketVideoPlayEventBean bean) {
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(imgItem.getVideoUrl())) {
            return;
        }
        // Window attach/detach events only update the header style: the play style is kept just
        // when this page's player is showing and the header is at position 0. These events never
        // reach the play/pause code below.
        if (bean.isWindowFlag()) {
            if (bean.isAttachedFromWindow()) {
                if (niceVideoPlayer.getVisibility() == View.VISIBLE && bean.getCurPos() == 0) {
                    if (getActivity() != null && getActivity() instanceof MarketGoodsDetailActivity) {
                        ((MarketGoodsDetailActivity) getActivity()).setPlayTop();
                    }
                } else {
                    if (getActivity() != null && getActivity() instanceof MarketGoodsDetailActivity) {
                        ((MarketGoodsDetailActivity) getActivity()).setNormalTop();
                    }
                }
            } else if (bean.isDetachedFromWindow()) {
                if (getActivity() != null && getActivity() instanceof MarketGoodsDetailActivity) {
                    ((MarketGoodsDetailActivity) getActivity()).setNormalTop();
                }
            }
            return;
        }
        // A play request swaps to the player and resumes from a paused or completed state instead
        // of starting fresh.
        if (bean.isPlay()) {
            niceVideoPlayer.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            if (niceVideoPlayer.isPaused() || niceVideoPlayer.isCompleted()) {
                niceVideoPlayer.restart();
            } else {
                niceVideoPlayer.start();
            }

        } else {
            String autoState = LocalDao.getInstance().getString("", "goodsVideoAuto", "0");
            String manulState = LocalDao.getInstance().getString("", "goodsVideoManul", "0");
            // The flags are read first, but only the visible page may save or clear them, so
            // hidden pages leave shared state alone.
            if (!isVisible) {
                return;
            }
            // Evaluated as (playing and page change and auto flag "0") or auto flag "1": a video
            // playing during a page change, or an auto flag already set, stores auto-play with the
            // current position. Otherwise the auto keys are cleared, and the image is shown again
            // unless the user had paused manually.
            if (niceVideoPlayer.isPlaying() && bean.isPageChange() && "0".equals(autoState) || "1".equals(autoState)) {
                LocalDao.getInstance().saveString("", "goodsVideoAuto", "1");
                LocalDao.getInstance().saveString("", "goodsVideoAutoPos", niceVideoPlayer.getCurrentPosition() + "");
            } else {
                LocalDao.getInstance().remove("", "goodsVideoAuto");
                LocalDao.getInstance().remove("", "goodsVideoAutoPos");
                if ("0".equals(manulState)) {
                    niceVideoPlayer.setVisibility(View.GONE);
                    Logger.YMM().e("225");
                    img.setVisibility(View.VISIBLE);
                }
            }
            if (niceVideoPlayer.isPlaying()) {
                niceVideoPlayer.pause();
            }
            // Seeking to zero resets everything: all four keys are removed and the image is shown,
            // so no page resumes this video afterwards.
            if (bean.isSeekZero()) {
                niceVideoPlayer.seekTo(0L);
                LocalDao.getInstance().remove("", "goodsVideoAuto");
                LocalDao.getInstance().remove("", "goodsVideoAutoPos");
                LocalDao.getInstance().remove("", "goodsVideoManul");
                LocalDao.getInstance().remove("", "goodsVideoManulPos");
                niceVideoPlayer.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called when the page becomes visible; does nothing before the views exist. Auto-play state
     * is consumed once used, while the manual pause state is kept until stateChange sees playback
     * begin.
     */
    public void restart() {
        if (niceVideoPlayer == null) {
            return;
        }

        String autoState = LocalDao.getInstance().getString("", "goodsVideoAuto", "0");
        String manulState = LocalDao.getInstance().getString("", "goodsVideoManul", "0");

        if ("1".equals(autoState)) {
            niceVideoPlayer.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            if (niceVideoPlayer.isPaused()) {
                niceVideoPlayer.restart();
            } else {
                String pos = LocalDao.getInstance().getString("", "goodsVideoAutoPos", "0");
                niceVideoPlayer.start(Long.parseLong(pos));
            }
            if (getActivity() != null && getActivity() instanceof MarketGoodsDetailActivity) {
                ((MarketGoodsDetailActivity) getActivity()).setPlayTop();
                ((MarketGoodsDetailActivity) getActivity()).setPlayImgVisiable(View.GONE);
            }
            LocalDao.getInstance().remove("", "goodsVideoAuto");
            LocalDao.getInstance().remove("", "goodsVideoAutoPos");
        } else if ("1".equals(manulState)) {
            String pos = LocalDao.getInstance().getString("", "goodsVideoManulPos", "0");
            niceVideoPlayer.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            if (!niceVideoPlayer.isPaused()) {
                niceVideoPlayer.seekTo(Long.parseLong(pos));
            }
            if (getActivity() != null && getActivity() instanceof MarketGoodsDetailActivity) {
                ((MarketGoodsDetailActivity) getActivity()).setPlayTop();
                ((MarketGoodsDetailActivity) getActivity()).setPlayImgVisiable(View.GONE);
            }
        }

    }

    /**
     * Gives the host activity back its normal header style; it has no effect when the fragment is
     * hosted elsewhere.
     */
    public void resetUI() {
        if (getActivity() != null && getActivity() instanceof MarketGoodsDetailActivity) {
            ((MarketGoodsDetailActivity) getActivity()).setNormalTop();
        }
    }

    @Override
    public void stateChange(int playState) {
        // Image-only pages ignore player callbacks.
        if (TextUtils.isEmpty(imgItem.getVideoUrl())) {
            return;
        }
        Logger.YMM().e("testVisiable", isVisible);
        // player states: -1 error, 0 idle, 7 completed, 4 paused, 3 playing
        if (playState == -1 || playState == 0 || playState == 7) {
            Logger.YMM().e("272");
            // Error, idle and completed all bring back the preview image and the host's play
            // button; a completed video also leaves full screen.
            img.setVisibility(View.VISIBLE);
            if (getActivity() != null && getActivity() instanceof MarketGoodsDetailActivity) {
                ((MarketGoodsDetailActivity) getActivity()).setNormalTop();
                ((MarketGoodsDetailActivity) getActivity()).setPlayImgVisiable(View.VISIBLE);
            }
            if (playState == 7 && niceVideoPlayer.isFullScreen()) {
                niceVideoPlayer.exitFullScreen();
            }
        } else if (playState == 4) {
            // Only a pause the controller reports as manual is recorded, with its position, so
            // restart() can show the player at that point when the page returns.
            if (mPlayerController.isManulPause()) {
                LocalDao.getInstance().saveString("", "goodsVideoManul", "1");
                LocalDao.getInstance().saveString("", "goodsVideoManulPos", niceVideoPlayer.getCurrentPosition() + "");
            }
        } else if (playState == 3) {
            // Once playback runs, the manual pause record no longer applies and is removed.
            LocalDao.getInstance().remove("", "goodsVideoManul");
            LocalDao.getInstance().remove("", "goodsVideoManulPos");
        }

    }
}
