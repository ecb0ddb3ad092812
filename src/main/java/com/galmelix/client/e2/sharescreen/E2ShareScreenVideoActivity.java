/*
 * Full-screen player for a shared-screen stream. It reads the stream URL and a live flag from the
 * launching intent, builds player options from more intent extras, then attaches listeners and
 * hands the path to the PLVideoView; after that, onResume starts playback and onPause pauses it.
 * EventBus events can swap in a new URL and restart playback, close the screen, or raise the
 * stream error dialog. The back button asks E2ShareScreenVideoRepo to close the share on the
 * server, and the activity finishes only on a true reply. The isSetVideoPath flag, set once a path
 * reaches the view, is what lets the lifecycle methods drive the player.
 */
package com.galmelix.client.e2.sharescreen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.e2.bean.E2OpenShareScreenBean;
import com.galmelix.client.e2.bean.E2ParentShareScreenEvent;
import com.galmelix.client.mine.myattentionmvvm.E2ResponseCallBack;
import com.galmelix.client.util.HandleExceptionUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class E2ShareScreenVideoActivity extends IGalleryBaseActivity {
    /**
     * Message kind used for MyHandler; onDestroy removes pending messages of this kind so playback
     * cannot be restarted after teardown.
     */
    private static final int SET_VIDEO_PATH = 0x01;

    private PLVideoView mVideoView;
    private String videoPath;
    /**
     * Current display mode: onClickSwitchScreen advances it, and setVideoViewListener applies it
     * before the path is set.
     */
    private int mDisplayAspectRatio = PLVideoView.ASPECT_RATIO_FIT_PARENT;

    private TextView mStatInfoTextView;

    private ImageView ivBack;
    /**
     * True when the liveStreaming extra is 1 or missing; it turns off the disk cache, the start
     * position and the progress refresh on completion.
     */
    private boolean mIsLiveStreaming;

    private E2MediaController mMediaController;

    public static String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/boe_igallery/cacheData/";

    // 点播缓存目录
    public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/PLDroidPlayer";

    /**
     * Set once a path has been passed to the view; onResume and onPause only start or pause the
     * player after that.
     */
    private boolean isSetVideoPath = false;
    /**
     * Last seen configuration orientation; initConfigBeforeSetContent replaces it with the real
     * value and onConfigurationChanged keeps it current.
     */
    private int lastOrientation = 2;

    private RelativeLayout flVideoviewLayout;

    private E2ShareScreenVideoRepo mScreenVideoRepo;
    private MyHandler mMyHandler;

    /**
     * Puts only the URL and the live flag in the intent, so every other extra read later
     * (mediaCodec, cache, loop, start-pos and the rest) falls back to its default; passing 1 gives
     * a live stream and any other value on-demand playback.
     */
    public static void launchActivity(Activity activity, String videoPath,int liveStreaming) {
        Intent intent = new Intent(activity, E2ShareScreenVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("liveStreaming", liveStreaming);
        activity.startActivity(intent);
    }

    //隐藏顶部控件代码
    private void hideSystemBar() {
        // On API 12 to 18 only the fullscreen and hide-navigation flags are passed. The immersive
        // flags below are applied only from KitKat on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();

            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();

            // Sticky immersive mode lets a swipe reveal the bars briefly and then hides them again
            // without the app resetting the flags.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_e2_share_screen_video_layout;
    }

    /**
     * Registers with EventBus so shareScreenEventReceiver gets events until onDestroy unregisters
     * it; the handler is created here because the open-share callback posts to it.
     */
    @Override
    protected void initConfigBeforeSetContent() {
        super.initConfigBeforeSetContent();
        //注册订阅
        EventBus.getDefault().register(this);
        lastOrientation = getResources().getConfiguration().orientation;
        mScreenVideoRepo = new E2ShareScreenVideoRepo();
        mMyHandler = new MyHandler(this);
        hideSystemBar();
    }

    @Override
    protected void initContentView() {
        //隐藏标题栏
        topTitleView.setVisibility(View.GONE);

        ivBack = findViewById(R.id.iv_back);

        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("videoPath");
            // A missing extra defaults to 1, so the stream counts as live unless the caller says
            // otherwise.
            mIsLiveStreaming = intent.getIntExtra("liveStreaming", 1) == 1;
        }

        // finish() does not return, so the view lookups and player setup below still run even when
        // the path is empty.
        if (TextUtils.isEmpty(videoPath)) {
            showToast(R.string.data_error);
            finish();
        }

        flVideoviewLayout = findViewById(R.id.fl_videoview_layout);
        mVideoView = (PLVideoView) findViewById(R.id.VideoView);
        View loadingView = findViewById(R.id.LoadingView);
        mVideoView.setBufferingIndicator(loadingView);
        View coverView = findViewById(R.id.CoverView);
        mVideoView.setCoverView(coverView);

        mStatInfoTextView = (TextView) findViewById(R.id.StatInfoTextView);

        initPLVideoView();
    }

    /**
     * 实例化播放器
     */
    private void initPLVideoView() {
        // Builds every player option from intent extras, each with a default when absent, and
        // hands them to the view before setVideoViewListener sets the path.
        int mMediaCodecMode = getIntent().getIntExtra("mediaCodec", 0);
        AVOptions options = new AVOptions();
        /**
         * 解码方式
         */
        options.setInteger(AVOptions.KEY_MEDIACODEC, mMediaCodecMode);

        /**
         * the unit of timeout is ms
         * 设置网络超时的时间，单位为毫秒
         */
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);// timeout = 10 seconds for prepare
        // The same live flag also gates the cache directory and the start position below.
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, mIsLiveStreaming ? 1 : 0);

        boolean disableLog = getIntent().getBooleanExtra("disable-log", false);
        options.setInteger(AVOptions.KEY_LOG_LEVEL, disableLog ? 5 : 0);

        boolean cache = getIntent().getBooleanExtra("cache", false);
        // Disk caching is requested only for on-demand playback with the cache extra set.
        if (!mIsLiveStreaming && cache) {
            options.setString(AVOptions.KEY_CACHE_DIR, DEFAULT_CACHE_DIR);
        }

        boolean videoDataCallback = getIntent().getBooleanExtra("video-data-callback", false);
        if (videoDataCallback) {
            options.setInteger(AVOptions.KEY_VIDEO_DATA_CALLBACK, 1);
        }

        boolean audioDataCallback = getIntent().getBooleanExtra("audio-data-callback", false);
        if (audioDataCallback) {
            options.setInteger(AVOptions.KEY_AUDIO_DATA_CALLBACK, 1);
        }

        if (!mIsLiveStreaming) {
            int startPos = getIntent().getIntExtra("start-pos", 0);
            // The extra is multiplied by 1000, so start-pos 5 becomes 5000 in the option.
            options.setInteger(AVOptions.KEY_START_POSITION, startPos * 1000);
        }

        mVideoView.setAVOptions(options);
    }

    /**
     * Needs ivBack and mVideoView from initContentView. Listeners, looping and aspect ratio are
     * set before setVideoPath so they are in place when the stream opens, and the flag then lets
     * onResume start playback.
     */
    private void setVideoViewListener() {
        // Back asks the server to close the share; the activity finishes only if that reply is
        // true.
        ivBack.setOnClickListener(v -> shutDownShareScreen());

        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnVideoFrameListener(mOnVideoFrameListener);
        mVideoView.setOnAudioFrameListener(mOnAudioFrameListener);
        mVideoView.setLooping(getIntent().getBooleanExtra("loop", false));


        mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);
        mVideoView.setVideoPath(videoPath);
        isSetVideoPath = true;
    }

    @Override
    protected void setContentListener() {
        setVideoViewListener();
    }

    /**
     * 播放器信息回调
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        // Mostly logs player events. Only the case 3 branch acts: it warns on a mobile connection
        // and hides the loading dialog.
        @Override
        public void onInfo(int what, int extra) {
            Logger.HT().e(TAG, "OnInfo, what = " + what + ", extra = " + extra);
            switch (what) {
                case 3:
                    if (NetUtil.isMobile(E2ShareScreenVideoActivity.this)) {
                        showToast(getString(R.string.unwifi_tips));
                    }
                    hideDialog();
                    Logger.HT().e(TAG, "Response: " + mVideoView.getResponseInfo());
                    break;
                case 200:
                    Logger.HT().e(TAG, "Connected !");
                    break;
                case 340:
                    Logger.HT().e(TAG, mVideoView.getMetadata().toString());
                    break;
                case 802:
                    Logger.HT().e(TAG, "Hardware decoding failure, switching software decoding!");
                    break;
                case 901:
                    Logger.HT().e(TAG, "Cache done");
                    break;
                case 8088:
                    Logger.HT().e(TAG, "Loop done");
                    break;
                case 10001:
                    Logger.HT().e(TAG, "Rotation changed: " + extra);
                    break;
                case 10003:
                    Logger.HT().e(TAG, "Gop Time: " + extra);
                    break;
                case 10004:
                    Logger.HT().e(TAG, "video frame rendering, ts = " + extra);
                    break;
                case 10005:
                    Logger.HT().e(TAG, "audio frame rendering, ts = " + extra);
                    break;
                case 30008:
                    Logger.HT().e(TAG, "State paused");
                    break;
                case 30009:
                    Logger.HT().e(TAG, "State released");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Outcomes differ by code. -3 and -2 show the stream error dialog and return false without
     * finishing, leaving the dialog's confirm to finish. -4 only toasts and returns. -5 and every
     * other code toast and then fall through to finish().
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Logger.HT().e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -3:
                    showStreamErrorDialog();
                    Logger.HT().e(TAG, "IO Error!");
                    return false;
                case -2:
                    showStreamErrorDialog();
                    return false;
                case -4:
                    showToast("failed to seek !");
                    return true;
                case -5:
                    showToast("failed to cache url !");
                    break;
                default:
                    showToast("unknown error !");
                    break;
            }
            finish();
            // Return true means the error has been handled
            return true;
        }
    };

    /**
     * On-demand playback refreshes the controller's progress if a controller exists; live streams
     * only show the toast.
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            showToast("Play Completed !");
            if (!mIsLiveStreaming) {
                if (mMediaController != null) {
                    mMediaController.refreshProgress();
                }
            }
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            Logger.HT().e(TAG, "onBufferingUpdate: " + precent);
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Logger.HT().e(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
            // Orientation follows the frame shape: 1280x720 requests landscape, while 720x1280 and
            // a square 720x720 both request portrait.
            if (width > height) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    private PLOnVideoFrameListener mOnVideoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
            Logger.HT().e(TAG, "onVideoFrameAvailable: " + size + ", " + width + " x " + height + ", " + format + ", " + ts);

            // 解析 SEI 数据：长度字节以 0xFF 延续，随后是 16 字节 UUID 和内容
            if (format == 2 && size > 0 && data != null) {
                // Only format 2 frames are parsed, and reads are bounded by the smaller of size
                // and the array length. Scanning starts at index 2 and adds length bytes until one
                // is not 0xFF, so 0xFF,0x14 gives 255+20=275. For example, data[2]=26 gives length
                // 26 and pos 3; the UUID is at 3..18, leaving a message of length 10 at 19..28,
                // which needs a limit of at least 29.
                int limit = Math.min(size, data.length);
                int seiLength = 0;
                int pos = 2;
                boolean lengthComplete = false;
                while (pos < limit) {
                    seiLength += (0x000000FF & data[pos]);
                    pos++;
                    if (data[pos - 1] != (byte) 0xFF) {
                        lengthComplete = true;
                        break;
                    }
                }
                // Stops if the length bytes ran off the end or fewer than 16 bytes remain for the
                // UUID, so copyOfRange never pads the copy with zeros.
                if (!lengthComplete || pos > limit - 16) {
                    return;
                }
                byte[] array = Arrays.copyOfRange(data, pos, pos + 16);
                bytesToHex(array);
                seiLength -= 16;
                pos += 16;
                // Rejects a declared length shorter than the UUID or longer than the remaining
                // bytes, either of which would make the String constructor throw.
                if (seiLength < 0 || seiLength > limit - pos) {
                    return;
                }
                // The bytes are decoded with the platform default charset.
                String message = new String(data, pos, seiLength);
                Logger.HT().e(TAG, " SEI data size:" + data.length + " content: " + message + " length = " + seiLength);
            }
        }
    };

    private PLOnAudioFrameListener mOnAudioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts) {
            Logger.HT().e(TAG, "onAudioFrameAvailable: " + size + ", " + samplerate + ", " + channels + ", " + datawidth + ", " + ts);
        }
    };

    /**
     * Each speed button of the media controller passes one fixed speed value straight to the
     * player.
     */
    private E2MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new E2MediaController.OnClickSpeedAdjustListener() {

        @Override
        public void onClickNormal() {
            mVideoView.setPlaySpeed(0x00010001);
        }

        @Override
        public void onClickFaster() {
            mVideoView.setPlaySpeed(0x00020001);
        }

        @Override
        public void onClickSlower() {
            mVideoView.setPlaySpeed(0x00010002);
        }
    };


    /**
     * Used both for URLs arriving in events and for the delayed handler message; it starts
     * playback at once instead of waiting for onResume, and marks the path as set so later resumes
     * restart it.
     */
    public void setVideoPathAndStart() {
        // 设置播放地址并开始播放
        mVideoView.setVideoPath(videoPath);
        isSetVideoPath = true;
        mVideoView.start();
    }

    //屏幕共享事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareScreenEventReceiver(E2ParentShareScreenEvent shareScreenEvent) {
        // Delivered on the main thread. Type 33 swaps in the event's URL and restarts playback, 38
        // finishes the activity, and 39 shows the stream error dialog; a null event and other
        // types are ignored. The isFinishing checks stop a repeated close or error from acting on
        // an activity that is already closing.
        if (shareScreenEvent != null) {
            if (shareScreenEvent.type == 33) {
                videoPath = shareScreenEvent.playVideoUrl;
                setVideoPathAndStart();
            } else if (shareScreenEvent.type == 38) {
                //关闭
                if (!isFinishing()) {
                    finish();
                }
            } else if (shareScreenEvent.type == 39) {
                if (!isFinishing()) {
                    showStreamErrorDialog();
                }
            }
        }
    }

    /**
     * Created once and reused for repeated errors; onDestroy dismisses it if it is still visible.
     */
    private E2ShareScreenStreamErrorDialog streamErrorDialog;

    /**
     * Confirm finishes the activity; the close callback does nothing here.
     */
    private void showStreamErrorDialog() {
        if (streamErrorDialog == null) {
            streamErrorDialog = new E2ShareScreenStreamErrorDialog(this);
            streamErrorDialog.setClickListener(new E2ShareScreenStreamErrorDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onClose() {

                }
            });
        }
        // Keeps the dialog from being shown twice when a player error and an event both report a
        // stream failure.
        if (!streamErrorDialog.isShowing()) {
            streamErrorDialog.show();
        }
    }

    /**
     * Restarts playback each time the activity comes back to the foreground, once a path has been
     * set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isSetVideoPath && mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        // Dismisses the controller's popup window and pauses the player, both only after a path
        // was set.
        super.onPause();
        if (isSetVideoPath && mMediaController != null) {
            mMediaController.getWindow().dismiss();
        }
        if (isSetVideoPath && mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to balance the earlier register call and stops the player. It
        // also drops any pending SET_VIDEO_PATH message so MyHandler cannot restart playback, and
        // dismisses a visible error dialog so its window is not leaked.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }

        if(mMyHandler != null){
            mMyHandler.removeMessages(SET_VIDEO_PATH);
        }
        if (streamErrorDialog != null && streamErrorDialog.isShowing()) {
            streamErrorDialog.dismiss();
        }
    }

    /**
     * Requests a share for the application's default device id, recreating the repository if it is
     * missing; the callback stores the returned URL and leaves starting playback to MyHandler.
     */
    private void openShareScreen() {
        if (mScreenVideoRepo == null) {
            mScreenVideoRepo = new E2ShareScreenVideoRepo();
        }
        mScreenVideoRepo.openScreenShare(IGalleryApplication.getInstance().getDefaultMacId(),
                openShareScreenResponseCallBack);
    }

    /**
     * Sends the close request for the same device id; shutDownShareScreenResponseCallBack decides
     * whether to finish.
     */
    private void shutDownShareScreen() {
        if (mScreenVideoRepo == null) {
            mScreenVideoRepo = new E2ShareScreenVideoRepo();
        }
        mScreenVideoRepo.closeSharedScreen(IGalleryApplication.getInstance().getDefaultMacId(),
                shutDownShareScreenResponseCallBack);
    }


    /**
     * Steps the aspect mode by one, wrapping from 4 back to 0, and picks the toast from the mode
     * the view reports after the change rather than from the computed number.
     */
    public void onClickSwitchScreen(View v) {
        mDisplayAspectRatio = (mDisplayAspectRatio + 1) % 5;
        mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);
        switch (mVideoView.getDisplayAspectRatio()) {
            case PLVideoView.ASPECT_RATIO_ORIGIN:
                showToast("Origin mode");
                break;
            case PLVideoView.ASPECT_RATIO_FIT_PARENT:
                showToast("Fit parent !");
                break;
            case PLVideoView.ASPECT_RATIO_PAVED_PARENT:
                showToast("Paved parent !");
                break;
            case PLVideoView.ASPECT_RATIO_16_9:
                showToast("16 : 9 !");
                break;
            case PLVideoView.ASPECT_RATIO_4_3:
                showToast("4 : 3 !");
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only records a change of orientation; the layout is not rebuilt here.
        if (lastOrientation == newConfig.orientation) {
            return;
        }
        lastOrientation = newConfig.orientation;
    }

    /**
     * On success the returned URL replaces videoPath and a SET_VIDEO_PATH message is queued.
     * after() is empty, so the loading dialog from before() stays up until MyHandler hides it.
     */
    private E2ResponseCallBack<E2OpenShareScreenBean, HeaderResponse> openShareScreenResponseCallBack = new E2ResponseCallBack<E2OpenShareScreenBean, HeaderResponse>() {

        @Override
        public void loadSuccess(E2OpenShareScreenBean bean) {
            if (bean != null) {
                videoPath = bean.hdlPlayURL;
                mMyHandler.sendEmptyMessageAtTime(SET_VIDEO_PATH, 500);
            }
        }

        @Override
        public void loadError(Throwable e) {
            HandleExceptionUtil.handleException(e, E2ShareScreenVideoActivity.this);
        }

        @Override
        public void loadFail(HeaderResponse headerResponse) {
            HandleExceptionUtil.handleException(headerResponse, E2ShareScreenVideoActivity.this);
        }

        @Override
        public void before() {
            showDialog();
        }

        @Override
        public void after() {

        }
    };

    /**
     * Finishes only when the server returns exactly true; false or a null payload shows the
     * close-error toast. before() and after() show and hide the loading dialog around the request.
     */
    private E2ResponseCallBack<Boolean, HeaderResponse> shutDownShareScreenResponseCallBack = new E2ResponseCallBack<Boolean, HeaderResponse>() {
        @Override
        public void loadSuccess(Boolean aBoolean) {
            if (Boolean.TRUE.equals(aBoolean)) {
                finish();
            } else {
                showToast(R.string.e2_parent_share_screen_close_error);
            }
        }

        @Override
        public void loadError(Throwable e) {
            showToast(R.string.e2_parent_share_screen_close_error);
        }

        @Override
        public void loadFail(HeaderResponse headerResponse) {
            // Uses the server's message when there is one, and falls back to the local close-error
            // text when the header or its message is missing.
            showToast(headerResponse == null || TextUtils.isEmpty(headerResponse.getMessage()) ?
                    getString(R.string.e2_parent_share_screen_close_error) : headerResponse.getMessage());
        }

        @Override
        public void before() {
            showDialog();
        }

        @Override
        public void after() {
            hideDialog();
        }
    };

    /**
     * Turns each byte into two uppercase hex digits, high nibble first, so 0x3C becomes "3C" and
     * 16 bytes give 32 characters.
     */
    private String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Divides the bitrate by 1024 before display, so 2048000 reads as 2000kbps. The text is set
     * through runOnUiThread so callers on other threads can use it.
     */
    private void updateStatInfo() {
        long bitrate = mVideoView.getVideoBitrate() / 1024;
        final String stat = bitrate + "kbps, " + mVideoView.getVideoFps() + "fps";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStatInfoTextView.setText(stat);
            }
        });
    }


    /**
     * Holds the activity weakly so a queued message does not keep a finished activity alive. Every
     * message, whatever its what value, hides the dialog and restarts playback with the current
     * videoPath.
     */
    private static class MyHandler extends Handler {
        private WeakReference<E2ShareScreenVideoActivity> activityWeakReference;

        public MyHandler(E2ShareScreenVideoActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            E2ShareScreenVideoActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.hideDialog();
                activity.setVideoPathAndStart();
            }
        }
    }
}
