/*
 * Opens IndexActivity on its Mine tab by starting it from a host activity and building it from the
 * captured intent, with StandInSession as the server. Two tests check the header for a signed-in
 * and a signed-out user, then the message entry opening MessageCenterActivity or LoginActivity. A
 * third seeds nine uploaded works on a 1080×1920-pixel screen, drives touch swipes through the
 * decor view and checks that the last work and the toolbar end fully in view. drainStarted must
 * run before each click, so the next started intent read afterwards is the one the click caused.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.authentication.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StandInServer;

/**
 * Mine tab: the own header from the server, and the top bar's message entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentNewTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The main screen opened on the Mine tab, as IndexActivity.startActivity(context, true) asks. */
    private IndexActivity openMine() {
        // The plain host activity only receives the intent that IndexActivity.startActivity
        // builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexActivity.startActivity(host, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Building from the captured intent hands its extras, including the Mine-tab request, to
        // IndexActivity.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // The result is not checked; a header that never appears fails the later assertions
        // instead.
        StandInSession.await(() -> activity.findViewById(R.id.my_name) != null);
        return activity;
    }

    /**
     * Reads started intents until none is left; the loop body is empty because each read removes
     * one intent.
     */
    private static void drainStarted(ShadowActivity shadow) {
        while (shadow.getNextStartedActivity() != null) {
            // screens started on the way (none is under test here)
        }
    }

    @Test
    public void theOwnHeaderIsShownAndMessagesOpenTheMessageCentre() {
        session.signIn();
        IndexActivity activity = openMine();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/member/getMyInfo");
        assertNotNull(sent);
        // The uid sent is the one signIn stored for the session.
        assertEquals("10001", sent.params.get("uid"));
        TextView name = activity.findViewById(R.id.my_name);
        assertTrue(StandInSession.await(() -> "测试用户".contentEquals(name.getText())));
        // Fan and follow counts are expected as plain text from the getMyInfo answer.
        assertEquals("5", ((TextView) activity.findViewById(R.id.my_fans_count)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.my_focus_count)).getText().toString());

        drainStarted(shadowOf(activity));
        activity.findViewById(R.id.my_menu_message).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedOutTheHeaderIsBlankAndMessagesAskToSignIn() {
        IndexActivity activity = openMine();
        TextView name = activity.findViewById(R.id.my_name);
        // Without a signed-in user the name shows the user_without_login string.
        assertEquals(activity.getString(R.string.user_without_login), name.getText().toString());

        drainStarted(shadowOf(activity));
        activity.findViewById(R.id.my_menu_message).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Searches depth-first in child order for the first RecyclerView that is shown, so lists that
     * are not shown are skipped; it returns null when none is found, which the await below treats
     * as not ready.
     */
    private static RecyclerView shownList(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drawn up the screen from y to toY, as a user scrolls a list. */
    private static void swipeUp(View root, float y, float toY) {
        // Every event shares this down time as the start of the one gesture.
        long down = SystemClock.uptimeMillis();
        // x 540 is the horizontal middle of the 1080-pixel width that w360dp at xxhdpi (3 px per
        // dp) gives.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 540, y, 0));
        // Twenty moves 16 ms apart spread the drag evenly; from y 1700 to toY 500, the tenth move
        // lands at 1700 + (−1200)·10/20 = 1100.
        for (int i = 1; i <= 20; i++) {
            SystemClock.sleep(16);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, 540, y + (toY - y) * i / 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 540, toY, 0));
        // The condition never holds, so this call only waits out await's full wait, leaving time
        // for any fling and load-more to finish; its result is ignored.
        StandInSession.await(() -> false);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void ofNineWorksTheLastCanBeScrolledIntoTheWindow() {
        String path = "ig-rs/works/works!getUploadWorks.action";
        StringBuilder works = new StringBuilder("{\"queryTime\":\"0\",\"lstWork\":[");
        for (int i = 1; i <= 9; i++) {
            // Builds nine works with ids "601" to "609"; the i > 1 test puts a comma only between
            // entries.
            works.append(i > 1 ? "," : "").append("{\"id\":\"60").append(i).append("\",\"image\":\"${base}files/work1.png\",\"state\":1}");
        }
        session.signIn();
        // Seeded before openMine, so the first works request already gets all nine.
        session.server.seed(path, works.append("]}").toString());
        IndexActivity activity = openMine();
        session.awaitRequest(path);
        View root = activity.getWindow().getDecorView();
        // The list must have at least eleven child views laid out before the swipes begin.
        assertTrue(StandInSession.await(() -> shownList(root) != null && shownList(root).getChildCount() >= 11));
        // the next page holds nothing more
        session.server.seed(path, "{\"queryTime\":\"0\",\"lstWork\":[]}");
        // Looked up once after the wait; the same list is read again after scrolling.
        RecyclerView list = shownList(root);

        // Three swipes of 1200 pixels each drag the list up to 3600 pixels, not counting any
        // fling.
        for (int i = 0; i < 3; i++) {
            swipeUp(root, 1700, 500);
        }
        // the ninth work is the row before the load-more footer
        View ninth = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 2);
        assertNotNull(ninth);
        Rect seen = new Rect();
        // getGlobalVisibleRect is true only if some part is visible; equal heights then mean
        // nothing is clipped, and the bottom check keeps the row above the window's lower edge.
        assertTrue(ninth.getGlobalVisibleRect(seen));
        assertEquals(ninth.getHeight(), seen.height());
        assertTrue(seen.bottom <= root.getHeight());
        // with the header scrolled away, the bar with the avatar and the menu stands at the top
        View bar = activity.findViewById(R.id.toolbar);
        // The bar must be shown and visible to its full height.
        assertTrue(bar.isShown() && bar.getGlobalVisibleRect(seen) && seen.height() == bar.getHeight());
    }
}
