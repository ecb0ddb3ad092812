/*
 * Drives the comment bottom sheet of a work's detail page against a local server that answers each
 * path with seeded JSON and records every request. setUp points the app at that server through the
 * galmelix.host property and stores signed-in user 10001, so comment c2 counts as the user's own;
 * tearDown clears the property and account and stops the server. Each test first calls
 * openComments, then works the sheet's child dialogs, looked up by tag through child, and checks
 * both the recorded request parameters and the rendered texts. Responses show up only after the
 * main looper runs, which is why waitFor pumps it while polling.
 */
package com.galmelix.client.ui.comment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.databinding.FragmentArtProductDetailBinding;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Comments on a work from the home feed: the comment button opens the bottom sheet with the work's
 * comments; a typed comment is sent for the work and tops the list; a tap on a comment replies to
 * it; the menu of an own comment deletes it after confirmation; an empty comment is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsBottomDialogFragmentTest {
    /**
     * Started fresh for each test; last(path) gives the latest recorded request for that path, or
     * null when none was made, which the refused-comment test asserts.
     */
    private StandInServer server;
    /**
     * Set by openComments; child searches this activity's fragment manager, so child only works
     * after openComments.
     */
    private ArtBaseDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        // The seed calls below add to the answers in the seed file, which also supplies the work's
        // detail that openComments waits for.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The app sends its requests to this base URL; tearDown clears the property so no later
        // test reaches a stopped server.
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // User 10001 is the commentUserId of c2, which is what makes c2's menu treat it as the
        // user's own comment.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        // more comments than the sheet shows, so it asks for no next page (the stand-in would answer it with this one)
        StringBuilder more = new StringBuilder();
        // Appends f3 to f6, four more comments, for six in all, which matches count "6" and
        // lastQueryId "f6".
        for (int i = 3; i <= 6; i++) {
            more.append(",{\"commentId\":\"f").append(i).append("\",\"commentUserId\":\"20002\",\"commentUserNick\":\"画友\",\"content\":\"第")
                    .append(i).append("条\",\"likeNum\":\"0\",\"isILike\":\"0\",\"dateCreated\":\"2026-12-01 12:00:00\"}");
        }
        // The title is built from count: 6 plus one sent comment gives "7", and 6 minus one
        // deleted gives "5".
        server.seed("ig-rs/circle/comment/commentList", "{\"count\":\"6\",\"lastQueryId\":\"f6\",\"comments\":["
                + "{\"commentId\":\"c1\",\"commentUserId\":\"20002\",\"commentUserNick\":\"画友\",\"content\":\"层次真好\",\"likeNum\":\"1\",\"isILike\":\"0\",\"dateCreated\":\"2026-12-01 10:00:00\"},"
                + "{\"commentId\":\"c2\",\"commentUserId\":\"10001\",\"commentUserNick\":\"我\",\"content\":\"我画的\",\"likeNum\":\"0\",\"isILike\":\"0\",\"dateCreated\":\"2026-12-01 11:00:00\"}" + more + "]}");
        // Every submit, whether from the input dialog or a reply, gets this comment c3 back; its
        // content is the text the first test types.
        server.seed("ig-rs/circle/comment/submitComment", "{\"comment\":{\"commentId\":\"c3\",\"commentUserId\":\"10001\",\"commentUserNick\":\"我\",\"content\":\"雾气很美\",\"likeNum\":\"0\",\"isILike\":\"0\",\"dateCreated\":\"2026-12-02 09:00:00\"}}");
        // An empty answer is enough: the delete tests check only the request and the list.
        server.seed("ig-rs/circle/comment/delComment", "{}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        UserInfoUtil.getInstance().clearAccountId();
        server.stop();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each round so
     * posted callbacks run. It never fails on a timeout; the caller's next assertion does. The
     * final idle runs callbacks posted after the condition became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens work 601 as a home-feed tap does and taps its comment button. */
    private CommentsBottomDialogFragment openComments() throws Exception {
        // A plain activity is the caller, so launchSingleProduct's start is only recorded by its
        // shadow; the recorded intent then builds the real detail activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtBaseDetailActivity.launchSingleProduct(caller, "601");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        detail = Robolectric.buildActivity(ArtBaseDetailActivity.class, intent).setup().get();
        // The page is waited for in two steps, first the detail request and then its title text,
        // before its binding is read and tapped.
        waitFor(() -> server.last("ig-rs/home/getProductListDetail") != null);
        Fragment page = detail.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> textsIn(page.getView()).contains("山间晨雾"));
        FragmentArtProductDetailBinding binding = DataBindingUtil.getBinding(page.getView());
        binding.commentTv.performClick();
        // Lets the sheet's fragment transaction commit, so findFragmentByTag can see it.
        ShadowLooper.idleMainLooper();
        CommentsBottomDialogFragment sheet = (CommentsBottomDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("home_comments_dialog");
        assertNotNull(sheet);
        // The first seeded comment's text shows only once the commentList answer has been
        // rendered, so each test starts with a filled list.
        waitFor(() -> textsIn(sheetView(sheet)).contains("层次真好"));
        return sheet;
    }

    /**
     * Null before the dialog exists and after it is dismissed. The decor view spans the whole
     * dialog window, so lookups reach the title, the list and the input bar.
     */
    private static View sheetView(DialogFragment sheet) {
        Dialog dialog = sheet.getDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    /**
     * Idles first so that a dialog shown by the preceding click has been committed before the tag
     * lookup.
     */
    private DialogFragment child(String tag) {
        ShadowLooper.idleMainLooper();
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aTypedCommentIsSentForTheWorkAndTopsTheList() throws Exception {
        CommentsBottomDialogFragment sheet = openComments();
        StandInServer.Recorded list = server.last("ig-rs/circle/comment/commentList");
        assertEquals("601", list.param("id"));
        // The same type "1" has to appear in the submit and delete requests below.
        assertEquals("1", list.param("type"));

        // The bar in the sheet only opens a separate input dialog tagged "input"; the text is
        // typed there.
        sheetView(sheet).findViewById(R.id.tv_dialog_bottom_sheet_input).performClick();
        DialogFragment input = child("input");
        ((EditText) sheetView(input).findViewById(R.id.et_dialog_bottom_sheet_input)).setText("雾气很美");
        sheetView(input).findViewById(R.id.tv_dialog_bottom_sheet_submit).performClick();
        waitFor(() -> textsIn(sheetView(sheet)).contains("雾气很美"));

        StandInServer.Recorded sent = server.last("ig-rs/circle/comment/submitComment");
        assertNotNull(sent);
        assertEquals("1", sent.param("type"));
        assertEquals("601", sent.param("id"));
        assertEquals("雾气很美", sent.param("content"));
        assertTrue(textsIn(sheetView(sheet)).contains("雾气很美"));
        // Seeded count 6 plus the new comment must give a title formatted with "7".
        assertEquals(sheet.getString(R.string.home_comments_bottom_dialog_title, "7"),
                ((TextView) sheetView(sheet).findViewById(R.id.tv_comments_dialog_title)).getText().toString());
    }

    @Test
    public void tappingACommentRepliesToIt() throws Exception {
        CommentsBottomDialogFragment sheet = openComments();
        View row = rowWithText(sheetView(sheet), "层次真好");
        // A tap on the row itself, not on its menu, opens the dialog tagged "reply".
        row.performClick();
        DialogFragment reply = child("reply");
        assertNotNull(reply);
        ((EditText) sheetView(reply).findViewById(R.id.et_dialog_bottom_sheet_input)).setText("谢谢");
        sheetView(reply).findViewById(R.id.tv_dialog_bottom_sheet_submit).performClick();
        // A reply adds no text that can be checked in the list, so the wait is for the request and
        // the success toast together.
        waitFor(() -> server.last("ig-rs/circle/comment/submitComment") != null && sheet.getString(R.string.comment_send_succeed).equals(ShadowToast.getTextOfLatestToast()));

        StandInServer.Recorded sent = server.last("ig-rs/circle/comment/submitComment");
        // parentId carries the id of the tapped comment, c1.
        assertEquals("c1", sent.param("parentId"));
        assertEquals("谢谢", sent.param("content"));
    }

    @Test
    public void anOwnCommentIsDeletedFromItsMenuAfterConfirming() throws Exception {
        CommentsBottomDialogFragment sheet = openComments();
        View row = rowWithText(sheetView(sheet), "我画的");
        row.findViewById(R.id.iv_comment_menu).performClick();
        DialogFragment menu = child("menu");
        // c2's author is the signed-in user, so its menu shows delete and hides report.
        assertEquals(View.GONE, sheetView(menu).findViewById(R.id.tv_comments_dialog_menu_report).getVisibility());
        sheetView(menu).findViewById(R.id.tv_comments_dialog_menu_delete).performClick();
        // Runs the click's callbacks so the confirm dialog exists before getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !textsIn(sheetView(sheet)).contains("我画的"));

        StandInServer.Recorded sent = server.last("ig-rs/circle/comment/delComment");
        assertNotNull(sent);
        assertEquals("c2", sent.param("id"));
        assertEquals("1", sent.param("type"));
        // Seeded count 6 minus the deleted comment must give a title formatted with "5".
        assertEquals(sheet.getString(R.string.home_comments_bottom_dialog_title, "5"),
                ((TextView) sheetView(sheet).findViewById(R.id.tv_comments_dialog_title)).getText().toString());
    }

    @Test
    public void aDeleteAnsweredAfterTheSheetIsClosedLeavesThePageRunning() throws Exception {
        CommentsBottomDialogFragment sheet = openComments();
        View content = sheetView(sheet);
        // The list is held directly, so the adapter can still be checked after the sheet is
        // closed.
        RecyclerView list = ((EasyRecyclerView) content.findViewById(R.id.erv_comments)).getRecyclerView();
        // Read before the delete, so the later check is relative to whatever items the adapter
        // holds besides the six comments.
        int rows = list.getAdapter().getItemCount();
        rowWithText(content, "我画的").findViewById(R.id.iv_comment_menu).performClick();
        DialogFragment menu = child("menu");
        sheetView(menu).findViewById(R.id.tv_comments_dialog_menu_delete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // the sheet is closed before the server answers the delete
        content.findViewById(R.id.iv_comments_dialog_exit_btn).performClick();
        // After the sheet closes, the late delete answer must still drop exactly one item without
        // stopping the activity.
        waitFor(() -> list.getAdapter().getItemCount() == rows - 1);

        assertEquals("c2", server.last("ig-rs/circle/comment/delComment").param("id"));
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        // Closing the sheet must remove its fragment from the activity.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("home_comments_dialog"));
    }

    @Test
    public void aCommentRowLiesAcrossWithItsContentBelow() throws Exception {
        CommentsBottomDialogFragment sheet = openComments();
        ViewGroup row = (ViewGroup) rowWithText(sheetView(sheet), "层次真好");
        // With no window layout pass, the row is measured at exactly 1000 px wide with free height
        // and then laid out, so left and top offsets are real.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 1000, row.getMeasuredHeight());
        // avatar, name over time, like and menu on one line; the content under it
        View avatar = row.findViewById(R.id.iv_comment_avatar);
        // Positions are taken relative to the row through at, so the checks don't depend on where
        // the row sits in the list.
        int avatarRight = at(avatar, row)[0] + avatar.getWidth(), avatarBottom = at(avatar, row)[1] + avatar.getHeight();
        assertTrue(at(row.findViewById(R.id.tv_comment_name), row)[0] >= avatarRight);
        assertTrue(at(row.findViewById(R.id.tv_comment_time), row)[1] < avatarBottom);
        assertTrue(at(row.findViewById(R.id.rl_like), row)[0] > at(row.findViewById(R.id.tv_comment_name), row)[0]);
        assertTrue(at(row.findViewById(R.id.iv_comment_menu), row)[1] < avatarBottom);
        assertTrue(at(row.findViewById(R.id.tv_comment_content), row)[1] >= avatarBottom);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSheetOpensWithItsListAndInputBarOnScreen() throws Exception {
        CommentsBottomDialogFragment sheet = openComments();
        View title = sheetView(sheet).findViewById(R.id.tv_comments_dialog_title);
        int[] xy = new int[2];
        title.getLocationOnScreen(xy);
        // a sheet over the lower part of the page: its title below the screen's top, the list and input bar on screen
        assertTrue("title at " + xy[1], xy[1] > 0 && onScreen(title));
        assertTrue(onScreen(viewWithText(sheetView(sheet), "层次真好")));
        assertTrue(onScreen(sheetView(sheet).findViewById(R.id.tv_dialog_bottom_sheet_input)));
        assertTrue(onScreen(sheetView(sheet).findViewById(R.id.tv_dialog_bottom_sheet_submit)));
    }

    /** Drawn with a size, wholly inside the 1080x1920 screen. */
    private static boolean onScreen(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        // isShown also needs every ancestor to be visible; only the vertical bounds are checked
        // against the 1920 px height.
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && xy[1] >= 0 && xy[1] + v.getHeight() <= 1920;
    }

    /**
     * Adds up getLeft and getTop from v up to, but not including, root, giving v's offset inside
     * root; v must lie inside root. Example: a child at left 20 inside a group at left 100 gives x
     * = 120.
     */
    private static int[] at(View v, View root) {
        int[] xy = new int[2];
        for (; v != root; v = (View) v.getParent()) {
            xy[0] += v.getLeft();
            xy[1] += v.getTop();
        }
        return xy;
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        CommentsBottomDialogFragment sheet = openComments();
        sheetView(sheet).findViewById(R.id.tv_dialog_bottom_sheet_input).performClick();
        DialogFragment input = child("input");
        sheetView(input).findViewById(R.id.tv_dialog_bottom_sheet_submit).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(sheet.getString(R.string.comment_not_null), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("ig-rs/circle/comment/submitComment"));
    }

    /** The list row (direct child of the comments list) holding the text. */
    private static View rowWithText(View root, String text) {
        View found = viewWithText(root, text);
        View row = found;
        // Climbs parents until the parent is a RecyclerView; returns null when the text is not
        // found, and the topmost view when no list is above it.
        while (row != null && row.getParent() instanceof View
                && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Depth-first in child order, returning the first TextView whose text contains the string as a
     * substring; EditText is a TextView, so typed input also matches. Returns null when nothing
     * matches.
     */
    static View viewWithText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects each TextView's full text in depth-first order; callers use List.contains, which
     * needs an exact match. A null view, as from sheetView after dismissal, gives an empty list.
     */
    static List<String> textsIn(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsIn(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

