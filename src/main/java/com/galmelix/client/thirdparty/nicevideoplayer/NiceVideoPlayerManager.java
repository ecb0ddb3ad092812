package com.galmelix.client.thirdparty.nicevideoplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the one player that plays at a time. A player that starts becomes the current one and the
 * one before it is released. Excluded players (for example a video kept in a page next to others)
 * are only paused when another starts, and releaseNiceVideoPlayer leaves them alone until the
 * exclude list is cleared.
 */
public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;

    private NiceVideoPlayer mVideoPlayer;
    private final List<NiceVideoPlayer> mExcludes = new ArrayList<>();

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return mVideoPlayer;
    }

    public void setCurrentNiceVideoPlayer(NiceVideoPlayer videoPlayer) {
        if (mVideoPlayer != videoPlayer) {
            if (mVideoPlayer != null && mExcludes.contains(mVideoPlayer)) {
                pausePlayer(mVideoPlayer);
            } else {
                releaseNiceVideoPlayer();
            }
            mVideoPlayer = videoPlayer;
        }
    }

    public void addExclude(NiceVideoPlayer videoPlayer) {
        if (videoPlayer != null && !mExcludes.contains(videoPlayer)) {
            mExcludes.add(videoPlayer);
        }
    }

    public void clearExclude() {
        mExcludes.clear();
    }

    /**
     * Pauses the current player when it plays (or buffers while playing).
     */
    public void suspendNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            pausePlayer(mVideoPlayer);
        }
    }

    /**
     * Goes on with the current player when it was paused.
     */
    public void resumeNiceVideoPlayer() {
        if (mVideoPlayer != null && (mVideoPlayer.isPaused() || mVideoPlayer.isBufferingPaused())) {
            mVideoPlayer.restart();
        }
    }

    /**
     * Releases the current player, unless it is excluded.
     */
    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null && !mExcludes.contains(mVideoPlayer)) {
            NiceVideoPlayer player = mVideoPlayer;
            mVideoPlayer = null;
            player.release();
        }
    }

    /**
     * Pauses the current player and every excluded one.
     */
    public void pauseAll() {
        if (mVideoPlayer != null) {
            pausePlayer(mVideoPlayer);
        }
        for (NiceVideoPlayer player : new ArrayList<>(mExcludes)) {
            pausePlayer(player);
        }
    }

    /**
     * Back leaves full screen first; true when the player took the key.
     */
    public boolean onBackPressd() {
        if (mVideoPlayer != null && mVideoPlayer.isFullScreen()) {
            return mVideoPlayer.exitFullScreen();
        }
        return false;
    }

    void onReleased(NiceVideoPlayer videoPlayer) {
        if (mVideoPlayer == videoPlayer) {
            mVideoPlayer = null;
        }
    }

    private static void pausePlayer(NiceVideoPlayer player) {
        if (player.isPlaying() || player.isBufferingPlaying()) {
            player.pause();
        }
    }
}
