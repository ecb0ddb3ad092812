/*
 * Builds the controller's views from one layout and turns the player's state and mode reports into
 * which panels are shown. Button clicks call the player, and the player's following state reports
 * update the panels. A tap on the controller itself toggles the top and bottom bars directly. Two
 * timers share the view's queue: the base progress loop, started when the player is prepared, and
 * a one-shot runnable that hides the bars. Both the seek bar and the gesture preview work in
 * percent of the duration.
 */
package com.galmelix.client.thirdparty.nicevideoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmelix.client.R;

/**
 * Full player controller: cover with the video length, centre start button, a top bar with title
 * (and back in full screen), a bottom bar with play/pause, position, seek bar, length and full
 * screen, loading, error and completed panels and the gesture panels. A tap shows or hides the
 * bars; while playing they hide again after a few seconds. Leaving full screen is reported to the
 * {@link onScreenChange} given to the constructor.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Told when the player leaves full screen.
     */
    public interface onScreenChange {
        void screenNormal();
    }

    /**
     * Milliseconds the bars stay up while playing before mHideRunnable hides them.
     */
    private static final long HIDE_DELAY = 5000;

    private Context mContext;
    private onScreenChange mScreenChange;
    private ImageView mImage;
    private ImageView mCenterStart;
    private LinearLayout mTop;
    private ImageView mBack;
    private TextView mTitle;
    private LinearLayout mBottom;
    private ImageView mRestartPause;
    private TextView mPosition;
    private TextView mDuration;
    private SeekBar mSeek;
    private ImageView mFullScreen;
    private TextView mLength;
    private LinearLayout mLoading;
    private TextView mLoadText;
    private LinearLayout mChangePosition;
    private TextView mChangePositionCurrent;
    private ProgressBar mChangePositionProgress;
    private LinearLayout mChangeBrightness;
    private ProgressBar mChangeBrightnessProgress;
    private LinearLayout mChangeVolume;
    private ProgressBar mChangeVolumeProgress;
    private LinearLayout mError;
    private TextView mRetry;
    private LinearLayout mCompleted;
    private TextView mReplay;

    /**
     * Records the last value given to setTopBottomVisible. A tap on the controller flips it.
     */
    private boolean topBottomVisible;
    /**
     * Kept so mode changes and reset can restore the full screen button to what setCanFull chose.
     */
    private boolean mCanFull = true;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setTopBottomVisible(false);
        }
    };

    public TxVideoPlayerController(Context context) {
        // Without a listener, leaving full screen is reported to no one.
        this(context, null);
    }

    public TxVideoPlayerController(Context context, onScreenChange screenChange) {
        super(context);
        mContext = context;
        mScreenChange = screenChange;
        // Runs after mContext is assigned, because inflating reads it.
        init();
    }

    private void init() {
        // Inflating with this as parent attaches the layout's views, so the findViewById calls
        // below find them here.
        LayoutInflater.from(mContext).inflate(R.layout.tx_video_palyer_controller, this, true);
        mImage = findViewById(R.id.image);
        mCenterStart = findViewById(R.id.center_start);
        mTop = findViewById(R.id.tx_top);
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mBottom = findViewById(R.id.tx_bottom);
        mRestartPause = findViewById(R.id.tx_restart_pause);
        mPosition = findViewById(R.id.tx_position);
        mDuration = findViewById(R.id.tx_duration);
        mSeek = findViewById(R.id.tx_seek);
        mFullScreen = findViewById(R.id.tx_full_screen);
        mLength = findViewById(R.id.tx_length);
        mLoading = findViewById(R.id.tx_loading);
        mLoadText = findViewById(R.id.tx_load_text);
        mChangePosition = findViewById(R.id.tx_change_position);
        mChangePositionCurrent = findViewById(R.id.tx_change_position_current);
        mChangePositionProgress = findViewById(R.id.tx_change_position_progress);
        mChangeBrightness = findViewById(R.id.tx_change_brightness);
        mChangeBrightnessProgress = findViewById(R.id.tx_change_brightness_progress);
        mChangeVolume = findViewById(R.id.tx_change_volume);
        mChangeVolumeProgress = findViewById(R.id.tx_change_volume_progress);
        mError = findViewById(R.id.error);
        mRetry = findViewById(R.id.retry);
        mCompleted = findViewById(R.id.completed);
        mReplay = findViewById(R.id.replay);

        mCenterStart.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRestartPause.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mRetry.setOnClickListener(this);
        mReplay.setOnClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);
        // Taps outside the buttons reach here because the base touch listener returns false unless
        // a gesture was chosen.
        this.setOnClickListener(this);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public ImageView imageView() {
        return mImage;
    }

    @Override
    public void setImage(int resId) {
        mImage.setImageResource(resId);
    }

    /**
     * Shows the video length (milliseconds) on the cover.
     */
    @Override
    public void setLength(long length) {
        mLength.setText(NiceUtil.formatTime(length));
    }

    @Override
    public void setCanFull(boolean canFull) {
        mCanFull = canFull;
        mFullScreen.setVisibility(canFull ? VISIBLE : GONE);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_IDLE:
                break;
            case NiceVideoPlayer.STATE_PREPARING:
                // While preparing, only the loading panel shows: cover, start button, bars, length
                // and the error and completed panels are all hidden.
                mImage.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                mLoadText.setText(R.string.nice_player_loading);
                mError.setVisibility(GONE);
                mCompleted.setVisibility(GONE);
                mTop.setVisibility(GONE);
                mBottom.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                mLength.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_PREPARED:
                // The loop starts when prepared, not when playing, so it keeps running through
                // pause and buffering until error, completion or reset cancels it.
                startUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                mLoading.setVisibility(GONE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_pause);
                // While playing the bars hide on their own; the paused states cancel the timer so
                // the bars stay.
                startHideTimer();
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                mLoading.setVisibility(GONE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_play);
                cancelHideTimer();
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_pause);
                mLoadText.setText(R.string.nice_player_buffering);
                startHideTimer();
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_play);
                mLoadText.setText(R.string.nice_player_buffering);
                cancelHideTimer();
                break;
            case NiceVideoPlayer.STATE_ERROR:
                cancelUpdateProgressTimer();
                // Hiding both bars also cancels the hide timer. The top bar is then shown again so
                // the title and back button stay over the error panel.
                setTopBottomVisible(false);
                mTop.setVisibility(VISIBLE);
                mLoading.setVisibility(GONE);
                mError.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                // The cover is shown again behind the completed panel.
                mImage.setVisibility(VISIBLE);
                mCompleted.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
        switch (playMode) {
            case NiceVideoPlayer.MODE_NORMAL:
                mBack.setVisibility(GONE);
                // Full screen mode hides this button, so it is restored here according to
                // mCanFull.
                mFullScreen.setVisibility(mCanFull ? VISIBLE : GONE);
                if (mScreenChange != null) {
                    // Called on every report of normal mode, not only after full screen.
                    mScreenChange.screenNormal();
                }
                break;
            case NiceVideoPlayer.MODE_FULL_SCREEN:
                mBack.setVisibility(VISIBLE);
                mFullScreen.setVisibility(GONE);
                break;
            case NiceVideoPlayer.MODE_TINY_WINDOW:
                // Tiny window leaves the full screen button as it was, so it can still enter full
                // screen.
                mBack.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    protected void reset() {
        // Title, cover image and length text are not touched, so values set earlier survive a
        // reset.
        topBottomVisible = false;
        cancelUpdateProgressTimer();
        cancelHideTimer();
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);
        mCenterStart.setVisibility(VISIBLE);
        mImage.setVisibility(VISIBLE);
        mBottom.setVisibility(GONE);
        mFullScreen.setVisibility(mCanFull ? VISIBLE : GONE);
        mTop.setVisibility(GONE);
        mBack.setVisibility(GONE);
        mLength.setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mError.setVisibility(GONE);
        mCompleted.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (mNiceVideoPlayer == null) return;
        if (v == mCenterStart) {
            // The start button acts only from idle; in other states the click does nothing.
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            }
        } else if (v == mBack) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            }
        } else if (v == mRestartPause) {
            // In states that are neither playing nor paused, such as preparing, error or
            // completed, the button does nothing.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mFullScreen) {
            if (mNiceVideoPlayer.isNormal() || mNiceVideoPlayer.isTinyWindow()) {
                mNiceVideoPlayer.enterFullScreen();
            } else if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            }
        } else if (v == mRetry || v == mReplay) {
            // Retry and replay both call restart. What that does after an error or completion is
            // decided by the player.
            mNiceVideoPlayer.restart();
        } else if (v == this) {
            // Before playback starts the cover is shown, and taps on it do not bring up the bars.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isPaused()
                    || mNiceVideoPlayer.isBufferingPlaying() || mNiceVideoPlayer.isBufferingPaused()) {
                setTopBottomVisible(!topBottomVisible);
            }
        }
    }

    private void setTopBottomVisible(boolean visible) {
        mTop.setVisibility(visible ? VISIBLE : GONE);
        mBottom.setVisibility(visible ? VISIBLE : GONE);
        topBottomVisible = visible;
        if (visible) {
            // The hide timer is armed only when the player is not paused, so paused bars stay
            // until tapped.
            if (mNiceVideoPlayer != null && !mNiceVideoPlayer.isPaused() && !mNiceVideoPlayer.isBufferingPaused()) {
                startHideTimer();
            }
        } else {
            cancelHideTimer();
        }
    }

    private void startHideTimer() {
        // Cancelling first keeps only one hide pending, and each call restarts the full delay.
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
        // Auto-hide stops during the drag so the bar cannot disappear under the finger.
        cancelHideTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mNiceVideoPlayer == null) return;
        // A paused player is restarted before the seek, so releasing the seek bar always resumes
        // playback.
        if (mNiceVideoPlayer.isBufferingPaused() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
        // Progress is read as a percent, matching what updateProgress writes. For example,
        // duration 120000 ms at progress 25 seeks to 30000 ms.
        long position = (long) (mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        mNiceVideoPlayer.seekTo(position);
        startHideTimer();
    }

    @Override
    protected void updateProgress() {
        if (mNiceVideoPlayer == null) return;
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        int bufferPercentage = mNiceVideoPlayer.getBufferPercentage();
        // The buffered share is drawn as secondary progress on the same percent scale.
        mSeek.setSecondaryProgress(bufferPercentage);
        // For example, position 45000 of duration 180000 gives 25. A zero duration shows 0 instead
        // of dividing by zero.
        mSeek.setProgress(duration > 0 ? (int) (100f * position / duration) : 0);
        mPosition.setText(NiceUtil.formatTime(position));
        mDuration.setText(NiceUtil.formatTime(duration));
    }

    @Override
    protected void showChangePosition(long newPositionProgress, int newPositionPercentProgress) {
        mChangePosition.setVisibility(VISIBLE);
        mChangePositionCurrent.setText(NiceUtil.formatTime(newPositionProgress));
        mChangePositionProgress.setProgress(newPositionPercentProgress);
        // The gesture preview also moves the seek bar and position text. The progress loop is
        // cancelled during the gesture, so these values hold until release.
        mSeek.setProgress(newPositionPercentProgress);
        mPosition.setText(NiceUtil.formatTime(newPositionProgress));
    }

    @Override
    protected void hideChangePosition() {
        mChangePosition.setVisibility(GONE);
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
        mChangeVolume.setVisibility(VISIBLE);
        mChangeVolumeProgress.setProgress(newVolumeProgress);
    }

    @Override
    protected void hideChangeVolume() {
        mChangeVolume.setVisibility(GONE);
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
        mChangeBrightness.setVisibility(VISIBLE);
        mChangeBrightnessProgress.setProgress(newBrightnessProgress);
    }

    @Override
    protected void hideChangeBrightness() {
        mChangeBrightness.setVisibility(GONE);
    }
}
