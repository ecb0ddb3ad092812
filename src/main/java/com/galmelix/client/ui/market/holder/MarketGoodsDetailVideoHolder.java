/*
 * Plays a goods video inside a list row. The player and its cover are sized to a 16:9 box at full
 * screen width, setData loads the URL and the cover, and the play button starts or restarts the
 * player. The controller reports state changes back through stateChange, which brings back the
 * cover and play button. Lifecycle events resume only a video that this holder paused itself.
 */
package com.galmelix.client.ui.market.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.community.adapter.ExhibitionActivityVideoController;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayer;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.ui.market.bean.MarketVideoBean;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

/**
 * Video row with a cover image and play button over a player. As a lifecycle observer, it pauses
 * playback on ON_PAUSE and resumes it on ON_RESUME.
 */
public class MarketGoodsDetailVideoHolder extends RecyclerView.ViewHolder implements ExhibitionActivityVideoController.OnVideoPlayStateChange, LifecycleEventObserver {

    private NiceVideoPlayer mVideoPlayer;
    private ExhibitionActivityVideoController mPlayerController;
    private Context mContext;
    private String url;
    /**
     * True only between a lifecycle pause that stopped a playing video and the next resume.
     */
    private boolean needRestart;

    private int mImgWidth;
    private ImageView videoIv;
    private ImageView playIv;

    public MarketGoodsDetailVideoHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.mContext = context;
        mImgWidth = ScreenUtil.getScreenWidth(mContext);
        mVideoPlayer = itemView.findViewById(R.id.nice_video_player);
        videoIv = itemView.findViewById(R.id.videoIv);
        playIv = itemView.findViewById(R.id.playIv);
        mPlayerController = new ExhibitionActivityVideoController(mContext);
        // The controller's flags are set before it is attached to the player.
        mPlayerController.setLoopPlay(false);
        mPlayerController.setVideoPlayStateChange(this);
        mPlayerController.setPauseToFull(true);
        mVideoPlayer.setController(mPlayerController);
        mVideoPlayer.continueFromLastPosition(false);
        // Registers this player in the shared player manager's exclude list.
        NiceVideoPlayerManager.instance().addExclude(mVideoPlayer);

        ViewGroup.LayoutParams imgParams = videoIv.getLayoutParams();
        // The height is width * 9 / 16 plus one pixel; a 1080-pixel screen gives 607.5, cast to
        // 607, then 608.
        imgParams.height = (int) (mImgWidth / 16f * 9) + 1;
        videoIv.setLayoutParams(imgParams);
        ViewGroup.LayoutParams videoParams = mVideoPlayer.getLayoutParams();
        videoParams.height = (int) (mImgWidth / 16f * 9) + 1;
        mVideoPlayer.setLayoutParams(videoParams);
    }

    public void setData(MarketVideoBean videoBean) {
        mVideoPlayer.setUp(videoBean.getVideoUrl(), null);
        mVideoPlayer.setOnlyPlay(true);
        mVideoPlayer.setPortrait(false);
        // Kept so the lifecycle handler can skip a holder that was never given a video URL.
        this.url = videoBean.getVideoUrl();
        CommonImageLoader.getLoader(mContext).load(videoBean.getVideoCoverUrl()).fitCenter().display(videoIv);
        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the player is playing, prepared, preparing or buffering.
                // Otherwise a completed or paused video restarts and any other state starts, with
                // the cover and button hidden first in both cases.
                if (!mVideoPlayer.isPlaying() && !mVideoPlayer.isPrepared() && !mVideoPlayer.isBufferingPlaying() && !mVideoPlayer.isPreparing()) {
                    if (mVideoPlayer.isCompleted() || mVideoPlayer.isPaused()) {
                        playIv.setVisibility(View.GONE);
                        videoIv.setVisibility(View.GONE);
                        mVideoPlayer.restart();
                    } else {
                        playIv.setVisibility(View.GONE);
                        videoIv.setVisibility(View.GONE);
                        mVideoPlayer.start();
                    }
                }
            }
        });
    }


    /**
     * Does nothing unless the video is playing; show decides whether the cover and play button
     * come back.
     */
    public void pause(boolean show) {
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
            if (show) {
                videoIv.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.VISIBLE);
            }
        }
    }


    //控制层的回调
    @Override
    public void stateChange(int state) {
        // For state codes -1, 0 and 7 the cover and play button are shown again; code 7 also
        // leaves full screen if the player is in it.
        if (state == -1 || state == 0 || state == 7) {
            videoIv.setVisibility(View.VISIBLE);
            playIv.setVisibility(View.VISIBLE);
            if (state == 7 && mVideoPlayer.isFullScreen()) {
                mVideoPlayer.exitFullScreen();
            }
        }

    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (mVideoPlayer != null && !TextUtils.isEmpty(url) && mVideoPlayer.isPlaying()) {
                mVideoPlayer.pause();
                needRestart = true;
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // Restarts only if this holder paused the video and it is still paused. The flag is
            // cleared on every resume, so a later resume won't restart a video the user paused.
            if (needRestart && mVideoPlayer != null && !TextUtils.isEmpty(url) && mVideoPlayer.isPaused()) {
                mVideoPlayer.restart();
            }
            needRestart = false;
        }
    }
}
