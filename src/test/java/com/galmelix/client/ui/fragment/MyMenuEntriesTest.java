/*
 * Checks the Mine tab's entries on the main screen as a signed-in user. Each test builds
 * IndexActivity through mainScreen() and clears the queue of started screens, so the intent next()
 * returns comes from the test's own click. The drawer test lays out the menu and finds rows by
 * their label. The videos test switches the Mine tab's pager to its last page and finds the videos
 * fragment. The drawer-colour test taps the home tab label.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.main.ui.ManageVideoListActivity;
import com.galmelix.client.mine.mydrawlist.ui.MyDrawListActivity;
import com.galmelix.client.mine.mypicstory.ui.MyPictureBookActivity;
import com.galmelix.client.ui.IndexActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Mine tab's ways into its lists: the drawer's rows (my picture books, my albums; the
 * children's-frame row only on an E2 account) and the tab's four lists, whose videos list opens
 * its manage screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMenuEntriesTest {
    /**
     * Created fresh in setUp and stopped in tearDown; its server records the requests the screens
     * send and answers with the seeded bodies.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // Signs in before any screen is built, because every test here checks the Mine tab as a
        // signed-in user.
        session = StandInSession.start().signIn();
        String img = session.server.baseUrl() + "files/work1.png";
        session.server.seed("ig-rs/video/getMyVideo", "{\"videoPush\":\"1\",\"videoList\":[{\"id\":\"v7\",\"image\":\"" + img + "\",\"videoName\":\"海\",\"videoDuration\":\"5000\"}]}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Starts IndexActivity the way the app does: a plain host activity calls startActivity, and
     * the intent the host recorded is used to build the real screen.
     */
    private IndexActivity mainScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexActivity.startActivity(host, true);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The drawer menu existing shows that the Mine tab's views have been built.
        assertTrue(StandInSession.await(() -> activity.findViewById(R.id.rv_myfragment_menu) != null));
        // Each call pops one recorded intent, so this loop empties the queue and next() later sees
        // only screens opened by the test's clicks.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens started on the way (none is under test here)
        }
        return activity;
    }

    /**
     * A one-slot array carries the intent out of the lambda, since a lambda cannot assign a local
     * variable. The await result is not checked, so if no screen starts this returns null and the
     * caller's getComponent() call fails the test.
     */
    private static Intent next(Activity activity) {
        Intent[] found = new Intent[1];
        StandInSession.await(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The drawer row the user sees with text on it, or null. */
    private static View row(RecyclerView menu, String text) {
        // Only child views that have been laid out are searched, so the caller must measure and
        // lay out the list first; contentEquals compares the label with whatever CharSequence the
        // TextView holds.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(R.id.menu_text)).getText())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theDrawerOpensMyPictureBooksAndMyAlbums() {
        IndexActivity activity = mainScreen();
        RecyclerView menu = activity.findViewById(R.id.rv_myfragment_menu);
        // A RecyclerView has no child views until it is measured and laid out; the tall 4000 px
        // area gives room for the rows looked up below.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        // The children's-frame row must be absent for this account.
        assertNull(row(menu, activity.getString(R.string.my_picture_boy)));

        row(menu, activity.getString(R.string.my_picture_books)).performClick();
        assertEquals(MyPictureBookActivity.class.getName(), next(activity).getComponent().getClassName());

        row(menu, activity.getString(R.string.my_album)).performClick();
        assertEquals(MyDrawListActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void theVideosListOfTheMineTabOpensItsManageScreen() {
        IndexActivity activity = mainScreen();
        MyFragmentNew mine = null;
        // Keeps the last MyFragmentNew found among the screen's fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragmentNew) {
                mine = (MyFragmentNew) f;
            }
        }
        assertNotNull(mine);
        ViewPager tabs = mine.getView().findViewById(com.common.R.id.viewpager);
        // Four pages, indexed 0 to 3; selecting index 3 shows the videos page, and the getMyVideo
        // request is awaited after it.
        assertEquals(4, tabs.getAdapter().getCount());
        tabs.setCurrentItem(3);
        assertNotNull(session.awaitRequest("ig-rs/video/getMyVideo"));
        MyFragmentVideoFragment videos = null;
        // The videos page is a child of the Mine fragment, so it is found through the child
        // fragment manager, not the activity's.
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            if (f instanceof MyFragmentVideoFragment) {
                videos = (MyFragmentVideoFragment) f;
            }
        }
        View manage = videos.getView().findViewById(R.id.first_manage_bt);
        // The condition never holds, so this call only lets time pass until await gives up; its
        // result is ignored.
        StandInSession.await(() -> false);
        manage.performClick();
        assertEquals(ManageVideoListActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theDrawerOverHomeIsAWhitePanel() {
        IndexActivity activity = mainScreen();
        activity.findViewById(R.id.my_menu_more).performClick();
        // One second of main-looper time lets the drawer's opening animation and posted work
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View drawer = activity.findViewById(R.id.drawer_content);
        View home = StandInSession.findText(activity.getWindow().getDecorView(), activity.getString(R.string.nav_tab_one_tips));
        // The home tab's label has no click listener, so the loop climbs its parents until it
        // reaches the nearest ancestor that has one, and the test clicks that ancestor.
        while (!home.hasOnClickListeners()) {
            home = (View) home.getParent();
        }
        home.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Index 0 is the home tab; the drawer panel must still have a plain white ColorDrawable
        // background.
        assertEquals(0, activity.getCurrentItemIndex());
        assertTrue(drawer.getBackground() instanceof ColorDrawable);
        assertEquals(Color.WHITE, ((ColorDrawable) drawer.getBackground()).getColor());
    }
}
