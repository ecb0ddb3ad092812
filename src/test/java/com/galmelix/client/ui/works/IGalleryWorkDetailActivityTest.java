/*
 * Walks the note-push job across three screens: the frame list loads the account's frames into the
 * application, the work detail screen shows a seeded work whose note button is enabled, and the
 * note screen pushes the work together with typed text. The order of steps matters, because the
 * note screen sends to the single frame that the frame list put into IGalleryApplication's bind
 * list. The session from setUp provides sign-in and the server; tearDown stops it.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.ui.igallery.PushWithTipsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/**
 * Job "push a work with a note": on a work page that allows it, the 附言推送 button opens the note
 * screen, and its push button sends the work and the note to the account's only frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class IGalleryWorkDetailActivityTest {
    /**
     * Signed-in session and its server, shared by setUp, the test and tearDown.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theNoteButtonOpensTheNoteScreenWhichPushesTheWorkWithIt() {
        // The account's frames, as the frame list loads them.
        MyIGalleryListActivity frames = Robolectric.buildActivity(MyIGalleryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIGalleryListActivity.class)).setup().get();
        // Waits for the frame list's request before checking what it stored.
        session.awaitRequest("ig-rs/equ/list");
        // The push later targets the account's only frame, so the test first makes sure exactly
        // one frame sits in the application-wide bind list.
        assertTrue(StandInSession.await(() -> IGalleryApplication.getInstance().getEquBindList().size() == 1));
        // The frame list is needed only for the bind list it fills, so it is closed before the
        // work screen opens.
        frames.finish();

        // ifWordPush "1" is the value under which the note button shows. The image URL points at
        // this same server, so the picture request stays local.
        session.server.seed("ig-rs/works/works!ArtWorkDetails.action", "{\"worksId\":\"w1\",\"worksName\":\"山间晨雾\","
                + "\"worksImage\":\"" + session.server.baseUrl() + "files/work1.png\",\"worksPlates\":\"1\",\"ifWordPush\":\"1\","
                + "\"worksArtist\":\"王晨\",\"worksArtistId\":\"10002\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryWorkDetailActivity.launch(host, "w1", "");
        // The detail screen is built from the intent that launch started, so the id "w1" arrives
        // as launch packed it.
        IGalleryWorkDetailActivity work = Robolectric.buildActivity(IGalleryWorkDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the detail request has gone out; the seeded reply is applied afterwards on
        // the main thread.
        session.awaitRequest("ig-rs/works/works!ArtWorkDetails.action");
        View note = work.findViewById(R.id.iv_work_igallery_txt_add_iv);
        View root = work.getWindow().getDecorView();
        // Each poll measures and lays out the whole window at 1080×1920, so sizes reflect the
        // latest content. isShown alone does not prove the button got room, so its width and
        // height must also be above zero, and the artist's name showing proves the seeded detail
        // was applied.
        assertTrue(StandInSession.await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return StandInSession.findText(root, "王晨") != null && note.isShown() && note.getWidth() > 0 && note.getHeight() > 0;
        }));
        // no gif is shown, so its view takes no room between the photo and the button
        assertEquals(0, work.findViewById(R.id.iv_work_igallery_photo_gif).getHeight());
        // a work without a type has no "null" on its year/type line, and the button carries its word
        assertEquals("", ((TextView) work.findViewById(R.id.tv_work_igallery_theme_details)).getText().toString());
        // The label next to the note button must be visible, so the button shows its text and not
        // just an icon.
        assertTrue(work.findViewById(R.id.tv_work_igallery_txt_add_label).isShown());

        note.performClick();
        // Robolectric records the intent the click started instead of opening the screen, so the
        // test builds that screen from the intent itself.
        Intent next = shadowOf(work).getNextStartedActivity();
        assertEquals(PushWithTipsActivity.class.getName(), next.getComponent().getClassName());
        PushWithTipsActivity tips = Robolectric.buildActivity(PushWithTipsActivity.class, next).setup().get();
        ((EditText) tips.findViewById(R.id.tipsEdtH)).setText("生日快乐");
        // The action bar's right text button is the one that sends the push.
        tips.findViewById(R.id.action_bar_right_btn_text).performClick();
        // Blocks until the push request arrives, and keeps it so its parameters can be checked.
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/push/push.action");
        // The note screen closes only after handling the push reply, so the test waits for it to
        // finish.
        assertTrue(StandInSession.await(tips::isFinishing));

        // The work id travels as a bracketed list, here holding only "w1".
        assertEquals("[w1]", sent.param("pIds"));
        assertEquals("生日快乐", sent.param("text"));
        assertTrue(tips.isFinishing());
    }
}
