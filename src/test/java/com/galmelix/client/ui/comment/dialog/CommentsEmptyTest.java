/*
 * Checks that a work whose comment list is empty shows the no_data text, laid out with a size, in
 * its comment sheet. StandInSession starts the server and signs in; the test seeds an empty
 * commentList and opens work 601 through the same launch intent a feed tap uses. It waits for the
 * page's title text and taps the comment button with real touch events. It then polls until the
 * sheet, its dialog, the list request and the text all exist.
 */
package com.galmelix.client.ui.comment.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.databinding.FragmentArtProductDetailBinding;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A work without comments: its comment sheet tells there is nothing yet instead of staying blank. */
@RunWith(RobolectricTestRunner.class)
public class CommentsEmptyTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // The device id is filled before any screen is built, as in the other comment sheet test.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Sends a down and up pair to the root view at the view's centre in window coordinates, so hit
     * testing and click handling run as for a finger, unlike performClick. Example: a view at
     * (100, 200) sized 60x40 is tapped at (130, 220). The up comes 50 ms after the down, and both
     * events are recycled after dispatch because obtain takes them from a pool.
     */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void aWorkWithoutCommentsShowsTheNoDataText() {
        // Seeded before the launch, so the sheet's first list request gets the empty answer.
        session.server.seed("ig-rs/circle/comment/commentList", "{\"count\":\"0\",\"comments\":[]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtBaseDetailActivity.launchSingleProduct(caller, "601");
        ArtBaseDetailActivity detail = Robolectric.buildActivity(ArtBaseDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        session.awaitRequest("ig-rs/home/getProductListDetail");
        Fragment page = detail.getSupportFragmentManager().getFragments().get(0);
        assertTrue(StandInSession.await(() -> StandInSession.findText(page.getView(), "山间晨雾") != null));
        FragmentArtProductDetailBinding binding = DataBindingUtil.getBinding(page.getView());
        tap(binding.commentTv);

        String noData = detail.getString(R.string.no_data);
        // The four conditions become true at different times, so one poll waits for all of them
        // together.
        assertTrue(StandInSession.await(() -> {
            CommentsBottomDialogFragment sheet = (CommentsBottomDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("home_comments_dialog");
            return sheet != null && sheet.getDialog() != null && session.server.last("ig-rs/circle/comment/commentList") != null
                    && StandInSession.findText(sheet.getDialog().getWindow().getDecorView(), noData) != null;
        }));
        CommentsBottomDialogFragment sheet = (CommentsBottomDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("home_comments_dialog");
        TextView text = StandInSession.findText(sheet.getDialog().getWindow().getDecorView(), noData);
        assertNotNull(text);
        // A non-zero size shows the text was laid out, not only added to the tree.
        assertTrue(text.getWidth() > 0 && text.getHeight() > 0);
    }
}
