/*
 * Drives the frame details screen under a signed-in StandInSession, opened with
 * THE_GALLERY_EQUMENT_IS_MASTER for a frame that is not the default. Each test seeds the endpoint
 * it uses, clicks one row, waits for the recorded request and then for the screen's reaction: the
 * tag on the default mark, a toast, or finishing.
 */
package com.galmelix.client.ui.igallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * A frame's details as my frames list opens them for a frame I own: making it the default frame,
 * and unbinding it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIGalleryEquDetailsActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Type 1 and isDefault 0 describe the owned frame; the host's shadow supplies the intent the
     * screen is built from.
     */
    private MyIGalleryEquDetailsActivity open() {
        IGalleryEquipmentBean frame = new IGalleryEquipmentBean();
        frame.setMacId("AA:BB:CC:00:00:01");
        frame.setTitle("客厅画框");
        frame.setType(1);
        frame.setIsDefault(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyIGalleryEquDetailsActivity.launch(host, frame, MyIGalleryEquDetailsActivity.THE_GALLERY_EQUMENT_IS_MASTER);
        return Robolectric.buildActivity(MyIGalleryEquDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theFrameBecomesTheDefault() {
        session.server.seed("ig-rs/equ/settingIsDefault", "{}");
        MyIGalleryEquDetailsActivity activity = open();
        View mark = activity.findViewById(R.id.igallery_device_default_iv);
        // The mark's tag holds the default state as a string, "0" here because isDefault is 0.
        assertEquals("0", mark.getTag());

        activity.findViewById(R.id.igallery_device_default_layout).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/equ/settingIsDefault");
        // Setting the default sends isDefault "1" with the frame's macId, and the test then waits
        // for the tag to read "1".
        assertEquals("1", sent.param("isDefault"));
        assertEquals("AA:BB:CC:00:00:01", sent.param("macId"));
        assertTrue(StandInSession.await(() -> "1".equals(mark.getTag())));
    }

    @Test
    public void aRefusedDefaultKeepsTheMarkAndShowsTheServerMessage() {
        // A raw body whose resHeader carries a non-success code; the screen shows its message and
        // leaves the tag at "0".
        session.server.seedRaw("ig-rs/equ/settingIsDefault",
                "{\"resHeader\":{\"code\":\"equ002\",\"message\":\"画框不在线\"},\"data\":null}");
        MyIGalleryEquDetailsActivity activity = open();

        activity.findViewById(R.id.igallery_device_default_layout).performClick();

        // The request is awaited first so that the toast check runs after the reply could have
        // been handled.
        session.awaitRequest("ig-rs/equ/settingIsDefault");
        assertTrue(StandInSession.await(() -> "画框不在线".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", activity.findViewById(R.id.igallery_device_default_iv).getTag());
    }

    @Test
    public void theOwnerUnbindsTheFrame() {
        session.server.seed("ig-rs/equ/unBunding", "{}");
        MyIGalleryEquDetailsActivity activity = open();

        activity.findViewById(R.id.igallery_device_unbind_layout).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/equ/unBunding");
        assertEquals("AA:BB:CC:00:00:01", sent.param("macId"));
        // uId is the signed-in account and type is sent as "1"; after unbinding, the screen
        // finishes.
        assertEquals("10001", sent.param("uId"));
        assertEquals("1", sent.param("type"));
        assertTrue(StandInSession.await(activity::isFinishing));
    }
}
