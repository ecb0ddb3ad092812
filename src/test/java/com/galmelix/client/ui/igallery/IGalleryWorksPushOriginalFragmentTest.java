/*
 * Drives the push screen for a public paid work that the user has not collected, using a
 * StandInSession that starts the server and signs in. open builds the screen through the
 * two-argument launch overload, waits for the push button and the frame list request, then waits
 * out a further pass before returning. openAndPush also clicks push, which raises a dialog instead
 * of sending. One test checks that each pager page stacks the frames, the message and push from
 * top to bottom; the others press the dialog's trial or buy button and check what the server
 * receives.
 */
package com.galmelix.client.ui.igallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.ui.works.IGalleryNewWorksCollectPayActivity;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/**
 * Pushing a paid work I have not bought: the push asks first, offering to buy it or to try it on
 * the frame for 120 seconds. The trial pushes it as a trial; buying goes to the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryWorksPushOriginalFragmentTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // Set after sign-in and before any screen is built, because request headers carry this
        // device id.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The push screen as the push-with-tips page opens it for a paid public work. */
    private IGalleryWorksPushActivity openAndPush() {
        IGalleryWorksPushActivity activity = open("0");
        activity.findViewById(R.id.pushFuncTv).performClick();
        return activity;
    }

    private IGalleryWorksPushActivity open(String ifCrop) {
        IGalleryWorksPushBean bean = new IGalleryWorksPushBean();
        // Public, not collected and priced at 12: the conditions under which push first asks the
        // user to buy or to try.
        bean.setSecrecy(false);
        bean.setCollected(false);
        bean.setIfCrop(ifCrop);
        bean.setPrice("12");
        bean.setWorksId("601");
        bean.setWorksTitle("星夜");
        bean.setWorksUrl(session.server.baseUrl() + "files/work1.png");
        bean.setImageUrl(session.server.baseUrl() + "files/work1.png");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryWorksPushActivity.launch(host, bean);
        IGalleryWorksPushActivity activity = Robolectric.buildActivity(IGalleryWorksPushActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The push button exists only once the pages are built, and the frame list request must
        // also have been recorded.
        StandInSession.await(() -> activity.findViewById(R.id.pushFuncTv) != null && session.server.last("ig-rs/equ/list") != null);
        // The condition never holds, so this call only lets the session's wait run to its limit,
        // which gives the list response time to be handled before the test clicks.
        StandInSession.await(() -> false);
        return activity;
    }

    @Test
    public void eachPushPageHasItsMessageFieldAbovePush() {
        // a work that may be cropped gets both pages: the artist's crop and the original
        IGalleryWorksPushActivity activity = open("1");
        // Laying out at 1080 by 1920 gives the views real heights and positions for the ordering
        // checks.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);

        List<View> pages = new ArrayList<>();
        collectPages(decor, pages);
        assertEquals(2, pages.size());
        for (View page : pages) {
            View push = page.findViewById(R.id.pushFuncTv);
            View message = page.findViewById(R.id.pushMsgEt);
            View frames = page.findViewById(R.id.equipmentRv);
            // Each page must show the message and push with a height, with the message below the
            // frames list and push below the message; when this breaks, the assert messages print
            // the coordinates.
            assertTrue(message.getHeight() > 0 && push.getHeight() > 0);
            assertTrue("message " + message.getTop() + " under frames " + frames.getBottom(), message.getTop() >= frames.getBottom());
            assertTrue("push " + push.getTop() + " under message " + message.getBottom(), push.getTop() >= message.getBottom());
        }
    }

    /**
     * Walks the tree depth first and keeps each group that holds a message field and is a direct
     * ViewPager child. It stops at such a page, so views nested inside it are not counted again,
     * and it skips views that are not groups.
     */
    private static void collectPages(View view, List<View> pages) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.findViewById(R.id.pushMsgEt) != null && group.getParent() instanceof ViewPager) {
                pages.add(group);
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                collectPages(group.getChildAt(i), pages);
            }
        }
    }

    @Test
    public void thePaidWorkIsTriedOnTheFrame() {
        IGalleryWorksPushActivity activity = openAndPush();
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView trial = ask.findViewById(R.id.btn_experience);
        // The trial button shows the experience120sec string, and nothing has been pushed while
        // the dialog is up.
        assertEquals(activity.getString(R.string.experience120sec), trial.getText().toString());
        assertNull(session.server.last("ig-rs/push/push.action"));

        trial.performClick();

        StandInServer.Recorded push = session.awaitRequest("ig-rs/push/push.action");
        // The trial push carries isTPush "0" along with the single work id and the seeded frame.
        assertEquals("0", push.param("isTPush"));
        assertEquals("[601]", push.param("pIds"));
        assertEquals("[AA:BB:CC:00:00:01]", push.param("macIds"));
        assertTrue(StandInSession.await(activity::isFinishing));
    }

    @Test
    public void buyingTheWorkFirstGoesToThePayScreen() {
        // addOrder answers with method toPay, price 12 and the title, and the screen is expected
        // to go on to the pay activity.
        session.server.seed("ig-rs/works/works!addOrder.action", "{\"method\":\"toPay\",\"price\":12,\"title\":\"星夜\"}");
        IGalleryWorksPushActivity activity = openAndPush();

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        StandInServer.Recorded order = session.awaitRequest("ig-rs/works/works!addOrder.action");
        assertEquals("601", order.param("worksId"));
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it after the wait.
        StandInSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(IGalleryNewWorksCollectPayActivity.class.getName(), pay.getComponent().getClassName());
        // Buying does not push.
        assertNull(session.server.last("ig-rs/push/push.action"));
    }
}
