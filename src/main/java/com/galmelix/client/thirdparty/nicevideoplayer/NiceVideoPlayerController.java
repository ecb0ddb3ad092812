/*
 * Gives player overlays a shared base: the player reports state and mode through the abstract
 * hooks, and a subclass draws them. A runnable that reposts itself on this view's queue drives the
 * progress refresh. Subclasses start and stop it, and it is cancelled when the view is detached.
 * onTouch keeps gesture state in fields from ACTION_DOWN until the gesture ends. On the first move
 * past a threshold it fixes the drag to one action, updates a preview on each later move, and
 * commits a seek only when the gesture ends.
 */
package com.galmelix.client.thirdparty.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Base of the views laid over a {@link NiceVideoPlayer}. The player reports its play state and
 * mode here; a subclass shows them. While the video plays, {@link #updateProgress()} is called
 * every second. In full screen, a horizontal drag seeks, a vertical drag on the left half changes
 * the brightness and on the right half the volume, unless {@link #isLock()}.
 */
public abstract class NiceVideoPlayerController extends FrameLayout implements View.OnTouchListener {

    /**
     * Milliseconds between progress refreshes while the loop runs.
     */
    private static final long PROGRESS_INTERVAL = 1000;
    /**
     * Pixels a drag must travel on one axis before a gesture is chosen. Shorter moves choose
     * nothing, so the touch stays a plain tap and click handling still sees it.
     */
    private static final int THRESHOLD = 80;

    private Context mContext;
    protected INiceVideoPlayer mNiceVideoPlayer;

    /**
     * Each run posts itself again, so one post starts a loop that lasts until removeCallbacks
     * removes it.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * Finger position at ACTION_DOWN. Every move measures its total delta from here, not from the
     * previous move.
     */
    private float mDownX;
    private float mDownY;
    /**
     * At most one of these three is set per gesture. They are cleared on ACTION_DOWN, and one is
     * picked on the first move past THRESHOLD.
     */
    private boolean mNeedChangePosition;
    private boolean mNeedChangeVolume;
    private boolean mNeedChangeBrightness;
    /**
     * Base values read when the gesture was picked. Each move applies its whole delta to these, so
     * small rounding does not add up.
     */
    private long mGestureDownPosition;
    private float mGestureDownBrightness;
    private int mGestureDownVolume;
    /**
     * Last clamped seek target, kept so the end of the gesture seeks to exactly what the preview
     * showed.
     */
    private long mNewPosition;

    public NiceVideoPlayerController(Context context) {
        super(context);
        mContext = context;
        // The view listens to its own touches, so gestures are handled before click dispatch.
        this.setOnTouchListener(this);
    }

    public void setNiceVideoPlayer(INiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /**
     * The view where the video picture is drawn; null puts it under the controller.
     */
    public ViewGroup getVideoStage() {
        return null;
    }

    /**
     * Whether the controller offers full screen.
     */
    public void setCanFull(boolean canFull) {
    }

    /**
     * True while the screen is locked: gestures do nothing.
     */
    protected boolean isLock() {
        return false;
    }

    public abstract void setTitle(String title);

    public abstract void setImage(int resId);

    public abstract ImageView imageView();

    public abstract void setLength(long length);

    /**
     * @param playState one of the NiceVideoPlayer.STATE_* values
     */
    protected abstract void onPlayStateChanged(int playState);

    /**
     * @param playMode one of the NiceVideoPlayer.MODE_* values
     */
    protected abstract void onPlayModeChanged(int playMode);

    /**
     * Puts the controller back as it was before the first start.
     */
    protected abstract void reset();

    protected abstract void updateProgress();

    protected abstract void showChangePosition(long newPositionProgress, int newPositionPercentProgress);

    protected abstract void hideChangePosition();

    protected abstract void showChangeVolume(int newVolumeProgress);

    protected abstract void hideChangeVolume();

    protected abstract void showChangeBrightness(int newBrightnessProgress);

    protected abstract void hideChangeBrightness();

    protected void startUpdateProgressTimer() {
        // Cancelling first keeps a second start from putting two loops on the queue, which would
        // refresh twice per interval.
        cancelUpdateProgressTimer();
        post(mProgressRunnable);
    }

    protected void cancelUpdateProgressTimer() {
        removeCallbacks(mProgressRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop from reposting after the view has left the window.
        cancelUpdateProgressTimer();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Outside full screen, or while locked, the event is left to normal click handling.
        if (mNiceVideoPlayer == null || !mNiceVideoPlayer.isFullScreen() || isLock()) {
            return false;
        }
        // These states have no playable position. Any gesture panel still showing is hidden and
        // the event is not consumed.
        if (mNiceVideoPlayer.isIdle() || mNiceVideoPlayer.isError() || mNiceVideoPlayer.isPreparing()
                || mNiceVideoPlayer.isPrepared() || mNiceVideoPlayer.isCompleted()) {
            hideChangePosition();
            hideChangeBrightness();
            hideChangeVolume();
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mNeedChangePosition = false;
                mNeedChangeVolume = false;
                mNeedChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                if (!mNeedChangePosition && !mNeedChangeVolume && !mNeedChangeBrightness) {
                    // The horizontal check comes first, so a diagonal drag past the threshold on
                    // both axes becomes a seek.
                    if (absDeltaX >= THRESHOLD) {
                        // The progress loop is stopped during a seek so it cannot overwrite the
                        // previewed position. It is restarted on release.
                        cancelUpdateProgressTimer();
                        mNeedChangePosition = true;
                        mGestureDownPosition = mNiceVideoPlayer.getCurrentPosition();
                    } else if (absDeltaY >= THRESHOLD) {
                        // The side is chosen by where the finger went down, not where it is now.
                        if (mDownX < getWidth() * 0.5f) {
                            mNeedChangeBrightness = true;
                            mGestureDownBrightness = currentBrightness();
                        } else {
                            mNeedChangeVolume = true;
                            mGestureDownVolume = mNiceVideoPlayer.getVolume();
                        }
                    }
                }
                if (mNeedChangePosition) {
                    long duration = mNiceVideoPlayer.getDuration();
                    // A drag across the full width spans the whole video. For example, duration
                    // 60000 ms, width 1000 and deltaX 250 add 15000 ms. The result is then clamped
                    // to 0..duration.
                    long toPosition = (long) (mGestureDownPosition + duration * deltaX / Math.max(getWidth(), 1));
                    mNewPosition = Math.max(0, Math.min(duration, toPosition));
                    int newPositionProgress = duration > 0 ? (int) (100f * mNewPosition / duration) : 0;
                    showChangePosition(mNewPosition, newPositionProgress);
                }
                if (mNeedChangeBrightness) {
                    // Screen y grows downward, so the sign is flipped to make an upward drag raise
                    // the value.
                    deltaY = -deltaY;
                    // Three times the view height covers the full range. For example, height 1000
                    // and an upward drag of 100 add 0.3, clamped to 0.01..1.
                    float newBrightness = mGestureDownBrightness + 3 * deltaY / Math.max(getHeight(), 1);
                    newBrightness = Math.max(0.01f, Math.min(newBrightness, 1f));
                    // Without an Activity, only the panel updates and the window brightness is
                    // left alone.
                    Activity activity = NiceUtil.scanForActivity(mContext);
                    if (activity != null) {
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        params.screenBrightness = newBrightness;
                        activity.getWindow().setAttributes(params);
                    }
                    showChangeBrightness((int) (100f * newBrightness));
                }
                if (mNeedChangeVolume) {
                    deltaY = -deltaY;
                    int maxVolume = mNiceVideoPlayer.getMaxVolume();
                    // For example, maxVolume 15, height 1000 and an upward drag of 200 give
                    // 15*200*3/1000 = 9 steps. The int cast truncates, so very small drags add
                    // nothing.
                    int newVolume = mGestureDownVolume + (int) (maxVolume * deltaY * 3 / Math.max(getHeight(), 1));
                    newVolume = Math.max(0, Math.min(maxVolume, newVolume));
                    mNiceVideoPlayer.setVolume(newVolume);
                    showChangeVolume(maxVolume > 0 ? (int) (100f * newVolume / maxVolume) : 0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL commits like ACTION_UP. Returning true consumes the release, so no
                // click fires after a gesture.
                if (mNeedChangePosition) {
                    mNiceVideoPlayer.seekTo(mNewPosition);
                    hideChangePosition();
                    startUpdateProgressTimer();
                    return true;
                }
                if (mNeedChangeBrightness) {
                    hideChangeBrightness();
                    return true;
                }
                if (mNeedChangeVolume) {
                    hideChangeVolume();
                    return true;
                }
                break;
        }
        return false;
    }

    private float currentBrightness() {
        Activity activity = NiceUtil.scanForActivity(mContext);
        if (activity == null) return 0.5f;
        // A negative value means the window follows the system brightness. It is replaced by 0.5
        // as the starting point, and tiny positive values are raised to the gesture's 0.01 floor.
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness <= 0.00f) {
            brightness = 0.50f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        return brightness;
    }
}
