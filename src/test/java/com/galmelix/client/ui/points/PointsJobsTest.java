/*
 * Tests the points centre's jobs against a local StandInServer. setUp sets the host property,
 * device id and user. It seeds the home answer with one sign day and one finished daily task,
 * recordId 77. open() launches the centre and waits until the home request is made and list row 2
 * exists. Each test seeds the extra path it needs before open(): collecting the task, switching
 * the sign reminder off through its dialog, the points detail page, the mall entry, and the newbie
 * header. row() lays the list out before each lookup, because rows exist only after layout.
 */
package com.galmelix.client.ui.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.mvvm_homemall.HomeMallActivity;
import com.galmelix.client.ui.points.bean.SignBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Points jobs from the points centre: collect a finished task's points, switch the sign-in
 * reminder off, see the points detail, open the points mall and the newbie tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {
    /**
     * Path strings used both to seed answers and to look up the last recorded request for each
     * call.
     */
    private static final String HOME = "member-api/points/home";
    private static final String COLLECT = "member-api/points/collect";
    private static final String SWITCH = "member-api/points/switch";
    private static final String DETAIL = "member-api/points/detail";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // With taskSwitch 1 and one daily task, the centre lists the sign row, the daily title,
        // then the task. So the task is row 2, which open() waits for.
        server.seed(HOME, "{\"points\":120,\"nike\":\"Lin\",\"level\":\"3\",\"signSwitch\":1,"
                + "\"taskSwitch\":1,\"shopOpen\":1,\"signInfo\":{\"signBean\":["
                + "{\"day\":\"1\",\"points\":5,\"status\":1,\"today\":1}]},"
                + "\"newbieTask\":{\"title\":\"新人任务\",\"taskList\":[]},"
                + "\"dailyTask\":{\"title\":\"每日任务\",\"subTitle\":\"每天更新\",\"taskList\":["
                + "{\"recordId\":77,\"title\":\"分享作品\",\"score\":10,\"status\":1,\"type\":1,"
                + "\"finishNum\":\"1\",\"requiredNum\":\"1\"}]},"
                + "\"advancedTask\":{\"title\":\"高级任务\",\"subTitle\":\"\",\"taskList\":[]}}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path, then for what the test asserts next. */
    private void waitFor(String path, BooleanSupplier until) throws InterruptedException {
        // Waits up to about 5 seconds for a request to the path, then up to 5 more for the
        // condition, idling the main looper each 10 ms. A timeout does not fail; the next
        // assertion does.
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static View row(RecyclerView list, int position) {
        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the list measures freely. Laying it
        // out 4000 pixels tall gives room for the first several rows. Without this,
        // findViewByPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private PointsCenterActivity open() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // launch() only records the intent on the caller; building from that intent runs the
        // centre with whatever extras launch() put in it.
        PointsCenterActivity.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PointsCenterActivity activity = Robolectric.buildActivity(PointsCenterActivity.class, intent).setup().get();
        // Row 2 only appears once the home answer has been parsed and bound, so this waits for the
        // first full render.
        waitFor(HOME, () -> row(activity.findViewById(R.id.ry), 2) != null);
        return activity;
    }

    @Test
    public void finishedTaskPointsAreCollected() throws Exception {
        server.seed(COLLECT, "{}");
        PointsCenterActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.ry);
        // sign row, daily title, the task
        View task = row(list, 2);
        assertEquals("分享作品", ((TextView) task.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.task_go_get), ((TextView) task.findViewById(R.id.tv_remind)).getText().toString());

        // Clearing recorded requests means the home request found afterwards can only be the
        // reload after collecting, not the first load.
        server.clearRequests();
        task.findViewById(R.id.tv_remind).performClick();
        // A condition of true makes waitFor wait only for the collect request.
        waitFor(COLLECT, () -> true);

        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) server.last(COLLECT).json;
        // Casting to Number accepts the id whether the JSON parser gave an integer or a double.
        assertEquals(77, ((Number) sent.get("recordId")).intValue());
        // the points centre reloads with the points added
        waitFor(HOME, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(server.last(HOME));
    }

    @Test
    public void signReminderIsSwitchedOffOnlyFromItsDialogsCloseButton() throws Exception {
        server.seed(SWITCH, "{}");
        PointsCenterActivity activity = open();
        View top = row((RecyclerView) activity.findViewById(R.id.ry), 0);
        // Tapping the reminder switch alone sends nothing; one idle runs its handler, and no
        // switch request may exist yet.
        top.findViewById(R.id.switch_remind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.last(SWITCH));

        // The close button of the dialog the switch opened is what sends the request, with
        // signSwitch 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        waitFor(SWITCH, () -> true);
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) server.last(SWITCH).json;
        assertEquals(0, ((Number) sent.get("signSwitch")).intValue());
    }

    @Test
    public void pointsDetailListsTheRecords() throws Exception {
        // Detail answer with current points "130" and one record worth 5.
        server.seed(DETAIL, "{\"points\":\"130\",\"totalPoints\":\"500\",\"detailList\":["
                + "{\"title\":\"签到\",\"points\":5,\"pointDate\":\"2026-01-02\"}]}");
        PointsCenterActivity activity = open();
        activity.findViewById(R.id.right_btn).performClick();
        // right_btn opens a popup menu; the application shadow hands back the latest popup window
        // shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.point_detail).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PointsDetailActivity.class.getName(), intent.getComponent().getClassName());
        PointsDetailActivity detail = Robolectric.buildActivity(PointsDetailActivity.class, intent).setup().get();
        // Row 0 is the header with the current points, and row 1 is the first record, so waiting
        // for row 1 waits for the list to bind.
        waitFor(DETAIL, () -> row(detail.findViewById(R.id.ry), 1) != null);

        // The first detail request asks for page "1".
        assertEquals("1", server.last(DETAIL).params.get("pageNum"));
        RecyclerView list = detail.findViewById(R.id.ry);
        assertEquals("130", ((TextView) row(list, 0).findViewById(R.id.tv_cur_point)).getText().toString());
        View first = row(list, 1);
        assertEquals("签到", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The record's 5 points are shown with a leading "+".
        assertEquals("+5", ((TextView) first.findViewById(R.id.tv_point)).getText().toString());
    }

    @Test
    public void theSignRowsMallEntryOpensThePointsMallWhenTheServerOpensIt() throws Exception {
        server.seed("ig-rs/switch/type", "{\"open\":1,\"title\":\"\"}");
        PointsCenterActivity activity = open();
        // the switch answer opens the mall on the sign row's item
        waitFor("ig-rs/switch/type", () -> ((SignBean) activity.getMultiTypeAdapter().getItems().get(0)).getShopOpen() == 1);
        // The mall switch is asked for with type "14".
        assertEquals("14", server.last("ig-rs/switch/type").param("type"));

        TextView market = row((RecyclerView) activity.findViewById(R.id.ry), 0).findViewById(R.id.bt_point_market);
        assertEquals(activity.getString(R.string.point_shop), market.getText().toString());
        // isShown() is true only if the view and all its ancestors are visible and attached.
        assertTrue(market.isShown());
        market.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeMallActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theNewbieHeaderShowsItsTitleAndLeadsToTheNewbieTasks() throws Exception {
        // Seeded after setUp's home answer and before open(), with no sign days and one unfinished
        // newbie task marked hasPoint 1. The list reads sign row, newbie header, task.
        server.seed(HOME, "{\"points\":120,\"nike\":\"Lin\",\"level\":\"3\",\"signSwitch\":1,"
                + "\"taskSwitch\":1,\"signInfo\":{\"signBean\":[]},"
                + "\"newbieTask\":{\"title\":\"新人任务\",\"hasPoint\":1,\"taskList\":["
                + "{\"recordId\":78,\"title\":\"完善资料\",\"score\":20,\"status\":0,\"type\":2,"
                + "\"finishNum\":\"0\",\"requiredNum\":\"1\"}]},"
                + "\"dailyTask\":{\"title\":\"每日任务\",\"subTitle\":\"\",\"taskList\":[]},"
                + "\"advancedTask\":{\"title\":\"高级任务\",\"subTitle\":\"\",\"taskList\":[]}}");
        PointsCenterActivity activity = open();
        // sign row, the newbie header, its task
        View header = row((RecyclerView) activity.findViewById(R.id.ry), 1);
        TextView title = header.findViewById(R.id.tv_title);
        // The header shows the app's new_user_task string, not the title sent by the server.
        assertEquals(activity.getString(R.string.new_user_task), title.getText().toString());
        TextView more = header.findViewById(R.id.bt_more_new_user_task);
        // A width above 0 shows the "more" button was laid out with room, not just set visible.
        assertTrue(more.isShown() && more.getWidth() > 0 && more.getText().length() > 0);

        more.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The tap only records the started intent, which must target NewUserTaskActivity.
        assertEquals(NewUserTaskActivity.class.getName(), intent.getComponent().getClassName());
    }
}
