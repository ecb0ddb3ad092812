/*
 * Drives the real path from the main screen to the manage screen of collected works and deletes
 * one work by touch, so taps go through layout and hit-testing instead of performClick. setUp
 * signs in and seeds two collected works, 601 and 602. The test starts IndexActivity from a host
 * activity, uses shown and tap to find and tap the 收藏 tab and then its manage button, and builds
 * the manage screen from the intent that tap started. laidOut must run before each tap because tap
 * reads window positions, and the 1080 by 1920 size it forces is what the horizontal bound in
 * shown assumes.
 */
package com.galmelix.client.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubs.server.StandInServer;

/**
 * The manage screen of collected works, opened by 管理 on the Mine tab's 收藏 list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ManageCollectListActivityTest {
    private static final String COLLECTED = "ig-rs/works/works!getCollectedWorks.action";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        IGalleryApplication.getInstance().setEquBindList(new ArrayList<>());
        // Shared tail of each work object, closed with its brace, so the seeded body reads
        // {"lstWork":[{"id":"601",...},{"id":"602",...}]} with the same counts and image for both
        // works.
        String work = "\"browseNum\":\"3\",\"commentNum\":\"1\",\"collectNum\":\"2\",\"image\":\"${base}files/work1.png\"}";
        session.server.seed(COLLECTED, "{\"lstWork\":[{\"id\":\"601\",\"title\":\"晨\"," + work
                + ",{\"id\":\"602\",\"title\":\"暮\"," + work + "]}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The shown view under root that is the given one or whose text starts with text, on the window. */
    private static View shown(View root, int id, String text) {
        // Depth-first search in child order that returns the first match, so an outer view that
        // matches wins over deeper ones. A view counts only if it is shown, has a nonzero width
        // and has a left edge from 0 to 1079 in window coordinates. For example, a view placed at
        // x 1080, just right of the forced 1080-pixel width, is skipped. A null text turns text
        // matching off, and callers matching by text pass 0 as the id.
        int[] at = new int[2];
        root.getLocationInWindow(at);
        if (root.isShown() && root.getWidth() > 0 && at[0] >= 0 && at[0] < 1080 && (root.getId() == id
                || text != null && root instanceof TextView && ((TextView) root).getText().toString().startsWith(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger on the view's centre, on the laid-out window. */
    private static void tap(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up carry the same time and position, so the window sees a tap with no movement.
        // Both go to dispatchTouchEvent on the given root, so the hierarchy's own touch handling
        // picks the target view.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The condition never holds, so this call only gives the screen time to react to the tap;
        // its result is ignored.
        StandInSession.await(() -> false);
    }

    private static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // 1080 by 1920 pixels is the 360dp by 640dp screen of the xxhdpi qualifier at three pixels
        // per dp. Measuring and laying out again on each call places views that appeared since the
        // last call, and getLocationInWindow and the touch coordinates depend on that.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    @Test
    public void manageFromTheCollectTabShowsBothWorksAndDeletesThePickedOne() {
        session.server.seed("ig-rs/works/works!deleteCollectedWorks.action", "{}");
        // A plain host activity starts the main screen, which is then built from the intent the
        // host recorded, so IndexActivity receives the extras that startActivity put in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexActivity.startActivity(host, true);
        IndexActivity main = Robolectric.buildActivity(IndexActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the 收藏 tab is on screen, laying out again on every check because the tab may
        // appear only after loading.
        assertTrue(StandInSession.await(() -> shown(laidOut(main), 0, "收藏") != null));
        // Drains every activity the main screen started while loading, so the intent read after
        // the manage tap is the one that tap started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens started on the way (none is under test here)
        }
        tap(laidOut(main), shown(main.getWindow().getDecorView(), 0, "收藏"));
        tap(laidOut(main), shown(main.getWindow().getDecorView(), R.id.first_manage_bt, null));
        ManageCollectListActivity manage = Robolectric.buildActivity(ManageCollectListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = manage.findViewById(R.id.recycleview);
        // The two seeded works must be in the adapter before the window is laid out, or there
        // would be no tiles to check.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() == 2));
        View window = laidOut(manage);

        Rect seen = new Rect();
        // Both tiles must be laid out with a size and fully visible. getGlobalVisibleRect returns
        // true if any part shows, and equal heights show that no part is cut off vertically.
        for (int i = 0; i < 2; i++) {
            View tile = list.getLayoutManager().findViewByPosition(i);
            assertNotNull("tile " + i + " is laid out", tile);
            assertTrue(tile.getWidth() > 0 && tile.getHeight() > 0);
            assertTrue("tile " + i + " is on the screen", tile.getGlobalVisibleRect(seen));
            assertEquals(tile.getHeight(), seen.height());
        }
        // Tapping the second tile's image selects work 602 alone, which is why the delete request
        // must carry just "602".
        tap(window, list.getLayoutManager().findViewByPosition(1).findViewById(R.id.my_collect_list_image));
        tap(laidOut(manage), manage.findViewById(R.id.btn_del));
        // The confirm button is taken from the latest dialog shown, and the tap goes to its own
        // root view because a dialog has a window separate from the activity's.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        tap(confirm.getRootView(), confirm);

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/works/works!deleteCollectedWorks.action");
        assertEquals("602", sent.param("worksIds"));
        assertEquals("10001", sent.param("uId"));
    }
}
