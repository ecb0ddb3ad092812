/*
 * Checks what UmengShare reports after sharing a picture. setUp registers the test with the
 * default EventBus to catch ShareDoneBean posts, gives the UmengShare singleton a callback that
 * logs pid, type and platform, and sets the static pid and type. Each test sets through
 * UMShareAPI's static switches whether SHARE_MEDIA.WEIXIN counts as installed and whether the
 * share succeeds. It then shares one image and checks the order of the log and the static fields.
 * tearDown unregisters from the bus and resets both switches.
 */
package com.galmelix.client.thirdparty.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galmelix.client.thirdparty.bean.ShareDoneBean;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Sharing a picture through the Umeng share SDK (a stand-in: no platform app is installed by default). */
@RunWith(RobolectricTestRunner.class)
public class UmengShareTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Subscribe
    public void onShareDone(ShareDoneBean bean) {
        events.add("share_done");
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
        UmengShare.getInstance(activity).setShareCallBack((pid, type, platform) ->
                events.add("done " + pid + " " + type + " " + platform));
        // pid and type are static and some shares clear them, so setUp sets them again for every
        // test.
        UmengShare.pid = "p1";
        UmengShare.type = "work";
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        UMShareAPI.setShareSucceeds(false);
    }

    @Test
    public void aSuccessfulShareReportsTheWorkAndThePlatform() {
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        UMShareAPI.setShareSucceeds(true);

        UmengShare.getInstance(activity).shareImage(activity, SHARE_MEDIA.WEIXIN, "/sdcard/a.jpg");

        // The bus event is logged before the share callback, which carries the pid and type set in
        // setUp.
        assertEquals(List.of("share_done", "done p1 work weixin"), events);
    }

    @Test
    public void nothingIsSharedWhenThePlatformAppIsMissing() {
        UmengShare.getInstance(activity).shareImage(activity, SHARE_MEDIA.WEIXIN, "/sdcard/a.jpg");

        assertTrue(events.isEmpty());
        // With the platform app missing, neither the event nor the callback fires, and pid keeps
        // its value.
        assertEquals("p1", UmengShare.pid);
    }

    @Test
    public void aCancelledShareForgetsTheWork() {
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);

        UmengShare.getInstance(activity).shareImage(activity, SHARE_MEDIA.WEIXIN, "/sdcard/a.jpg");

        // A cancelled share still posts the bus event but skips the callback, and it resets pid
        // and type to empty strings.
        assertEquals(List.of("share_done"), events);
        assertEquals("", UmengShare.pid);
        assertEquals("", UmengShare.type);
    }
}
