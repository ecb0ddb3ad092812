/*
 * Follows a CMS avatar change from the main screen to the album picker and checks the upload
 * chain. setUp seeds an upload token with an OSS endpoint and an updatephoto answer, and grants
 * permission to read storage. openAlbum goes through the Mine tab, user info, avatar row and
 * change dialog, leaving the picker intent in picker and the info screen in info. The upload tests
 * return a JPEG path as the picker's result and follow the PUT to OSS and the updatephoto call.
 * The album-list tests build the picker from that intent, lay it out at 1080×1920 and tap with
 * touch events to check the chosen-album mark.
 */
package com.galmelix.client.cms.ui.activity.mine;

import static com.galmelix.client.cms.CmsTestSupport.await;
import static com.galmelix.client.cms.CmsTestSupport.binding;
import static com.galmelix.client.cms.CmsTestSupport.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.cms.CmsTestSupport;
import com.galmelix.client.cms.ui.activity.CmsMainAct;
import com.galmelix.client.cms.ui.activity.mine.headphoto.CmsSelectPictureAct;
import com.galmelix.client.cms.ui.activity.mine.headphoto.CmsUserHeadImgAct;
import com.galmelix.client.cms.ui.activity.mine.headphoto.CmsUserInfoAct;
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserInfo;
import com.galmelix.client.cms.ui.fragment.CmsMineFrag;
import com.galmelix.client.databinding.FragmentCmsMineBinding;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivityTest.MediaStoreOnDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.server.StandInServer;

/**
 * The CMS avatar: Mine tab -> user info -> avatar row -> change -> album; the picture the picker
 * hands back goes to OSS with a token (web-uploader/generateToken), then its address to
 * user/updatephoto; the screen then shows the picture. Without a token nothing is put or updated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsAvatarTest {
    private StandInServer server;
    /**
     * Set by openAlbum; tests deliver results against it or build the picker activity from it.
     */
    private Intent picker;
    /**
     * The user info screen, kept so the test can read the new avatar address from its intent.
     */
    private CmsUserInfoAct info;

    @Before
    public void setUp() throws Exception {
        server = CmsTestSupport.start();
        // The ${oss} endpoint sends uploads to this server, so the OSS PUT is recorded alongside
        // the API calls.
        server.seedCms("web-uploader/generateToken", "{\"result\":true,\"token\":{\"accessKeyId\":\"stand-in-key\","
                + "\"accessKeySecret\":\"stand-in-secret\",\"securityToken\":\"stand-in-sts\",\"bucketName\":\"oss\",\"endpoint\":\"${oss}\"}}");
        server.seedCms("user/updatephoto", true);
        // Granted so the album can read storage without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        CmsTestSupport.stop(server);
    }

    /** The avatar screen as the user reaches it, with the album picker it started for a result. */
    private CmsUserHeadImgAct openAlbum() throws Exception {
        CmsMainAct main = CmsTestSupport.openMain();
        // Child 3 of the tab bar opens CmsMineFrag; idling lets the page switch take place.
        main.tabContainer.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        CmsMineFrag mineFrag = CmsTestSupport.page(main, CmsMineFrag.class);
        // Waits for the Mine fragment's user info to load before opening the user info screen from
        // its header.
        await(() -> mineFrag.getCmsRealUserInfo() != null);
        FragmentCmsMineBinding mine = binding(mineFrag.requireView());
        mine.cmsUserInfoView.performClick();
        info = next(main, CmsUserInfoAct.class);
        ((ViewGroup) info.findViewById(R.id.cms_container_layout)).getChildAt(0).performClick(); // the avatar row
        CmsUserHeadImgAct head = next(info, CmsUserHeadImgAct.class);
        head.findViewById(R.id.cms_change_head_img_tv).performClick();
        ShadowLooper.idleMainLooper();
        // The change button shows a dialog whose album entry starts CmsSelectPictureAct; that
        // intent is kept for the result.
        CmsTestSupport.dialog().findViewById(R.id.cms_select_album).performClick();
        picker = shadowOf(head).getNextStartedActivity();
        assertEquals(CmsSelectPictureAct.class.getName(), picker.getComponent().getClassName());
        return head;
    }

    /** A real small JPEG, as the crop screen writes it. */
    private static File jpeg() throws Exception {
        // A 30 by 20 black RGB image written by ImageIO, so the upload carries real JPEG bytes.
        File f = File.createTempFile("userPhoto_", ".jpg");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    @Test
    public void aPictureFromTheAlbumBecomesTheAvatar() throws Exception {
        CmsUserHeadImgAct head = openAlbum();
        // The default head bitmap is kept to show that the displayed avatar has changed.
        Bitmap defaultHead = ((BitmapDrawable) head.getDrawable(R.mipmap.cms_default_head_icon)).getBitmap();
        File photo = jpeg();
        // The result carries the photo path under userPhoto, as the crop screen returns it.
        shadowOf(head).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("userPhoto", photo.getPath()));

        await(() -> server.last("/api/user/updatephoto") != null);
        // The first PUT whose path is outside /api/ is taken as the OSS upload, and its body must
        // be the file's bytes unchanged.
        StandInServer.Recorded put = server.requests().stream()
                .filter(r -> "PUT".equals(r.method) && !r.path.startsWith("/api/")).findFirst().get(); // the OSS put
        assertArrayEquals(Files.readAllBytes(photo.toPath()), put.body);
        String url = (String) ((Map<?, ?>) server.last("/api/user/updatephoto").json).get("photo");
        // The address sent to updatephoto must name the same object: a url ending in
        // /product/x.jpg means a PUT to /oss/product/x.jpg.
        assertEquals(put.path, "/oss" + url.substring(url.indexOf("/product/"))); // the key put, in bucket "oss"
        String succeed = head.getString(R.string.cms_mine_security_photo_change_succeed);
        await(() -> succeed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(succeed, ShadowToast.getTextOfLatestToast());
        // The avatar screen shows the picked picture; the profile's avatar row is given the new address.
        ImageView avatar = head.findViewById(R.id.cms_user_head_iv);
        // Comparing with the default bitmap tells the picked picture apart from the placeholder.
        await(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap() != defaultHead);
        assertNotSame(defaultHead, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
        // The info screen's USERINFO extra must hold the address that was sent.
        assertEquals(url, ((CmsUserInfo) info.getIntent().getSerializableExtra("USERINFO")).getIconUrl());
    }

    @Test
    public void theAlbumListMarksTheShownAlbum() throws Exception {
        openAlbum();
        // The picker is built from the intent openAlbum captured, so it starts as the app would
        // start it.
        CmsSelectPictureAct album = org.robolectric.Robolectric.buildActivity(CmsSelectPictureAct.class, picker).setup().get();
        android.view.View window = album.getWindow().getDecorView();
        // Laid out by hand so the views have real sizes and touch positions.
        layout(window);
        // The top bar is the second child of the grid's parent, and its second child opens the
        // folder list.
        ViewGroup bar = (ViewGroup) ((ViewGroup) album.findViewById(R.id.gridview).getParent()).getChildAt(1);
        tap(window, bar.getChildAt(1)); // the folder switch in the top bar
        layout(window);

        android.widget.ListView albums = album.findViewById(R.id.listview);
        android.view.View mark = albums.getChildAt(0).findViewById(R.id.choose); // 全部, the album shown
        // Being shown is not enough: width and height must also be positive.
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0); // 0x0 without a picture before
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theAlbumListMarksTheAlbumChosenFromIt() throws Exception {
        // Two pictures in two folders, Camera and Screenshots, are put in the media store the
        // picker reads, so the folder list has rows after the all-pictures row.
        MediaStoreOnDevice.PICTURES.clear();
        MediaStoreOnDevice.PICTURES.add(new Object[]{1, 7, "Camera", "image/jpeg", 1001, "/sdcard/DCIM/Camera/a.jpg", 4, 30, 20, 1001, null, 1});
        MediaStoreOnDevice.PICTURES.add(new Object[]{2, 8, "Screenshots", "image/jpeg", 1002, "/sdcard/Pictures/Screenshots/b.jpg", 4, 30, 20, 1002, null, 1});
        org.robolectric.Robolectric.setupContentProvider(MediaStoreOnDevice.class, "media");
        openAlbum();
        CmsSelectPictureAct album = org.robolectric.Robolectric.buildActivity(CmsSelectPictureAct.class, picker).setup().get();
        android.view.View window = album.getWindow().getDecorView();
        layout(window);
        android.view.View folders = ((ViewGroup) ((ViewGroup) album.findViewById(R.id.gridview).getParent()).getChildAt(1)).getChildAt(1);
        tap(window, folders);
        layout(window);
        android.widget.ListView albums = album.findViewById(R.id.listview);
        tap(window, albums.getChildAt(1)); // a folder after 所有图片
        // A second of idle time lets the slide-away animation end before the list is opened again.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the list slides away
        tap(window, folders);
        layout(window);

        android.view.View chosen = albums.getChildAt(1).findViewById(R.id.choose);
        assertTrue(chosen.isShown() && chosen.getWidth() > 0 && chosen.getHeight() > 0);
        // Only the chosen folder shows its mark; the all-pictures row at 0 must not.
        assertFalse(albums.getChildAt(0).findViewById(R.id.choose).isShown()); // 所有图片
    }

    private static void layout(android.view.View window) {
        // EXACTLY specs force the decor view to 1080×1920 whatever its content asks for.
        window.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    private static void tap(android.view.View window, android.view.View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        // DOWN, then UP 10 ms later, at the target's centre, dispatched from the window so they
        // reach whatever view lies under that point as a tap.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutAnUploadTokenTheChangeFails() throws Exception {
        // Replaces setUp's token answer with a refusal.
        server.seedCms("web-uploader/generateToken", "{\"result\":false}");
        CmsUserHeadImgAct head = openAlbum();
        shadowOf(head).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("userPhoto", jpeg().getPath()));

        String failed = head.getString(R.string.cms_mine_security_photo_change_failed);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // A refused token must stop the chain: no updatephoto call and no PUT at all.
        assertNull(server.last("/api/user/updatephoto"));
        assertEquals(0, server.requests().stream().filter(r -> "PUT".equals(r.method)).count());
    }
}
