/*
 * Publishes a topic from IGalleryCreateNewTopicActivity against a StandInSession that is signed in
 * and has publishTopic seeded with a topic id. open() builds a circle with group id 31 and a name,
 * launches the screen from a plain host activity with FROM_DETAIL, and builds it from the recorded
 * intent. The image test hands a picture over through EventBus, types text, publishes, then checks
 * the publish request and that the screen finishes; the empty-text test checks the toast and that
 * nothing was sent.
 */
package com.galmelix.client.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.eventbean.CreateTopicEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.galmelix.client.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubs.server.StandInServer;

/**
 * Writing a topic in a circle (the circle page's "publish"): the circle is named as its tag, the
 * picture picker hands over an image, the text carries a #tag#; publishing uploads the image and
 * sends the topic with the circle, the uploaded image and the text.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryCreateNewTopicActivityTest {
    /**
     * The path is used both to seed the answer and to find the recorded publish request.
     */
    private static final String PUBLISH = "ig-rs/circle/topic/publishTopic";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // DEVICEID is a static field, so it is set before any screen is built and stays set for
        // the rest of the run.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        session.server.seed(PUBLISH, "{\"id\":\"t11\"}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private IGalleryCreateNewTopicActivity open() {
        IGalleryCommunityGruopBean circle = new IGalleryCommunityGruopBean();
        circle.setCcGroupId("31");
        circle.setCcGroupName("风景");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryCreateNewTopicActivity.launch(host, circle, IGalleryCreateNewTopicActivity.FROM_DETAIL);
        return Robolectric.buildActivity(IGalleryCreateNewTopicActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aTopicWithAnImageIsPublishedInTheCircle() throws Exception {
        IGalleryCreateNewTopicActivity activity = open();
        // The tag label is the group name set in open(), wrapped in # marks.
        assertEquals("#风景#", ((TextView) activity.findViewById(R.id.work_community_name_tv)).getText().toString());
        File picture = File.createTempFile("topic", ".png");
        // The temp file gets the image bytes the server provides, so the upload sends a real
        // picture.
        Files.write(picture.toPath(), session.server.file("files/work1.png"));
        // As the picture picker hands its choice back.
        CreateTopicEventBusBean picked = new CreateTopicEventBusBean();
        picked.setTypeStatus("selectPicFromGallery");
        picked.setImageList(Collections.singletonList(new ImageItem(picture.getPath())));
        // Posted on the default bus before the text is typed and before publish is clicked.
        EventBus.getDefault().post(picked);
        ((EditText) activity.findViewById(R.id.et_topic)).setText("雨后的 #西湖# 写生");

        activity.findViewById(R.id.action_bar_right_btn_text).performClick();

        // awaitRequest waits until the publish request is recorded, which covers the upload step
        // that comes before it.
        StandInServer.Recorded sent = session.awaitRequest(PUBLISH);
        // No uid is set in this test, so the 10001 expected here is the user signed in by the
        // session.
        assertEquals("10001", sent.param("uid"));
        assertEquals("31", sent.param("circleId"));
        assertEquals("雨后的 #西湖# 写生", sent.param("content"));
        // imgs must be a URL starting with http, not the local temp path; on failure the message
        // shows the value actually sent.
        assertTrue(sent.param("imgs"), sent.param("imgs").startsWith("http"));
        assertTrue(StandInSession.await(activity::isFinishing));
    }

    @Test
    public void aTopicWithoutTextIsNotPublished() {
        IGalleryCreateNewTopicActivity activity = open();

        activity.findViewById(R.id.action_bar_right_btn_text).performClick();

        // With no text and no picture, the refusal is synchronous, so the toast is checked right
        // after the click.
        assertEquals(activity.getString(R.string.topic_content_empty_tips), ShadowToast.getTextOfLatestToast());
        assertNull(session.server.last(PUBLISH));
    }
}
