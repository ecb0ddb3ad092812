/*
 * Checks collecting a finished newbie task against a local StandInServer. setUp starts the server
 * on a free port, points the galmelix.host system property at it, and sets the device id and a
 * signed-in user. It seeds the task list with one finished task, recordId 42, and an empty collect
 * answer. The test launches the screen, waits for the task request and the rendered row, checks
 * the row reads "go get", then taps it. It then waits for the collect request and for the row to
 * read "have got", and checks the recordId sent. tearDown clears the property and stops the
 * server.
 */
package com.galmelix.client.ui.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Job "do newbie tasks": the newbie task screen lists the server's tasks under its banner; a task
 * done and not yet collected shows "collect", and collecting sends that task's record.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserTaskActivityTest {
    /**
     * The same path strings both seed answers and look up recorded requests, so they must match
     * the requests the app makes.
     */
    private static final String TASKS = "member-api/points/newbie/task";
    private static final String COLLECT = "member-api/points/collect";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl() reports it.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // Status 1 with finishNum equal to requiredNum is the done-but-not-collected state the row
        // must show as "collect".
        server.seed(TASKS, "[{\"title\":\"完善资料\",\"subtitle\":\"\",\"score\":20,\"status\":1,\"type\":7,"
                + "\"recordId\":42,\"finishNum\":\"1\",\"requiredNum\":\"1\"}]");
        // An empty object answer is enough for the collect call in this test.
        server.seed(COLLECT, "{}");
    }

    @After
    public void tearDown() {
        // Cleared so later tests in the same JVM do not send requests to this stopped server.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path, then for what the test asserts next. */
    private void waitFor(String path, BooleanSupplier until) throws InterruptedException {
        // Two phases of up to 500 rounds of 10 ms each, so about 5 seconds for the request and 5
        // more for the condition. Each round idles the main looper so network callbacks posted to
        // it run. A timeout does not fail; the following assertions do.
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
    public void collectsADoneTask() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserTaskActivity.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        NewUserTaskActivity activity = Robolectric.buildActivity(NewUserTaskActivity.class, intent).setup().get();
        // A count above 1 means a row exists after position 0, the first task.
        waitFor(TASKS, () -> ((RecyclerView) activity.findViewById(R.id.ry)).getAdapter().getItemCount() > 1);

        RecyclerView list = activity.findViewById(R.id.ry);
        // RecyclerView creates row views only during measure and layout, so findViewByPosition
        // would return null without this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View task = list.getLayoutManager().findViewByPosition(1);
        assertEquals("完善资料", ((TextView) task.findViewById(R.id.tv_title)).getText().toString());
        TextView collect = task.findViewById(R.id.tv_remind);
        assertEquals(activity.getString(R.string.task_go_get), collect.getText().toString());
        // No collect request may exist before the tap.
        assertNull(server.last(COLLECT));

        collect.performClick();
        String collected = activity.getString(R.string.task_have_get);
        // Each poll lays the list out again and looks the row up fresh. Rebinding happens at
        // layout, and the row view seen before may have been replaced.
        waitFor(COLLECT, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return collected.contentEquals(((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_remind)).getText());
        });
        StandInServer.Recorded sent = server.last(COLLECT);
        assertNotNull(sent);
        // If the parsed number comes back as a double, String.valueOf gives "42.0". Removing ".0"
        // lets both 42 and 42.0 compare as "42".
        assertEquals("42", String.valueOf(((Map<?, ?>) sent.json).get("recordId")).replace(".0", ""));
    }
}
