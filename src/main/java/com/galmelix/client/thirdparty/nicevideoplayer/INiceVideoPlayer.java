package com.galmelix.client.thirdparty.nicevideoplayer;

import java.util.Map;

/**
 * What a controller may ask of the player it drives: playback commands, the play state and mode,
 * and the position, length and volume the controller shows.
 */
public interface INiceVideoPlayer {

    /**
     * Sets the video address and the request headers sent with it (may be null).
     */
    void setUp(String url, Map<String, String> headers);

    /**
     * Starts playback; only an idle player starts.
     */
    void start();

    /**
     * Starts playback from the given position in milliseconds.
     */
    void start(long position);

    /**
     * Resumes after a pause, or plays again after completion or an error.
     */
    void restart();

    void pause();

    void seekTo(long pos);

    void setVolume(int volume);

    /**
     * Whether the next start goes on from the position stored for this address.
     */
    void continueFromLastPosition(boolean continueFromLastPosition);

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    boolean isFullScreen();

    boolean isTinyWindow();

    boolean isNormal();

    int getMaxVolume();

    int getVolume();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    void enterFullScreen();

    boolean exitFullScreen();

    /**
     * Releases the media player only; the view stays as it is.
     */
    void releasePlayer();

    /**
     * Releases the media player, leaves full screen and resets the controller.
     */
    void release();
}
