package com.galmelix.client.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.cms.bean.vo.UserLogin;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * Job "signed in to the CMS from the app's own account": IndexActivity signs a signed-in app user
 * whose CMS uid is not the saved one in to the CMS with the app's token and phone, keeps the CMS
 * user, asks for the CMS message count and shows the floating CMS entry.
 */
@RunWith(RobolectricTestRunner.class)
public class CmsSignInFromAppTest {
    private static final String CONTROL = "/api/user/login/centralized/control";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
        // No CMS sign-in is kept from an earlier test (LocalDao caches it).
        LocalDao.getInstance().saveCmsUserInfo(null);
        session.server.seedCms("user/getMSGNum", 3);
        session.signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private IndexActivity startHome() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexActivity.startActivity(host, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    @Test
    public void appUserIsSignedInToTheCmsAndSeesTheCmsEntry() {
        IndexActivity activity = startHome();
        View entry = activity.findViewById(R.id.igallery_cms_enter_layout);
        StandInServer.Recorded sent = session.awaitRequest(CONTROL);
        assertEquals("PUT", sent.method);
        assertEquals("stand-in-utoken-0001", sent.header("Authorization"));
        assertEquals("13800000001", sent.param("phone"));
        assertTrue(StandInSession.await(() -> entry.getVisibility() == View.VISIBLE));
        assertEquals("stand-in-cms-token-0001", LocalDao.getInstance().getCmsToken());
        assertEquals("10001", LocalDao.getInstance().getCmsIgalleryUid());
        assertNotNull(session.awaitRequest("/api/user/getMSGNum"));
        assertTrue(StandInSession.await(() -> activity.findViewById(R.id.cms_msg_num_tv).getVisibility() == View.VISIBLE));
    }

    @Test
    public void sameUserAlreadyInSyncSendsNoSignIn() {
        UserLogin kept = new UserLogin();
        kept.setAccessToken("stand-in-cms-token-0001");
        kept.setUserId("20001");
        LocalDao.getInstance().saveCmsUserInfo(kept);
        LocalDao.getInstance().saveCmsIgalleryUid("10001");

        IndexActivity activity = startHome();
        assertNotNull(session.awaitRequest("/api/user/getMSGNum"));
        assertTrue(StandInSession.await(() -> activity.findViewById(R.id.cms_msg_num_tv).getVisibility() == View.VISIBLE));
        assertNull(session.server.last(CONTROL));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.igallery_cms_enter_layout).getVisibility());
    }
}
