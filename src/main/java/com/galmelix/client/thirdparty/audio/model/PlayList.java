package com.galmelix.client.thirdparty.audio.model;

import com.galmelix.client.thirdparty.audio.player.PlayMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks the player goes through and the one it is at.
 */
public class PlayList {

    private final List<AudioFile> songs = new ArrayList<>();
    private int playingIndex;

    public PlayList(AudioFile song) {
        songs.add(song);
        playingIndex = 0;
    }

    public AudioFile getCurrentSong() {
        if (playingIndex >= 0 && playingIndex < songs.size()) {
            return songs.get(playingIndex);
        }
        return null;
    }

    /**
     * The track after the current one for the given mode, made current: SINGLE stays on the same
     * track, LOOP starts over after the last, LIST ends (null) after the last.
     */
    public AudioFile next(PlayMode playMode) {
        if (songs.isEmpty()) return null;
        switch (playMode) {
            case SINGLE:
                return getCurrentSong();
            case LOOP:
                playingIndex = (playingIndex + 1) % songs.size();
                return getCurrentSong();
            case LIST:
            default:
                if (playingIndex + 1 >= songs.size()) {
                    return null;
                }
                playingIndex++;
                return getCurrentSong();
        }
    }
}
