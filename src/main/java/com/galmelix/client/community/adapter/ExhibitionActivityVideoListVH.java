/*
 * Binding points the player at the bean's video and puts the cover image and play button back over
 * it. A tap hides both and starts playback, and the controller's state reports bring them back.
 * The holder listens to its own controller, so each reused row keeps one player, controller and
 * cover that change together.
 */
package com.galmelix.client.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayer;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

/**
 * Full-width row of the exhibition detail list playing one activity video in place: a cover with
 * a play button over the player, sized 16:9 to the screen width. The cover comes back when the
 * video stops, fails or ends.
 */
public class ExhibitionActivityVideoListVH extends BaseViewHolder<VideoBean> implements ExhibitionActivityVideoController.OnVideoPlayStateChange {
    private Context mContext;
    private NiceVideoPlayer mVideoPlayer;
    private ExhibitionActivityVideoController mPlayerController;
    private ImageView videoIv;
    private ImageView playIv;
    private TextView titleTv;

    public ExhibitionActivityVideoListVH(ViewGroup parent, Context context) {
        super(parent, R.layout.item_exhibition_activity_video);
        mContext = context;
        mVideoPlayer = $(R.id.nice_video_player);
        videoIv = $(R.id.videoIv);
        playIv = $(R.id.playIv);
        titleTv = $(R.id.content_title_tv);
        // The controller's center button stays hidden because playIv does that job; looping is
        // off, and this holder receives every state the controller reports.
        mPlayerController = new ExhibitionActivityVideoController(mContext);
        mPlayerController.setShowCenterPlayBtn(false);
        mPlayerController.setLoopPlay(false);
        mPlayerController.setVideoPlayStateChange(this);
        mVideoPlayer.setController(mPlayerController);
        // Playback starts from the beginning instead of resuming a saved position.
        mVideoPlayer.continueFromLastPosition(false);
        NiceVideoPlayerManager.instance().addExclude(mVideoPlayer);

        // The 16:9 height is truncated and then one pixel is added. A 1080 px wide screen gives
        // 1080 / 16 * 9 = 607.5, cut to 607, so 608. Cover and player get the same height, so the
        // cover fits exactly over the player.
        int height = (int) (ScreenUtil.getScreenWidth(mContext) / 16f * 9) + 1;
        ViewGroup.LayoutParams imgParams = videoIv.getLayoutParams();
        imgParams.height = height;
        videoIv.setLayoutParams(imgParams);
        ViewGroup.LayoutParams videoParams = mVideoPlayer.getLayoutParams();
        videoParams.height = height;
        mVideoPlayer.setLayoutParams(videoParams);
    }

    @Override
    public void setData(VideoBean data) {
        mVideoPlayer.setUp(data.getVideo(), null);
        titleTv.setText(data.getVideoName());
        // A previous video in this recycled holder may have hidden the cover and button, so every
        // bind shows them again.
        videoIv.setVisibility(View.VISIBLE);
        playIv.setVisibility(View.VISIBLE);
        CommonImageLoader.getLoader(mContext).load(data.getImage()).display(videoIv);
        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playIv.setVisibility(View.GONE);
                videoIv.setVisibility(View.GONE);
                // An idle player is started; in any other state, for example after completion,
                // restart is called instead.
                if (mVideoPlayer.isIdle()) {
                    mVideoPlayer.start();
                } else {
                    mVideoPlayer.restart();
                }
            }
        });
    }

    @Override
    public void stateChange(int state) {
        if (state == NiceVideoPlayer.STATE_ERROR || state == NiceVideoPlayer.STATE_IDLE || state == NiceVideoPlayer.STATE_COMPLETED) {
            videoIv.setVisibility(View.VISIBLE);
            playIv.setVisibility(View.VISIBLE);
            // Full screen is left only when the video completes, so the restored cover shows in
            // the list; an error or idle state keeps full screen.
            if (state == NiceVideoPlayer.STATE_COMPLETED && mVideoPlayer.isFullScreen()) {
                mVideoPlayer.exitFullScreen();
            }
        }
    }
}
