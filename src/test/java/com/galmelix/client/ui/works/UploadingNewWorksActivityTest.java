/*
 * Checks that the single-picture publish screen sends the same picture address again after a
 * failed publish. The test writes a 16x9 PNG into the image cache directory, opens
 * UploadingNewWorksActivity from the intent its starter fires for a result, and swaps the server's
 * reply for the publish request between the two tries. Its waitFor sleeps 20 ms and moves the main
 * looper clock 100 ms each round, so delayed posts come due.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.thirdparty.bean.ClipImgBean;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.common.core.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Publishing a cropped picture as a private work: the picture goes to OSS with a fetched token,
 * then the work is sent with the picture's address.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadingNewWorksActivityTest {
    /**
     * Path of the publish request, used both to seed its reply and to read what was sent.
     */
    private static final String PUBLISH = "ig-rs/works/works!privateWorksUpload.action";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        user.setNike("测试用户");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // idleFor moves the looper clock forward, so postDelayed work runs although the real
            // sleep is short.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWorkWhosePublishFailedIsSentAgainWithItsPicture() throws Exception {
        File picture = new File(CacheManager.getImgDir(RuntimeEnvironment.getApplication()), "clip.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipImgBean clip = new ClipImgBean();
        clip.setPath(picture.getAbsolutePath());
        clip.setTempUrl(picture.getAbsolutePath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are passed as given; "16" and "9" match the bitmap's width and height.
        UploadingNewWorksActivity.startActivity(host, clip, "0", "uploadingPrivatePhoto", 1, "16", "9");
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        UploadingNewWorksActivity upload = Robolectric.buildActivity(UploadingNewWorksActivity.class, intent).setup().get();
        upload.findViewById(R.id.pushLl).performClick();

        // A failing reply for the publish request; the screen must show its message and stay open.
        server.seedRaw(PUBLISH, "{\"resHeader\":{\"code\":\"fail\",\"message\":\"发布失败\"},\"data\":null}");
        upload.findViewById(R.id.btn_uploading_ok).performClick();
        waitFor(() -> server.last(PUBLISH) != null && "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        String image = server.last(PUBLISH).param("image");
        // The address already points into OSS under product/, so the picture was put before the
        // publish failed.
        assertTrue(image, image.contains("/oss/product/"));

        server.seedRaw(PUBLISH, "{\"resHeader\":{\"code\":\"success\",\"message\":\"发布成功\"},\"data\":{}}");
        // Clearing requests makes last(PUBLISH) below refer only to the second try.
        server.clearRequests();
        Thread.sleep(1100); // the upload button ignores taps within 1000 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        upload.findViewById(R.id.btn_uploading_ok).performClick();
        waitFor(upload::isFinishing);

        assertNotNull(server.last(PUBLISH));
        // Same address as the failed try: the second publish reuses the first picture address.
        assertEquals(image, server.last(PUBLISH).param("image"));
        assertTrue(upload.isFinishing());
    }
}
