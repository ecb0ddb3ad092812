/*
 * Opens the goods detail through its launch helper against a signed-in stub session and checks
 * what each seeded detail answer leads to: rows in the list, the SKU sheet, the buy button, the
 * video row and the agreement dialog. The detail list is a RecyclerView that only binds rows when
 * measured and laid out, so every poll lays it out before looking for a view. The SKU sheet is a
 * dialog whose window is reached through ShadowDialog and laid out the same way before its views
 * are measured or touched. Each test reseeds the detail path before launching, overriding the
 * answer from setUp.
 */
package com.galmelix.client.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import stubs.server.StandInServer;

/**
 * A goods detail as the mall opens it: its details come from the server, and "buy" goes to the
 * pay page for it (tested on its own).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketGoodsDetailActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // Signed in, since buying requires a user.
        session = StandInSession.start().signIn();
        // The image URL points at the stub server, so image loading does not leave the test.
        String img = session.server.baseUrl() + "files/work1.png";
        // Base answer: goodsType "001", no SKU list and no discount, so buy goes straight to the
        // pay page.
        session.server.seed("ig-rs/works/works!toGoodsDetail.action", "{\"goodsId\":\"g7\",\"title\":\"胡桃木画框\","
                + "\"goodsType\":\"001\",\"isPointsGoods\":0,\"price\":\"199\",\"discountPrice\":\"\",\"seller\":\"画框工坊\","
                + "\"stock\":\"10\",\"mainImage\":[\"" + img + "\"],\"otherImages\":[]}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aGoodsIsShownAndBought() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketGoodsDetailActivity.launch(host, "g7");
        MarketGoodsDetailActivity detail = Robolectric.buildActivity(MarketGoodsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/works/works!toGoodsDetail.action");
        assertEquals("g7", sent.param("goodsId"));
        View rows = detail.findViewById(R.id.recycle_view);
        // Measured and laid out on every poll because rows are bound only during layout; 4000 px
        // tall leaves room for every row to bind.
        assertTrue(StandInSession.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 4000);
            return StandInSession.findText(rows, "胡桃木画框") != null;
        }));

        detail.findViewById(R.id.buyTv).performClick();

        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(MarketGoodPayActivity.class.getName(), pay.getComponent().getClassName());
        // Only the goods id is checked here; SKU and count extras are covered by the count test
        // below.
        assertEquals("g7", pay.getStringExtra("goodsId"));
    }

    @Test
    public void theSecondSkuIsPickedInTheSkuDialog() {
        // Two SKUs with s1 preselected through skuSubId, so the SKU row is shown and the sheet
        // opens with a choice already made.
        session.server.seed("ig-rs/works/works!toGoodsDetail.action", "{\"goodsId\":\"g7\",\"title\":\"胡桃木画框\","
                + "\"goodsType\":\"001\",\"isPointsGoods\":0,\"price\":\"199\",\"stock\":\"10\",\"skuSubId\":\"s1\","
                + "\"goodsSku\":{\"id\":\"k1\",\"title\":\"尺寸\",\"skuSubList\":["
                + "{\"id\":\"s1\",\"title\":\"小号 30cm\",\"stock\":\"5\",\"price\":\"199\"},"
                + "{\"id\":\"s2\",\"title\":\"大号 60cm\",\"stock\":\"3\",\"price\":\"299\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketGoodsDetailActivity.launch(host, "g7");
        MarketGoodsDetailActivity detail = Robolectric.buildActivity(MarketGoodsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View rows = detail.findViewById(R.id.recycle_view);
        assertTrue(StandInSession.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 4000);
            // The SKU row exists only after the detail answer is bound, and must also be visible
            // to be clickable.
            return rows.findViewById(R.id.rl_sku) != null && rows.findViewById(R.id.rl_sku).isShown();
        }));

        rows.findViewById(R.id.rl_sku).performClick();
        // The sheet dialog opens after posted work runs, so this polls until it is showing.
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        Rect first = new Rect();
        Rect second = new Rect();
        StandInSession.findText(sheet, "小号 30cm").getGlobalVisibleRect(first);
        StandInSession.findText(sheet, "大号 60cm").getGlobalVisibleRect(second);
        // Overlapping chips would put both centres in one spot, so the touch below could not
        // single out the second chip.
        assertTrue("the chips stand side by side: " + first + " " + second, !Rect.intersects(first, second));

        long t = SystemClock.uptimeMillis();
        // Real down and up events at the chip's centre, unlike performClick, prove the chip
        // receives touches where it is laid out.
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, second.centerX(), second.centerY(), 0));
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, second.centerX(), second.centerY(), 0));
        // A condition that is always true just lets posted work run once before the check.
        StandInSession.await(() -> true);

        // The tip is the market_select string formatted with the chosen title, so it follows the
        // app's own resources.
        assertEquals(detail.getString(R.string.market_select, "大号 60cm"),
                ((TextView) sheet.findViewById(R.id.tv_sku_select_tip)).getText().toString());
    }

    @Test
    public void aSkuWithoutDiscountShowsOnlyItsOwnPrice() {
        // s1 has price 199 and discount 159, while s2 has no discount, which is the case where the
        // crossed-out old price must go away.
        session.server.seed("ig-rs/works/works!toGoodsDetail.action", "{\"goodsId\":\"g7\",\"title\":\"胡桃木画框\","
                + "\"goodsType\":\"001\",\"isPointsGoods\":0,\"price\":\"199\",\"stock\":\"10\",\"skuSubId\":\"s1\","
                + "\"goodsSku\":{\"id\":\"k1\",\"title\":\"尺寸\",\"skuSubList\":["
                + "{\"id\":\"s1\",\"title\":\"小号 30cm\",\"stock\":\"5\",\"price\":\"199\",\"discountPrice\":\"159\"},"
                + "{\"id\":\"s2\",\"title\":\"大号 60cm\",\"stock\":\"3\",\"price\":\"299\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketGoodsDetailActivity.launch(host, "g7");
        MarketGoodsDetailActivity detail = Robolectric.buildActivity(MarketGoodsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View rows = detail.findViewById(R.id.recycle_view);
        assertTrue(StandInSession.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 4000);
            return rows.findViewById(R.id.rl_sku) != null && rows.findViewById(R.id.rl_sku).isShown();
        }));

        rows.findViewById(R.id.rl_sku).performClick();
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView oldPrice = sheet.findViewById(R.id.tv_price2);
        layOut(sheet);
        assertTrue(oldPrice.isShown());
        assertEquals("\uffe5199", oldPrice.getText().toString());

        StandInSession.findText(sheet, "大号 60cm").performClick();
        StandInSession.await(() -> true);
        layOut(sheet);

        assertEquals("\uffe5299", ((TextView) sheet.findViewById(R.id.tv_price1)).getText().toString());
        // After switching to s2, tv_price1 shows its own 299 and the old-price view is hidden
        // rather than left at s1's 199.
        assertTrue("the last SKU's price is hidden", !oldPrice.isShown());
    }

    @Test
    public void aSkuGoodsWithoutAChosenSkuIsNotBought() {
        // Two SKUs and no skuSubId, so nothing is chosen when the detail loads.
        session.server.seed("ig-rs/works/works!toGoodsDetail.action", "{\"goodsId\":\"g7\",\"title\":\"胡桃木画框\","
                + "\"goodsType\":\"001\",\"isPointsGoods\":0,\"status\":\"2\",\"price\":\"199\",\"stock\":\"10\","
                + "\"goodsSku\":{\"id\":\"k1\",\"title\":\"尺寸\",\"skuSubList\":["
                + "{\"id\":\"s1\",\"title\":\"小号 30cm\",\"stock\":\"5\",\"price\":\"199\"},"
                + "{\"id\":\"s2\",\"title\":\"大号 60cm\",\"stock\":\"3\",\"price\":\"299\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketGoodsDetailActivity.launch(host, "g7");
        MarketGoodsDetailActivity detail = Robolectric.buildActivity(MarketGoodsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View rows = detail.findViewById(R.id.recycle_view);
        assertTrue(StandInSession.await(() -> {
            layOut(rows);
            return StandInSession.findText(rows, "胡桃木画框") != null;
        }));

        View buy = detail.findViewById(R.id.buyTv);
        // The button is checked disabled, and the click that follows must start nothing either.
        assertTrue("buy is off while no SKU is chosen", !buy.isEnabled());
        buy.performClick();
        StandInSession.await(() -> true);

        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theCountFollowsTheStockOfTheNewSkuToThePayPage() {
        // s1 has a stock of 5 and s2 a stock of 3, the limits the count is held to.
        session.server.seed("ig-rs/works/works!toGoodsDetail.action", "{\"goodsId\":\"g7\",\"title\":\"胡桃木画框\","
                + "\"goodsType\":\"001\",\"isPointsGoods\":0,\"price\":\"199\",\"stock\":\"10\",\"skuSubId\":\"s1\","
                + "\"goodsSku\":{\"id\":\"k1\",\"title\":\"尺寸\",\"skuSubList\":["
                + "{\"id\":\"s1\",\"title\":\"小号 30cm\",\"stock\":\"5\",\"price\":\"199\"},"
                + "{\"id\":\"s2\",\"title\":\"大号 60cm\",\"stock\":\"3\",\"price\":\"299\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketGoodsDetailActivity.launch(host, "g7");
        MarketGoodsDetailActivity detail = Robolectric.buildActivity(MarketGoodsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View rows = detail.findViewById(R.id.recycle_view);
        assertTrue(StandInSession.await(() -> {
            layOut(rows);
            return rows.findViewById(R.id.rl_sku) != null && rows.findViewById(R.id.rl_sku).isShown();
        }));
        rows.findViewById(R.id.rl_sku).performClick();
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layOut(sheet);
        TextView count = sheet.findViewById(R.id.numsEdt);
        // Four presses from the starting count reach 5, which is s1's stock.
        for (int i = 0; i < 4; i++) {
            sheet.findViewById(R.id.plusImg).performClick();
        }
        assertEquals("5", count.getText().toString());

        StandInSession.findText(sheet, "大号 60cm").performClick();
        StandInSession.await(() -> true);
        // Picking s2 brings the count down from 5 to its stock of 3; one minus then leaves 2.
        assertEquals("3", count.getText().toString());
        sheet.findViewById(R.id.minusImg).performClick();
        assertEquals("2", count.getText().toString());
        sheet.findViewById(R.id.bt_order_now).performClick();
        StandInSession.await(() -> true);

        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(MarketGoodPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay page gets the SKU chosen last and the count left after the clamp and the minus.
        assertEquals("s2", pay.getStringExtra("skuId"));
        assertEquals(2, pay.getIntExtra("chooseNum", 0));
    }

    @Test
    public void thePlayButtonOverTheVideoHidesCoverAndButton() {
        String img = session.server.baseUrl() + "files/work1.png";
        // A detail video with a cover image, both served by the stub server; no other rows are
        // seeded.
        session.server.seed("ig-rs/works/works!toGoodsDetail.action", "{\"goodsId\":\"g7\",\"title\":\"胡桃木画框\","
                + "\"goodsType\":\"001\",\"price\":\"199\",\"stock\":\"10\",\"detailVideoInfo\":{\"videoUrl\":\""
                + session.server.baseUrl() + "files/v.mp4\",\"videoCoverUrl\":\"" + img + "\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketGoodsDetailActivity.launch(host, "g7");
        MarketGoodsDetailActivity detail = Robolectric.buildActivity(MarketGoodsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View rows = detail.findViewById(R.id.recycle_view);
        assertTrue(StandInSession.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 4000);
            return rows.findViewById(R.id.playIv) != null;
        }));
        View play = rows.findViewById(R.id.playIv);
        View row = (View) play.getParent();
        View player = row.findViewById(R.id.nice_video_player);
        View cover = row.findViewById(R.id.videoIv);
        // The player fills the 1080 px row and the cover starts at its top, so the cover lies over
        // the player.
        assertEquals(1080, player.getWidth());
        assertEquals(player.getTop(), cover.getTop());
        // The play button must lie strictly inside the player's vertical bounds and have a width,
        // or a tap would miss it.
        assertTrue("the button lies over the player: " + play.getTop() + " " + play.getWidth(), play.getWidth() > 0
                && play.getTop() > player.getTop() && play.getBottom() < player.getBottom());

        play.performClick();

        // One click hides both the cover and the button.
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
    }

    @Test
    public void aPreferredGoodsShowsItsAgreementPage() throws Exception {
        // goodsType "002" is the case where buy shows an agreement dialog instead of going to the
        // pay page.
        session.server.seed("ig-rs/works/works!toGoodsDetail.action", "{\"goodsId\":\"g7\",\"title\":\"胡桃木画框\","
                + "\"goodsType\":\"002\",\"price\":\"199\",\"stock\":\"10\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketGoodsDetailActivity.launch(host, "g7");
        MarketGoodsDetailActivity detail = Robolectric.buildActivity(MarketGoodsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View rows = detail.findViewById(R.id.recycle_view);
        assertTrue(StandInSession.await(() -> {
            layOut(rows);
            return StandInSession.findText(rows, "胡桃木画框") != null;
        }));

        detail.findViewById(R.id.buyTv).performClick();

        // No poll here: the dialog is expected to be showing as soon as the click returns.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(detail.getString(R.string.excellent_context_txt),
                ((TextView) sheet.findViewById(R.id.alert_title)).getText().toString());
        // The dialog's web view loads the page from the app's assets, and the asset itself is then
        // checked to be that agreement page.
        assertEquals("file:///android_asset/www/h5igallery_privilege_plan.html",
                shadowOf((WebView) sheet.findViewById(R.id.webview)).getLastLoadedUrl());
        try (InputStream in = detail.getAssets().open("www/h5igallery_privilege_plan.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>优选计划协议</title>"));
        }
    }

    /**
     * Lays a view out at a fixed 1080 × 1920 size, for rows and sheets alike, so bounds and
     * visibility can be checked without a real screen.
     */
    private static void layOut(View sheet) {
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
    }
}
