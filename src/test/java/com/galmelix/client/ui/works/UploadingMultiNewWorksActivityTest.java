package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.service.UploadPicService;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Constant;
import com.common.core.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Uploading picked pictures as one private work: the upload screen the picker opens takes a title,
 * hands the work to UploadPicService, which puts each picture in OSS with a temporary token and
 * then records the work, to be pushed to the one bound frame.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadingMultiNewWorksActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // IndexActivity names the device at every start, before any screen sends a request
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        user.setNike("测试用户");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        IGalleryEquipmentBean frame = new IGalleryEquipmentBean();
        frame.setMacId("AA:BB:CC:00:00:01");
        IGalleryApplication.getInstance().setEquBindList(new ArrayList<>(Collections.singletonList(frame)));
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private static ImageItem picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ImageItem(file.getAbsolutePath(), String.valueOf(width), String.valueOf(height));
    }

    /** The upload screen as the picker opens it after "next". */
    private UploadingMultiNewWorksActivity openUploadScreen(ArrayList<ImageItem> items) {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        UploadingMultiNewWorksActivity.startActivity(picker, items, 43);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        return Robolectric.buildActivity(UploadingMultiNewWorksActivity.class, intent).setup().get();
    }

    @Test
    public void picturesAreUploadedAsOnePrivateWorkAndPushedToTheFrame() throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picture("a.png", 640, 480));
        items.add(picture("b.png", 480, 640));
        UploadingMultiNewWorksActivity activity = openUploadScreen(items);

        ((EditText) activity.findViewById(R.id.et_works_name)).setText("我的花园");
        activity.findViewById(R.id.btn_uploading_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals(UploadPicService.class.getName(), upload.getComponent().getClassName());

        Robolectric.buildService(UploadPicService.class, upload).create().startCommand(0, 1);
        waitFor(() -> server.last("ig-rs/works/works!privateWorksUpload.action") != null);

        assertNotNull(server.last("ig-rs/oss/genertateSTS.action"));
        StandInServer.Recorded work = server.last("ig-rs/works/works!privateWorksUpload.action");
        assertNotNull(work);
        assertEquals("我的花园", work.param("title"));
        assertEquals("1", work.param("ifPush"));
        assertEquals("AA:BB:CC:00:00:01", work.param("macIds"));
        assertEquals("640,480", work.param("width"));
        assertEquals("480,640", work.param("height"));
        assertEquals("1,2", work.param("plates"));
        String[] urls = work.param("image").split(",");
        assertEquals(2, urls.length);
        // each address names a picture the service put in OSS under product/
        for (String url : urls) {
            String name = url.substring(url.lastIndexOf('/') + 1);
            boolean put = false;
            for (StandInServer.Recorded r : server.requests()) {
                put |= "PUT".equals(r.method) && r.path.endsWith("/product/" + name) && r.body.length > 0;
            }
            assertTrue(url, put);
        }
    }

    @Test
    public void withoutPicturesNothingIsUploaded() throws Exception {
        UploadingMultiNewWorksActivity activity = openUploadScreen(new ArrayList<>());

        activity.findViewById(R.id.btn_uploading_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.upload_work_img_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
    }
}
