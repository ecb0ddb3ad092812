/*
 * Opens work 601 in ArtBaseDetailActivity through launchSingleProduct, against a StandInServer
 * started from a seed file whose address is passed in a system property. Each test seeds extra
 * work fields or endpoint answers, acts on the views of the bound page, and checks the server's
 * recorded requests, started activities, dialogs or toasts. waitFor polls a condition while
 * running the main looper. textsIn and viewWithText search view trees for the text they show. The
 * account id is cleared before and after every test, so a test that does not call signIn runs
 * signed out.
 */
package com.galmelix.client.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.bean.eventbean.ProductEditBusBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.databinding.FragmentArtProductDetailBinding;
import com.galmelix.client.discoverArt.ui.ArtLibFilterActivity;
import com.galmelix.client.main.logic.AudioHelper;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.ui.works.IGalleryNewWorksCollectPayActivity;
import com.galmelix.client.ui.works.IGalleryWorksEditActivity;
import com.galmelix.client.ui.works.WorkParamActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * A work as the home feed shows it: following its author, its share panel and parameters, its
 * background music, its labels leading to similar works, the feedback on an own restored work, and
 * buying a paid work.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtProductDetailFragmentTest {
    private StandInServer server;
    /**
     * Set by openWork; tests reach the page's views through binding and the started screens
     * through detail.
     */
    private ArtBaseDetailActivity detail;
    private FragmentArtProductDetailBinding binding;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Tells the app where to send its requests; tearDown clears it so later tests do not reuse
        // a stopped server.
        System.setProperty("galmelix.host", server.baseUrl());
        // The shared device id is set before the detail screen sends anything.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserInfoUtil.getInstance().clearAccountId();
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        UserInfoUtil.getInstance().clearAccountId();
        server.stop();
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about ten seconds, draining the main looper each
     * round so posted callbacks run. It returns even if done never holds, which is why callers
     * assert afterwards. The last idle runs anything the final round posted.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Stores uId 10001 with a token and the account id; the follow test checks that requests then
     * carry uId "10001".
     */
    private static void signIn() {
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
    }

    /** Work 601 with the given extra fields, as the detail answer. */
    private void seedWork(String extra) {
        // extra is spliced in as more JSON fields before the closing brace, so it must be
        // comma-separated pairs with no trailing comma.
        server.seed("ig-rs/home/getProductListDetail", "[{\"id\":\"601\",\"title\":\"山间晨雾\",\"image\":\"${base}files/work1.png\","
                + "\"width\":\"64\",\"height\":\"48\",\"originalAuthor\":\"王晨\",\"loveNum\":\"12\",\"commentNum\":\"3\","
                + "\"shareNum\":\"1\",\"price\":\"0\",\"ifLove\":\"0\",\"attentionState\":\"0\",\"plates\":\"0\",\"ifCrop\":\"0\"," + extra + "}]");
    }

    private Fragment openWork() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtBaseDetailActivity.launchSingleProduct(caller, "601");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        detail = Robolectric.buildActivity(ArtBaseDetailActivity.class, intent).setup().get();
        // Waits first for the detail request and then for the title text, because the page binds
        // only after the answer arrives.
        waitFor(() -> server.last("ig-rs/home/getProductListDetail") != null);
        Fragment page = detail.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> textsIn(page.getView()).contains("山间晨雾"));
        // Reads the data binding attached to the page's root view, so tests can use its fields and
        // getInfo().
        binding = DataBindingUtil.getBinding(page.getView());
        return page;
    }

    @Test
    public void followingTheAuthorIsSentAndTurnsTheButtonToFollowed() throws Exception {
        signIn();
        // artistId 10002 differs from the signed-in 10001, so the follow button shows.
        seedWork("\"artistId\":\"10002\",\"secrecy\":\"0\"");
        server.seed("member-api/artGallery/attentionMuseum", "{}");
        openWork();
        assertEquals(View.VISIBLE, binding.followUserImg.getVisibility());

        binding.followUserImg.performClick();
        waitFor(() -> binding.getInfo().isFollow());

        StandInServer.Recorded sent = server.last("member-api/artGallery/attentionMuseum");
        assertNotNull(sent);
        assertEquals("10002", sent.param("museumId"));
        assertEquals("10001", sent.param("uId"));
        // operator "0" asks to follow, the same value the museum card sends.
        assertEquals("0", sent.param("operator"));
        assertTrue(binding.getInfo().isFollow());
        assertEquals(R.mipmap.home_user_icon_followed, binding.getInfo().getUserFollowImgResource());
    }

    @Test
    public void theSharePanelOffersTheSharesAndShowsTheWorksParameters() throws Exception {
        signIn();
        seedWork("\"artistId\":\"10002\",\"secrecy\":\"0\"");
        server.seed("GET ig-rs/works/imageinfo/validate", "{\"enable\":1,\"imageInfo\":{\"model\":\"NIKON D850\",\"fNumber\":\"f/8\",\"width\":4000,\"height\":3000}}");
        openWork();

        binding.shareTv.performClick();
        // getNextStartedActivity takes the intent off the queue, and it is then built into the
        // real share panel.
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ThirdShareActivity.class.getName(), share.getComponent().getClassName());
        ThirdShareActivity panel = Robolectric.buildActivity(ThirdShareActivity.class, share).setup().get();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.weChatBtn).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.see_pic_param).getVisibility());

        panel.findViewById(R.id.see_pic_param_bt).performClick();
        // peekNextStartedActivity leaves the intent queued, so the get on the next line still
        // returns it.
        waitFor(() -> shadowOf(panel).peekNextStartedActivity() != null);
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(WorkParamActivity.class.getName(), next.getComponent().getClassName());
        // The validate request carries the work id as pid before the parameters screen opens.
        assertEquals("601", server.last("ig-rs/works/imageinfo/validate").param("pid"));
        WorkParamActivity params = Robolectric.buildActivity(WorkParamActivity.class, next).setup().get();
        List<String> shown = textsIn(params.findViewById(R.id.param_container));
        assertTrue(shown.toString(), shown.contains("NIKON D850"));
    }

    @Test
    public void theWorksMusicPlaysAndTheButtonStopsIt() throws Exception {
        String audio = server.baseUrl() + "files/song.mp3";
        // ShadowMediaPlayer plays only data sources registered with media info; this one lasts
        // 60000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(audio), null),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        seedWork("\"artistId\":\"10002\",\"secrecy\":\"0\",\"ifAudio\":\"1\",\"audio\":\"" + audio + "\"");
        openWork();
        AudioHelper player = AudioHelper.getInstance(detail);
        // Playback starts by itself once the page opens a work with ifAudio "1"; no tap comes
        // first.
        waitFor(player::isPlaying);
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, binding.musicPlayImg.getVisibility());

        binding.musicPlayImg.performClick();
        // Tapping the playing icon stops the player, and the normal icon takes its place.
        waitFor(() -> !player.isPlaying());
        assertEquals(false, player.isPlaying());
        assertEquals(View.VISIBLE, binding.musicNormalImg.getVisibility());
        assertEquals(View.GONE, binding.musicPlayImg.getVisibility());
    }

    @Test
    public void musicWhoseUrlHasNoExtensionPlaysToo() throws Exception {
        // Same as the previous test, but the URL ends without a file extension.
        String audio = server.baseUrl() + "files/song";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(audio), null),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        seedWork("\"artistId\":\"10002\",\"secrecy\":\"0\",\"ifAudio\":\"1\",\"audio\":\"" + audio + "\"");
        openWork();
        AudioHelper player = AudioHelper.getInstance(detail);
        waitFor(player::isPlaying);
        assertTrue(player.isPlaying());
    }

    @Test
    public void aLabelOpensTheArtLibraryFilteredByIt() throws Exception {
        seedWork("\"artistId\":\"10002\",\"secrecy\":\"0\",\"productClass\":\"山水\",\"productClassId\":\"34\",\"productClassParentId\":\"12\"");
        openWork();
        // The label is found by its text among the tag views, depth first.
        View tag = viewWithText(binding.tagsLayout, "山水");
        assertNotNull(tag);
        // white like the title and author on the black info panel
        assertEquals(Color.WHITE, ((TextView) tag).getCurrentTextColor());

        server.seed("ig-rs/works/works!getArtLibraryWorksListNew.action", "{\"time\":\"t1\",\"lstWork\":["
                + "{\"pid\":\"611\",\"agProductName\":\"溪山\",\"agProductUrl\":\"${base}files/work1.png\",\"imageWidth\":\"64\",\"imageHeight\":\"48\"},"
                + "{\"pid\":\"612\",\"agProductName\":\"远岫\",\"agProductUrl\":\"${base}files/work2.png\",\"imageWidth\":\"48\",\"imageHeight\":\"64\"}]}");
        tag.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArtLibFilterActivity.class.getName(), next.getComponent().getClassName());
        ArtLibFilterActivity similar = Robolectric.buildActivity(ArtLibFilterActivity.class, next).setup().get();
        androidx.recyclerview.widget.RecyclerView list = similar.findViewById(R.id.art_lib_filter_rlv);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);

        StandInServer.Recorded sent = server.last("ig-rs/works/works!getArtLibraryWorksListNew.action");
        // searchKey pairs productClassParentId 12 as id with productClassId 34 as value, as a JSON
        // array.
        assertEquals("[{\"id\":\"12\",\"value\":\"34\"}]", sent.param("searchKey"));
        assertTrue(textsIn(similar.getWindow().getDecorView()).contains("山水"));
        assertTrue(list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void feedbackOnAnOwnRestoredWorkIsSentWithItsScore() throws Exception {
        signIn();
        // artistId matches the signed-in uId, and with secrecy "2" and an imageEnhance URL the
        // panel offers score_feedback.
        seedWork("\"artistId\":\"10001\",\"secrecy\":\"2\",\"imageEnhance\":\"${base}files/work1.png\"");
        server.seed("GET ig-rs/feedback/getFeedbackList", "{}");
        server.seed("ig-rs/feedback/submitFeedback", "{}");
        openWork();
        binding.shareTv.performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        ThirdShareActivity panel = Robolectric.buildActivity(ThirdShareActivity.class, share).setup().get();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.score_feedback).getVisibility());

        panel.findViewById(R.id.score_feedback).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_feedback) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_feedback)).setText("修复得很清楚");
        dialog.findViewById(R.id.confirmBtn).performClick();
        String thanks = detail.getString(R.string.old_pic_feedback_submit_success);
        waitFor(() -> server.last("ig-rs/feedback/submitFeedback") != null && thanks.equals(ShadowToast.getTextOfLatestToast()));

        StandInServer.Recorded sent = server.last("ig-rs/feedback/submitFeedback");
        assertNotNull(sent);
        assertEquals("修复得很清楚", sent.param("content"));
        assertEquals("601", sent.param("tId"));
        // The feedback is sent with the work id as tId and type "14".
        assertEquals("14", sent.param("type"));
    }

    @Test
    public void buyingAPaidWorkOpensItsPayment() throws Exception {
        signIn();
        // Written out in full rather than through seedWork, because the price "20" replaces the
        // "0" that seedWork fixes; ifCollected is "0".
        server.seed("ig-rs/home/getProductListDetail", "[{\"id\":\"601\",\"title\":\"山间晨雾\",\"image\":\"${base}files/work1.png\","
                + "\"width\":\"64\",\"height\":\"48\",\"originalAuthor\":\"王晨\",\"loveNum\":\"12\",\"commentNum\":\"3\","
                + "\"shareNum\":\"1\",\"price\":\"20\",\"ifCollected\":\"0\",\"ifLove\":\"0\",\"attentionState\":\"0\","
                + "\"plates\":\"0\",\"ifCrop\":\"0\",\"artistId\":\"10002\",\"secrecy\":\"0\"}]");
        server.seed("ig-rs/works/works!addOrder.action", "{\"method\":\"alipay\",\"oId\":\"9001\",\"title\":\"山间晨雾\",\"priceActual\":\"20\"}");
        openWork();
        String price = binding.collectTv.getText().toString();
        // Only the start of the text is checked, so anything after the amount does not matter.
        assertTrue(price, price.startsWith("￥20"));

        binding.collectTv.performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        assertEquals("601", server.last("ig-rs/works/works!addOrder.action").param("worksId"));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(IGalleryNewWorksCollectPayActivity.class.getName(), pay.getComponent().getClassName());
        // Placing the order leaves the button's text as it was.
        assertEquals(price, binding.collectTv.getText().toString());
    }

    @Test
    public void editingAnApprovedWorkWithNoCollectLimitOpensTheEditScreen() throws Exception {
        signIn();
        // An own work with examine "1" and an empty collectLimitedNum.
        seedWork("\"artistId\":\"10001\",\"secrecy\":\"0\",\"examine\":\"1\",\"collectLimitedNum\":\"\"");
        openWork();

        ProductEditBusBean edit = new ProductEditBusBean();
        edit.setId("601");
        edit.setPrivate(false);
        // The edit request arrives through the default EventBus rather than a tap on the page.
        EventBus.getDefault().post(edit);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Intent editScreen = shadowOf(detail).getNextStartedActivity();
        assertNotNull(editScreen);
        assertEquals(IGalleryWorksEditActivity.class.getName(), editScreen.getComponent().getClassName());
    }

    @Test
    public void aCollectThatFailsLeavesTheCountAsItWas() throws Exception {
        signIn();
        // price stays "0" from seedWork, and the order endpoint is not seeded by this test.
        seedWork("\"collectNum\":\"5\",\"ifCollected\":\"0\",\"artistId\":\"10002\",\"secrecy\":\"0\"");
        openWork();
        assertEquals("5", binding.collectTv.getText().toString());

        binding.collectTv.performClick();
        waitFor(() -> server.last("ig-rs/works/works!addOrder.action") != null);
        // Waits for the text to settle after the order request, then checks the count is still 5.
        waitFor(() -> "5".equals(binding.collectTv.getText().toString()));

        assertEquals("5", binding.collectTv.getText().toString());
    }

    @Test
    public void pushingWithNoFrameSaysSoAndOffersToAddOne() throws Exception {
        signIn();
        seedWork("\"artistId\":\"10002\",\"secrecy\":\"0\"");
        // An empty equs list is what leads to the dialog offering to add a frame.
        server.seed("ig-rs/equ/list", "{\"equs\":[]}");
        openWork();

        binding.pushTv.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textsIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(detail.getString(R.string.add_gallery_now)));

        assertNotNull(server.last("ig-rs/equ/list"));
        List<String> shown = textsIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(detail.getString(R.string.igallery_push_equment_video_null_view_tips)));
        assertTrue(shown.toString(), shown.contains(detail.getString(R.string.add_gallery_now)));
    }

    /**
     * Checks the view itself and then its children depth first, returning the first TextView whose
     * text equals text, or null. contentEquals compares any CharSequence, so styled text matches
     * too.
     */
    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
     * Gathers every TextView's text in depth-first order, including EditText content; other views
     * add nothing.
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
