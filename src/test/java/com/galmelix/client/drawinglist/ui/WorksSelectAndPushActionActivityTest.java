/*
 * Tests WorksSelectAndPushActionActivity on album 301, which holds work 502 at price 0 and work
 * 503 at price 8. openAndSelectAll launches the screen through startActivity from a host, waits
 * for both works and taps select-all, and every test starts from there. Delete opens a confirm
 * sheet, and the delete request is checked not to go out before the confirm text is clicked. When
 * the delete answer is seeded the list empties; when it is not, both works stay. Push loads the
 * device list and opens MultiPicDevicesPushActivity, and the push answer's unPurchasedId sends the
 * user on to MultiWorksPayActivity with that id.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.mine.mypush.ui.MultiPicDevicesPushActivity;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * Selecting works in my album (the share panel's "multiple choice"): the album's works load, the
 * user selects them all and either deletes them from the album after confirming, or pushes them;
 * a work not yet bought sends the push to the pay page for it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksSelectAndPushActionActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        String img = session.server.baseUrl() + "files/work1.png";
        // The album detail answer is a one-element array; work 503, priced 8 and not collected, is
        // the one the push test later gets back as unbought.
        session.server.seed("ig-rs/home/getAlbumListDetail", "[{\"id\":\"301\",\"title\":\"山水\",\"productList\":["
                + "{\"id\":\"502\",\"title\":\"溪山\",\"image\":\"" + img + "\",\"price\":\"0\",\"ifCollected\":\"1\"},"
                + "{\"id\":\"503\",\"title\":\"秋林\",\"image\":\"" + img + "\",\"price\":\"8\",\"ifCollected\":\"0\"}]}]");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private WorksSelectAndPushActionActivity openAndSelectAll() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is the album id, which the delete request later sends as drawlistId
        // "301".
        WorksSelectAndPushActionActivity.startActivity(host, null, true, "301");
        WorksSelectAndPushActionActivity activity = Robolectric.buildActivity(WorksSelectAndPushActionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The list's id comes from the pesdk module's R class, not the app's.
        RecyclerView works = activity.findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
        assertTrue(StandInSession.await(() -> works.getAdapter().getItemCount() == 2));
        // Select-all marks both works, so both ids appear in the delete and push requests.
        activity.findViewById(R.id.select_all).performClick();
        return activity;
    }

    @Test
    public void selectedWorksAreDeletedFromTheAlbumAfterConfirming() {
        session.server.seed("ig-rs/drawlist/delProductFromDrawlist", "{}");
        WorksSelectAndPushActionActivity activity = openAndSelectAll();

        activity.findViewById(R.id.deleteLl).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text inside the sheet's window; the null check before
        // the click shows that opening the sheet alone sends no delete.
        TextView confirm = StandInSession.findText(sheet.getWindow().getDecorView(), activity.getString(R.string.confirm_to_delete));
        assertNull(session.server.last("ig-rs/drawlist/delProductFromDrawlist"));
        confirm.performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/drawlist/delProductFromDrawlist");
        assertEquals("301", sent.param("drawlistId"));
        // Selected ids are joined with commas in list order, giving "502,503".
        assertEquals("502,503", sent.param("pIds"));
        RecyclerView works = activity.findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
        assertTrue(StandInSession.await(() -> works.getAdapter().getItemCount() == 0));
    }

    @Test
    public void worksStayListedWhenTheAlbumRefusesTheDelete() {
        WorksSelectAndPushActionActivity activity = openAndSelectAll();

        activity.findViewById(R.id.deleteLl).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        StandInSession.findText(sheet.getWindow().getDecorView(), activity.getString(R.string.confirm_to_delete)).performClick();

        assertNotNull(session.awaitRequest("ig-rs/drawlist/delProductFromDrawlist"));
        // A condition that never holds makes await run for its whole timeout, giving any answer
        // time to be applied before the list is counted.
        StandInSession.await(() -> false);
        RecyclerView works = activity.findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
        // With no answer seeded for the delete endpoint, the list must still hold both works.
        assertEquals(2, works.getAdapter().getItemCount());
    }

    @Test
    public void selectedWorksArePushedAndAnUnboughtOneGoesToThePayPage() {
        session.server.seed("ig-rs/push/push.action", "{\"unPurchasedId\":\"503\"}");
        WorksSelectAndPushActionActivity activity = openAndSelectAll();

        // The tap fills the frame cache from the server and then opens the push page.
        activity.findViewById(R.id.push).performClick();
        assertNotNull(session.awaitRequest("ig-rs/equ/list"));
        Intent toPush = next(activity, MultiPicDevicesPushActivity.class);
        assertNotNull(toPush);
        // Cleared so that the next equ/list wait only matches the push page's own request, not the
        // one sent by the selection screen.
        session.server.clearRequests();
        MultiPicDevicesPushActivity push = Robolectric.buildActivity(MultiPicDevicesPushActivity.class, toPush).setup().get();
        assertNotNull(session.awaitRequest("ig-rs/equ/list"));
        // Waits out the full timeout so the push page has applied its device list before save is
        // tapped.
        StandInSession.await(() -> false);
        push.findViewById(R.id.savePushTv).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/push/push.action");
        // The single mac id is expected to come from the device list the push page loaded, since
        // nothing on this screen picks a device.
        assertEquals("AA:BB:CC:00:00:01", sent.param("macIds"));
        assertEquals("502,503", sent.param("pIds"));
        Intent pay = next(push, MultiWorksPayActivity.class);
        assertNotNull(pay);
        // Only the unbought id named in the push answer reaches the pay page, under the "ids"
        // extra.
        assertEquals("503", pay.getStringExtra("ids"));
    }

    /**
     * Drains the activity's started-for-result intents inside an await poll until one targets the
     * given class, and returns it. Intents for other screens are removed from the queue and lost,
     * and null is returned if no match appears before the timeout.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        // A one-element array lets the lambda hand the match back to the enclosing method.
        Intent[] found = new Intent[1];
        StandInSession.await(() -> {
            for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (screen.getName().equals(i.intent.getComponent().getClassName())) {
                    found[0] = i.intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
