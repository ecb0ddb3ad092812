/*
 * Extends the player library's controller: the player reports state changes to onPlayStateChanged
 * and mode changes to onPlayModeChanged, and this class turns each into visibility of cover, first
 * frame, loading mark and play mark, or of the lock, bottom bar and full-screen button. The
 * hosting page is told of back taps, alpha changes and the return to normal mode through
 * OnControllerChange. Seek positions move between milliseconds and a 0 to 100 percent scale of the
 * duration in both directions. An OrientationEventListener, on only between enableRotate and
 * disableRotate and also switched off on detach, drives full screen from the phone's angle.
 */
package com.galmelix.client.main.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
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
 * Controller of the art video pages: a blurred cover (imageView) with the video's first frame
 * (ivVideo) and a loading mark until the video plays, a tap layer (gd_layout) through which the
 * page pauses and likes, a back button, and a bottom bar with position, seek bar, length and,
 * when the video is wider than high, full screen. While the page is shown and rotation is
 * enabled, turning the phone to landscape enters full screen and back to portrait leaves it; in
 * full screen a lock button stops gestures and rotation. The page's own buttons fade with the
 * controller: while the seek bar is dragged or the video is in full screen they are hidden
 * (alpha 0).
 */
public class ArtVideoController extends NiceVideoPlayerController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Callbacks to the hosting page: the alpha its own buttons should take (0 or 1), a back tap
     * outside full screen, and the return to normal mode.
     */
    public interface OnControllerChange {
        void onControllerAlphaChange(float alpha);

        void backClick();

        void screenNormal();
    }

    /**
     * True while this controller's page is the one shown in the pager.
     */
    public boolean isShow = true;

    /**
     * Set once in the constructor; init inflates the layout and builds the orientation listener
     * with it.
     */
    private Context mContext;
    /**
     * May be null; every call through it is guarded, so a controller without a listener simply
     * sends no callbacks.
     */
    private OnControllerChange mControllerChange;
    private ImageView mImage;
    private ImageView mIvVideo;
    private ProgressBar mImageLoading;
    private ImageView mCenterStart;
    private ImageView mBack;
    private ImageView mLock;
    private LinearLayout mBottom;
    private TextView mPosition;
    private SeekBar mSeek;
    private TextView mDuration;
    private ImageView mFullScreen;

    /**
     * Whether the video may go full screen; it gates both the full-screen button and rotation, and
     * is restored into the button's visibility on reset and on return to normal mode.
     */
    private boolean mCanFull;
    /**
     * Set only by the lock button and cleared on every return to normal mode, so the lock never
     * outlives full screen.
     */
    private boolean mIsLock;
    /**
     * Kept separately from the listener's own state, so onPhoneRotated ignores events after
     * disableRotate even if a callback is already queued.
     */
    private boolean mRotateEnabled;
    private OrientationEventListener mOrientationListener;

    public ArtVideoController(Context context, OnControllerChange controllerChange) {
        super(context);
        mContext = context;
        mControllerChange = controllerChange;
        init();
    }

    /**
     * Inflates the layout with this view as its attached parent, so the findViewById calls below
     * search the inflated children.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.art_video_palyer_controller, this, true);
        mImage = findViewById(R.id.image);
        mIvVideo = findViewById(R.id.iv_video);
        mImageLoading = findViewById(R.id.image_loading);
        mCenterStart = findViewById(R.id.center_start);
        mBack = findViewById(R.id.back);
        mLock = findViewById(R.id.lock);
        mBottom = findViewById(R.id.bottom);
        mPosition = findViewById(R.id.position);
        mSeek = findViewById(R.id.seek);
        mDuration = findViewById(R.id.duration);
        mFullScreen = findViewById(R.id.full_screen);

        mBack.setOnClickListener(this);
        mLock.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);

        // Created here but not enabled; it reports angles only after enableRotate turns it on.
        mOrientationListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                onPhoneRotated(orientation);
            }
        };
    }

    public ImageView getIvVideo() {
        return mIvVideo;
    }

    public View getImageLoading() {
        return mImageLoading;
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
     * Ignored: none of the views looked up in init shows a title.
     */
    @Override
    public void setTitle(String title) {
    }

    /**
     * Shows the length from the caller; updateProgress later rewrites this text from the player's
     * own duration.
     */
    @Override
    public void setLength(long length) {
        mDuration.setText(NiceUtil.formatTime(length));
    }

    @Override
    public void setCanFull(boolean canFull) {
        mCanFull = canFull;
        // Visible only when full screen is allowed and the player is not already full screen; with
        // no player attached yet it counts as normal, e.g. canFull true and no player gives
        // VISIBLE.
        mFullScreen.setVisibility(canFull && (mNiceVideoPlayer == null || !mNiceVideoPlayer.isFullScreen()) ? VISIBLE : GONE);
    }

    @Override
    public boolean isLock() {
        return mIsLock;
    }

    /**
     * Lets turning the phone enter and leave full screen (only when the video may go full screen).
     */
    public void enableRotate() {
        mRotateEnabled = true;
        // Devices without an orientation sensor leave the listener off, so only the button can
        // enter full screen there.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
    }

    public void disableRotate() {
        mRotateEnabled = false;
        // Called when the page stops wanting rotation; the flag is cleared as well so a late event
        // still does nothing.
        mOrientationListener.disable();
    }

    /**
     * Zeroes both bars and the position text without touching the player or the progress timer.
     */
    public void resetProgress() {
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);
        mPosition.setText(NiceUtil.formatTime(0));
    }

    /**
     * Shows the cover, first frame and loading mark again, as before the video first played.
     */
    public void loadVisible() {
        mImage.setVisibility(VISIBLE);
        mIvVideo.setVisibility(VISIBLE);
        mImageLoading.setVisibility(VISIBLE);
        // The play mark is hidden, so only the loading mark shows until the next state change.
        mCenterStart.setVisibility(GONE);
    }

    /**
     * Another control of the page was used: the controller keeps its state and the page's buttons
     * are shown as they are when nothing is dragged.
     */
    public void onClarityNotChanged() {
        // In full screen the page's buttons stay hidden, so alpha is restored only in normal mode.
        if (mNiceVideoPlayer == null || !mNiceVideoPlayer.isFullScreen()) {
            alphaChange(1f);
        }
    }

    private void onPhoneRotated(int orientation) {
        // ORIENTATION_UNKNOWN (-1, phone lying flat) is dropped here; otherwise -1 would pass the
        // portrait test below and leave full screen.
        if (!mRotateEnabled || !isShow || !mCanFull || mIsLock || mNiceVideoPlayer == null
                || orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Bands around 90 and 270 degrees count as landscape, e.g. 75 or 280; angles between bands
        // such as 45 or 130 match neither test and change nothing, so a slight tilt near a border
        // does not switch modes.
        boolean landscape = (orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300);
        // Portrait is within 30 degrees of upright, e.g. 10 or 350; upside down (about 180) is
        // neither portrait nor landscape.
        boolean portrait = orientation < 30 || orientation > 330;
        // Enters only from normal mode and leaves only from full screen, so repeated events at the
        // same angle do not call the player again.
        if (landscape && mNiceVideoPlayer.isNormal()) {
            mNiceVideoPlayer.enterFullScreen();
        } else if (portrait && mNiceVideoPlayer.isFullScreen()) {
            mNiceVideoPlayer.exitFullScreen();
        }
    }

    private void alphaChange(float alpha) {
        if (mControllerChange != null) {
            mControllerChange.onControllerAlphaChange(alpha);
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARING:
                mImageLoading.setVisibility(VISIBLE);
                mCenterStart.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_PREPARED:
                // The timer starts once prepared so the bar moves as soon as playback begins;
                // PLAYING starts it again.
                startUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                // The first played frame hides the cover and first frame; loadVisible or reset is
                // needed to show them again.
                mImage.setVisibility(GONE);
                mIvVideo.setVisibility(GONE);
                mImageLoading.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                startUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                mImageLoading.setVisibility(GONE);
                // Only the page in view shows the play mark when paused; pages off screen pause
                // without it.
                mCenterStart.setVisibility(isShow ? VISIBLE : GONE);
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                mImageLoading.setVisibility(VISIBLE);
                mCenterStart.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mImageLoading.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_ERROR:
                // The timer stops so the bar freezes at its last value, and the cover is shown
                // again over the failed video.
                cancelUpdateProgressTimer();
                mImageLoading.setVisibility(GONE);
                mImage.setVisibility(VISIBLE);
                mCenterStart.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                cancelUpdateProgressTimer();
                // The pages loop their video.
                if (isShow && mNiceVideoPlayer != null) {
                    // Only the shown page restarts; a page off screen stops at the end and stays
                    // completed.
                    mNiceVideoPlayer.restart();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
        switch (playMode) {
            case NiceVideoPlayer.MODE_FULL_SCREEN:
                // In full screen the full-screen button is hidden and the lock offered; the page's
                // buttons go to alpha 0.
                mFullScreen.setVisibility(GONE);
                mLock.setVisibility(VISIBLE);
                alphaChange(0f);
                break;
            case NiceVideoPlayer.MODE_NORMAL:
            default:
                // Any non-full-screen mode clears the lock and brings back the bottom bar and back
                // button that locking may have hidden.
                mIsLock = false;
                mLock.setImageResource(android.R.drawable.ic_lock_idle_lock);
                mLock.setVisibility(GONE);
                mBottom.setVisibility(VISIBLE);
                mBack.setVisibility(VISIBLE);
                // The full-screen button follows mCanFull again, as in setCanFull.
                mFullScreen.setVisibility(mCanFull ? VISIBLE : GONE);
                alphaChange(1f);
                if (mControllerChange != null) {
                    mControllerChange.screenNormal();
                }
                break;
        }
    }

    @Override
    protected void reset() {
        // Stops the timer, zeroes progress and shows cover and first frame; unlike loadVisible,
        // the loading mark stays hidden.
        cancelUpdateProgressTimer();
        resetProgress();
        mImage.setVisibility(VISIBLE);
        mIvVideo.setVisibility(VISIBLE);
        mImageLoading.setVisibility(GONE);
        mCenterStart.setVisibility(GONE);
        mFullScreen.setVisibility(mCanFull ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == mBack) {
            // In full screen back leaves it unless locked, when the tap does nothing; outside full
            // screen the page decides what back means.
            if (mNiceVideoPlayer != null && mNiceVideoPlayer.isFullScreen()) {
                if (!mIsLock) {
                    mNiceVideoPlayer.exitFullScreen();
                }
            } else if (mControllerChange != null) {
                mControllerChange.backClick();
            }
        } else if (v == mLock) {
            // Locking hides the bottom bar and back button but keeps the lock button itself, so it
            // can be tapped again to unlock.
            mIsLock = !mIsLock;
            mLock.setImageResource(mIsLock ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
            mBottom.setVisibility(mIsLock ? GONE : VISIBLE);
            mBack.setVisibility(mIsLock ? GONE : VISIBLE);
        } else if (v == mFullScreen) {
            // Only normal mode can enter full screen from the button; in any other mode the tap is
            // ignored.
            if (mNiceVideoPlayer != null && mNiceVideoPlayer.isNormal()) {
                mNiceVideoPlayer.enterFullScreen();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mNiceVideoPlayer != null) {
            // Only user drags update the text; the player is not sought until the finger lifts.
            // With duration 200000 ms and progress 25 the text shows 50000 ms.
            mPosition.setText(NiceUtil.formatTime((long) (mNiceVideoPlayer.getDuration() * progress / 100f)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The progress timer stays off for the whole drag and is started again in
        // onStopTrackingTouch.
        cancelUpdateProgressTimer();
        alphaChange(0f);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mNiceVideoPlayer == null) return;
        // A paused or buffering-paused player is restarted first, so dropping the thumb also
        // resumes playback.
        if (mNiceVideoPlayer.isBufferingPaused() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
        // Percent to milliseconds: duration 90000 and progress 33 give 90000 * 33 / 100 = 29700
        // ms.
        long position = (long) (mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        mNiceVideoPlayer.seekTo(position);
        startUpdateProgressTimer();
        // In full screen the page's buttons stay at alpha 0.
        if (!mNiceVideoPlayer.isFullScreen()) {
            alphaChange(1f);
        }
    }

    @Override
    protected void updateProgress() {
        if (mNiceVideoPlayer == null) return;
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        // The buffer percentage goes straight into the secondary bar, on the same 0 to 100 scale
        // as the main progress.
        mSeek.setSecondaryProgress(mNiceVideoPlayer.getBufferPercentage());
        // The duration > 0 check avoids dividing by zero before the length is known; position
        // 30000 and duration 120000 give 25.
        mSeek.setProgress(duration > 0 ? (int) (100f * position / duration) : 0);
        mPosition.setText(NiceUtil.formatTime(position));
        mDuration.setText(NiceUtil.formatTime(duration));
    }

    /**
     * Moves bar and text to the position the base class computed during a horizontal gesture;
     * hideChangePosition has nothing to undo.
     */
    @Override
    protected void showChangePosition(long newPositionProgress, int newPositionPercentProgress) {
        mSeek.setProgress(newPositionPercentProgress);
        mPosition.setText(NiceUtil.formatTime(newPositionProgress));
    }

    @Override
    protected void hideChangePosition() {
    }

    /**
     * Volume and brightness gestures have no panel in this controller, so these four hooks are
     * empty.
     */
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
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Turns the sensor off when the view leaves the window, even if disableRotate was never
        // called.
        mOrientationListener.disable();
    }
}
