/*
 * Covers SoundPreviewActivity and the FullScreenPreviewActivity it starts on a fixed 360 by 640 dp
 * screen, checking where the paging buttons sit and which controls show. Placement is compared in
 * window coordinates: a control counts as under the picture when its top is at or below the
 * pager's bottom. openAlbum seeds a three-picture list with an optional track, opens it through
 * DeeplinkDispatchActivity and returns the preview once its first page has height. tap sends a
 * touch down and up at a view's centre after a pause longer than the screens' repeated-touch
 * guard, so consecutive taps each count.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.thirdparty.audio.player.AudioPlayer;
import com.galmelix.client.ui.DeeplinkDispatchActivity;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * A drawing list's picture preview (the seeded list 301) and its full-screen view, opened by
 * tapping the picture: 上一页 / 下一页 stand under the picture they page, with the other controls;
 * an album without music shows no play controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SoundPreviewActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // AudioPlayer is used through getInstance, and the music test leaves its player prepared,
        // so the player is released before the next test.
        AudioPlayer.getInstance().releasePlayer();
        session.stop();
    }

    /**
     * The vertical position in window coordinates, so views with different parents can be
     * compared.
     */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    private static void assertPagingUnderThePicture(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.previewWindowVp);
        View next = screen.findViewById(R.id.nextPicBtn);
        // Positive heights are required first, so the position checks are made on views that were
        // actually laid out.
        assertTrue(pager.getHeight() > 0 && next.getHeight() > 0);
        // For a pager with top 200 and height 900, the next button must start at 1100 or lower.
        assertTrue("下一页 under the picture", top(next) >= top(pager) + pager.getHeight());
        View last = screen.findViewById(R.id.lastPicBtn);
        // hidden on the first picture of the full-screen view
        assertTrue("上一页 under the picture", !last.isShown() || top(last) >= top(pager) + pager.getHeight());
    }

    @Test
    public void thePreviewAndItsFullScreenViewPageUnderThePicture() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SoundPreviewActivity.launch(list, "301", "山水", 1, false);
        SoundPreviewActivity preview = Robolectric.buildActivity(SoundPreviewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        session.awaitRequest("ig-rs/drawlist/getDrawlistDetail");
        ViewPager pager = preview.findViewById(R.id.previewWindowVp);
        // The seeded list 301 is expected to give two pages; a positive child height confirms
        // layout has run before positions are measured.
        assertTrue(StandInSession.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && pager.getChildCount() > 0 && pager.getChildAt(0).getHeight() > 0));
        assertPagingUnderThePicture(preview);

        // Clicking the first page starts the full-screen view; its intent is read back and built
        // as a separate activity.
        pager.getChildAt(0).performClick();
        Intent full = shadowOf(preview).getNextStartedActivity();
        assertNotNull(full);
        FullScreenPreviewActivity fullScreen = Robolectric.buildActivity(FullScreenPreviewActivity.class, full).setup().get();
        ViewPager fullPager = fullScreen.findViewById(R.id.previewWindowVp);
        assertTrue(StandInSession.await(() -> fullPager.getChildCount() > 0 && fullPager.getChildAt(0).getHeight() > 0));
        assertPagingUnderThePicture(fullScreen);
    }

    private static final int[] MUSIC_CONTROLS = {R.id.pauseBtn, R.id.progressMoveSb, R.id.quickBackBtn,
            R.id.quickForwardBtn, R.id.PlayTimeTv};

    /** The album link of three pictures, with the track given or none, as a browser opens it. */
    private SoundPreviewActivity openAlbum(String track) {
        // One template filled three times: argument 1 gives id "501" and title "图1", and so on up
        // to "503"; the ${base} part of the image URL stays in the string as written.
        String picture = "{\"id\":\"50%1$d\",\"title\":\"图%1$d\",\"image\":\"${base}files/work1.png\"}";
        // The track becomes the video field, so passing an empty string seeds an album without
        // music.
        session.server.seed("ig-rs/drawlist/getDrawlistDetail", "{\"drawlistId\":\"301\",\"title\":\"山水\",\"video\":\""
                + track + "\",\"productList\":[" + String.format(picture, 1) + "," + String.format(picture, 2) + ","
                + String.format(picture, 3) + "]}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("igallery://app/audioDrawListDetail?id=301"));
        // The link goes through the dispatcher, which is expected to start the preview; idling the
        // looper lets a start that was posted rather than made at once happen before the intent is
        // read.
        Activity dispatcher = Robolectric.buildActivity(DeeplinkDispatchActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        SoundPreviewActivity preview = Robolectric.buildActivity(SoundPreviewActivity.class,
                shadowOf(dispatcher).getNextStartedActivity()).setup().get();
        ViewPager pager = preview.findViewById(R.id.previewWindowVp);
        assertTrue(StandInSession.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
                && pager.getChildCount() > 0 && pager.getChildAt(0).getHeight() > 0));
        return preview;
    }

    /** A finger's tap at the middle of the view; the screens drop a second touch within 500 ms. */
    private static void tap(Activity screen, View v) throws InterruptedException {
        // 600 ms is more than the 500 ms window in which the screens drop a second touch, so each
        // call is taken as a new tap.
        Thread.sleep(600);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre of the view in window coordinates; a view at x 40 with width 200 gives x 140.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View decor = screen.getWindow().getDecorView();
        // Dispatching through the decor view lets hit testing pick the target as for a real touch,
        // instead of calling one view's click handler directly.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idles one second of looper time so the click handling and the page change it starts can
        // finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void assertNoMusicControls(Activity screen) {
        for (int id : MUSIC_CONTROLS) {
            // The resource entry name is the failure message, naming whichever control was shown.
            assertFalse(screen.getResources().getResourceEntryName(id), screen.findViewById(id).isShown());
        }
    }

    @Test
    public void anAlbumWithoutMusicPagesWithoutPlayControls() throws Exception {
        SoundPreviewActivity preview = openAlbum("");
        ViewPager pager = preview.findViewById(R.id.previewWindowVp);
        View last = preview.findViewById(R.id.lastPicBtn);
        View next = preview.findViewById(R.id.nextPicBtn);
        assertNoMusicControls(preview);
        assertFalse("上一页 on the first picture", last.isShown());
        assertTrue(next.isShown());

        tap(preview, pager);
        Intent fullScreen = shadowOf(preview).getNextStartedActivity();
        assertNotNull(fullScreen);
        FullScreenPreviewActivity full = Robolectric.buildActivity(FullScreenPreviewActivity.class, fullScreen).setup().get();
        assertNoMusicControls(full);
        // Tapping next on the full-screen view moves its own pager to item 1; the preview's pager
        // is checked separately below.
        tap(full, full.findViewById(R.id.nextPicBtn));
        assertEquals(1, ((ViewPager) full.findViewById(R.id.previewWindowVp)).getCurrentItem());

        // The preview is still on item 0 here, so two taps move it to 1 and then 2, showing 上一页
        // after the first and hiding 下一页 on the last of three pictures.
        tap(preview, next);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(last.isShown());
        tap(preview, next);
        assertEquals(2, pager.getCurrentItem());
        assertFalse(next.isShown());
    }

    @Test
    public void anAlbumWithMusicPlaysAndItsPlayButtonPausesIt() throws Exception {
        String track = session.server.baseUrl() + "files/song.mp3";
        // Gives the shadow media player a 60000 ms duration for the track's URI, so the player can
        // prepare and start that source in the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(track), null),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        SoundPreviewActivity preview = openAlbum(track);
        // Playback is expected to start by itself once an album with a track opens.
        assertTrue(StandInSession.await(AudioPlayer.getInstance()::isPlaying));
        assertFalse("上一页 on the first picture", preview.findViewById(R.id.lastPicBtn).isShown());
        View play = preview.findViewById(R.id.pauseBtn);
        ViewPager pager = preview.findViewById(R.id.previewWindowVp);
        assertTrue("play under the picture", play.isShown() && top(play) >= top(pager) + pager.getHeight());
        // The pause button toggles playback, so one tap is expected to stop it.
        tap(preview, play);
        assertFalse(AudioPlayer.getInstance().isPlaying());
    }
}
