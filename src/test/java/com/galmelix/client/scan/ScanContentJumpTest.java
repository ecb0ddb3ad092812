/*
 * Tests what the scanner does with a code for the app's own content. Each test goes through
 * scan(), which seeds the identify endpoint's answer on the session's server and launches
 * ScanActivity from a bare host activity as the home add entry does. It then hands the scanner a
 * decoded QR result and waits for the jump dialog. The tests read the dialog's tip text, click
 * confirm or cancel, and check the next started intent and whether the scanner is finishing. setUp
 * signs in and sets the device id before any screen is built, and tearDown stops the session so
 * each test starts fresh.
 */
package com.galmelix.client.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.discovery.aircloudexhibition.ArtCloudExhibitionActivity;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.util.Constant;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Scanning a code of the app's own content (result types 14–24 of ig-rs/scan/identifyScanContent):
 * the scanner names what was found in its jump dialog and, confirmed, opens it the way a push
 * message would (MyTransHelper.jumpByApp); a column code (22) opens that column.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class ScanContentJumpTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // Started and signed in before any activity is built; tearDown stops this same session.
        session = StandInSession.start().signIn();
        // DEVICEID is a static field, so it is set here before every test rather than by a screen.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The scanner as the discovery tab opens it, after it has read code from the camera. */
    private ScanActivity scan(String code, String answer) {
        // The answer must be seeded before onScanResult runs, because that call is what sends the
        // identify request.
        session.server.seed("ig-rs/scan/identifyScanContent", answer);
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only records an intent on the host; getNextStartedActivity takes it so the
        // scanner is built with exactly the extras launch put in.
        ScanActivity.launch(discover, ScanActivity.FROM_HOME_ADD, "");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(discover).getNextStartedActivity()).setup().get();
        // The result carries only the text and the QR format: no raw bytes, no result points and
        // no bitmap.
        scan.onScanResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        // The dialog appears only after the server answers, so the test polls for it. A dialog
        // without confirmTv is not taken for the jump dialog.
        assertTrue(StandInSession.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv) != null));
        // The scanned text goes to the server unchanged as the content parameter.
        assertEquals(code, session.server.last("ig-rs/scan/identifyScanContent").param("content"));
        return scan;
    }

    @Test
    public void aWorkCodeIsNamedAndOpensTheWork() {
        ScanActivity scan = scan("igallery://work/501", "{\"resultType\":\"14\",\"title\":\"山间晨雾\",\"id\":\"501\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a work (type 14) the tip is artwork_string followed by ":" and the title, all filled
        // into scan_result_jump_tips.
        assertEquals(scan.getString(R.string.scan_result_jump_tips, scan.getString(R.string.artwork_string) + ":山间晨雾"),
                ((TextView) dialog.findViewById(R.id.tipTv)).getText().toString());

        dialog.findViewById(R.id.confirmTv).performClick();
        Intent open = shadowOf(scan).getNextStartedActivity();
        assertEquals(ArtBaseDetailActivity.class.getName(), open.getComponent().getClassName());
        // The work reaches the detail screen as a HomeArtListModel whose first item holds id 501
        // and type "product".
        HomeArtListModel model = (HomeArtListModel) open.getSerializableExtra("model");
        assertEquals("501", model.getList().get(0).getId());
        assertEquals("product", model.getList().get(0).getType());
        // The scanner closes itself once it has handed off to the detail screen.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aColumnCodeOpensItsColumn() {
        ScanActivity scan = scan("igallery://column/17", "{\"resultType\":\"22\",\"title\":\"艺术云展\",\"id\":\"17\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a column (type 22) the title is filled in alone, without a label prefix.
        assertEquals(scan.getString(R.string.scan_result_jump_tips, "艺术云展"),
                ((TextView) dialog.findViewById(R.id.tipTv)).getText().toString());

        dialog.findViewById(R.id.confirmTv).performClick();
        Intent open = shadowOf(scan).getNextStartedActivity();
        assertEquals(ArtCloudExhibitionActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void cancellingTheJumpKeepsScanning() {
        ScanActivity scan = scan("igallery://work/501", "{\"resultType\":\"14\",\"title\":\"山间晨雾\",\"id\":\"501\"}");
        // Cancelling starts nothing and leaves the scanner open, so it can read another code.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelTv).performClick();
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());
    }
}
