/*
 * Tests the album edit screen against a signed-in StandInSession. The session is seeded with album
 * 301, its detail holding works 502 and 503, and an empty answer for the save request. open()
 * launches the screen and waits until the name has loaded. The main test renames the album, opens
 * the cover picker and taps the second work. It then passes through the crop screen by feeding it
 * a file result, hands the picker's result back to the edit screen by hand, and confirms. The save
 * must carry the new title, label 31, work 503 and an uploaded image path. Two more tests check
 * that an empty name, or an album that failed to load, sends no save.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.photo.squarecrop.UserPhotoCropActivity;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StandInServer;

/**
 * Editing my album: its name, description and labels come from the server; the user renames it,
 * picks one of its works as the cover (cropped, then uploaded) and confirms; the album is saved
 * with the new name, the uploaded cover and the chosen work's id.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDrawingActivityTest {
    /**
     * Saving an edit uses this same create path, and the album is told apart by the drawlistId
     * parameter.
     */
    private static final String SAVE = "ig-rs/drawlist/createDrawlist";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // signIn gives the session a signed-in user.
        session = StandInSession.start().signIn();
        // The device id is set before any screen sends a request, as the home screen does at
        // start.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        String base = session.server.baseUrl();
        // One album with one label (labelId 31) and two works; the name field is filled from this
        // answer.
        session.server.seed("ig-rs/home/getAlbumListDetail", "[{\"id\":\"301\",\"title\":\"山水\",\"content\":\"我的山水画\","
                + "\"secrecy\":\"1\",\"image\":\"" + base + "files/work1.png\",\"uId\":\"10001\","
                + "\"labels\":[{\"id\":\"1\",\"labelId\":\"31\",\"label\":\"山水\"}],"
                + "\"productList\":[{\"id\":\"502\",\"title\":\"溪山\"},{\"id\":\"503\",\"title\":\"秋林\"}]}]");
        // imagePid 502 names the current cover, and both works carry image URLs on the local
        // server.
        session.server.seed("ig-rs/drawlist/getDrawlistDetail", "{\"drawlistId\":\"301\",\"imagePid\":\"502\",\"productList\":["
                + "{\"id\":\"502\",\"title\":\"溪山\",\"image\":\"" + base + "files/work1.png\",\"imageOriginal\":\"" + base + "files/work1.png\"},"
                + "{\"id\":\"503\",\"title\":\"秋林\",\"image\":\"" + base + "files/work2.png\",\"imageOriginal\":\"" + base + "files/work2.png\"}]}");
        session.server.seed(SAVE, "{}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private EditDrawingActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditDrawingActivity.launch(host, "301");
        EditDrawingActivity activity = Robolectric.buildActivity(EditDrawingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText name = activity.findViewById(R.id.nameEdt);
        // The name arrives only after the detail request returns, so the test waits for it before
        // checking the album id that was sent.
        assertTrue(StandInSession.await(() -> "山水".contentEquals(name.getText())));
        assertEquals("301", session.server.last("ig-rs/home/getAlbumListDetail").param("albumIds"));
        return activity;
    }

    /** The activity's next start for a result of the given screen (waiting for it), or null. */
    private static ShadowActivity.IntentForResult next(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        StandInSession.await(() -> {
            for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (screen.getName().equals(i.intent.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void theAlbumIsRenamedWithAWorkAsItsNewCover() throws Exception {
        EditDrawingActivity activity = open();
        ((EditText) activity.findViewById(R.id.nameEdt)).setText("江南山水");

        activity.findViewById(R.id.coverImg).performClick();
        ShadowActivity.IntentForResult toCover = next(activity, SelectPicToSetCoverActivity.class);
        assertEquals(SelectPicToSetCoverActivity.class.getName(), toCover.intent.getComponent().getClassName());
        ActivityController<SelectPicToSetCoverActivity> coverCtl = Robolectric.buildActivity(SelectPicToSetCoverActivity.class, toCover.intent).setup();
        SelectPicToSetCoverActivity cover = coverCtl.get();
        RecyclerView works = cover.findViewById(R.id.rlv_art_galleries);
        // The two works come from the getDrawlistDetail seed.
        assertTrue(StandInSession.await(() -> works.getAdapter().getItemCount() == 2));
        // The grid is laid out 3000 tall so that both holders exist before position 1 is looked
        // up.
        works.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        works.layout(0, 0, 1080, 3000);
        // Position 1 is work 503, the one the save request must carry in pIds.
        works.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content_iv).performClick();
        // The condition never holds, so this waits for await's full period and lets work posted by
        // the tap run; the result is ignored.
        StandInSession.await(() -> false);
        // The picker's left action-bar button moves on to cropping.
        cover.findViewById(R.id.action_bar_left_btn_text).performClick();

        ShadowActivity.IntentForResult toCrop = next(cover, UserPhotoCropActivity.class);
        assertEquals(UserPhotoCropActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        // The crop screen (tested on its own) answers with the cropped file.
        File cropped = File.createTempFile("cover", ".jpg");
        Files.write(cropped.toPath(), session.server.file("files/work2.png"));
        shadowOf(cover).receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent().putExtra("userPhoto", cropped.getPath()));
        assertTrue(cover.isFinishing());
        // The picker's result code and intent are delivered to the edit screen by hand, matched to
        // the intent that started the picker.
        shadowOf(activity).receiveResult(toCover.intent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());

        activity.findViewById(R.id.action_bar_right_btn_text).performClick();

        StandInServer.Recorded saved = session.awaitRequest(SAVE);
        assertNotNull(saved);
        assertEquals("301", saved.param("drawlistId"));
        assertEquals("江南山水", saved.param("title"));
        assertEquals("31", saved.param("labels"));
        assertEquals("503", saved.param("pIds"));
        // The uploaded cover's path, which contains drawList/, is sent as the image.
        assertTrue(saved.param("image"), saved.param("image").contains("drawList/"));
        assertTrue(StandInSession.await(activity::isFinishing));
    }

    @Test
    public void anAlbumWithoutANameIsNotSaved() {
        EditDrawingActivity activity = open();
        ((EditText) activity.findViewById(R.id.nameEdt)).setText("");

        activity.findViewById(R.id.action_bar_right_btn_text).performClick();

        assertEquals(activity.getString(R.string.create_draw_name_alert),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No save request is recorded at all.
        assertEquals(null, session.server.last(SAVE));
    }

    /**
     * Depth-first search for the first TextView whose text exactly equals the given text. Returns
     * null when nothing matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmingWhenTheAlbumDidNotLoadSendsNothing() {
        // seedRaw sets the whole response body, here a failure header with null data, so the album
        // detail never loads.
        session.server.seedRaw("ig-rs/home/getAlbumListDetail", "{\"resHeader\":{\"code\":\"fail\",\"message\":\"busy\"},\"data\":null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditDrawingActivity.launch(host, "301");
        EditDrawingActivity activity = Robolectric.buildActivity(EditDrawingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the failing request has been sent before typing the name.
        session.awaitRequest("ig-rs/home/getAlbumListDetail");
        ((EditText) activity.findViewById(R.id.nameEdt)).setText("江南山水");

        // Opens the label drawer and ticks 山水, so that both name and label are set and only the
        // failed load can stop the save.
        activity.findViewById(R.id.lableRl).performClick();
        View drawer = activity.findViewById(R.id.drawer_content);
        assertTrue(StandInSession.await(() -> findText(drawer, "山水") != null));
        findText(drawer, "山水").performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        activity.findViewById(R.id.action_bar_right_btn_text).performClick();

        // The toast asks the user to retry loading, and no save is sent.
        assertEquals(activity.getString(R.string.get_date_error_retry),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, session.server.last(SAVE));
    }
}
