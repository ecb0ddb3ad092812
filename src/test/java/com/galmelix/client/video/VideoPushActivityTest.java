package com.galmelix.client.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.video.bean.VideoBean;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing the frames for an uploaded video (the video upload page opens this for a result): the
 * frames that play video load with the default one chosen, and confirming hands their ids back.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPushActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // Fills the static device id before the screen is built, since requests are made as soon
        // as it starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theChosenFramesGoBackToTheUploadPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPushActivity.launchForResult(host, new VideoBean(), 99);
        VideoPushActivity push = Robolectric.buildActivity(VideoPushActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        assertNotNull(session.awaitRequest("ig-rs/equ/list"));
        // The condition never holds, so this call serves only as a pause, giving the list answer
        // time to be shown before the confirm click.
        StandInSession.await(() -> false);

        push.findViewById(R.id.savePushTv).performClick();

        // Confirming finishes the screen with RESULT_OK and puts the chosen frame ids in the
        // macIds extra.
        assertTrue(push.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(push).getResultCode());
        assertEquals("AA:BB:CC:00:00:01", shadowOf(push).getResultIntent().getStringExtra("macIds"));
    }
}
