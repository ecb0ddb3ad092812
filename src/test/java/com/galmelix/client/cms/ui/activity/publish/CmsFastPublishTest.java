/*
 * Walks the fast-publish screen reached from the CMS home page: the notice page at pager index 2,
 * the video page at index 1 and the picture page, each sending its content on to the group list
 * and, for single devices, a group's device list. A notice goes straight to device/list/quick;
 * pictures are handed by intent to the upload service, which the test then runs by hand to see the
 * upload PUT and the publish body. Layout tests compare window positions of views. The server is
 * started fresh for each test, and openNoticeTab and publishedBody gather the steps several tests
 * share.
 */
package com.galmelix.client.cms.ui.activity.publish;

import static com.galmelix.client.cms.CmsTestSupport.await;
import static com.galmelix.client.cms.CmsTestSupport.item;
import static com.galmelix.client.cms.CmsTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.cms.CmsTestSupport;
import com.galmelix.client.cms.ui.activity.CmsMainAct;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.cms.bean.FastPublishReq;
import com.galmelix.client.cms.service.CmsUploadService;
import com.galmelix.client.cms.ui.fragment.CmsHomeFrag;
import com.galmelix.client.cms.ui.fragment.CmsPublishPicFrag;
import com.galmelix.client.cms.ui.viewmodel.PublishStatus;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

/**
 * Fast publish from the CMS home: a scrolling notice goes to the groups or the devices chosen
 * (device/list/quick); pictures chosen go, with an OSS token, to the upload service that puts them
 * to OSS and publishes them with the ETag OSS gave; an empty notice is refused.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsFastPublishTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        CmsUploadService.Companion.setSERVICE_IS_LIVE(false); // one upload at a time, per test
        server = CmsTestSupport.start();
        // Group 7 holds two devices and group 8 none; the publish screens target group 7 by taking
        // row 0.
        server.seedCms("device/group/appList",
                "[{\"groupId\":7,\"groupName\":\"大厅\",\"num\":2},{\"groupId\":8,\"groupName\":\"空组\",\"num\":0}]");
        // Device 31 is online and 32 carries no status; the device test ticks row 1, which is
        // device 32.
        server.seedCms("device/group/appGroupDetail",
                "[{\"deviceId\":31,\"name\":\"大厅一号\",\"onlineStatus\":\"ONLINE\"},{\"deviceId\":32,\"name\":\"大厅二号\"}]");
        // The quick publish is seeded for POST only.
        server.seedCms("POST device/list/quick", "\"ok\"");
    }

    @After
    public void tearDown() {
        CmsTestSupport.stop(server);
    }

    /** The notice tab of the fast-publish screen, opened from the home page's fast-publish entry. */
    private CmsPublishAct openNoticeTab() throws Exception {
        CmsMainAct main = CmsTestSupport.openMain();
        CmsTestSupport.page(main, CmsHomeFrag.class).fastPublish();
        CmsPublishAct act = next(main, CmsPublishAct.class);
        // Jumps to the notice page without a scroll animation; that page's views exist only once
        // the pager has built it, hence the wait for the editor.
        act.viewPage.setCurrentItem(2, false);
        await(() -> act.findViewById(R.id.et_notice) != null);
        return act;
    }

    /**
     * Waits for the quick publish and returns its JSON body as a map; the assertion gives a
     * readable failure when no request was recorded.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> publishedBody() throws Exception {
        await(() -> server.last("/api/device/list/quick") != null);
        assertNotNull("device/list/quick was not asked", server.last("/api/device/list/quick"));
        return (Map<String, Object>) server.last("/api/device/list/quick").json;
    }

    @Test
    public void theFontColourPickerMarksOnlyTheLastPick() throws Exception {
        CmsPublishAct act = openNoticeTab();
        // Finds the font-colour option by its label text and clicks the row that holds the label.
        View name = StandInSession.findText(act.getWindow().getDecorView(), act.getString(R.string.cms_publish_option_name_font_color));
        ((View) name.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup cells = picker.findViewById(R.id.color_container);
        // Nine colour cells; picking cell 3 and then 8 must leave a background, the pick marker,
        // on cell 8 alone, so the first pick's mark has to be cleared.
        assertEquals(9, cells.getChildCount());
        cells.getChildAt(3).performClick();
        cells.getChildAt(8).performClick();
        for (int i = 0; i < cells.getChildCount(); i++) {
            assertEquals("cell " + i, i == 8, cells.getChildAt(i).getBackground() != null);
        }
    }

    @Test
    public void noticeIsPublishedToTheChosenGroup() throws Exception {
        CmsPublishAct act = openNoticeTab();
        ((EditText) act.findViewById(R.id.et_notice)).setText("今日闭馆");
        // Publishing a notice with text opens the group list instead of sending at once.
        act.findViewById(R.id.btn_publish).performClick();
        ShadowLooper.idleMainLooper();

        CmsGroupListForPublishAct groups = next(act, CmsGroupListForPublishAct.class);
        item(groups.findViewById(R.id.list_container), 0).findViewById(R.id.iv_multi_choose_small).performClick();
        ShadowLooper.idleMainLooper();
        groups.findViewById(R.id.btn_choose_group).performClick();

        Map<String, Object> body = publishedBody();
        // Ids are sent as strings in a list, so group 7 becomes a one-item list holding 7.
        assertEquals(List.of("7"), body.get("deviceGroups"));
        assertEquals("今日闭馆", ((Map<String, Object>) body.get("subtitle")).get("content"));
        // The group screen closes only after the publish has been answered.
        await(groups::isFinishing);
        assertTrue(groups.isFinishing());
    }

    @Test
    public void noticeIsPublishedToTheDevicesChosenInAGroup() throws Exception {
        CmsPublishAct act = openNoticeTab();
        ((EditText) act.findViewById(R.id.et_notice)).setText("今日闭馆");
        act.findViewById(R.id.btn_publish).performClick();
        ShadowLooper.idleMainLooper();

        CmsGroupListForPublishAct groups = next(act, CmsGroupListForPublishAct.class);
        // Clicking the row itself, not its tick box, opens the group's devices; the detail request
        // must carry group id 7.
        item(groups.findViewById(R.id.list_container), 0).performClick();
        CmsDeviceListForPublishAct devices = next(groups, CmsDeviceListForPublishAct.class);
        await(() -> server.last("/api/device/group/appGroupDetail") != null);
        assertEquals("7", server.last("/api/device/group/appGroupDetail").param("id"));
        // Row 1 is device 32, the one without a status; ticking it sends only that id.
        item(devices.findViewById(R.id.list_container), 1).performClick();
        ShadowLooper.idleMainLooper();
        devices.findViewById(R.id.btn_choose_group).performClick();

        Map<String, Object> body = publishedBody();
        assertEquals(List.of("32"), body.get("deviceIds"));
        await(devices::isFinishing);
        assertTrue(devices.isFinishing());
    }

    @Test
    public void picturesAreUploadedAndPublishedToTheChosenGroup() throws Exception {
        // The token answer holds the credentials and the endpoint the upload service uses for its
        // PUT.
        server.seedCms("web-uploader/generateToken", "{\"result\":true,\"token\":{\"accessKeyId\":\"stand-in-key\","
                + "\"accessKeySecret\":\"stand-in-secret\",\"securityToken\":\"stand-in-sts\",\"bucketName\":\"oss\",\"endpoint\":\"${oss}\"}}");
        // A four-byte file, so the length of the PUT body can be checked against it.
        java.io.File hall = java.io.File.createTempFile("hall", ".jpg");
        java.nio.file.Files.write(hall.toPath(), new byte[] {1, 2, 3, 4});
        CmsMainAct main = CmsTestSupport.openMain();
        CmsTestSupport.page(main, CmsHomeFrag.class).fastPublish();
        CmsPublishAct act = next(main, CmsPublishAct.class);
        CmsPublishPicFrag pics = null;
        // Keeps the last picture fragment the manager reports.
        for (androidx.fragment.app.Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof CmsPublishPicFrag) {
                pics = (CmsPublishPicFrag) f;
            }
        }
        // The add slot opens the picture picker; the picker hands back the pictures chosen.
        item(pics.requireView().findViewById(R.id.recyclerview), 0).performClick();
        // The picker is not run; its result is handed back against the started intent, with the
        // chosen list under ARRAY.
        android.content.Intent picker = shadowOf(act).getNextStartedActivity();
        assertEquals(CmsSelectPicAct.class.getName(), picker.getComponent().getClassName());
        java.util.ArrayList<ImageItem> chosen = new java.util.ArrayList<>();
        ImageItem picked = new ImageItem(hall.getPath());
        picked.setSortNum(1); // the picker numbers what it hands back from 1
        chosen.add(picked);
        shadowOf(act).receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("ARRAY", chosen));
        ShadowLooper.idleMainLooper();
        // Publishing the pictures opens the group list.
        pics.requireView().findViewById(R.id.btn_publish).performClick();
        ShadowLooper.idleMainLooper();

        CmsGroupListForPublishAct groups = next(act, CmsGroupListForPublishAct.class);
        item(groups.findViewById(R.id.list_container), 0).findViewById(R.id.iv_multi_choose_small).performClick();
        ShadowLooper.idleMainLooper();
        groups.findViewById(R.id.btn_choose_group).performClick();

        await(groups::isFinishing);
        // The group screen reports back that uploading should start, with the status code under
        // TYPE.
        assertEquals(PublishStatus.START_UPLOAD.getCode(), shadowOf(groups).getResultIntent().getIntExtra("TYPE", -1));
        // Robolectric only records the service start; the intent carries the request under BO and
        // the pictures under ARRAY.
        android.content.Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CmsUploadService.class.getName(), upload.getComponent().getClassName());
        FastPublishReq req = (FastPublishReq) upload.getSerializableExtra("BO");
        assertEquals(List.of("7"), req.getDeviceGroups());
        assertEquals(hall.getPath(), ((List<ImageItem>) upload.getSerializableExtra("ARRAY")).get(0).path);

        // The recorded intent is run through a real service instance, start id 1, which uploads
        // and then publishes.
        CmsUploadService service = org.robolectric.Robolectric.buildService(CmsUploadService.class, upload).create().startCommand(0, 1).get();
        Map<String, Object> body = publishedBody();
        // the service ends once the publish is answered
        await(() -> shadowOf(service).isStoppedBySelf());
        // The first PUT recorded is the upload, and its four bytes match the file.
        StandInServer.Recorded put = server.requests().stream().filter(r -> "PUT".equals(r.method)).findFirst().get();
        assertEquals(4, put.body.length);
        Map<String, Object> image = ((List<Map<String, Object>>) body.get("images")).get(0);
        // The image is named after the file less its four-character extension, so hall123.jpg
        // becomes hall123.
        assertEquals(hall.getName().substring(0, hall.getName().length() - 4), image.get("name"));
        assertNotNull("the ETag OSS answered", image.get("md5"));
        assertEquals(List.of("7"), body.get("deviceGroups"));
    }

    /** The device's media store: one picture. */
    public static class OnePictureMediaStore extends android.content.ContentProvider {
        /**
         * Set by the test before the provider is registered; query reads it on each call.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        /**
         * Answers every query with the same single row whatever the uri, columns or filter: a JPEG
         * with id 1 in bucket 7 named Camera, at the test's path, size 4 and no duration.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {"_id", "bucket_id",
                    "bucket_display_name", "mime_type", "_data", "_size", "duration"});
            cursor.addRow(new Object[] {1, 7, "Camera", "image/jpeg", path, 4, null});
            return cursor;
        }

        /**
         * The provider is read-only: every write changes nothing and reports no rows.
         */
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aPictureIsPickedFromTheDevicesAlbum() throws Exception {
        java.io.File hall = java.io.File.createTempFile("hall", ".jpg");
        java.nio.file.Files.write(hall.toPath(), new byte[] {1, 2, 3, 4});
        // The path must be set before the album is queried.
        OnePictureMediaStore.path = hall.getPath();
        // Registering under the media authority makes media-store queries reach this provider.
        org.robolectric.Robolectric.setupContentProvider(OnePictureMediaStore.class, "media");
        // The read permission is granted so the picker can query the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        CmsMainAct main = CmsTestSupport.openMain();
        CmsTestSupport.page(main, CmsHomeFrag.class).fastPublish();
        CmsPublishAct act = next(main, CmsPublishAct.class);
        CmsPublishPicFrag pics = null;
        for (androidx.fragment.app.Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof CmsPublishPicFrag) {
                pics = (CmsPublishPicFrag) f;
            }
        }
        item(pics.requireView().findViewById(R.id.recyclerview), 0).performClick();
        CmsSelectPicAct picker = next(act, CmsSelectPicAct.class);
        androidx.recyclerview.widget.RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
        // One album cell means the provider's single row has been loaded.
        await(() -> grid.getChildCount() == 1);

        android.view.View cell = grid.getChildAt(0);
        // A cover taller than zero shows the cell has been laid out with room for its image.
        assertTrue(cell.findViewById(R.id.coverIv).getHeight() > 0);
        // Ticking the checkbox and then the next step finishes the picker with the choice under
        // ARRAY.
        cell.findViewById(R.id.rl_checkbox).performClick();
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.tv_next_step).performClick();

        assertTrue(picker.isFinishing());
        List<ImageItem> chosen = (List<ImageItem>) shadowOf(picker).getResultIntent().getSerializableExtra("ARRAY");
        assertEquals(hall.getPath(), chosen.get(0).path);
    }

    @Test
    public void anEmptyNoticeIsRefused() throws Exception {
        CmsPublishAct act = openNoticeTab();
        // No text is entered, so publishing shows the empty-notice toast and starts no activity.
        act.findViewById(R.id.btn_publish).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(act.getString(R.string.cms_error_empty_notice), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(act).getNextStartedActivity());
    }

    /** Top of a view in its window. */
    private static int top(View v) {
        // getLocationInWindow fills x and then y; only the y is returned.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void publishStandsBelowThePicturesAndTheNotice() throws Exception {
        CmsMainAct main = CmsTestSupport.openMain();
        CmsTestSupport.page(main, CmsHomeFrag.class).fastPublish();
        CmsPublishAct act = next(main, CmsPublishAct.class);
        ShadowLooper.idleMainLooper();
        View pics = null;
        for (androidx.fragment.app.Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof CmsPublishPicFrag) {
                pics = f.requireView();
            }
        }
        View grid = pics.findViewById(R.id.recyclerview);
        View publish = pics.findViewById(R.id.btn_publish);
        // The publish button's top must not rise above the grid's bottom: a grid at 300 that is
        // 500 high puts the button at 800 or lower.
        assertTrue(top(publish) + " under " + top(grid), top(publish) >= top(grid) + grid.getHeight());

        act.viewPage.setCurrentItem(2, false);
        await(() -> act.findViewById(R.id.et_notice) != null && act.findViewById(R.id.et_notice).getHeight() > 0);
        View notice = act.findViewById(R.id.et_notice);
        // Both pages have a btn_publish; searching from the notice's parent finds the notice
        // page's own button, not the picture page's.
        View send = (View) notice.getParent();
        send = send.findViewById(R.id.btn_publish);
        assertTrue(top(send) + " under " + top(notice), top(send) >= top(notice) + notice.getHeight());
    }

    @Test
    public void aPickedVideoPreviewsAcrossThePage() throws Exception {
        java.io.File clip = java.io.File.createTempFile("clip", ".mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[] {1, 2, 3, 4});
        CmsMainAct main = CmsTestSupport.openMain();
        CmsTestSupport.page(main, CmsHomeFrag.class).fastPublish();
        CmsPublishAct act = next(main, CmsPublishAct.class);
        // Index 1 is the video page.
        act.viewPage.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment videos = null;
        for (androidx.fragment.app.Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.galmelix.client.cms.ui.fragment.CmsPublishVideoFrag) {
                videos = f;
            }
        }
        // the add slot opens the video picker; the picker hands back the video chosen
        item(videos.requireView().findViewById(R.id.recyclerview), 0).performClick();
        android.content.Intent picker = shadowOf(act).getNextStartedActivity();
        assertEquals(CmsSelectVideoAct.class.getName(), picker.getComponent().getClassName());
        java.util.ArrayList<ImageItem> chosen = new java.util.ArrayList<>();
        ImageItem picked = new ImageItem(clip.getPath());
        picked.setSortNum(1);
        chosen.add(picked);
        shadowOf(act).receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("ARRAY", chosen));
        ShadowLooper.idleMainLooper();
        // The first cell now holds the picked video, so this click opens the viewer rather than
        // the picker.
        item(videos.requireView().findViewById(R.id.recyclerview), 0).performClick();

        CmsVideoViewerAct viewer = next(act, CmsVideoViewerAct.class);
        View pager = viewer.findViewById(R.id.viewpager_preview);
        // Waits until the player, its cover image and its height exist, so the sizes below come
        // from a finished layout.
        await(() -> viewer.findViewById(R.id.nice_video_player) != null
                && viewer.findViewById(R.id.nice_video_player).findViewById(R.id.image) != null
                && viewer.findViewById(R.id.nice_video_player).getHeight() > 0);
        View player = viewer.findViewById(R.id.nice_video_player);
        // The player fills the preview pager, and both the cover and the stage fill the player.
        assertEquals(pager.getWidth(), player.getWidth());
        assertEquals(pager.getHeight(), player.getHeight());
        View cover = player.findViewById(R.id.image);
        assertEquals(player.getWidth(), cover.getWidth());
        assertEquals(player.getHeight(), cover.getHeight());
        View stage = player.findViewById(R.id.video_stage);
        assertEquals(player.getHeight(), stage.getHeight());
        View play = player.findViewById(R.id.center_start);
        // The play button's centre must sit at the player's vertical centre, within one pixel to
        // allow for integer halving.
        assertEquals(top(player) + player.getHeight() / 2, top(play) + play.getHeight() / 2, 1);
        // back and the page number share one bar above the video
        View back = viewer.findViewById(R.id.iv_preview_back);
        View page = viewer.findViewById(R.id.page_desc_tv);
        assertTrue(top(page) < top(back) + back.getHeight());
        assertTrue(top(pager) >= top(back) + back.getHeight());
    }
}
