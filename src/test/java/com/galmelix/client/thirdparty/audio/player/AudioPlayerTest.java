/*
 * Checks the shared AudioPlayer. The tests drive the singleton through its public calls, while
 * ShadowMediaPlayer supplies media info or an exception for one path, and every callback is logged
 * in events. Preparation and playback progress are delivered on the main looper, so the test idles
 * it after each call and uses idleFor to move clock time to the end of the track. tearDown
 * unregisters the callback and releases the player, because the singleton outlives each test.
 */
package com.galmelix.client.thirdparty.audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmelix.client.thirdparty.audio.model.AudioFile;
import com.galmelix.client.thirdparty.audio.model.PlayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A track handed to the shared player is prepared and starts, told in seconds; in SINGLE mode it
 * plays once and a later play() starts it again. A track that cannot be read is an IOException.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    /**
     * Only a key for ShadowMediaPlayer's registered info; no file at this path is read.
     */
    private static final String PATH = "/sdcard/story/page1.mp3";
    /**
     * Callback log whose exact string form the tests compare.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the file passed to onComplete, so the test can check which track is reported.
     */
    private AudioFile completedWith;

    private final IPlayBack.PlayCallBack callback = new IPlayBack.PlayCallBack() {
        @Override
        public void onSwitchLast(AudioFile last) {
        }

        @Override
        public void onSwitchNext(AudioFile next) {
            events.add("next");
        }

        @Override
        public void onComplete(AudioFile next) {
            completedWith = next;
            events.add("complete");
        }

        @Override
        public void onPlayStatusChanged(boolean isPlaying) {
            events.add("playing=" + isPlaying);
        }

        @Override
        public void onPreparedSuccess(int duration) {
            events.add("prepared " + duration);
        }

        @Override
        public void onError(Exception e) {
            events.add("error " + (e instanceof IOException));
        }
    };

    @After
    public void tearDown() {
        AudioPlayer.getInstance().unregisterCallback(callback);
        AudioPlayer.getInstance().releasePlayer();
    }

    @Test
    public void singleTrackPlaysOnceAndAgainOnPlay() {
        // A 30 000 ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        AudioFile file = new AudioFile();
        file.setPath(PATH);
        AudioPlayer player = AudioPlayer.getInstance();
        player.registerCallback(callback);
        player.setPlayMode(PlayMode.SINGLE);

        player.play(new PlayList(file));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // The duration is reported in seconds: 30 000 ms becomes 30, followed by the playing
        // state.
        assertEquals("[prepared 30, playing=true]", events.toString());

        player.seekTo(12);
        shadowOf(Looper.getMainLooper()).idle();
        // seekTo and getProgress both work in seconds.
        assertEquals(12, player.getProgress());

        // From 12 s, 18 s remain, so idling 19 s passes the end. In SINGLE mode completion reports
        // the same file and no switch to a next track happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertSame(file, completedWith);
        assertFalse(player.isPlaying());
        assertFalse(events.contains("next"));

        // play() with no argument restarts the current track and returns true.
        assertTrue(player.play());
        assertTrue(player.isPlaying());
    }

    @Test
    public void unreadableTrackIsAnIoError() {
        ShadowMediaPlayer.addException(DataSource.toDataSource(PATH), new IOException("no such file"));
        AudioFile file = new AudioFile();
        file.setPath(PATH);
        AudioPlayer player = AudioPlayer.getInstance();
        player.registerCallback(callback);

        // When the data source throws, play(PlayList) returns false and onError gets the
        // IOException; no prepared or playing event is logged.
        assertFalse(player.play(new PlayList(file)));
        assertEquals("[error true]", events.toString());
        assertFalse(player.isPlaying());
    }
}
