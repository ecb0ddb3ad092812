/*
 * Tests the old-photo repair jobs against a server started per test, with a signed-in user, the
 * barrage setting off and storage read permission granted. setUp seeds the home, an empty barrage
 * and a two-face report; each test seeds what its own job needs and builds each screen from the
 * intent its launcher records. A shared waitFor polls for a request and for what its answer shows,
 * while row lays a RecyclerView out so that its rows exist before they are tapped. The jobs are a
 * free repair from the home through picker, progress and report; an art-point repair cancelled for
 * no faces; the report and compare; the history's push, delete and tap; the task centre and the
 * feedback records.
 */
package com.galmelix.client.ui.oldpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Old-photo repair jobs: a free repair from the home through the picker, progress and report; an
 * art-point repair with no faces cancelled; the report with before/after compare; the history's
 * push and delete; the task centre; the feedback records.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPicRepairJobsTest {
    /**
     * Each path is both the seed key and the key for server.last; several tests re-seed one of
     * them mid-test so that a later request gets another answer.
     */
    private static final String HOME = "ig-rs/photo/enhance/home";
    private static final String BARRAGE = "ig-rs/photo/enhance/getBarrageList";
    private static final String QUOTA = "ig-rs/photo/getPhotoEnhanceQuota";
    private static final String FREE = "ig-rs/photo/enhance/free";
    private static final String ART_POINT = "ig-rs/photo/enhance/artPoint";
    private static final String STATE = "ig-rs/photo/enhance/state";
    private static final String REPORT = "ig-rs/photo/enhance/report";
    private static final String CANCEL = "ig-rs/photo/enhance/cancel";
    private static final String HISTORY = "ig-rs/photo/getPhotoEnhanceHistory";
    private static final String PUSH = "ig-rs/push/push.action";
    private static final String DELETE = "ig-rs/works/works!deleteWorks.action";
    private static final String TASKS = "ig-rs/photo/getTaskSituation";
    private static final String FEEDBACK = "ig-rs/feedback/getFeedbackList";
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
        user.setNike("Lin");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // The barrage switched off (the user's own setting): its endless run would keep the
        // looper busy for ever.
        LocalDao.getInstance().saveBoolean("SP_SETTINGS", "SP_SETTINGS_KEY_BARRAGE", false);
        server.seed(HOME, "{\"config\":{\"content\":\"修复你的老照片\",\"oldImage\":\"\",\"newImage\":\"\"}}");
        server.seed(BARRAGE, "{\"barrageList\":[]}");
        // The report is seeded for every test, since both the free repair and the report screen
        // ask for it.
        server.seed(REPORT, "{\"faceNum\":2,\"avatar\":[{\"before\":\"b1\",\"after\":\"a1\"},{\"before\":\"b2\",\"after\":\"a2\"}]}");
        // Granted up front so that the photo paths the tests pass in can be read without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path and then for what its answer shows (done). */
    private void waitFor(String path, BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms; a round ends the wait only once the path has been requested
        // and done holds, running the main looper each time so answers reach the views.
        for (int i = 0; i < 500 && (server.last(path) == null || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A RecyclerView makes no row views until it is measured and laid out; 1080 by 4000 pixels
     * leaves room for several rows, and findViewByPosition returns null for any row not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Copies the sample picture into the app's cache dir and returns its path, giving screens a
     * real file that ends in ".png".
     */
    private String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Files.readAllBytes(Paths.get("stubs/server/files/work1.png")));
        }
        return file.getPath();
    }

    @Test
    public void freeRepairGoesFromThePickerThroughProgressToTheReport() throws Exception {
        // A quota with free times left, so the select dialog offers the free option used below.
        server.seed(QUOTA, "{\"enhanceQuota\":{\"artPoint\":5,\"freeTimes\":2}}");
        server.seed(FREE, "{\"pId\":\"p9\",\"faceNum\":2}");
        // State 2 for "p9" is the answer after which the screen asks for the report, which the
        // test awaits.
        server.seed(STATE, "[{\"pId\":\"p9\",\"state\":2}]");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OldPicActivity.launchAct(caller, "老照片修复");
        OldPicActivity home = Robolectric.buildActivity(OldPicActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView introduce = home.findViewById(R.id.tv_introduce);
        waitFor(HOME, () -> "修复你的老照片".equals(introduce.getText().toString()));

        home.findViewById(R.id.bt_start).performClick();
        // The quota request comes first, and the select dialog is shown only after it; the wait is
        // on the fragment's tag.
        waitFor(QUOTA, () -> home.getSupportFragmentManager().findFragmentByTag("HandleSelectDialogFragment") != null);
        DialogFragment select = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("HandleSelectDialogFragment");
        select.getDialog().findViewById(R.id.cl_free).performClick();
        // The free choice starts the picker for a result, so the intent is taken from the
        // started-for-result record.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SelectPictureNewCropActivity.class.getName(), picker.getComponent().getClassName());
        // The picked path is handed back under "selectPic"; the home then starts HandleActivity
        // with it.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectPic", photo()));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HandleActivity.class.getName(), intent.getComponent().getClassName());

        HandleActivity handle = Robolectric.buildActivity(HandleActivity.class, intent).setup().get();
        // The free request is answered with a pId, and polling the state with that pId follows.
        waitFor(FREE, () -> server.last(STATE) != null);
        String goSee = handle.getString(R.string.old_pic_go_see);
        // The go-see text is shown only after the report answer, so this wait covers the whole
        // chain of free request, state polling and report.
        waitFor(REPORT, () -> goSee.equals(((TextView) handle.findViewById(R.id.bt_go_gallery)).getText().toString()));

        // The picture is sent as the image parameter, which keeps the file's ".png" name.
        String image = server.last(FREE).params.get("image");
        assertTrue(image, image.endsWith(".png"));
        // A free repair sends no art-point request.
        assertNull(server.last(ART_POINT));
        assertEquals("p9", server.last(STATE).params.get("pIds"));
        assertEquals("p9", server.last(REPORT).params.get("pId"));
        assertEquals(handle.getString(R.string.old_pic_go_see),
                ((TextView) handle.findViewById(R.id.bt_go_gallery)).getText().toString());
    }

    @Test
    public void artPointRepairWithoutFacesIsCancelled() throws Exception {
        // No faces, with a message, is the answer that makes the screen offer to cancel instead of
        // polling.
        server.seed(ART_POINT, "{\"pId\":\"p8\",\"faceNum\":0,\"msg\":\"没有检测到人脸\"}");
        server.seed(CANCEL, "{\"status\":1}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched directly with the photo path and 1, which in this test leads to the art-point
        // request awaited below.
        HandleActivity.launchAct(caller, photo(), 1);
        HandleActivity handle = Robolectric.buildActivity(HandleActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(ART_POINT, () -> "没有检测到人脸".equals(handle.getMsg())); // the answer is read; no polling follows
        assertNull(server.last(STATE));
        // Advances the main looper's clock by 1.6 seconds so that work posted with a delay runs;
        // the confirm dialog is read right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("没有检测到人脸", ((TextView) confirm.findViewById(R.id.tipsTv2)).getText().toString());
        confirm.findViewById(R.id.cancel_task).performClick();
        // Cancelling sends the cancel request and then finishes the screen.
        waitFor(CANCEL, handle::isFinishing);

        // The cancel request carries the picture as its image parameter.
        assertNotNull(server.last(CANCEL).params.get("image"));
        assertTrue(handle.isFinishing());
    }

    @Test
    public void reportShowsBeforeAndAfterAndOpensTheCompare() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OldPicReportActivity.launchAct(caller, "p9");
        OldPicReportActivity report = Robolectric.buildActivity(OldPicReportActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = report.findViewById(R.id.report_rv);
        // Waits until the report's adapter exists and holds rows, since the adapter is set only
        // from the answer.
        waitFor(REPORT, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertEquals("p9", server.last(REPORT).params.get("pId"));
        assertEquals(View.GONE, report.findViewById(R.id.tip_tv2).getVisibility());
        // With the two avatar pairs seeded in setUp, the list holds four items.
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 2's image opens the compare screen, which then shows "2/2" as its position.
        row(list, 2).findViewById(R.id.iv).performClick();
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertEquals(CompareActivity.class.getName(), intent.getComponent().getClassName());
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", ((TextView) compare.findViewById(R.id.cPos_tv)).getText().toString());
    }

    @Test
    public void historyPushesToTheOneFrameAndDeletes() throws Exception {
        server.seed(HISTORY, "{\"photoEnhanceList\":[{\"pId\":\"p1\",\"state\":\"2\"},{\"pId\":\"p2\",\"state\":\"2\"}]}");
        server.seed(PUSH, "{}");
        server.seed(DELETE, "{}");
        // One bound frame with mac id "mac-1", so a push goes to it without asking which frame to
        // choose.
        IGalleryEquipmentBean frame = new IGalleryEquipmentBean();
        frame.setMacId("mac-1");
        IGalleryApplication.getInstance().setEquBindList(Collections.singletonList(frame));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryActivity.Companion.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        waitFor(HISTORY, () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        // The action bar's right button is tapped before the rows, so the taps below pick rows for
        // the push.
        history.findViewById(R.id.action_bar_right_btn_text).performClick();
        // Row 1 is tapped before row 0, and that order is kept in the pIds sent, "[p2,p1]".
        row(list, 1).findViewById(R.id.iv_task).performClick();
        row(list, 0).findViewById(R.id.iv_task).performClick();
        history.findViewById(R.id.btn_push_art).performClick();
        // The push is done once the latest dialog is no longer showing.
        waitFor(PUSH, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[mac-1]", server.last(PUSH).params.get("macIds"));
        assertEquals("[p2,p1]", server.last(PUSH).params.get("pIds"));

        server.clearRequests();
        // After the delete the history is reloaded, and this empty answer is what empties the
        // list.
        server.seed(HISTORY, "{\"photoEnhanceList\":[]}");
        history.findViewById(R.id.btn_delete_work).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The condition is always true, so this only waits for the delete request to be recorded.
        waitFor(DELETE, () -> true);
        // The same picked ids are sent for the delete, joined without brackets: "p2,p1".
        assertEquals("p2,p1", server.last(DELETE).params.get("worksIds"));
        waitFor(HISTORY, () -> list.getAdapter().getItemCount() == 0);
        // The reload after the delete starts again from page 1.
        assertEquals("1", server.last(HISTORY).params.get("pageNum"));
    }

    @Test
    public void historyOpensTheFinishedRepairThatIsTapped() throws Exception {
        // a repair still in progress heads the history
        server.seed(HISTORY, "{\"photoEnhanceList\":[{\"pId\":\"p1\",\"state\":\"1\"},"
                + "{\"pId\":\"p2\",\"state\":\"2\"},{\"pId\":\"p3\",\"state\":\"2\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryActivity.Companion.launch(caller);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        waitFor(HISTORY, () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);

        // Row 1 is "p2", the first finished repair; the detail's "pos" extra indexes into the
        // model's list, and its entry must be "p2".
        row(list, 1).findViewById(R.id.iv_task).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(ArtBaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        HomeArtListModel model = (HomeArtListModel) detail.getSerializableExtra("model");
        assertEquals("p2", model.getList().get(detail.getIntExtra("pos", -1)).getId());
    }

    @Test
    public void taskCentreShowsProgressAndFeedbackRecordsAreListed() throws Exception {
        // With 3 of 5 logins done, the login task's progress reads "3/5".
        server.seed(TASKS, "{\"taskSituation\":{\"loginLimitTimes\":5,\"loginTimes\":3}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TaskCenterActivity.launchAct(caller);
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView taskList = tasks.findViewById(R.id.ry_task);
        // row is checked for null first, since the row does not exist until the answer has filled
        // the list.
        waitFor(TASKS, () -> row(taskList, 0) != null
                && "3/5".equals(((TextView) row(taskList, 0).findViewById(R.id.tv_task_progress)).getText().toString()));
        View login = row(taskList, 0);
        assertEquals(tasks.getString(R.string.old_pic_task_login),
                ((TextView) login.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("3/5", ((TextView) login.findViewById(R.id.tv_task_progress)).getText().toString());

        // The list holds two inner lists, and the adapter shows one row for each; the score 4 is
        // shown in row 0.
        server.seed(FEEDBACK, "{\"score\":4,\"feedbackList\":[[{\"title\":\"修复反馈\",\"content\":\"很清楚\"}],"
                + "[{\"title\":\"空\",\"content\":\"\"}]]}");
        // Takes the task id first and the caller second; the id is sent as "tId".
        OldFeedbackRecordActivity.launch("p9", caller);
        OldFeedbackRecordActivity records = Robolectric.buildActivity(OldFeedbackRecordActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.ry);
        waitFor(FEEDBACK, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("p9", server.last(FEEDBACK).params.get("tId"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("4", ((TextView) row(list, 0).findViewById(R.id.tv_score)).getText().toString());
        // Row 1 shows the content of the first inner list's entry.
        assertEquals("很清楚", ((TextView) row(list, 1).findViewById(R.id.tv_content)).getText().toString());
    }
}
