/*
 * Walks ScanActivity's scan flows by handing it decoded results directly instead of camera frames.
 * setUp starts the server, points galmelix.host at it, sets the device id, and saves user 10001
 * with a token and account id, so that bind requests carry that uId. It also seeds a default
 * identifyScanContent answer, which some tests override before scanning. scan() opens the scanner
 * as the frame list does and calls onScanResult. awaitNext polls for the next started activity,
 * and tests often build that activity from its intent to continue the flow. Requests are checked
 * afterwards through server.last.
 */
package com.galmelix.client.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.RecognitionInfo;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bluetooth.ui.EquipmentNoteActivity;
import com.galmelix.client.cms.ui.activity.device.CmsAddDeviceAct;
import com.galmelix.client.drawinglist.ui.RecognitionResultActivity;
import com.galmelix.client.bluetooth.ui.compatibility.OldBluetoothConnectActivity;
import com.galmelix.client.ui.equipment.EquipmentAddActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Binding a frame by its QR code: the scanner hands the code read to ig-rs/scan/identifyScanContent;
 * a frame's code (result type 25) is looked up with ig-rs/equ/isBluetooth, and a frame without
 * Bluetooth set-up is added by its code on EquipmentAddActivity (ig-rs/equ/bundingNew). Scanned from
 * the CMS, a device's code is checked by the CMS (app/check) and added there. In recognition mode a
 * picture taken is sent to recommend-service/recognition/recognition and the artworks found shown.
 * A link code is offered and, once confirmed, opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
@SuppressWarnings("unchecked")
public class ScanActivityTest {
    /**
     * CODE is both the scanned text and the macId that the isBluetooth answer echoes, which is why
     * the add screen displays it.
     */
    private static final String CODE = "AA:BB:CC:00:00:02";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // IGalleryApplication.getInstance works here because @Config makes IGalleryApplication the
        // test's application class.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        server.seed("ig-rs/scan/identifyScanContent", "{\"resultType\":\"25\"}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * At most 100 rounds, 50 ms apart, so about five seconds. Each round idles the main looper. It
     * does not fail on timeout, so callers must assert afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The scanner as the frame list opens it, after it has read code from the camera. */
    private ScanActivity scan(String code) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain activity plays the frame list. The source constant tells the scanner who
        // opened it, and the last argument is left empty.
        ScanActivity.launch(list, ScanActivity.FROME_CODE_MYIGALLERYLISTACTIVITY, "");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The Result carries no raw bytes and no result points; only the text and the format
        // matter. The second argument is null as well.
        scan.onScanResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        return scan;
    }

    private static Intent awaitNext(Activity from) throws InterruptedException {
        // A one-slot array lets the lambda store the intent it polled, because a captured local
        // variable cannot be reassigned.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aScannedFrameIsBoundUnderTheGivenName() throws Exception {
        // With isNew 1 and bluetooth "0" the scanner goes to EquipmentAddActivity. The next test
        // covers bluetooth "1".
        server.seed("ig-rs/equ/isBluetooth", "{\"isNew\":1,\"bluetooth\":\"0\",\"macId\":\"" + CODE + "\"}");
        server.seed("ig-rs/equ/bundingNew", "{}");
        ScanActivity scan = scan(CODE);
        Intent add = awaitNext(scan);
        assertEquals(CODE, server.last("ig-rs/scan/identifyScanContent").param("content"));
        assertEquals(CODE, server.last("ig-rs/equ/isBluetooth").param("macId"));
        assertEquals(EquipmentAddActivity.class.getName(), add.getComponent().getClassName());

        // The add screen is built from the captured intent, so it receives the code as the scanner
        // sent it.
        EquipmentAddActivity addAct = Robolectric.buildActivity(EquipmentAddActivity.class, add).setup().get();
        assertEquals(CODE, ((TextView) addAct.findViewById(R.id.tv_equipment_id)).getText().toString());
        ((EditText) addAct.findViewById(R.id.et_equipment_name)).setText("卧室画框");
        addAct.findViewById(R.id.btn_ok_add).performClick();
        // The add screen finishes once the bind succeeds, so finishing is the signal that the
        // request has been made.
        await(addAct::isFinishing);

        StandInServer.Recorded sent = server.last("ig-rs/equ/bundingNew");
        assertNotNull(sent);
        // uId is the user saved in setUp, and title is the name typed above.
        assertEquals("10001", sent.param("uId"));
        assertEquals(CODE, sent.param("macId"));
        assertEquals("卧室画框", sent.param("title"));
        assertEquals(addAct.getString(R.string.igallery_equiment_bind_succeed_txt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBluetoothFrameGoesToItsSetUpNewOrLegacy() throws Exception {
        // Each seed replaces the last one, and each scan() builds a fresh scanner. With bluetooth
        // "1", isNew 1 leads to EquipmentNoteActivity and isNew 0 leads to
        // OldBluetoothConnectActivity.
        server.seed("ig-rs/equ/isBluetooth", "{\"isNew\":1,\"bluetooth\":\"1\",\"macId\":\"M-NEW\"}");
        Intent next = awaitNext(scan(CODE));
        assertEquals(EquipmentNoteActivity.class.getName(), next.getComponent().getClassName());

        server.seed("ig-rs/equ/isBluetooth", "{\"isNew\":0,\"bluetooth\":\"1\",\"macId\":\"M-OLD\"}");
        next = awaitNext(scan(CODE));
        assertEquals(OldBluetoothConnectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSpacedDeviceCodeShowsItsUsefulPartButBindsAsScanned() throws Exception {
        server.seed("ig-rs/equ/bundingNew", "{}");
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        // The scanner is skipped here: the add screen is started directly with a code that
        // contains spaces.
        EquipmentAddActivity.startActivity(scan, "GX 0011223344 V2", 16, "");
        EquipmentAddActivity add = Robolectric.buildActivity(EquipmentAddActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        // The screen shows only the middle token of "GX 0011223344 V2", while the bind request
        // below still carries the whole string.
        assertEquals("0011223344", ((TextView) add.findViewById(R.id.tv_equipment_id)).getText().toString());

        add.findViewById(R.id.btn_ok_add).performClick();
        await(() -> server.last("ig-rs/equ/bundingNew") != null && add.isFinishing());
        // This assertion is repeated because await times out without failing.
        assertTrue(add.isFinishing());
        assertEquals("GX 0011223344 V2", server.last("ig-rs/equ/bundingNew").param("macId"));
        // No name typed: the frame is bound under the hint name.
        assertEquals(add.getString(R.string.igallery_et_equipment_hint_name_txt), server.last("ig-rs/equ/bundingNew").param("title"));
    }

    @Test
    public void aPlainTextCodeIsShownToCopyAndNotBound() throws Exception {
        // With result type 26 the text goes into the dialog's tipTv. No isBluetooth lookup follows
        // and no activity is started.
        server.seed("ig-rs/scan/identifyScanContent", "{\"resultType\":\"26\"}");
        ScanActivity scan = scan("hello");
        // The test waits until the dialog exists and its tip view has been inflated.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tipTv) != null);
        assertEquals("hello", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tipTv)).getText().toString());
        assertNull(server.last("ig-rs/equ/isBluetooth"));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void aCmsDeviceCodeIsCheckedThenAddedInTheCms() throws Exception {
        server.seedCms("app/check", true);
        Activity cms = Robolectric.buildActivity(Activity.class).setup().get();
        // In BIND_IN_CMS mode the scanned code goes to the CMS check and skips identifyScanContent
        // altogether.
        ScanActivity.launch(cms, ScanActivity.BIND_IN_CMS);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(cms).getNextStartedActivity()).setup().get();
        // The trailing newline is dropped: the check request and the BO extra both carry
        // "CMS-0001".
        scan.onScanResult(new Result("CMS-0001\n", null, null, BarcodeFormat.QR_CODE), null);
        Intent add = awaitNext(scan);

        assertEquals("CMS-0001", server.last("/api/app/check").param("content"));
        assertEquals(CmsAddDeviceAct.class.getName(), add.getComponent().getClassName());
        assertEquals("CMS-0001", add.getStringExtra("BO"));
        assertNull(server.last("ig-rs/scan/identifyScanContent"));
    }

    @Test
    public void aPictureTakenForRecognitionShowsTheArtworksFound() throws Exception {
        server.seed("recommend-service/recognition/recognition",
                "{\"list\":[{\"id\":\"501\",\"title\":\"山间晨雾\",\"image\":\"" + server.baseUrl() + "files/work1.png\"}]}");
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        ScanActivity.launch(discover, ScanActivity.FROM_HOME_ADD, "");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(discover).getNextStartedActivity()).setup().get();
        // aiClick switches the scanner to recognition mode. takePic then receives a blank 64×64
        // ARGB bitmap directly.
        scan.aiClick();
        scan.takePic(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        Intent result = awaitNext(scan);

        StandInServer.Recorded sent = server.last("recommend-service/recognition/recognition");
        // The picture is sent as exactly one upload.
        assertEquals(1, sent.uploads.size());
        assertEquals(RecognitionResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", result.getStringExtra("PIC_RESULT"));
        // The list arrives as a Serializable extra. This cast is unchecked, and the class-level
        // @SuppressWarnings covers it.
        ArrayList<RecognitionInfo> found = (ArrayList<RecognitionInfo>) result.getSerializableExtra("resultList");
        assertEquals("山间晨雾", found.get(0).getTitle());
    }

    @Test
    public void theArtworksFoundArePagedAtThePageHeight() {
        RecognitionInfo work = new RecognitionInfo();
        work.setId("501");
        work.setTitle("山间晨雾");
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        RecognitionResultActivity.launch(scan, new ArrayList<>(Collections.singletonList(work)), "", "0");
        RecognitionResultActivity result = Robolectric.buildActivity(RecognitionResultActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();

        // a page is 76% of the screen wide and 170 px taller than that
        int pageWidth = (int) (ScreenUtil.getScreenWidth(result) * 0.76);
        assertEquals(pageWidth + 170, result.findViewById(R.id.viewpagerResult).getLayoutParams().height);
    }

    @Test
    public void aLinkCodeOpensTheLinkOnceConfirmed() throws Exception {
        String link = "http://127.0.0.1/igallery/page.html";
        // The seeded title is empty, and the expected tip formats scan_result_jump_tips with 链接.
        server.seed("ig-rs/scan/identifyScanContent", "{\"resultType\":\"21\",\"title\":\"\"}");
        ScanActivity scan = scan(link);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv) != null);
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tipTv);
        assertEquals(scan.getString(R.string.scan_result_jump_tips, "链接"), tips.getText().toString());

        // Confirming starts an ACTION_VIEW intent whose data is the scanned link, and the scanner
        // finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        Intent open = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(link, open.getDataString());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void theNamingScreensPutTheirAddButtonBelowTheName() throws Exception {
        server.seed("ig-rs/equ/isBluetooth", "{\"isNew\":1,\"bluetooth\":\"0\",\"macId\":\"" + CODE + "\"}");
        ScanActivity scan = scan(CODE);
        addButtonStandsBelowTheName(Robolectric.buildActivity(EquipmentAddActivity.class, awaitNext(scan)).setup().get());

        // EquipmentNoteActivity is reached with bluetooth "1" and isNew 1, and the same layout
        // check is applied to it.
        server.seed("ig-rs/equ/isBluetooth", "{\"isNew\":1,\"bluetooth\":\"1\",\"macId\":\"M-NEW\"}");
        addButtonStandsBelowTheName(Robolectric.buildActivity(EquipmentNoteActivity.class, awaitNext(scan(CODE))).setup().get());
    }

    /** After layout, 确认添加 stands below the default-name box, the name field and the frame's code. */
    private static void addButtonStandsBelowTheName(Activity naming) {
        // Runs posted work before any geometry is read.
        ShadowLooper.idleMainLooper();
        View add = naming.findViewById(R.id.btn_ok_add);
        // A height above zero shows that a layout happened. Without one, every top and bottom
        // would be 0, and each top >= bottom check below would pass without proving anything.
        assertTrue(add.getHeight() > 0);
        for (int id : new int[]{R.id.equipment_name_check, R.id.et_equipment_name, R.id.tv_equipment_id}) {
            View field = naming.findViewById(id);
            // The failure message names the field that overlaps by its resource entry name.
            assertTrue(naming.getResources().getResourceEntryName(id) + " ends below 确认添加",
                    add.getTop() >= field.getBottom());
        }
    }
}
