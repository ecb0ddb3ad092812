/*
 * Checks NiceVideoPlayer and NiceVideoPlayerManager. setUp registers a 120 s video for the URL
 * with ShadowMediaPlayer. newPlayer adds a NiceVideoPlayer to the activity's content view,
 * attaches a TxVideoPlayerController and sets up the URL. start() on its own does not play: the
 * test hands the player a SurfaceTexture through onSurfaceTextureAvailable and idles the main
 * looper before checking state. NiceVideoPlayerManager is a singleton holding the current player
 * and an exclude set, so each test releases what it started.
 */
package com.galmelix.client.thirdparty.nicevideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A video set up on the player plays through MediaPlayer once its picture surface is there, the
 * controller following its states; the manager keeps one player playing and releases it.
 */
@RunWith(RobolectricTestRunner.class)
public class NiceVideoPlayerTest {
    /**
     * Loopback URL that ShadowMediaPlayer answers from the registered media info.
     */
    private static final String URL = "http://127.0.0.1/video.mp4";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Keyed by the same URI the player's data source uses, with a 120 000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.getApplicationContext(), Uri.parse(URL), null),
                new ShadowMediaPlayer.MediaInfo(120_000, 0));
    }

    private NiceVideoPlayer newPlayer() {
        NiceVideoPlayer player = new NiceVideoPlayer(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(player);
        TxVideoPlayerController controller = new TxVideoPlayerController(activity);
        player.setController(controller);
        controller.setLength(120_000);
        player.continueFromLastPosition(false);
        player.setUp(URL, null);
        return player;
    }

    @Test
    public void startPlaysPausesAndReleases() {
        NiceVideoPlayer player = newPlayer();
        player.start();
        // The picture surface arrives from the window.
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isPlaying());
        // getDuration is in milliseconds, unlike the controller's length, which is set in the same
        // unit here.
        assertEquals(120_000, player.getDuration());
        // Starting makes the player the manager's current one.
        assertSame(player, NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());

        NiceVideoPlayerManager.instance().pauseAll();
        assertTrue(player.isPaused());
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
        assertTrue(player.isPlaying());

        // Back leaves full screen first and is taken by the player.
        player.enterFullScreen();
        assertTrue(player.isFullScreen());
        // onBackPressd returns true while the current player is full screen and brings it back to
        // normal; in normal mode a second call returns false.
        assertTrue(NiceVideoPlayerManager.instance().onBackPressd());
        assertTrue(player.isNormal());
        assertFalse(NiceVideoPlayerManager.instance().onBackPressd());

        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        // Release leaves the player idle and clears the manager's current player.
        assertTrue(player.isIdle());
        assertNull(NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());
    }

    @Test
    public void anotherPlayerReleasesTheFirstUnlessExcluded() {
        NiceVideoPlayer first = newPlayer();
        NiceVideoPlayer kept = newPlayer();
        // Excluding kept changes what happens to it when another player starts.
        NiceVideoPlayerManager.instance().addExclude(kept);

        kept.start();
        kept.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kept.isPlaying());

        // The excluded player is only paused when another one starts.
        first.start();
        first.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
        // When first starts, the excluded player is paused rather than released.
        assertTrue(kept.isPaused());
        assertTrue(first.isPlaying());

        // The exclude set is cleared first so the singleton carries nothing into the next test.
        // kept is released directly because the manager now tracks first.
        NiceVideoPlayerManager.instance().clearExclude();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        assertTrue(first.isIdle());
        kept.release();
    }
}
