/*
 * Drives IndexActivity under Robolectric against the server held by StandInSession, and judges the
 * outcome by the requests that server recorded and by which views are visible. Before each test,
 * setUp clears the cached CMS user, seeds a message count of 3 and signs the app user in.
 * startHome then opens home through IndexActivity.startActivity, so the screen receives the Intent
 * the app itself builds. Tests that save a CMS user and uid in LocalDao before opening home cover
 * the path where no sign-in goes out. The tap helper sends touch events through the window, so
 * layout and hit-testing decide which view gets the finger.
 */
package com.galmelix.client.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.cms.bean.vo.UserLogin;
import com.galmelix.client.cms.ui.activity.CmsMainAct;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.databinding.FragmentArtProductDetailBinding;
import com.galmelix.client.main.logic.AudioHelper;
import com.galmelix.client.ui.IndexActivity;

import androidx.databinding.DataBindingUtil;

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

import stubs.server.StandInServer;

/**
 * Job "signed in to the CMS from the app's own account": IndexActivity signs a signed-in app user
 * whose CMS uid is not the saved one in to the CMS with the app's token and phone, keeps the CMS
 * user, asks for the CMS message count and shows the floating CMS entry.
 */
@RunWith(RobolectricTestRunner.class)
public class CmsSignInFromAppTest {
    /**
     * Path of the CMS sign-in request: one test waits for it, another checks that it never
     * arrives.
     */
    private static final String CONTROL = "/api/user/login/centralized/control";
    /**
     * Created in setUp and stopped in tearDown; every test reaches the server and the waiting
     * helpers through it.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // Created before anything else, since the seeding and signIn below both go through it.
        session = StandInSession.start();
        // No CMS sign-in is kept from an earlier test (LocalDao caches it).
        LocalDao.getInstance().saveCmsUserInfo(null);
        // A count of 3 gives the message dot something to show; tests that need another count
        // reseed this path before opening home.
        session.server.seedCms("user/getMSGNum", 3);
        // The first test expects this sign-in's token and phone to reappear in the CMS sign-in
        // request.
        session.signIn();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, because JUnit always runs @After methods.
        session.stop();
    }

    /**
     * Builds a plain host, lets IndexActivity.startActivity fire its Intent from it, then builds
     * IndexActivity from that exact Intent, so the launcher's extras reach onCreate; setup() takes
     * it through create, start and resume.
     */
    private IndexActivity startHome() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexActivity.startActivity(host, false);
        // Robolectric only records a started Intent; the activity itself is built on the next
        // line.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    @Test
    public void appUserIsSignedInToTheCmsAndSeesTheCmsEntry() {
        IndexActivity activity = startHome();
        // Looked up once here and read later inside the await lambda, after the sign-in answer has
        // arrived.
        View entry = activity.findViewById(R.id.igallery_cms_enter_layout);
        // Waits for the sign-in request and returns what the server recorded of it, so its method,
        // header and form field can be checked.
        StandInServer.Recorded sent = session.awaitRequest(CONTROL);
        assertEquals("PUT", sent.method);
        assertEquals("stand-in-utoken-0001", sent.header("Authorization"));
        assertEquals("13800000001", sent.param("phone"));
        // The entry turns visible only once the sign-in answer is handled, so it is polled instead
        // of asserted at once.
        assertTrue(StandInSession.await(() -> entry.getVisibility() == View.VISIBLE));
        // The CMS token and uid that LocalDao keeps must be the ones from the sign-in answer.
        assertEquals("stand-in-cms-token-0001", LocalDao.getInstance().getCmsToken());
        assertEquals("10001", LocalDao.getInstance().getCmsIgalleryUid());
        // The count request follows the sign-in, and setUp's seeded 3 makes the dot show.
        assertNotNull(session.awaitRequest("/api/user/getMSGNum"));
        assertTrue(StandInSession.await(() -> activity.findViewById(R.id.cms_msg_num_tv).getVisibility() == View.VISIBLE));
    }

    @Test
    public void sameUserAlreadyInSyncSendsNoSignIn() {
        // A kept CMS user plus a saved uid of 10001, the uid the sign-in in the first test
        // produces, is the in-sync case.
        UserLogin kept = new UserLogin();
        kept.setAccessToken("stand-in-cms-token-0001");
        kept.setUserId("20001");
        LocalDao.getInstance().saveCmsUserInfo(kept);
        LocalDao.getInstance().saveCmsIgalleryUid("10001");

        IndexActivity activity = startHome();
        // Waiting for the count request first gives IndexActivity time to send any sign-in, so the
        // null check on CONTROL below means something.
        assertNotNull(session.awaitRequest("/api/user/getMSGNum"));
        assertTrue(StandInSession.await(() -> activity.findViewById(R.id.cms_msg_num_tv).getVisibility() == View.VISIBLE));
        // last gives null when no request on that path was recorded.
        assertNull(session.server.last(CONTROL));
        // The entry shows even though no sign-in was sent.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.igallery_cms_enter_layout).getVisibility());
    }

    /** A finger's tap at the middle of the view, where it lies in the window. */
    private static void tap(Activity activity, View view) {
        // getLocationInWindow fills [x, y] with the view's top-left corner in window coordinates,
        // the space the decor view receives touches in.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre: a view at (100, 200) sized 60 by 40 gives (130, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Dispatching to the decor view lets the framework hit-test the touch, so a view covered
        // by another one does not receive it.
        View decor = activity.getWindow().getDecorView();
        // A DOWN at 0 ms and an UP at 10 ms at the same point make a short tap, not a long press
        // or a drag.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click after ACTION_UP, so the main looper is run to deliver it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The fixed 360x640 dp xxhdpi screen gives the layout real sizes, so the computed tap points
     * fall on the intended views.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFingerOnTheCmsEntryOpensCmsAndItsDotFollowsTheMessageCount() {
        UserLogin kept = new UserLogin();
        kept.setAccessToken("stand-in-cms-token-0001");
        LocalDao.getInstance().saveCmsUserInfo(kept);
        LocalDao.getInstance().saveCmsIgalleryUid("10001");
        // Reseeded to 2 over setUp's 3, so the dot is showing before the tap.
        session.server.seedCms("user/getMSGNum", 2);
        IndexActivity activity = startHome();
        View dot = activity.findViewById(R.id.cms_msg_num_tv);
        // A width above zero shows the dot has been laid out as well as made visible.
        assertTrue(StandInSession.await(() -> dot.isShown() && dot.getWidth() > 0));

        // Clearing the record means the awaitRequest below can only match a request sent after the
        // tap.
        session.server.clearRequests();
        // A count of 0 should hide the dot once the next count reply is handled.
        session.server.seedCms("user/getMSGNum", 0);
        // Switching to the find tab is what sends a new count request.
        tap(activity, activity.findViewById(R.id.nav_find));
        assertNotNull(session.awaitRequest("/api/user/getMSGNum"));
        assertTrue(StandInSession.await(() -> dot.getVisibility() == View.GONE));

        // Returns to the home tab, where the CMS entry lies, before tapping the entry.
        tap(activity, activity.findViewById(R.id.nav_home));
        tap(activity, activity.findViewById(R.id.igallery_cms_enter_layout));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Comparing class names gives a readable failure, with null, when nothing was started.
        assertEquals(CmsMainAct.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFingerOnHomesMusicButtonPlaysAndPausesAndTheCmsEntryBelowItOpensCms() {
        UserLogin kept = new UserLogin();
        kept.setAccessToken("stand-in-cms-token-0001");
        LocalDao.getInstance().saveCmsUserInfo(kept);
        LocalDao.getInstance().saveCmsIgalleryUid("10001");
        // The audio URL points at the local server; ShadowMediaPlayer is given media info for that
        // data source, 60000 ms long with no preparation delay, so the player can prepare it.
        String audio = session.server.baseUrl() + "files/song.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(audio), null),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Seeds one recommended work with ifAudio set to 1 and the audio URL above, so home shows
        // a work with a music button.
        session.server.seed("ig-rs/home/homePageRecommend", "[{\"type\":\"1\",\"productResponseBean\":{\"id\":\"601\",\"title\":\"山间晨雾\","
                + "\"image\":\"${base}files/work1.png\",\"width\":\"64\",\"height\":\"48\",\"artistId\":\"10002\",\"ifAudio\":\"1\",\"audio\":\"" + audio + "\"}}]");
        IndexActivity activity = startHome();
        View entry = activity.findViewById(R.id.igallery_cms_enter_layout);
        // Waits until both the entry and the work's music button are on screen; findBinding
        // returns the binding that holds musicRl.
        assertTrue(StandInSession.await(() -> entry.isShown() && activity.findViewById(R.id.musicRl) != null
                && ((FragmentArtProductDetailBinding) DataBindingUtil.findBinding(activity.findViewById(R.id.musicRl))).musicNormalImg.isShown()));
        FragmentArtProductDetailBinding work = DataBindingUtil.findBinding(activity.findViewById(R.id.musicRl));
        AudioHelper player = AudioHelper.getInstance(activity);

        // Tapping the music image must start playback and neither open another screen nor finish
        // this one.
        tap(activity, work.musicNormalImg);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Playback starts asynchronously, so isPlaying is polled.
        assertTrue("the music plays", StandInSession.await(player::isPlaying));
        // While playing, the play image is the one that shows, and tapping it pauses.
        tap(activity, work.musicPlayImg);
        assertTrue("the music pauses", StandInSession.await(() -> !player.isPlaying()));

        // The entry lies below the music button; a tap reaching it shows the button does not cover
        // it.
        tap(activity, entry);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CmsMainAct.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
