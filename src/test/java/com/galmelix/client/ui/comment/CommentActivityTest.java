/*
 * Opens a museum's comment list through openMuseumCommentActivity and posts a comment from its
 * edit dialog, against a session seeded with a one-comment first page and an answer for
 * submitComment. The test waits for the title that counts that comment, clicks the view placed
 * right after the refresh layout to open the dialog, sends text, then waits until the list path
 * has been requested twice. The second list request must ask for page "0" with no lastQueryId,
 * even though the first page answered with lastQueryId "c1".
 */
package com.galmelix.client.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * The comment list of a museum, as its page opens it: a comment typed in the edit dialog is sent
 * and the list reloads from its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private static final String LIST = "ig-rs/circle/comment/commentList";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // One comment with count "1" and lastQueryId "c1"; the reload checked at the end must not
        // carry this cursor forward.
        session.server.seed(LIST, "{\"count\":\"1\",\"lastQueryId\":\"c1\",\"comments\":["
                + "{\"commentId\":\"c1\",\"commentUserId\":\"20002\",\"commentUserNick\":\"画友\",\"content\":\"层次真好\","
                + "\"likeNum\":\"1\",\"isILike\":\"0\",\"dateCreated\":\"2026-12-01 10:00:00\"}]}");
        // The answer for the submit request: the new comment as the server would return it.
        session.server.seed("ig-rs/circle/comment/submitComment", "{\"comment\":{\"commentId\":\"c2\",\"commentUserId\":\"10001\","
                + "\"commentUserNick\":\"测试用户\",\"content\":\"雾气很美\",\"likeNum\":\"0\",\"isILike\":\"0\",\"dateCreated\":\"2026-12-02 09:00:00\"}}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void afterPostingTheListReloadsFromItsFirstPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.openMuseumCommentActivity(host, "m1", "", "美术馆", "3", "10");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // the first page is in once the title counts its comment
        String counted = activity.getString(R.string.comment_list_nums_tips, "1");
        // The title is built from a string resource with the count filled in, and it is searched
        // for anywhere in the window's views.
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), counted) != null));

        // the bar under the list (a row of the list holds a commentLl of its own)
        View list = activity.findViewById(R.id.twinklingRefreshLayout);
        ViewGroup screen = (ViewGroup) list.getParent();
        // Relies on the bar being the sibling right after the refresh layout in the same parent;
        // if the layout order changes, this clicks the wrong view.
        screen.getChildAt(screen.indexOfChild(list) + 1).performClick();
        // The dialog that click opened is the latest one shown.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.send_comment_edit)).setText("雾气很美");
        edit.findViewById(R.id.send_comment_button).performClick();
        session.awaitRequest("ig-rs/circle/comment/submitComment");
        // Recorded paths carry a leading slash; 2 means the first load plus one reload after the
        // submit.
        assertTrue(StandInSession.await(() -> session.server.requests().stream()
                .filter(r -> r.path.equals("/" + LIST)).count() == 2));

        StandInServer.Recorded reload = session.server.last(LIST);
        // The reload asks for page "0", which is this list's first page.
        assertEquals("0", reload.param("pageNum"));
        String cursor = reload.param("lastQueryId");
        // A null or an empty lastQueryId both pass; any other value would continue after an older
        // cursor.
        assertTrue("reload asked after " + cursor, cursor == null || cursor.isEmpty());
    }
}
