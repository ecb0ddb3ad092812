/*
 * Keeps a single MediaPlayer and a flag, isPrepared, telling whether it holds a loaded track.
 * play() either resumes that track or loads the playlist's current one with prepareAsync, and
 * onPrepared starts it and reports the duration. onCompletion moves the playlist by the play mode
 * and loads the next track through play(). Callbacks are told from copies of the list, so one may
 * unregister while being told.
 */
package com.galmelix.client.thirdparty.audio.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.galmelix.client.thirdparty.audio.model.AudioFile;
import com.galmelix.client.thirdparty.audio.model.PlayList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The one sound player of the app, on {@link MediaPlayer}. A track is loaded asynchronously and
 * starts when prepared; the registered callbacks hear about preparing, play/pause, completion and
 * errors. After {@link #releasePlayer()} the next {@link #getInstance()} makes a new player.
 */
public class AudioPlayer implements IPlayBack, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "AudioPlayer";

    /**
     * Volatile so the unsynchronized first check in getInstance() sees a fully built player made
     * by another thread.
     */
    private static volatile AudioPlayer sInstance;

    private MediaPlayer mPlayer;
    private PlayList mPlayList;
    private PlayMode mPlayMode = PlayMode.LIST;
    /**
     * registerCallback refuses null and duplicates, so each callback hears each event once.
     */
    private final List<PlayCallBack> mCallbacks = new ArrayList<>(2);
    /**
     * True only from onPrepared until the next reset, stop, error or load; getProgress, seekTo and
     * stop check it so the MediaPlayer is not asked for positions or stopped while it holds no
     * prepared track.
     */
    private boolean isPrepared;

    private AudioPlayer() {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);
    }

    public static AudioPlayer getInstance() {
        if (sInstance == null) {
            synchronized (AudioPlayer.class) {
                if (sInstance == null) {
                    sInstance = new AudioPlayer();
                }
            }
        }
        return sInstance;
    }

    @Override
    public boolean play() {
        // A loaded track (paused, or at its end) goes on from where it stands.
        if (isPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
            notifyPlayStatusChanged(true);
            return true;
        }
        // Already playing leaves things as they are; with no list there is nothing to load.
        if (mPlayer.isPlaying() || mPlayList == null) {
            return false;
        }
        AudioFile song = mPlayList.getCurrentSong();
        // Reset takes the player back to its idle state, the only state in which setDataSource is
        // accepted.
        mPlayer.reset();
        isPrepared = false;
        if (song == null || TextUtils.isEmpty(song.getPath())) {
            // A track without a path only stops what played before.
            return false;
        }
        try {
            mPlayer.setDataSource(song.getPath());
            // Returns at once; onPrepared later starts the sound, so true here means loading
            // began, not that sound plays.
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play: " + song.getPath(), e);
            notifyError(e);
            return false;
        }
        return true;
    }

    @Override
    public boolean play(PlayList list) {
        if (list == null) return false;
        // Cleared before play() so its first branch does not resume the old paused track instead
        // of loading the new list.
        isPrepared = false;
        mPlayList = list;
        mPlayer.reset();
        return play();
    }

    @Override
    public boolean pause() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            notifyPlayStatusChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public void stop() {
        // Read before reset, which leaves the player not playing, so the status change would
        // otherwise be lost.
        boolean wasPlaying = mPlayer.isPlaying();
        // Stop is only called on a prepared player; an unprepared one goes straight to reset.
        if (isPrepared) {
            mPlayer.stop();
        }
        mPlayer.reset();
        isPrepared = false;
        if (wasPlaying) {
            notifyPlayStatusChanged(false);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getProgress() {
        // Milliseconds cut down to whole seconds: 61999 ms gives 61.
        return isPrepared ? mPlayer.getCurrentPosition() / 1000 : 0;
    }

    @Override
    public boolean seekTo(int progress) {
        if (!isPrepared) return false;
        // Seconds to milliseconds: 90 gives 90000.
        mPlayer.seekTo(progress * 1000);
        return true;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        mPlayMode = playMode;
    }

    @Override
    public void registerCallback(PlayCallBack callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void unregisterCallback(PlayCallBack callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void releasePlayer() {
        // A released MediaPlayer cannot be used again, so this instance is dropped as the
        // singleton (only if it still is the singleton) and must not be called afterwards.
        mPlayList = null;
        mPlayer.reset();
        mPlayer.release();
        isPrepared = false;
        synchronized (AudioPlayer.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        mp.start();
        // A copy, so a callback may register or unregister while the loop runs.
        for (PlayCallBack callback : new ArrayList<>(mCallbacks)) {
            callback.onPreparedSuccess(mp.getDuration() / 1000);
        }
        notifyPlayStatusChanged(true);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mPlayList == null) return;
        // Moves the playlist index for LOOP and LIST; for example LIST with three tracks at index
        // 2 gives null, so callbacks hear null and nothing more plays.
        AudioFile next = mPlayList.next(mPlayMode);
        for (PlayCallBack callback : new ArrayList<>(mCallbacks)) {
            callback.onComplete(next);
        }
        // SINGLE gets the same track back but is not reloaded; isPrepared stays true, so a later
        // play() takes its first branch.
        if (mPlayMode != PlayMode.SINGLE && next != null) {
            for (PlayCallBack callback : new ArrayList<>(mCallbacks)) {
                callback.onSwitchNext(next);
            }
            // Cleared so play() takes the loading path for the new track rather than starting the
            // finished one again.
            isPrepared = false;
            play();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Cleared so the next play() reloads the track rather than starting a player in error.
        isPrepared = false;
        notifyError(new IOException("media error " + what + "/" + extra));
        // True marks the error handled, so MediaPlayer does not go on to call onCompletion and
        // advance the list.
        return true;
    }

    private void notifyPlayStatusChanged(boolean isPlaying) {
        for (PlayCallBack callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayStatusChanged(isPlaying);
        }
    }

    private void notifyError(Exception e) {
        for (PlayCallBack callback : new ArrayList<>(mCallbacks)) {
            callback.onError(e);
        }
    }
}
