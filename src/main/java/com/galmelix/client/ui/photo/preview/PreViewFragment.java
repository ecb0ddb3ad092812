/*
 * Shows one page of a media preview: a still image in an ImageView or, when CommonUtils.isVideo
 * accepts the item's path, a NiceVideoPlayer with a SelectVideoController whose cover is loaded
 * from that same path. The item and player type travel through the argument Bundle built by
 * newInstance and are read back in setUpData, after setUpView has found both views. Playback
 * follows the isVisible flag that setUserVisibleHint updates. A visible video is set up from
 * position 0 and then started or restarted, while a hidden one is sought to 0 and paused. onResume
 * and onPause repeat this for the visible page.
 */
package com.galmelix.client.ui.photo.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.main.ui.HomeFragment;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayer;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.video.SelectVideoController;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class PreViewFragment extends BaseFragment {

    public final static String TAG = HomeFragment.class.getSimpleName();
    private ImageItem imgItem;
    private ImageView img;
    /**
     * Written only by setUserVisibleHint, which can run before the views exist, so setUpData reads
     * it to decide whether to start playback at once.
     */
    private boolean isVisible = false;//标记是否显示在可视区域
    private NiceVideoPlayer niceVideoPlayer;
    private boolean isVideo = false;//是否视频
    private SelectVideoController mPlayerController;
    /**
     * Stays false until the first onResume has finished, so the first resume does not restart a
     * video that setUpData has just handled; later resumes do restart it.
     */
    private boolean isInit = false;
    private int playerType = 222;

    /**
     * Stores no player type, so setUpData falls back to 222 for pages built here.
     */
    public static PreViewFragment newInstance(ImageItem imgItem) {
        PreViewFragment mainFragment = new PreViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("tag", TAG);
        bundle.putSerializable("item", imgItem);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    public static PreViewFragment newInstance(ImageItem imgItem,int playerType) {
        PreViewFragment mainFragment = new PreViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("tag", TAG);
        bundle.putSerializable("item", imgItem);
        bundle.putInt("playerType", playerType);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_preview, null);
        return v;
    }

    @Override
    protected void setUpView() {
        img = getContentView().findViewById(R.id.iv_preview_origin);
        niceVideoPlayer = getContentView().findViewById(R.id.nice_video_player);
    }

    @Override
    protected void setUpData() {

        // A missing "playerType" key yields 222, the same value the one-argument factory leads to.
        if (getArguments() != null) {
            imgItem = (ImageItem) getArguments().getSerializable("item");
            playerType = getArguments().getInt("playerType",222);
        }
        // With a null item, neither view's visibility or content is changed.
        if (imgItem != null) {
            if (CommonUtils.isVideo(imgItem.path)) {
                isVideo = true;
                img.setVisibility(View.GONE);
                niceVideoPlayer.setVisibility(View.VISIBLE);

                niceVideoPlayer.setPlayerType(playerType);
                mPlayerController = new SelectVideoController(getMContext());
                niceVideoPlayer.setController(mPlayerController);
                niceVideoPlayer.continueFromLastPosition(false);
                //设置视频缩略图，自动加载封面，setUp()要传null
                CommonImageLoader.getLoader(getMContext()).load(imgItem.path).fitXY().displayLocal(mPlayerController.imageView());

                // 是否此时可见
                if (isVisible) {
                    // Same start sequence as in setUserVisibleHint, for the case where the page
                    // was already current before its view was built.
                    niceVideoPlayer.setUp(imgItem.path, null);
                    niceVideoPlayer.seekTo(0);
                    //如果在itemIdle状态
                    if (niceVideoPlayer.isIdle()) {
                        niceVideoPlayer.start();
                    } else {
                        // 重新播放
                        niceVideoPlayer.restart();
                    }
                } else {
                    // A page that is not current is held paused at 0, so it starts from the
                    // beginning when the user swipes back.
                    niceVideoPlayer.seekTo(0);
                    niceVideoPlayer.pause();
                }


            } else {
                isVideo = false;
                img.setVisibility(View.VISIBLE);
                niceVideoPlayer.setVisibility(View.GONE);

                CommonImageLoader.getLoader(getMContext()).load(imgItem.path).fitCenter().displayLocal(img);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // isVideo is only set true after imgItem has been checked as non-null, so reading
        // imgItem.path here relies on that check; isInit skips the very first resume.
        if (isVisible && isVideo && niceVideoPlayer != null && isInit&&!TextUtils.isEmpty(imgItem.path)) {
            niceVideoPlayer.restart();
        }
        isInit = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible && isVideo && niceVideoPlayer != null&&!TextUtils.isEmpty(imgItem.path)) {
            niceVideoPlayer.pause();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Hints that arrive before setUpData has run only record isVisible, because isVideo is
        // still false and the player may still be null.
        if (isVideo && niceVideoPlayer != null && !TextUtils.isEmpty(imgItem.path)) {
            if (isVisible) {
                niceVideoPlayer.setUp(imgItem.path, null);
                niceVideoPlayer.seekTo(0);
                //如果在itemIdle状态
                if (niceVideoPlayer.isIdle()) {
                    niceVideoPlayer.start();
                } else {
                    // 重新播放
                    niceVideoPlayer.restart();
                }
            } else {
                niceVideoPlayer.seekTo(0);
                niceVideoPlayer.pause();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the player together with its view; setUpData builds a new controller if the view
        // is created again.
        niceVideoPlayer.release();
    }

}
