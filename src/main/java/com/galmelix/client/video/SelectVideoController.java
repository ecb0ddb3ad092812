/*
 * A minimal player overlay that inflates its own layout and exposes a cover image, a video-frame
 * image and a video stage to the player. Play-state and play-mode callbacks toggle the start
 * button, cover, error panel and completed panel. Clicks are turned into start, restart or pause
 * calls on the inherited mNiceVideoPlayer, so setNiceVideoPlayer must have been called before the
 * user can tap anything. Progress, volume, brightness and seek hooks are left empty, so none of
 * that feedback is drawn.
 */
package com.galmelix.client.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.nicevideoplayer.INiceVideoPlayer;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerController;

public class SelectVideoController extends NiceVideoPlayerController
        implements View.OnClickListener {

    private Context mContext;
    private ImageView mImage;
    private ImageView mIvVideo;
    private ImageView mCenterStart;

    private LinearLayout mError;
    private TextView mRetry;

    private LinearLayout mCompleted;
    private TextView mReplay;

    public SelectVideoController(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout's views children of this controller,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.select_video_palyer_controller, this, true);
        mCenterStart = (ImageView) findViewById(R.id.center_start);
        mImage = (ImageView) findViewById(R.id.image);
        mIvVideo = (ImageView) findViewById(R.id.iv_video);

        mError = (LinearLayout) findViewById(R.id.error);
        mRetry = (TextView) findViewById(R.id.retry);
        mCompleted = (LinearLayout) findViewById(R.id.completed);
        mReplay = (TextView) findViewById(R.id.replay);

        mCenterStart.setOnClickListener(this);
        mRetry.setOnClickListener(this);
        mReplay.setOnClickListener(this);
        // The controller itself is a click target, so a tap anywhere outside the three buttons
        // reaches the pause and resume branch of onClick.
        this.setOnClickListener(this);
    }

    @Override
    public ImageView imageView() {
        return mImage;
    }

    public ImageView getIvVideo() {
        return mIvVideo;
    }

    /**
     * 设置封面
     */
    @Override
    public void setImage(int resId) {
        mImage.setImageResource(resId);
    }

    @Override
    public void setNiceVideoPlayer(INiceVideoPlayer nicePlayer) {
        super.setNiceVideoPlayer(nicePlayer);
    }

    @Override
    public void setTitle(String title) {
    }

    /**
     * 播放状态改变
     */
    @Override
    protected void onPlayStateChanged(int playState) {
        // States are matched as raw ints, and any state not listed leaves every overlay as it is.
        switch (playState) {
            case 1:
                mError.setVisibility(GONE);
                mCompleted.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                break;
            case 3:
                mImage.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                break;
            case 4:
                mCenterStart.setVisibility(VISIBLE);
                break;
            case 5:
                mCenterStart.setVisibility(GONE);
                break;
            case 6:
                mCenterStart.setVisibility(VISIBLE);
                break;
            case -1:
                mError.setVisibility(VISIBLE);
                break;
            case 7:
                mCompleted.setVisibility(VISIBLE);
                // On state 7 the completed panel is made visible and restart is called on the
                // player at once.
                mNiceVideoPlayer.restart();
                break;
        }
    }

    /**
     * 播放器模式改变
     */
    @Override
    protected void onPlayModeChanged(int playMode) {
        // Mode 10 shows the cover, 11 and 12 hide it, and other modes change nothing.
        switch (playMode) {
            case 10:
                mImage.setVisibility(VISIBLE);
                break;
            case 11:
                mImage.setVisibility(GONE);
                break;
            case 12:
                mImage.setVisibility(GONE);
                break;
        }
    }

    /**
     * 重置控制器，将控制器恢复到初始状态。
     */
    @Override
    protected void reset() {
        // Only the start button and the two panels are restored here; the cover image keeps
        // whatever visibility it had.
        mCenterStart.setVisibility(View.VISIBLE);
        mError.setVisibility(GONE);
        mCompleted.setVisibility(GONE);

    }

    /**
     * This and the hooks below are empty, so no length, progress, volume, brightness or seek
     * feedback appears, and isLock always reports false.
     */
    @Override
    public void setLength(long length) {

    }

    @Override
    protected void updateProgress() {

    }

    @Override
    public void setCanFull(boolean isFull) {

    }

    @Override
    protected boolean isLock() {
        return false;
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {

    }

    @Override
    protected void hideChangeVolume() {

    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {

    }

    @Override
    protected void hideChangeBrightness() {

    }

    @Override
    protected void showChangePosition(long newPositionProgress, int newPositionPercentProgress) {

    }

    @Override
    protected void hideChangePosition() {

    }

    @Override
    public void onClick(View v) {
        if (v == mCenterStart) {
            // An idle player is started from the beginning, while any other state goes through
            // restart.
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mRetry) {
            mNiceVideoPlayer.restart();
        } else if (v == mReplay) {
            // Replay reuses the retry handler through performClick, so both buttons end in the
            // same restart call.
            mRetry.performClick();
        } else if (v == this) {
            // Tapping the whole view pauses while playing or buffering-while-playing, and resumes
            // while paused or buffering-while-paused; other states ignore the tap.
            if (mNiceVideoPlayer.isPlaying()
                    || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused()
                    || mNiceVideoPlayer.isBufferingPaused()) {
                mNiceVideoPlayer.restart();
            }
        }
    }

    @Override
    public ViewGroup getVideoStage() {
        // The stage is looked up on every call rather than cached in a field.
        return (ViewGroup) findViewById(R.id.video_stage);
    }
}
