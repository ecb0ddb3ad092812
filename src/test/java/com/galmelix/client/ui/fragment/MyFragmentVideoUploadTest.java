/*
 * Opens IndexActivity on the Mine tab for a signed-in user, then starts UploadIntentService as
 * UploadVideoActivity does, with a small video file and an expired OSS token. The test expects a
 * genertateSTS request, and the seeded token's endpoint points at a port nothing listens on, so
 * the upload fails and the upload bar reads as paused. From the bar's "DF" dialog one test
 * continues, expecting the service started again with the cached video and token. The other
 * cancels, expecting the bar gone and the cached video cleared. UpLoadCacheUtils and EventBus
 * sticky events are static, so setup and teardown clear them around every test.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.util.UpLoadCacheUtils;
import com.galmelix.client.util.UploadIntentService;
import com.galmelix.client.video.bean.VideoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job "watch the video-upload progress" on the Mine tab: the upload UploadVideoActivity hands to
 * UploadIntentService shows in the tab's upload bar; when the upload breaks off (here OSS cannot
 * be reached) the bar says it is paused, and its dialog continues the upload with the cached video
 * or cancels it, which takes the bar away.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentVideoUploadTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // signIn returns the session, so start and sign-in chain.
        session = StandInSession.start().signIn();
        // Clears any video or token an earlier test left cached.
        UpLoadCacheUtils.clearCache();
        // an OSS endpoint nothing listens on: the put fails
        session.server.seed("ig-rs/oss/genertateSTS.action", "{\"imageToken\":{\"AccessKeyId\":\"k\",\"AccessKeySecret\":\"s\","
                + "\"SecurityToken\":\"t\",\"Expiration\":\"2099-01-01 00:00:00\",\"bucketName\":\"oss\",\"bucketPath\":\"user\","
                + "\"endpoint\":\"http://127.0.0.1:1\",\"cdn\":\"http://127.0.0.1:1/oss\"}}");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        UpLoadCacheUtils.clearCache();
        session.stop();
    }

    /** The Mine tab of the main screen, with a video upload started as UploadVideoActivity starts it; it breaks off. */
    private IndexActivity uploadBreaksOff() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexActivity.startActivity(host, true);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The bar's view exists once the Mine tab is inflated.
        assertTrue(StandInSession.await(() -> activity.findViewById(R.id.uploadProRl) != null));

        // 4096 zero bytes give the service a real file to read; its content is never checked.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sea.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        VideoBean video = new VideoBean();
        video.setVideoPath(file.getAbsolutePath());
        video.setVideoName("海边");
        video.setVideoDuration(5000);
        AliOSSImageTokenBean.AliOssImageToken token = new AliOSSImageTokenBean.AliOssImageToken();
        // An expiry long past, after which the genertateSTS request asserted below is expected.
        token.setExpiration("2000-01-01 00:00:00");
        Intent upload = new Intent(activity, UploadIntentService.class);
        upload.putExtra("mAliOssImageToken", token);
        upload.putExtra("videoBean", video);
        // create and then startCommand, with flags 0 and start id 1, run the service's start
        // handling directly in the test.
        Robolectric.buildService(UploadIntentService.class, upload).create().startCommand(0, 1);

        TextView state = activity.findViewById(R.id.uploadProTv);
        String paused = activity.getString(R.string.pauseUploading);
        // Waits for the bar's text to switch to the paused string.
        assertTrue(StandInSession.await(() -> paused.contentEquals(state.getText())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uploadProRl).getVisibility());
        // A fresh token was requested, so the expired one was not used as it was.
        assertNotNull(session.server.last("ig-rs/oss/genertateSTS.action"));
        return activity;
    }

    private static DialogFragment openUploadDialog(IndexActivity activity) {
        activity.findViewById(R.id.uploadProRl).performClick();
        StandInSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag("DF") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DF");
    }

    @Test
    public void aBrokenOffUploadIsShownPausedAndContinued() throws Exception {
        IndexActivity activity = uploadBreaksOff();
        // Empties the started-service queue, so the next read is the service the continue button
        // starts.
        while (shadowOf(activity).getNextStartedService() != null) {
            // services the main screen started itself
        }

        openUploadDialog(activity).getDialog().findViewById(R.id.continueUploadBtn).performClick();

        Intent again = shadowOf(activity).getNextStartedService();
        assertEquals(UploadIntentService.class.getName(), again.getComponent().getClassName());
        // The continued upload carries the cached VideoBean, recognised by its name.
        VideoBean cached = (VideoBean) again.getSerializableExtra("videoBean");
        assertEquals("海边", cached.getVideoName());
        // The endpoint equals the seeded one, so the token sent again is the one genertateSTS
        // returned, not the expired token.
        assertEquals("http://127.0.0.1:1", ((AliOSSImageTokenBean.AliOssImageToken) again.getSerializableExtra("mAliOssImageToken")).getEndpoint());
    }

    @Test
    public void cancellingTheUploadTakesTheBarAway() throws Exception {
        IndexActivity activity = uploadBreaksOff();

        openUploadDialog(activity).getDialog().findViewById(R.id.cancelUploadBtn).performClick();

        View bar = activity.findViewById(R.id.uploadProRl);
        assertTrue(StandInSession.await(() -> bar.getVisibility() == View.GONE));
        // Cancelling clears the cached video held by UpLoadCacheUtils.
        assertNull(UpLoadCacheUtils.videoBean);
    }
}
