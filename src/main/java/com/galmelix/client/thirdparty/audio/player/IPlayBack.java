package com.galmelix.client.thirdparty.audio.player;

import com.galmelix.client.thirdparty.audio.model.AudioFile;
import com.galmelix.client.thirdparty.audio.model.PlayList;

/**
 * Sound playback. Times are in seconds.
 */
public interface IPlayBack {

    /**
     * Plays the current track: goes on after a pause, or loads and starts it.
     */
    boolean play();

    /**
     * Loads the list's current track and starts it once it is prepared.
     */
    boolean play(PlayList list);

    boolean pause();

    void stop();

    boolean isPlaying();

    /**
     * Position in seconds.
     */
    int getProgress();

    /**
     * Goes to the given second.
     */
    boolean seekTo(int progress);

    void setPlayMode(PlayMode playMode);

    void registerCallback(PlayCallBack callback);

    void unregisterCallback(PlayCallBack callback);

    void releasePlayer();

    interface PlayCallBack {

        void onSwitchLast(AudioFile last);

        void onSwitchNext(AudioFile next);

        /**
         * A track ended; next is the track the mode leads to (the same one in SINGLE), null at the
         * end of the list.
         */
        void onComplete(AudioFile next);

        void onPlayStatusChanged(boolean isPlaying);

        /**
         * The track is loaded and starts; duration in seconds.
         */
        void onPreparedSuccess(int duration);

        void onError(Exception e);
    }
}
