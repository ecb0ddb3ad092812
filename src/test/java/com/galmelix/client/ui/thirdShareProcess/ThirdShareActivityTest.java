/*
 * Opens the share panel for a private work and checks two of its actions: sharing to WeChat
 * reports the share to the server, and saving the picture starts a download service with the image
 * address and closes the panel. openPanel fills a share bean, launches the panel from a host
 * activity and builds it from the started intent. The share SDK's installed and success switches
 * are set per test and reset in tearDown along with stopping the signed-in session.
 */
package com.galmelix.client.ui.thirdShareProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.thirdparty.social.UmengShare;
import com.galmelix.client.util.Constant;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * The share panel of my private work (as the work's page opens it): sharing it to WeChat reports
 * the share to the server; saving the picture hands its address to the download service.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdShareActivityTest {
    /**
     * Holds the signed-in user and its server; started in setUp and stopped in tearDown.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Reset so an installed WeChat or a succeeding share does not carry into the next test.
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        UMShareAPI.setShareSucceeds(false);
        session.stop();
    }

    /**
     * Bean: id 501, web and image addresses on the session server, type 1001, call-by-type 1,
     * every line plus download and delete shown, marked private.
     */
    private ThirdShareActivity openPanel() {
        IGalleryShareBean bean = new IGalleryShareBean();
        bean.setId("501");
        bean.setWebUrl(session.server.baseUrl() + "share/501");
        bean.setImageUrl(session.server.baseUrl() + "files/work1.png");
        bean.setType(1001);
        bean.setShareCallByType("1");
        bean.setTitle("山间晨雾");
        bean.setContent("清晨的山");
        bean.setShowFirstLine(true);
        bean.setShowSecondLine(true);
        bean.setShowDownload(true);
        bean.setShowDelete(true);
        bean.setPrivate(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdShareActivity.launch(host, bean);
        // The intent that launch started carries the bean into the panel.
        return Robolectric.buildActivity(ThirdShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aShareToWeChatIsReported() {
        // An empty object is enough for the report's answer.
        session.server.seed("ig-rs/drawlist/addShare", "{}");
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        UMShareAPI.setShareSucceeds(true);
        ThirdShareActivity panel = openPanel();

        panel.findViewById(R.id.weChatBtn).performClick();

        // Waits until the report reaches the server and returns the recorded request.
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/drawlist/addShare");
        // the answer ends the pending share
        assertTrue(StandInSession.await(() -> UmengShare.pid.isEmpty()));
        // The report carries the work's id 501 and type 1, while the bean's own type is 1001.
        assertEquals("501", sent.param("thingId"));
        assertEquals("1", sent.param("type"));
    }

    @Test
    public void savingThePictureDownloadsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ThirdShareActivity panel = openPanel();

        panel.findViewById(R.id.downloadLl).performClick();

        // The save starts a service, not an activity, and its url extra equals the bean's image
        // address exactly.
        Intent download = shadowOf(panel).getNextStartedService();
        assertNotNull(download);
        assertEquals(session.server.baseUrl() + "files/work1.png", download.getStringExtra("url"));
        // The panel finishes itself once the download is handed off.
        assertTrue(panel.isFinishing());
    }
}
