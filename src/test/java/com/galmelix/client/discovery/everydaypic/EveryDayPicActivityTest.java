/*
 * Runs EveryDayPicActivity against a signed-in StandInSession seeded with two daily entries, then
 * follows the share button into SharePicActivity and the list button into EveryDayListActivity.
 * The pager must ask for page 1 and hold both entries, and the share button must pass the shown
 * entry as an EveryDailyPic extra. The share page is built from that intent with the Umeng share
 * API set to report WEIXIN installed and sharing as succeeding; it must show its card image, hide
 * its progress bar and write shareImage.png before its WEIXIN button is pressed. A ShareDone
 * subscriber registered on the default EventBus only around that click checks that a ShareDoneBean
 * is posted.
 */
package com.galmelix.client.discovery.everydaypic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.discovery.everydaypic.bean.EveryDailyPic;
import com.galmelix.client.util.Constant;
import com.galmelix.client.main.view.VerticalViewPager;

import com.galmelix.client.thirdparty.bean.ShareDoneBean;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.server.StandInServer;

/**
 * The daily picture pager (the discovery feed's "daily picture" column): the days' pictures
 * (ig-rs/find/recommend/daily/detail) fill the pager, and sharing hands the shown picture to the
 * picture-card share page, which draws the card and shares it to WeChat; the list button opens
 * the daily list.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryDayPicActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Hears the share's end as the app's screens do. */
    public static class ShareDone {
        /**
         * Set to true by the first ShareDoneBean delivered; read right after the click.
         */
        boolean done;

        /**
         * With no thread mode given, EventBus delivers on the posting thread, so a post made on
         * the main thread during the click arrives before performClick returns.
         */
        @Subscribe
        public void shared(ShareDoneBean bean) {
            done = true;
        }
    }

    @Test
    public void theDaysPicturesArePagedAndTheShownOneShared() {
        String img = session.server.baseUrl() + "files/work1.png";
        // Entry d1 carries the full calendar fields and a product url, d2 fewer; d1 is also the id
        // passed to launch.
        session.server.seed("ig-rs/find/recommend/daily/detail", "{\"list\":["
                + "{\"dailyId\":\"d1\",\"pushDate\":\"2026-12-16\",\"solar\":\"12月16日\",\"ganZhi\":\"丙午年\",\"lunar\":\"十月廿八\",\"dayOfWeek\":\"星期三\",\"title\":\"冬\",\"product\":{\"id\":\"501\",\"url\":\"igallery://work/501\",\"title\":\"溪山\",\"image\":\"" + img + "\"}},"
                + "{\"dailyId\":\"d2\",\"pushDate\":\"2026-12-15\",\"dayOfWeek\":\"星期二\",\"title\":\"秋\",\"product\":{\"id\":\"502\",\"title\":\"秋林\",\"image\":\"" + img + "\"}}]}");
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        EveryDayPicActivity.launch(discover, "每日一图", "d1");
        EveryDayPicActivity activity = Robolectric.buildActivity(EveryDayPicActivity.class,
                shadowOf(discover).getNextStartedActivity()).setup().get();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/find/recommend/daily/detail");
        assertEquals("1", sent.param("pageNum"));
        VerticalViewPager pager = activity.findViewById(R.id.viewpager);
        // Both entries must be in the pager.
        assertTrue(StandInSession.await(() -> pager.getAdapter().getCount() == 2));

        activity.findViewById(R.id.shareIv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePicActivity.class.getName(), share.getComponent().getClassName());
        // The shown entry travels as a serializable extra under the key everyDailyPic.
        EveryDailyPic shown = (EveryDailyPic) share.getSerializableExtra("everyDailyPic");
        assertEquals("d1", shown.getDailyId());
        // The extra carries d1, the entry shown first, with its day already filled in from that
        // entry.
        assertEquals("16", shown.getDay());

        // the share page draws the picture card, then shares it to WeChat
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        UMShareAPI.setShareSucceeds(true);
        SharePicActivity card = Robolectric.buildActivity(SharePicActivity.class, share).setup().get();
        ImageView cardImage = card.findViewById(R.id.shareImageIv);
        assertTrue(StandInSession.await(() -> cardImage.getDrawable() != null));
        assertEquals(View.GONE, card.findViewById(R.id.progressBar).getVisibility());
        // The card is expected under the external temppic folder; a length above 0 shows the file
        // has content.
        File png = new File(card.getExternalFilesDir("temppic"), "shareImage.png");
        assertTrue(StandInSession.await(() -> png.length() > 0));
        // A condition that never holds makes await run its full wait, so pending work settles
        // before the share; the result is ignored.
        StandInSession.await(() -> false);
        ShareDone listener = new ShareDone();
        // Registered only around the click, so only a ShareDoneBean posted during it sets done.
        EventBus.getDefault().register(listener);
        card.findViewById(R.id.weChatBtn).performClick();
        EventBus.getDefault().unregister(listener);
        assertTrue(listener.done);
        // The latest toast must contain the share-begin text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(card.getString(R.string.umeng_socialize_share_begin)));

        activity.findViewById(R.id.everyDayPicListIv).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(EveryDayListActivity.class.getName(), list.getComponent().getClassName());
        // The pager passes its own title on under the title extra.
        assertEquals("每日一图", list.getStringExtra("title"));
    }
}
