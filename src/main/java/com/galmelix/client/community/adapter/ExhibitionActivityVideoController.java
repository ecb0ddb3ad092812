/*
 * The player drives this view: it calls onPlayStateChanged on each state change, onPlayModeChanged
 * on each mode change, reset to clear it, and updateProgress while its progress timer runs, which
 * the PREPARED state starts and the ERROR and COMPLETED states stop. Taps come in through onClick
 * and the seek bar callbacks; onClick and onStopTrackingTouch do nothing while no player is set.
 * The auto-hide of the bottom bar is a single Runnable posted on this view: each show while
 * playing restarts its 3-second delay, and each pause, hide or drag cancels it.
 */
package com.galmelix.client.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceUtil;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayer;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerController;

/**
 * Controller of the inline videos (exhibition activity videos, goods videos): cover, centre start
 * button, loading, and a bottom bar with play/pause, position, seek bar, length and full screen
 * that a tap shows or hides. Every play state is handed on to the {@link OnVideoPlayStateChange}.
 * With loop play a finished video starts again; with pause-to-full the bar stays shown while the
 * video is paused. A pause made with this controller's own buttons is a manual pause.
 */
public class ExhibitionActivityVideoController extends NiceVideoPlayerController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Told of each play state (NiceVideoPlayer.STATE_*).
     */
    public interface OnVideoPlayStateChange {
        void stateChange(int state);
    }

    private static final long HIDE_DELAY = 3000;

    private Context mContext;
    private ImageView mImage;
    private ProgressBar mLoading;
    private ImageView mCenterStart;
    private LinearLayout mBottom;
    private ImageView mRestartPause;
    private TextView mPosition;
    private SeekBar mSeek;
    private TextView mDuration;
    private ImageView mFullScreen;

    /**
     * Re-applied by reset and by the paused, error and completed states, not only by its setter.
     */
    private boolean showCenterPlayBtn = true;
    private boolean loopPlay;
    private boolean pauseToFull;
    /**
     * Set by a pause from the bar button; cleared by reset and by the preparing and playing
     * states.
     */
    private boolean manulPause;
    private boolean canFull = true;
    /**
     * Tracks the visibility of mBottom so that a tap on the video can toggle it.
     */
    private boolean bottomVisible;
    private OnVideoPlayStateChange videoPlayStateChange;

    /**
     * One instance, so removeCallbacks in cancelHideTimer finds the pending hide.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setBottomVisible(false);
        }
    };

    public ExhibitionActivityVideoController(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Attached to this view, so the views found below are its children.
        LayoutInflater.from(mContext).inflate(R.layout.exhibition_activity_video_controller, this, true);
        mImage = findViewById(R.id.eav_image);
        mLoading = findViewById(R.id.eav_loading);
        mCenterStart = findViewById(R.id.eav_center_start);
        mBottom = findViewById(R.id.eav_bottom);
        mRestartPause = findViewById(R.id.eav_restart_pause);
        mPosition = findViewById(R.id.eav_position);
        mSeek = findViewById(R.id.eav_seek);
        mDuration = findViewById(R.id.eav_duration);
        mFullScreen = findViewById(R.id.eav_full_screen);

        mCenterStart.setOnClickListener(this);
        mRestartPause.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);
        // Taps on the rest of the video toggle the bottom bar; the buttons above have their own
        // click handling.
        this.setOnClickListener(this);
    }

    public void setShowCenterPlayBtn(boolean showCenterPlayBtn) {
        this.showCenterPlayBtn = showCenterPlayBtn;
        mCenterStart.setVisibility(showCenterPlayBtn ? VISIBLE : GONE);
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    public void setPauseToFull(boolean pauseToFull) {
        this.pauseToFull = pauseToFull;
    }

    public void setVideoPlayStateChange(OnVideoPlayStateChange videoPlayStateChange) {
        this.videoPlayStateChange = videoPlayStateChange;
    }

    /**
     * True when the last pause came from this controller's buttons, not from the screen (a page
     * pausing all players).
     */
    public boolean isManulPause() {
        return manulPause;
    }

    /**
     * This controller shows no title.
     */
    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setImage(int resId) {
        // Cover image, shown before play, on error and after completion.
        mImage.setImageResource(resId);
    }

    @Override
    public ImageView imageView() {
        return mImage;
    }

    @Override
    public void setLength(long length) {
        // Shows the length before playback; updateProgress later writes the player's own duration.
        mDuration.setText(NiceUtil.formatTime(length));
    }

    @Override
    public void setCanFull(boolean canFull) {
        this.canFull = canFull;
        // reset shows or hides the button again from this value.
        mFullScreen.setVisibility(canFull ? VISIBLE : GONE);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            // Each branch sets cover, loading and centre button for its state; the bar button
            // shows pause while playing and play while paused.
            case NiceVideoPlayer.STATE_PREPARING:
                manulPause = false;
                mImage.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                mCenterStart.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_PREPARED:
                startUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                manulPause = false;
                mImage.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_pause);
                startHideTimer();
                break;
            // The hide timer is cancelled, so a shown bar stays while paused; with pauseToFull the
            // bar is also shown.
            case NiceVideoPlayer.STATE_PAUSED:
                mLoading.setVisibility(GONE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_play);
                mCenterStart.setVisibility(showCenterPlayBtn ? VISIBLE : GONE);
                if (pauseToFull) {
                    setBottomVisible(true);
                }
                cancelHideTimer();
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_pause);
                startHideTimer();
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_play);
                cancelHideTimer();
                break;
            // Error and completion stop the progress timer and hide the bar, leaving the cover and
            // the start button.
            case NiceVideoPlayer.STATE_ERROR:
                cancelUpdateProgressTimer();
                setBottomVisible(false);
                mLoading.setVisibility(GONE);
                mImage.setVisibility(VISIBLE);
                mCenterStart.setVisibility(showCenterPlayBtn ? VISIBLE : GONE);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                cancelUpdateProgressTimer();
                setBottomVisible(false);
                mImage.setVisibility(VISIBLE);
                mCenterStart.setVisibility(showCenterPlayBtn ? VISIBLE : GONE);
                break;
            default:
                break;
        }
        // The listener hears the state after the views are updated, and a completion is reported
        // before the loop restart below.
        if (videoPlayStateChange != null) {
            videoPlayStateChange.stateChange(playState);
        }
        if (playState == NiceVideoPlayer.STATE_COMPLETED && loopPlay && mNiceVideoPlayer != null) {
            mNiceVideoPlayer.restart();
        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
        if (playMode == NiceVideoPlayer.MODE_FULL_SCREEN) {
            // Close icon in full screen, crop icon otherwise.
            mFullScreen.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        } else {
            mFullScreen.setImageResource(android.R.drawable.ic_menu_crop);
        }
    }

    @Override
    protected void reset() {
        // Returns to the cover state; loop, pauseToFull, the listener and the button settings are
        // kept.
        bottomVisible = false;
        manulPause = false;
        cancelUpdateProgressTimer();
        cancelHideTimer();
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);
        mImage.setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mBottom.setVisibility(GONE);
        mCenterStart.setVisibility(showCenterPlayBtn ? VISIBLE : GONE);
        mFullScreen.setVisibility(canFull ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (mNiceVideoPlayer == null) return;
        if (v == mCenterStart) {
            // An idle player is started; in any other state restart is called, as after completion
            // or an error.
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mRestartPause) {
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                // Only this path sets manulPause, so a pause started elsewhere does not set it.
                manulPause = true;
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                // In any other state the button does nothing.
                mNiceVideoPlayer.restart();
            }
        } else if (v == mFullScreen) {
            if (mNiceVideoPlayer.isNormal() || mNiceVideoPlayer.isTinyWindow()) {
                // The icon follows in onPlayModeChanged.
                mNiceVideoPlayer.enterFullScreen();
            } else if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            }
        } else if (v == this) {
            // In states other than these four the tap does nothing.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isPaused()
                    || mNiceVideoPlayer.isBufferingPlaying() || mNiceVideoPlayer.isBufferingPaused()) {
                setBottomVisible(!bottomVisible);
            }
        }
    }

    private void setBottomVisible(boolean visible) {
        mBottom.setVisibility(visible ? VISIBLE : GONE);
        bottomVisible = visible;
        if (visible) {
            // The bar hides by itself only while playing; while paused it stays until tapped away.
            if (!mNiceVideoPlayer.isPaused() && !mNiceVideoPlayer.isBufferingPaused()) {
                startHideTimer();
            }
        } else {
            cancelHideTimer();
        }
    }

    private void startHideTimer() {
        // Cancelling first keeps at most one pending hide and counts the 3 seconds from now.
        cancelHideTimer();
        postDelayed(mHideRunnable, HIDE_DELAY);
    }

    private void cancelHideTimer() {
        removeCallbacks(mHideRunnable);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The bar stays while the user drags.
        cancelHideTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mNiceVideoPlayer == null) return;
        // A paused video is resumed before the seek.
        if (mNiceVideoPlayer.isBufferingPaused() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
        // The bar runs from 0 to 100 percent: with a 200000 ms video and progress 25 the seek goes
        // to 50000 ms.
        long position = (long) (mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        mNiceVideoPlayer.seekTo(position);
        startHideTimer();
    }

    @Override
    protected void updateProgress() {
        if (mNiceVideoPlayer == null) return;
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        // Secondary progress shows the buffered percentage.
        mSeek.setSecondaryProgress(mNiceVideoPlayer.getBufferPercentage());
        // Example: 30000 of 120000 ms gives 25. A duration of 0 or less shows 0 instead of
        // dividing by it.
        mSeek.setProgress(duration > 0 ? (int) (100f * position / duration) : 0);
        mPosition.setText(NiceUtil.formatTime(position));
        mDuration.setText(NiceUtil.formatTime(duration));
    }

    @Override
    protected void showChangePosition(long newPositionProgress, int newPositionPercentProgress) {
        // Moves the bar and the position label to the given place without seeking.
        mSeek.setProgress(newPositionPercentProgress);
        mPosition.setText(NiceUtil.formatTime(newPositionProgress));
    }

    /**
     * Hiding the position, and changes of volume and brightness, show nothing in this controller.
     */
    @Override
    protected void hideChangePosition() {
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
}
