/*
 * Opens CmsAddDeviceAct from a host Activity through its launch method with a scanned MAC, then
 * fills in or leaves empty the name field and taps the confirm button. setUp runs the shared CMS
 * set-up and seeds the binding path to answer true. One test reads the recorded JSON body, waits
 * for the page to finish and checks that the success page was started. The other checks the toast
 * and that no request went out.
 */
package com.galmelix.client.cms.ui.activity.device;

import static com.galmelix.client.cms.CmsTestSupport.await;
import static com.galmelix.client.cms.CmsTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.cms.CmsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.StandInServer;

/**
 * Adding a scanned device: the scanner hands the checked QR content to CmsAddDeviceAct, which binds
 * it under the name typed (app/bunding) and shows the success page; a device needs a name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsAddDeviceActTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = CmsTestSupport.start();
        // A true reply makes binding succeed, and that success is what finishes the page.
        server.seedCms("app/bunding", true);
    }

    @After
    public void tearDown() {
        CmsTestSupport.stop(server);
    }

    /** The page, started as ScanActivity starts it once the QR content is checked. */
    private CmsAddDeviceAct open() {
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        // This MAC must come back as mac in the request body.
        CmsAddDeviceAct.Companion.launch(scanner, "AA:BB:CC:00:11:22");
        return Robolectric.buildActivity(CmsAddDeviceAct.class, shadowOf(scanner).getNextStartedActivity())
                .setup().visible().get();
    }

    @Test
    public void bindsTheScannedDeviceUnderItsName() throws Exception {
        CmsAddDeviceAct act = open();
        ((EditText) act.findViewById(R.id.et_equipment_name)).setText("大厅三号");
        act.findViewById(R.id.btn_ok_add).performClick();

        await(() -> server.last("/api/app/bunding") != null);
        Map<?, ?> body = (Map<?, ?>) server.last("/api/app/bunding").json;
        assertEquals("大厅三号", body.get("name"));
        assertEquals("AA:BB:CC:00:11:22", body.get("mac"));
        // The page finishes after the successful reply; next() then checks that the success page
        // was the activity it started.
        await(act::isFinishing);
        next(act, CmsAddDeviceSuccessAct.class);
    }

    @Test
    public void aDeviceWithoutANameIsRefused() throws Exception {
        CmsAddDeviceAct act = open();
        act.findViewById(R.id.btn_ok_add).performClick();
        // No request is expected, so one looper run is enough before checking the toast.
        ShadowLooper.idleMainLooper();

        assertEquals(act.getString(R.string.cms_error_empty_device_name), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/api/app/bunding"));
    }
}
