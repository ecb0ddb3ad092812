/*
 * Exercises the E2 app list and detail screens against a StandInServer seeded with one app and its
 * detail, then reads back what the screens sent. The first test goes from the list to the detail
 * with a tap and waits for the detail to load. It then moves the workday wheel two items, confirms
 * and saves, and checks every parameter of the update request and the success toast. The second
 * test opens the detail directly with an app extra and a failing detail answer, and checks that
 * the time settings stay hidden. Both tests share the await, layout and drag helpers, which all
 * run on the test thread.
 */
package com.galmelix.client.e2.appmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.e2.bean.E2AppInfoBean;
import com.galmelix.client.e2.bean.EquipmentUserBean;
import com.galmelix.client.e2.view.E2AppTimeSettingView;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Managing the apps of the E2 frame: the list (/educate-service/app/getAppList) opens an app's
 * details (/educate-service/app/getAppDetail), where a workday allowance is picked on the wheel
 * and saved with the allowed hours (/educate-service/app/updateAppStatus).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class AppManageListActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the server from the seed file; its base URL is handed to the app through the host
        // property, set before any screen is built.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        EquipmentUserBean e2 = new EquipmentUserBean();
        e2.mac = "E2-MAC-01";
        IGalleryApplication.getInstance().setEquipmentUserBean(e2);
        server.seed("educate-service/app/getAppList",
                "[{\"id\":\"app-1\",\"title\":\"绘本\",\"packageName\":\"com.e2.book\",\"description\":\"看绘本\",\"appStatus\":0,\"useStatus\":1}]");
        // Both allowances start at -1, shown as the no-limit text, and the wheel offers the
        // timeList entries in order: -1, 30, 60.
        server.seed("educate-service/app/getAppDetail", "{\"useStatus\":1,\"useTimeWork\":\"-1\",\"useTimeWeekend\":\"-1\","
                + "\"timeList\":[{\"key\":\"-1\",\"value\":\"不限\"},{\"key\":\"30\",\"value\":\"30\"},{\"key\":\"60\",\"value\":\"60\"}]}");
        server.seed("educate-service/app/updateAppStatus", true);
    }

    @After
    public void tearDown() {
        // Cleared so this server's address does not carry into the next test.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls the condition up to 100 times, 50 ms apart (about 5 s), idling the main looper each
     * round so posted answers and UI updates run; on timeout it returns quietly and the assertions
     * that follow report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Measures and lays out at exactly 1080 by 1920 px; without it the RecyclerView has no child
     * views and getChildAt(0) would be null.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The user's drag on a wheel, by whole items (negative: towards later items). */
    private static void drag(View wheel, float dy) {
        // DOWN, MOVE and UP come at the same x, 50 ms apart, with the MOVE and UP both shifted by
        // dy from y 500.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    @Test
    public void aWorkdayAllowanceIsPickedAndSavedForTheApp() throws Exception {
        AppManageListActivity list = Robolectric.buildActivity(AppManageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppManageListActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.ry_apps);
        // The adapter may be set only after the list answer, so it is null-checked before the
        // count is read.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        assertEquals("E2-MAC-01", server.last("educate-service/app/getAppList").param("mac"));
        layout(rv);
        rv.getChildAt(0).performClick();
        // The list starts the detail for a result, and that intent carries the chosen app.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AppManageDetailActivity.class.getName(), open.getComponent().getClassName());

        AppManageDetailActivity detail = Robolectric.buildActivity(AppManageDetailActivity.class, open).setup().get();
        View save = detail.findViewById(R.id.btn_save);
        E2AppTimeSettingView workday = detail.findViewById(R.id.E2AppTimeSettingViewWorkDay);
        // The detail counts as loaded once the workday row shows the no-limit string, matching the
        // seeded -1.
        await(() -> server.last("educate-service/app/getAppDetail") != null
                && detail.getString(R.string.app_use_range_no_limit).contentEquals(workday.getLlAppDayUseTime().getTextView().getText()));
        assertEquals("app-1", server.last("educate-service/app/getAppDetail").param("appId"));
        // Nothing has changed yet, so saving is disabled.
        assertFalse(save.isEnabled());

        workday.getLlAppDayUseTime().performClick();
        Dialog curtain = ShadowDialog.getLatestDialog();
        View wheel = curtain.findViewById(R.id.wv_time_range);
        // Height of one wheel item, 16 times scaledDensity times 2.5: at scaledDensity 1.0 that is
        // 40 px, so the drag below is -80 px, moving from -1 past 30 to 60.
        float item = 16 * detail.getResources().getDisplayMetrics().scaledDensity * 2.5f;
        drag(wheel, -2 * item);
        // Confirming the curtain applies the wheel's value, and that is what enables save.
        curtain.findViewById(R.id.iv_wv_sure).performClick();
        assertTrue(save.isEnabled());

        save.performClick();
        // Save becomes disabled again once the update has been answered, so the test waits for
        // both.
        await(() -> server.last("educate-service/app/updateAppStatus") != null && !save.isEnabled());
        StandInServer.Recorded sent = server.last("educate-service/app/updateAppStatus");
        assertNotNull(sent);
        assertEquals("60", sent.param("useTimeWork"));
        assertEquals("-1", sent.param("useTimeWeekend"));
        // The allowed hours are not seeded in the detail answer, yet the request must carry 07:00
        // to 22:00.
        assertEquals("07:00", sent.param("alloweTimeWorkStart"));
        assertEquals("22:00", sent.param("alloweTimeWorkEnd"));
        assertEquals("available", sent.param("command"));
        assertEquals("app-1", sent.param("appId"));
        assertEquals("E2-MAC-01", sent.param("mac"));
        assertEquals(detail.getString(R.string.e2_parent_app_set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsThatFailToLoadShowNoTimeSettings() throws Exception {
        // seedRaw replaces the whole answer envelope: a fail code, its message and null data.
        server.seedRaw("educate-service/app/getAppDetail", "{\"resHeader\":{\"code\":\"fail\",\"message\":\"服务繁忙\"},\"data\":null}");
        E2AppInfoBean info = new E2AppInfoBean();
        info.id = "app-1";
        // Opened directly with an app extra, so no list request is involved.
        AppManageDetailActivity detail = Robolectric.buildActivity(AppManageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppManageDetailActivity.class).putExtra("appInfo", info)).setup().get();
        // The server's message reaches the user as a toast, which shows the failed load was
        // handled.
        await(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.app_manager_time_set_view).getVisibility());
    }
}
