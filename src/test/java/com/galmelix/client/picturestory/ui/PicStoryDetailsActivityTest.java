/*
 * Exercises PicStoryDetailsActivity, the picture-book page, against a local server. Each test
 * seeds the book detail from the BOOK template, launches the page through
 * PicStoryDetailsActivity.launch from a plain caller and waits for the seeded text to appear. The
 * tests cover reading a bought book, the layout of a preview cell, buying an unbought book and
 * retrying a refused like. Two more tests deliver a second book to the same page instance through
 * newIntent, and its intro and labels must replace the first book's.
 */
package com.galmelix.client.picturestory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.picturestory.service.model.PicStoryPayInfoBean;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Constant;
import com.common.core.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * A picture book's page: its details come from the server; a bought book opens the full-screen
 * reader, an unbought one shows its price in art coins and "buy" fetches the payment details for
 * the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class PicStoryDetailsActivityTest {
    /**
     * The first %s is the price and the second the btnType. The tests pair "0" with "3" for a book
     * the user can read and "1.5" with "2" for one to buy. Other fields are changed with
     * String.replace after formatting.
     */
    private static final String BOOK = "{\"drawlistId\":\"801\",\"title\":\"小熊的一天\",\"image\":\"${base}files/work1.png\","
            + "\"price\":\"%s\",\"secrecy\":\"1\",\"ifLove\":\"0\",\"shareNum\":\"0\",\"commentNum\":\"2\",\"loveNum\":\"5\","
            + "\"btnType\":\"%s\",\"browseNum\":\"12\",\"uId\":\"20002\",\"userName\":\"绘本作者\",\"content\":\"一只小熊的故事\","
            + "\"artworkPlate\":\"1\",\"productList\":[{\"id\":\"9001\",\"image\":\"${base}files/work2.png\"}],"
            + "\"lstLabel\":[],\"recommendPictureBooks\":null}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Set before the page is built, so its requests are expected at this server; tearDown
        // clears it.
        System.setProperty("galmelix.host", server.baseUrl());
        // IndexActivity names the device at every start, before any screen sends a request
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits at most about 10 seconds in 50 ms rounds of idling the main looper, then idles
        // once more for work posted by the last round; a timeout passes silently.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The book page as a picture-book list or the /pictureBookDetail link opens it. */
    private PicStoryDetailsActivity open(String price, String btnType) throws Exception {
        // Seeded before the launch, so the page's first detail request receives this book.
        server.seed("ig-rs/pictureBook/getPictureBookDetail", String.format(BOOK, price, btnType));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PicStoryDetailsActivity.launch(caller, "801");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PicStoryDetailsActivity activity = Robolectric.buildActivity(PicStoryDetailsActivity.class, intent).setup().get();
        // the page's own title and author (the preview cells hold views of the same ids)
        waitFor(() -> "小熊的一天".contentEquals(activity.mTitle.getText()));
        // Confirms that the id passed to launch reached the server as drawlistId.
        assertEquals("801", server.last("ig-rs/pictureBook/getPictureBookDetail").param("drawlistId"));
        return activity;
    }

    @Test
    public void aBoughtBookOpensInTheFullScreenReader() throws Exception {
        PicStoryDetailsActivity activity = open("0", "3");
        assertEquals("小熊的一天", activity.mTitle.getText().toString());
        assertEquals("绘本作者", activity.mAuthorName.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.readNowLy).getVisibility());

        // read_now sits inside readNowLy, which the test shows as visible for btnType "3".
        activity.findViewById(R.id.read_now).performClick();

        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenReadActivity2.class.getName(), reader.getComponent().getClassName());
        assertEquals("801", reader.getStringExtra("storyBookId"));
        // 10002 is the screen type the book page is expected to pass on to the reader.
        assertEquals(10002, reader.getIntExtra("screen_type", 0));
    }

    @Test
    public void aPreviewPagesTitleAndAuthorStandOneUnderTheOtherBelowItsPicture() throws Exception {
        // Inserts a title and worksAthena into the only preview entry, id 9001, so that cell shows
        // these two texts.
        server.seed("ig-rs/pictureBook/getPictureBookDetail", String.format(BOOK, "0", "3")
                .replace("{\"id\":\"9001\",", "{\"id\":\"9001\",\"title\":\"第一页\",\"worksAthena\":\"作者甲\","));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PicStoryDetailsActivity.launch(caller, "801");
        PicStoryDetailsActivity activity = Robolectric.buildActivity(PicStoryDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> StandInSession.findText(page, "作者甲") != null);

        TextView title = StandInSession.findText(page, "第一页");
        TextView author = StandInSession.findText(page, "作者甲");
        // Looks up the picture inside the title's own parent, so it is that cell's work_img and
        // not another view with the same id.
        View picture = ((View) title.getParent()).findViewById(R.id.work_img);
        // Each top at or below the previous view's bottom means the picture, title and author
        // stand in that order from top to bottom.
        assertTrue(title.getTop() >= picture.getBottom());
        assertTrue(author.getTop() >= title.getBottom());
    }

    @Test
    public void buyingABookFetchesItsPaymentDetailsForThePayPage() throws Exception {
        server.seed("ig-rs/pictureBook/purchaseImmediately",
                "{\"drawlistId\":\"801\",\"title\":\"小熊的一天\",\"price\":\"1.5\",\"artPoint\":\"0\",\"method\":\"pay\"}");
        PicStoryDetailsActivity activity = open("1.5", "2");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buyNowLy).getVisibility());
        // The server price 1.5 is shown as 15.0 art coins, 1.5 × 10 = 15.0, followed by a space
        // and the artcoin_txt string.
        assertEquals("15.0 " + activity.getString(R.string.artcoin_txt),
                ((TextView) activity.findViewById(R.id.priceTv)).getText().toString());

        activity.findViewById(R.id.buyLl).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertNotNull(server.last("ig-rs/pictureBook/purchaseImmediately"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicStoryPayActivity.class.getName(), pay.getComponent().getClassName());
        PicStoryPayInfoBean info = (PicStoryPayInfoBean) pay.getSerializableExtra("bean");
        assertEquals("801", info.getDrawlistId());
        // The pay bean carries the server's price string "1.5", not the 15.0 shown on the page.
        assertEquals("1.5", info.getPrice());
    }

    @Test
    public void aLikeTheServerRefusedCanBeTappedAgain() throws Exception {
        // seedRaw sets the whole reply, including resHeader, so the answer carries failure code
        // fav001 and a message instead of data.
        server.seedRaw("ig-rs/drawlist/addFavorite",
                "{\"resHeader\":{\"code\":\"fav001\",\"message\":\"操作失败\"},\"data\":null}");
        PicStoryDetailsActivity activity = open("0", "3");
        activity.mFavTv.performClick();
        // Waiting for the toast the page shows for the refusal ensures the refused reply has been
        // handled.
        waitFor(() -> "操作失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded requests, so last() below can only find a request from the second
        // tap.
        server.clearRequests();

        activity.mFavTv.performClick();
        waitFor(() -> server.last("ig-rs/drawlist/addFavorite") != null);

        // A second request shows that the refusal left the like button tappable.
        assertNotNull(server.last("ig-rs/drawlist/addFavorite"));
    }

    @Test
    public void anotherBookOpenedOnTheSamePageShowsItsOwnIntro() throws Exception {
        server.seed("ig-rs/pictureBook/getPictureBookDetail", String.format(BOOK, "0", "3"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PicStoryDetailsActivity.launch(caller, "801");
        ActivityController<PicStoryDetailsActivity> page = Robolectric.buildActivity(PicStoryDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        PicStoryDetailsActivity activity = page.get();
        waitFor(() -> "一只小熊的故事".contentEquals(activity.mInfoTv.getText()));

        // Every "801" becomes "802", and the title and intro change too, so the second book
        // differs in id, title and intro text.
        server.seed("ig-rs/pictureBook/getPictureBookDetail", String.format(BOOK, "0", "3")
                .replace("801", "802").replace("小熊的一天", "小兔回家").replace("一只小熊的故事", "一只小兔的故事"));
        PicStoryDetailsActivity.launch(caller, "802");
        // newIntent hands the second book to the same activity instance that showed the first, so
        // its views must be refilled rather than built fresh.
        page.newIntent(shadowOf(caller).getNextStartedActivity());
        // The new title appearing means the second detail answer has been shown; the intro is then
        // checked against that answer.
        waitFor(() -> "小兔回家".contentEquals(activity.mTitle.getText()));

        assertEquals("一只小兔的故事", activity.mInfoTv.getText().toString());
    }

    @Test
    public void anotherBookWithoutLabelsOpenedOnTheSamePageShowsNoLabels() throws Exception {
        // The first book carries one label, which the page is expected to add as the single child
        // of mLabelLayout.
        server.seed("ig-rs/pictureBook/getPictureBookDetail", String.format(BOOK, "0", "3")
                .replace("\"lstLabel\":[]", "\"lstLabel\":[{\"labelId\":\"31\",\"label\":\"山水\"}]"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PicStoryDetailsActivity.launch(caller, "801");
        ActivityController<PicStoryDetailsActivity> page = Robolectric.buildActivity(PicStoryDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        PicStoryDetailsActivity activity = page.get();
        waitFor(() -> activity.mLabelLayout.getChildCount() == 1);

        // The second book keeps the template's empty lstLabel.
        server.seed("ig-rs/pictureBook/getPictureBookDetail", String.format(BOOK, "0", "3")
                .replace("801", "802").replace("小熊的一天", "小兔回家"));
        PicStoryDetailsActivity.launch(caller, "802");
        page.newIntent(shadowOf(caller).getNextStartedActivity());
        waitFor(() -> "小兔回家".contentEquals(activity.mTitle.getText()));

        // Zero children means the first book's label was removed rather than left in place beside
        // the new empty set.
        assertEquals(0, activity.mLabelLayout.getChildCount());
    }
}
