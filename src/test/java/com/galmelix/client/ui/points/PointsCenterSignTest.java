package com.galmelix.client.ui.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Job "sign in daily and collect points": the points centre loads the home data from the server,
 * shows the points, and its sign button sends the sign request once today is not yet signed.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsCenterSignTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        server.seed("member-api/points/home", "{\"points\":120,\"nike\":\"Lin\",\"level\":\"3\",\"signSwitch\":1,"
                + "\"taskSwitch\":0,\"shopOpen\":1,\"signInfo\":{\"signBean\":["
                + "{\"day\":\"1\",\"points\":5,\"status\":1,\"today\":0},{\"day\":\"2\",\"points\":10,\"status\":0,\"today\":1}]},"
                + "\"newbieTask\":{\"title\":\"新人任务\",\"taskList\":[]},"
                + "\"dailyTask\":{\"title\":\"每日任务\",\"subTitle\":\"每天更新\",\"taskList\":[]},"
                + "\"advancedTask\":{\"title\":\"高级任务\",\"subTitle\":\"\",\"taskList\":[]}}");
        server.seed("member-api/points/sign", "{}");
        // IndexActivity sets the device id every request carries before any screen is opened.
        Constant.DEVICEID = "test-device";
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path, then for what the test asserts next. */
    private void waitFor(String path, BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void signButtonSendsTheSignRequest() throws Exception {
        PointsCenterActivity activity = Robolectric.buildActivity(PointsCenterActivity.class).setup().get();
        waitFor("member-api/points/home",
                () -> ((RecyclerView) activity.findViewById(R.id.ry)).getAdapter().getItemCount() > 0);
        RecyclerView list = activity.findViewById(R.id.ry);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View top = list.getLayoutManager().findViewByPosition(0);
        assertEquals("120", ((TextView) top.findViewById(R.id.tv_pointer)).getText().toString());
        assertNull(server.last("member-api/points/sign"));

        top.findViewById(R.id.v_check).performClick();
        // the sign is answered, then the points centre is asked for again under its loading dialog
        waitFor("member-api/points/sign", () -> activity.getString(R.string.points_sign_success).equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());

        assertNotNull(server.last("member-api/points/sign"));
    }
}
