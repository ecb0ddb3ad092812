// Stand-in for PLDroidPlayer (com.pili.pldroid.player, Qiniu, released as jar + .so on GitHub only, not
// served), written from the app's caller E2ShareScreenVideoActivity:  the video view. It hands playback on to android.widget.VideoView
// (android.media.MediaPlayer); MediaPlayer gives no decoded video or audio frames, so the frame
// listeners are kept but not called.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.util.HashMap;

public class PLVideoView extends FrameLayout {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private View bufferingIndicator;
    private View coverView;
    private AVOptions avOptions;
    private boolean looping;
    private int playSpeed = 0x00010001;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private String videoPath;
    private PLOnInfoListener onInfoListener;
    private PLOnErrorListener onErrorListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnBufferingUpdateListener onBufferingUpdateListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLOnVideoFrameListener onVideoFrameListener;
    private PLOnAudioFrameListener onAudioFrameListener;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            mp.setLooping(looping);
            applySpeed();
            mp.setOnInfoListener((p, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    show(bufferingIndicator, false);
                    show(coverView, false);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    show(bufferingIndicator, true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    show(bufferingIndicator, false);
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                return true;
            });
            mp.setOnBufferingUpdateListener((p, percent) -> {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(percent);
                }
            });
            mp.setOnVideoSizeChangedListener((p, width, height) -> {
                applyAspectRatio();
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            });
            show(bufferingIndicator, false);
            // Only the start position is read from the options. The codec, prepare-timeout,
            // live-streaming, log-level and cache-directory keys are stored in AVOptions but have
            // no effect here, whereas the real player applies them.
            int start = avOptions == null ? 0 : avOptions.getInteger(AVOptions.KEY_START_POSITION, 0);
            if (start > 0) {
                mp.seekTo(start);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            show(bufferingIndicator, false);
            // The listener gets MediaPlayer's what code rather than one of PLDroidPlayer's own
            // error codes, so a caller's checks against those codes may not match. The extra value
            // is dropped.
            return onErrorListener != null && onErrorListener.onError(what);
        });
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void applySpeed() {
        if (mediaPlayer == null) {
            return;
        }
        int numerator = playSpeed >>> 16;
        int denominator = playSpeed & 0xffff;
        if (numerator > 0 && denominator > 0) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(numerator / (float) denominator));
            } catch (RuntimeException ignored) {
                // not playing yet: the speed is applied when it starts
            }
        }
    }

    private void applyAspectRatio() {
        int vw = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
        int vh = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
        int w = getWidth();
        int h = getHeight();
        LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
        float ratio;
        switch (aspectRatio) {
            case ASPECT_RATIO_16_9: ratio = 16f / 9f; break;
            case ASPECT_RATIO_4_3: ratio = 4f / 3f; break;
            default: ratio = vw > 0 && vh > 0 ? vw / (float) vh : 0f; break;
        }
        if (aspectRatio == ASPECT_RATIO_PAVED_PARENT || ratio == 0f || w == 0 || h == 0) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        } else if (aspectRatio == ASPECT_RATIO_ORIGIN && vw <= w && vh <= h) {
            lp.width = vw;
            lp.height = vh;
        } else if (w / (float) h > ratio) {
            lp.height = h;
            lp.width = Math.round(h * ratio);
        } else {
            lp.width = w;
            lp.height = Math.round(w / ratio);
        }
        lp.gravity = Gravity.CENTER;
        videoView.setLayoutParams(lp);
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    public void setAVOptions(AVOptions options) {
        avOptions = options;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        show(bufferingIndicator, true);
        show(coverView, true);
        videoView.setVideoPath(path);
    }

    public void start() {
        videoView.start();
        applySpeed();
    }

    public void pause() {
        videoView.pause();
    }

    public void stopPlayback() {
        videoView.stopPlayback();
        mediaPlayer = null;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /** speed is numerator &lt;&lt; 16 | denominator: 0x00020001 plays twice as fast. */
    public void setPlaySpeed(int speed) {
        playSpeed = speed;
        applySpeed();
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        applyAspectRatio();
    }

    public int getDisplayAspectRatio() {
        return aspectRatio;
    }

    public HashMap<String, String> getMetadata() {
        HashMap<String, String> metadata = new HashMap<>();
        if (videoPath != null) {
            metadata.put("path", videoPath);
        }
        if (mediaPlayer != null) {
            metadata.put("width", String.valueOf(mediaPlayer.getVideoWidth()));
            metadata.put("height", String.valueOf(mediaPlayer.getVideoHeight()));
            metadata.put("duration", String.valueOf(mediaPlayer.getDuration()));
        }
        return metadata;
    }

    public String getResponseInfo() {
        return videoPath == null ? "" : videoPath;
    }

    /** MediaPlayer reports no bit rate. */
    public long getVideoBitrate() {
        return 0;
    }

    /** MediaPlayer reports no frame rate. */
    public int getVideoFps() {
        return 0;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
        onVideoFrameListener = listener;
    }

    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
        onAudioFrameListener = listener;
    }
}
