/*
 * Drives one play in a fixed order: setUp stores the address and headers; start(), only from idle,
 * registers with the manager, makes the audio manager, media player and texture view, and attaches
 * the view; the first surface texture that becomes available opens the media player, which
 * prepares asynchronously. MediaPlayer listeners then move mCurrentState, and each change goes
 * through setState to the controller. The surface texture and Surface outlive view moves, so full
 * screen keeps the picture. release() stores the play position, leaves full screen, frees the
 * media resources and returns to idle, so start() can run again.
 */
package com.galmelix.client.thirdparty.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * Video view: plays an address with {@link MediaPlayer} onto a {@link TextureView} and reports its
 * state and mode to the {@link NiceVideoPlayerController} laid over it. Full screen moves the
 * picture and controller into the activity's content view (turned to landscape unless
 * {@link #setPortrait(boolean)} is true). Only one player plays at a time, through
 * {@link NiceVideoPlayerManager}. Both player types play with the Android media player.
 */
public class NiceVideoPlayer extends FrameLayout implements INiceVideoPlayer,
        TextureView.SurfaceTextureListener {

    private static final String TAG = "NiceVideoPlayer";

    /**
     * The controller receives these values through onPlayStateChanged; mCurrentState always holds
     * one of them.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * Values of mCurrentMode, passed to the controller through onPlayModeChanged.
     */
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;
    public static final int MODE_TINY_WINDOW = 12;

    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    /**
     * Only stored; playback is the same for either value.
     */
    private int mPlayerType = TYPE_NATIVE;
    /**
     * Starts idle, and releasePlayer returns it to idle, which is the only state in which start()
     * does anything.
     */
    private int mCurrentState = STATE_IDLE;
    private int mCurrentMode = MODE_NORMAL;

    /**
     * Used to find the activity for full screen, so the player must be built with a context that
     * is or wraps an activity for full screen to work.
     */
    private Context mContext;
    private AudioManager mAudioManager;
    private MediaPlayer mMediaPlayer;
    /**
     * Holds the picture (or the controller's stage) and the controller; this container, not the
     * player view, moves into the activity's content view in full screen, so the player view keeps
     * its place in the page layout.
     */
    private FrameLayout mContainer;
    private TextureView mTextureView;
    private NiceVideoPlayerController mController;
    /**
     * Kept across view moves and re-creation so the picture goes on; released only in
     * releasePlayer.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private String mUrl;
    /**
     * May be null; passed as given to setDataSource.
     */
    private Map<String, String> mHeaders;
    private int mBufferPercentage;
    /**
     * Read in onPrepared, so a change takes effect at the next preparation.
     */
    private boolean continueFromLastPosition = true;
    /**
     * One-shot: applied in onPrepared and then set back to 0.
     */
    private long skipToPosition;
    private boolean mOnlyPlay;
    private boolean mPortrait;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mContainer = new FrameLayout(mContext);
        mContainer.setBackgroundColor(Color.BLACK);
        // Black shows around a picture scaled to keep its aspect ratio.
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(NiceVideoPlayerController controller) {
        mContainer.removeView(mController);
        mController = controller;
        // Reset before linking, so a controller used by an earlier player starts from a blank
        // state.
        mController.reset();
        mController.setNiceVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * {@link #TYPE_IJK} or {@link #TYPE_NATIVE}; both play with the Android media player here.
     */
    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    /**
     * Marks a player that only plays its video (set by pages that show a video next to their
     * pictures); controllers read it through {@link #isOnlyPlay()}.
     */
    public void setOnlyPlay(boolean onlyPlay) {
        mOnlyPlay = onlyPlay;
    }

    public boolean isOnlyPlay() {
        return mOnlyPlay;
    }

    /**
     * True keeps full screen in portrait; false turns it to landscape.
     */
    public void setPortrait(boolean portrait) {
        mPortrait = portrait;
    }

    @Override
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    @Override
    public void start() {
        if (mCurrentState == STATE_IDLE) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            initAudioManager();
            initMediaPlayer();
            initTextureView();
            // Order matters: the media player must exist before the texture view is attached,
            // because attaching can call onSurfaceTextureAvailable at once, which opens the media
            // player.
            addTextureView();
        } else {
            Log.d(TAG, "start() only works while idle");
        }
    }

    @Override
    public void start(long position) {
        // Stored even when start() then does nothing because the player is not idle; it is used at
        // the next onPrepared.
        skipToPosition = position;
        start();
    }

    @Override
    public void restart() {
        if (mCurrentState == STATE_PAUSED) {
            // Resumes from where the pause left off.
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            // Back to the MediaPlayer's idle state so openMediaPlayer can set the data source
            // again; the kept Surface is reused.
            mMediaPlayer.reset();
            openMediaPlayer();
        } else {
            Log.d(TAG, "restart() does nothing in state " + mCurrentState);
        }
    }

    @Override
    public void pause() {
        // Only a playing or buffering-while-playing player pauses; other states are left as they
        // are.
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    @Override
    public void seekTo(long pos) {
        if (mMediaPlayer != null) {
            // Position in milliseconds; allowed in any state once a player exists, leaving the
            // state check to MediaPlayer.
            mMediaPlayer.seekTo((int) pos);
        }
    }

    @Override
    public void setVolume(int volume) {
        if (mAudioManager != null) {
            // Flag 0 changes the music stream volume without showing the system volume panel; the
            // value should lie from 0 to getMaxVolume().
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    @Override
    public boolean isPreparing() {
        return mCurrentState == STATE_PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return mCurrentState == STATE_PREPARED;
    }

    @Override
    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    @Override
    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    @Override
    public boolean isFullScreen() {
        return mCurrentMode == MODE_FULL_SCREEN;
    }

    @Override
    public boolean isTinyWindow() {
        return mCurrentMode == MODE_TINY_WINDOW;
    }

    @Override
    public boolean isNormal() {
        return mCurrentMode == MODE_NORMAL;
    }

    @Override
    public int getMaxVolume() {
        // 0 until start() has made the audio manager, and again after releasePlayer.
        return mAudioManager != null ? mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    @Override
    public int getVolume() {
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    @Override
    public long getDuration() {
        // Milliseconds; 0 while idle, preparing or in error, when MediaPlayer has no known length.
        return mMediaPlayer != null && !isIdle() && !isPreparing() && !isError() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer != null && !isIdle() && !isPreparing() && !isError() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        // Last percentage from onBufferingUpdate, from 0 to 100.
        return mBufferPercentage;
    }

    private void initAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // No listener is given, so later focus changes are not heard; focus is asked once per
            // audio manager and given back in releasePlayer.
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void initMediaPlayer() {
        // Made once and reused by restart(); releasePlayer sets it to null so the next start makes
        // a new one.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
        }
    }

    private void initTextureView() {
        if (mTextureView == null) {
            mTextureView = new TextureView(mContext);
            // The listener is what opens the media player once the view has a surface.
            mTextureView.setSurfaceTextureListener(this);
        }
    }

    private void addTextureView() {
        // A controller may offer its own stage for the picture; otherwise the view goes in at
        // index 0 of the container, under the controller, so the controls stay on top.
        ViewGroup stage = mController != null ? mController.getVideoStage() : null;
        if (stage != null) {
            // Removed first so adding it back to the same parent does not fail because the view
            // already has a parent.
            stage.removeView(mTextureView);
            stage.addView(mTextureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        } else {
            mContainer.removeView(mTextureView);
            mContainer.addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // A surface texture kept from an earlier run is handed back to the view; one the view
        // already has (or gets on attaching) opens the player through the listener.
        if (mSurfaceTexture != null && mTextureView.getSurfaceTexture() != mSurfaceTexture) {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        } else if (mTextureView.isAvailable()) {
            onSurfaceTextureAvailable(mTextureView.getSurfaceTexture(), mTextureView.getWidth(), mTextureView.getHeight());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is kept and opens the player; after that a new texture from a
        // re-created view is replaced by the kept one, so the picture goes on without reopening.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            openMediaPlayer();
        } else if (mTextureView.getSurfaceTexture() != mSurfaceTexture) {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning false tells the view not to release the texture itself; true comes only once
     * releasePlayer has cleared it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Kept while the player lives, so moving to and from full screen keeps the picture.
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void openMediaPlayer() {
        // Screen stays on from opening until completion or releasePlayer.
        mContainer.setKeepScreenOn(true);
        // Listeners are set before setDataSource and prepareAsync so no event of this run is
        // missed.
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        try {
            mMediaPlayer.setDataSource(mContext.getApplicationContext(), Uri.parse(mUrl), mHeaders);
            // The Surface is made once from the kept texture and reused on each restart.
            if (mSurface == null && mSurfaceTexture != null) {
                mSurface = new Surface(mSurfaceTexture);
            }
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.prepareAsync();
            // Set after prepareAsync returns; onPrepared comes later, so the controller always
            // sees PREPARING first.
            setState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot open " + mUrl, e);
            // Checked IOException and runtime failures alike end in error; restart() can then try
            // again.
            setState(STATE_ERROR);
        }
    }

    private final MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // PREPARED is reported first, then PLAYING right after, so the controller hears both.
            setState(STATE_PREPARED);
            mp.start();
            // The saved position is applied first, then skipToPosition, so an explicit
            // start(position) wins: saved 30000 and start(5000) seek to 30000, then to 5000, and
            // play from 5 s.
            if (continueFromLastPosition) {
                long savedPlayPosition = NiceUtil.getSavedPlayPosition(mContext, mUrl);
                if (savedPlayPosition > 0) {
                    mp.seekTo((int) savedPlayPosition);
                }
            }
            if (skipToPosition != 0) {
                mp.seekTo((int) skipToPosition);
                skipToPosition = 0;
            }
            setState(STATE_PLAYING);
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Called when the video's size becomes known or changes.
            fitVideo(width, height);
        }
    };

    private final MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mContainer.setKeepScreenOn(false);
            // Stored as 0 so the next start of this address begins at the start.
            NiceUtil.savePlayPosition(mContext, mUrl, 0);
            setState(STATE_COMPLETED);
        }
    };

    private final MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // -38 is a call in the wrong player state, and MEDIA_ERROR_UNKNOWN with extra
            // -2147483648 a harmless report of some devices; neither stops playback.
            if (what != -38 && what != -2147483648 && extra != -38 && extra != -2147483648) {
                setState(STATE_ERROR);
            }
            // True marks the error handled, so MediaPlayer does not also call the completion
            // listener.
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // The first frame on screen counts as playing, even straight from PREPARED.
                setState(STATE_PLAYING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // Buffering during a pause keeps the paused sense, so pause and resume still match
                // when buffering ends.
                if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED) {
                    setState(STATE_BUFFERING_PAUSED);
                } else {
                    setState(STATE_BUFFERING_PLAYING);
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // After the first check changes the state to PLAYING the second cannot match, so
                // at most one change happens.
                if (mCurrentState == STATE_BUFFERING_PLAYING) {
                    setState(STATE_PLAYING);
                }
                if (mCurrentState == STATE_BUFFERING_PAUSED) {
                    setState(STATE_PAUSED);
                }
            }
            return true;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            mBufferPercentage = percent;
        }
    };

    private void setState(int state) {
        // Every state change goes to the controller; releasePlayer sets idle directly without
        // telling it, and release() resets the controller instead.
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    private void setMode(int mode) {
        // release() sets the mode to normal directly, without telling the controller.
        mCurrentMode = mode;
        if (mController != null) {
            mController.onPlayModeChanged(mode);
        }
    }

    /**
     * Scales the picture to fit the player, keeping the video's aspect ratio.
     */
    private void fitVideo(int videoWidth, int videoHeight) {
        if (mTextureView == null || videoWidth <= 0 || videoHeight <= 0) return;
        // The parent is the container or the controller's stage; before layout its size is 0 and
        // nothing is changed.
        ViewGroup parent = (ViewGroup) mTextureView.getParent();
        if (parent == null || parent.getWidth() <= 0 || parent.getHeight() <= 0) return;
        // Example: parent 1080x1920, video 1920x1080: min(0.5625, 1.777) is 0.5625, giving
        // 1080x607.
        float scale = Math.min((float) parent.getWidth() / videoWidth, (float) parent.getHeight() / videoHeight);
        ViewGroup.LayoutParams lp = mTextureView.getLayoutParams();
        lp.width = (int) (videoWidth * scale);
        lp.height = (int) (videoHeight * scale);
        mTextureView.setLayoutParams(lp);
    }

    @Override
    public void enterFullScreen() {
        // Already full screen: nothing to do.
        if (mCurrentMode == MODE_FULL_SCREEN) return;
        Activity activity = NiceUtil.scanForActivity(mContext);
        if (activity == null) return;
        NiceUtil.hideActionBar(mContext);
        if (!mPortrait) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // The container moves, not the player view, so the player view keeps its place and size in
        // the page layout for the way back.
        this.removeView(mContainer);
        // Added last to the content view, so it draws above the page.
        contentView.addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setMode(MODE_FULL_SCREEN);
    }

    @Override
    public boolean exitFullScreen() {
        if (mCurrentMode != MODE_FULL_SCREEN) return false;
        Activity activity = NiceUtil.scanForActivity(mContext);
        // Without an activity the container stays where it is and the mode stays full screen.
        if (activity == null) return false;
        NiceUtil.showActionBar(mContext);
        if (!mPortrait) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        contentView.removeView(mContainer);
        this.addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setMode(MODE_NORMAL);
        return true;
    }

    @Override
    public void releasePlayer() {
        if (mAudioManager != null) {
            // Gives back the focus asked for in initAudioManager; null lets the next start ask
            // again.
            mAudioManager.abandonAudioFocus(null);
            mAudioManager = null;
        }
        if (mMediaPlayer != null) {
            // A released MediaPlayer cannot be reused; null lets initMediaPlayer make a new one.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Removed while mSurfaceTexture is still set, so onSurfaceTextureDestroyed returns false
        // and the texture is released below instead.
        if (mTextureView != null && mTextureView.getParent() != null) {
            ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mTextureView = null;
        mContainer.setKeepScreenOn(false);
        // Idle again, so start() can run once more.
        mCurrentState = STATE_IDLE;
    }

    @Override
    public void release() {
        // The position is kept for the next start of the same address: where it stopped, or the
        // beginning again after it finished.
        if (!TextUtils.isEmpty(mUrl)) {
            // Only these states store the current position; idle, preparing, prepared and error
            // leave the stored value as it was.
            if (isPlaying() || isBufferingPlaying() || isBufferingPaused() || isPaused()) {
                NiceUtil.savePlayPosition(mContext, mUrl, getCurrentPosition());
            } else if (isCompleted()) {
                NiceUtil.savePlayPosition(mContext, mUrl, 0);
            }
        }
        // Leaving full screen first puts the container back into this view and restores the bars
        // and orientation.
        if (isFullScreen()) {
            exitFullScreen();
        }
        // Set to normal even when exitFullScreen found no activity and returned false.
        mCurrentMode = MODE_NORMAL;
        releasePlayer();
        if (mController != null) {
            mController.reset();
        }
        // The manager is told last, after all media resources are freed.
        NiceVideoPlayerManager.instance().onReleased(this);
    }
}
