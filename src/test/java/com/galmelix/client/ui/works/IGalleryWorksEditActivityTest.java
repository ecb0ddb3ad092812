/*
 * Checks that a successful price edit is announced on EventBus: the test itself subscribes for
 * IGalleryWorkBean posts, seeds a success reply for the update endpoint, opens the edit screen on
 * a work and presses the add button. setUp must start the server, point the host property at it,
 * save a signed-in user and register the subscriber before the screen is built. tearDown undoes
 * each of those steps.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.common.core.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** Editing a public work's price: once the server accepts it, the work lists hear of the edit. */
@RunWith(RobolectricTestRunner.class)
public class IGalleryWorksEditActivityTest {
    /**
     * Path of the update endpoint, seeded below with a success reply.
     */
    private static final String UPDATE = "ig-rs/works/works!updateWorks.action";
    private StandInServer server;
    /**
     * Every IGalleryWorkBean posted on the default EventBus while this test is registered ends up
     * here, in the order it arrived.
     */
    private final List<IGalleryWorkBean> notices = new ArrayList<>();

    /**
     * EventBus calls this once per matching post, because setUp registers this test object as a
     * subscriber.
     */
    @Subscribe
    public void onWorkEdited(IGalleryWorkBean bean) {
        notices.add(bean);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port, and baseUrl reports the port it took.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Points the host property at this run's server; tearDown clears it so no later test
        // inherits the address.
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        // Saving both the user and the account id makes UserInfoUtil report uId 10001 with its
        // token as signed in.
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // Registered before the screen exists, so a post made while the edit is handled cannot be
        // missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default EventBus from holding on to this test object after it
        // ends.
        EventBus.getDefault().unregister(this);
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void anAcceptedEditTellsTheWorkListsWhichWorkChanged() throws Exception {
        // The reply is seeded in full, including the success header, which the edit screen takes
        // as acceptance.
        server.seedRaw(UPDATE, "{\"resHeader\":{\"code\":\"success\",\"message\":\"ok\"},\"data\":{}}");
        IGalleryWorkBean work = new IGalleryWorkBean();
        work.setWorksId("w42");
        work.setWorksCollectPrice("12");
        // The work travels under the extra key "IGalleryWorkBean", with id w42 and price 12.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGalleryWorksEditActivity.class)
                .putExtra("IGalleryWorkBean", work);
        IGalleryWorksEditActivity edit = Robolectric.buildActivity(IGalleryWorksEditActivity.class, intent).setup().get();
        edit.findViewById(R.id.btnAdd).performClick();
        // Up to 300 passes, each sleeping 20 ms of real time and advancing the main looper by 100
        // ms, give the network reply about 6 seconds to arrive. The loop stops as soon as the
        // screen starts finishing.
        for (int i = 0; i < 300 && !edit.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // Exactly one post: a missing or repeated post would fail here.
        assertEquals(1, notices.size());
        // The base tag "edit_update_tag" tells the work lists that the post is an edit.
        assertEquals("edit_update_tag", notices.get(0).getBaseTag());
        assertEquals("w42", notices.get(0).getWorksId());
    }
}
