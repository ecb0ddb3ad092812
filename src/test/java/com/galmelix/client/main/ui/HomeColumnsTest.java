package com.galmelix.client.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.util.Constant;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;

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
 * Columns the home and discovery feeds open: courses by label (ArtCourseListActivity2), the AI
 * works (ArtMoreProductsActivity, channel "art_ai"), classic-art appreciation
 * (ArtisticAppreciationActivity, channel 3) and, from the appreciation pages, their activities and
 * more artists; "my home" (HomeVisionActivity, channel 5).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnsTest {
    private StandInSession session;
    private String img;

    @Before
    public void setUp() throws Exception {
        // The session is started and signed in before any screen is built, so each screen is
        // created with a signed-in session already in place.
        session = StandInSession.start().signIn();
        // Tests skip the app's start screen, so the device id has to be set here before any screen
        // asks the server.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        img = session.server.baseUrl() + "files/work1.png";
    }

    @After
    public void tearDown() {
        // Stopping the session after each test means the next test starts with no seeds or
        // recorded requests left over.
        session.stop();
    }

    /**
     * A plain, fully set-up Activity that serves only as the launcher: the screens' static launch
     * methods start their activity from it. Robolectric records that intent instead of starting
     * it, and the test reads it back with getNextStartedActivity, so the extras that launch puts
     * in are the ones the screen really gets.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A measure spec of 0 is UNSPECIFIED; laying out into a 1080 by 1920 box then lets the layout
     * manager create row views, so findViewByPosition returns a view instead of null.
     */
    private static void layOut(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void coursesAreListedUnderTheirLabels() {
        // Two labels are seeded, 31 and 32. Seeds are per path, so both label pages get the same
        // course reply.
        session.server.seed("ig-rs/art/getArtClassLabels", "{\"videoLabels\":[{\"id\":\"31\",\"title\":\"国画\"},{\"id\":\"32\",\"title\":\"油画\"}]}");
        session.server.seed("ig-rs/art/getArtClass", "{\"artClassList\":[{\"id\":\"c1\",\"videoName\":\"山水入门\",\"memberNike\":\"王老师\",\"videoDuration\":\"90\",\"image\":\"" + img + "\"}]}");
        Activity feed = host();
        ArtCourseListActivity2.launch(feed, "艺术课堂");
        ArtCourseListActivity2 activity = Robolectric.buildActivity(ArtCourseListActivity2.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        // one page a label, all kept alive: each asks for its own courses
        assertTrue(StandInSession.await(() -> session.server.requests().stream().filter(r -> r.path.endsWith("ig-rs/art/getArtClass")
                && "1".equals(r.param("pageNum"))).map(r -> r.param("videoLabelId")).distinct().count() == 2));
        // The action bar title view comes from another module's R class; the title given to launch
        // should appear there.
        assertEquals("艺术课堂", ((TextView) activity.findViewById(com.galmelix.e2.R.id.action_bar_title)).getText().toString());
        EasyRecyclerView courses = activity.findViewById(R.id.more_activity_recycler_view);
        RecyclerView rows = courses.getRecyclerView();
        // The adapter is awaited before layOut, because laying out an empty list would create no
        // row at position 0.
        assertTrue(StandInSession.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1));
        layOut(rows);
        assertEquals("山水入门", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.art_course_title)).getText().toString());
    }

    @Test
    public void aCourseWithoutALengthIsListedWithAnEmptyLength() {
        session.server.seed("ig-rs/art/getArtClassLabels", "{\"videoLabels\":[{\"id\":\"31\",\"title\":\"国画\"}]}");
        // The seed leaves out videoDuration, the field that fills the length view in the other
        // tests.
        session.server.seed("ig-rs/art/getArtClass", "{\"artClassList\":[{\"id\":\"c1\",\"videoName\":\"山水入门\",\"memberNike\":\"王老师\",\"image\":\"" + img + "\"}]}");
        Activity feed = host();
        ArtCourseListActivity2.launch(feed, "艺术课堂");
        ArtCourseListActivity2 activity = Robolectric.buildActivity(ArtCourseListActivity2.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        // the label's page, and with it the list, comes once the labels have answered
        assertTrue(StandInSession.await(() -> activity.findViewById(R.id.more_activity_recycler_view) != null));
        RecyclerView rows = ((EasyRecyclerView) activity.findViewById(R.id.more_activity_recycler_view)).getRecyclerView();
        assertTrue(StandInSession.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1));
        layOut(rows);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("山水入门", ((TextView) row.findViewById(R.id.art_course_title)).getText().toString());
        // The missing duration must show as an empty string.
        assertEquals("", ((TextView) row.findViewById(R.id.art_course_video_length)).getText().toString());
    }

    /**
     * Width 360dp at xxhdpi (3x) gives a 1080 px wide screen, so the row is measured at a fixed,
     * known width.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCourseRowShowsItsCoverWithTheLengthOverItThenTitleAndUploader() {
        session.server.seed("ig-rs/art/getArtClassLabels", "{\"videoLabels\":[{\"id\":\"31\",\"title\":\"国画\"}]}");
        session.server.seed("ig-rs/art/getArtClass", "{\"artClassList\":[{\"id\":\"c1\",\"videoName\":\"山水入门\",\"memberNike\":\"王老师\",\"videoDuration\":\"90\",\"image\":\"" + img + "\"}]}");
        Activity feed = host();
        ArtCourseListActivity2.launch(feed, "艺术课堂");
        ArtCourseListActivity2 activity = Robolectric.buildActivity(ArtCourseListActivity2.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        // No layOut call is made here: the wait below relies on the activity's own layout pass, so
        // the frames measured are those produced at the configured screen size.
        session.awaitRequest("ig-rs/art/getArtClass");
        RecyclerView rows = ((EasyRecyclerView) activity.findViewById(R.id.more_activity_recycler_view)).getRecyclerView();
        // A row can exist before it has been measured, so the wait also requires a height above
        // zero.
        assertTrue(StandInSession.await(() -> rows.getLayoutManager().findViewByPosition(0) != null
                && rows.getLayoutManager().findViewByPosition(0).getHeight() > 0));
        View row = rows.getLayoutManager().findViewByPosition(0);
        // Frames are taken in window coordinates, so views with different parents can be compared
        // directly.
        Rect area = frame(row.findViewById(R.id.v_container));
        Rect cover = frame(row.findViewById(R.id.art_course_thumbnail_image));
        Rect length = frame(row.findViewById(R.id.art_course_video_length));
        Rect title = frame(row.findViewById(R.id.art_course_title));
        Rect avatar = frame(row.findViewById(R.id.art_course_uploader_pic));
        Rect name = frame(row.findViewById(R.id.art_course_uploader));

        // The container's height must be half its width, with integer division; for example, 1000
        // px wide must give 500 px high, and 1001 px wide also gives 500.
        assertEquals(area.width() / 2, area.height());
        assertEquals(area, cover);
        assertTrue("length over the cover", cover.contains(length));
        assertTrue("title under the cover", title.top >= cover.bottom);
        assertTrue("avatar under the title", avatar.top >= title.bottom);
        // Beside the avatar means the name starts at or right of the avatar's right edge, and
        // their vertical ranges overlap: the name's top is above the avatar's bottom and its
        // bottom is below the avatar's top.
        assertTrue("name beside the avatar", name.left >= avatar.right && name.top < avatar.bottom && name.bottom > avatar.top);
    }

    private static Rect frame(View v) {
        // getLocationInWindow fills at[0] and at[1] with the view's left and top; adding width and
        // height gives the right and bottom edges.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void theAiWorksAreListed() {
        session.server.seed("ig-rs/aiArea/getAIProductList", "{\"aiAreaList\":[{\"id\":\"901\",\"title\":\"AI 山水\",\"image\":\"" + img + "\"},"
                + "{\"id\":\"902\",\"title\":\"AI 花鸟\",\"image\":\"" + img + "\"}]}");
        Activity feed = host();
        // The channel "art_ai" and the title are passed to launch; the title is checked against
        // the action bar.
        ArtMoreProductsActivity.launch(feed, "art_ai", "国画人工智能");
        ArtMoreProductsActivity activity = Robolectric.buildActivity(ArtMoreProductsActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/aiArea/getAIProductList");

        // The first request asks for page 1 with 20 items per page.
        assertEquals("1", sent.param("pageNum"));
        assertEquals("20", sent.param("pageSize"));
        RecyclerView works = activity.findViewById(R.id.pic_frame_recyclerView);
        // The wait passes once the adapter holds at least as many rows as the two seeded works.
        assertTrue(StandInSession.await(() -> works.getAdapter().getItemCount() >= 2));
        assertEquals("国画人工智能", ((TextView) activity.findViewById(com.galmelix.e2.R.id.action_bar_title)).getText().toString());
    }

    @Test
    public void anEmptyAiListSaysThereIsNoData() {
        // An empty aiAreaList must lead to the error view showing the no-data string instead of
        // rows.
        session.server.seed("ig-rs/aiArea/getAIProductList", "{\"aiAreaList\":[]}");
        Activity feed = host();
        ArtMoreProductsActivity.launch(feed, "art_ai", "国画人工智能");
        ArtMoreProductsActivity activity = Robolectric.buildActivity(ArtMoreProductsActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        session.awaitRequest("ig-rs/aiArea/getAIProductList");

        TextView error = activity.findViewById(R.id.error_view_tv);
        // The reply arrives asynchronously, so the visibility is polled rather than read once.
        assertTrue(StandInSession.await(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(activity.getString(R.string.public_loading_data_null), error.getText().toString());
    }

    @Test
    public void classicArtAppreciationShowsItsSections() {
        // One album goes under drawLists and one work under products.
        session.server.seed("ig-rs/find/getClassicContemporaryArt", "{\"drawLists\":[{\"drawlistId\":\"301\",\"title\":\"山水\",\"image\":\"" + img + "\"}],"
                + "\"products\":[{\"id\":\"501\",\"title\":\"溪山\",\"image\":\"" + img + "\"}]}");
        Activity feed = host();
        ArtisticAppreciationActivity.launch(feed, "3");
        ArtisticAppreciationActivity activity = Robolectric.buildActivity(ArtisticAppreciationActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/find/getClassicContemporaryArt");

        // The channel passed to launch, "3", has to come back as the request's channel parameter.
        assertEquals("3", sent.param("channel"));
        // This screen's title comes from a string resource, not from a launch argument.
        assertEquals(activity.getString(R.string.classic_art_title),
                ((TextView) activity.findViewById(com.galmelix.e2.R.id.action_bar_title)).getText().toString());
        RecyclerView sections = activity.findViewById(R.id.home_mall_recycler_view);
        // the album and the works section (no artists for classic art)
        assertTrue(StandInSession.await(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() >= 2));
    }

    @Test
    public void theAppreciationPagesActivitiesAreListed() {
        session.server.seed("ig-rs/find/getMoreRecommendActivity", "{\"activityList\":[{\"id\":\"a1\",\"title\":\"春季画展\",\"image\":\"" + img + "\",\"type\":\"1\"},"
                + "{\"id\":\"a2\",\"title\":\"写生活动\",\"image\":\"" + img + "\",\"type\":\"1\"}]}");
        Activity appreciation = host();
        // The launch call takes the channel and the title; both are checked below.
        ActivityListActivity.launch(appreciation, "3", "艺术活动");
        ActivityListActivity activity = Robolectric.buildActivity(ActivityListActivity.class,
                shadowOf(appreciation).getNextStartedActivity()).setup().get();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/find/getMoreRecommendActivity");

        assertEquals("3", sent.param("channel"));
        assertEquals("艺术活动", ((TextView) activity.findViewById(com.galmelix.e2.R.id.action_bar_title)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        assertTrue(StandInSession.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2));
    }

    @Test
    public void moreArtistsAreListed() {
        session.server.seed("ig-rs/find/getMoreRecommendArtist", "{\"artists\":[{\"id\":\"u1\",\"nike\":\"王画家\",\"image\":\"" + img + "\"},"
                + "{\"id\":\"u2\",\"nike\":\"李画家\",\"image\":\"" + img + "\"}]}");
        Activity appreciation = host();
        // The channel "4" is passed here; this endpoint names its page parameter pageNumber, not
        // pageNum.
        MoreArtistListActivity.launch(appreciation, "4", "更多艺术家");
        MoreArtistListActivity activity = Robolectric.buildActivity(MoreArtistListActivity.class,
                shadowOf(appreciation).getNextStartedActivity()).setup().get();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/find/getMoreRecommendArtist");

        assertEquals("4", sent.param("channel"));
        // The first request of more artists asks for page 1.
        assertEquals("1", sent.param("pageNumber"));
        RecyclerView rows = activity.findViewById(R.id.product_list);
        assertTrue(StandInSession.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2));
    }

    @Test
    public void myHomeShowsItsAlbumsThenTheLatestWorks() {
        // The album JSON is kept separate so it can sit inside the group's drawLists array.
        String album = "{\"drawlistId\":\"301\",\"title\":\"客厅\",\"image\":\"" + img + "\"}";
        session.server.seed("ig-rs/find/getPhotographyAndIllustrationModuel", "{\"drawListGroups\":[{\"id\":\"g1\",\"title\":\"家居\",\"drawLists\":[" + album + "]}]}");
        session.server.seed("ig-rs/homepage/latestUpload", "{\"time\":\"t1\",\"lstWork\":[{\"id\":\"501\",\"title\":\"溪山\",\"image\":\"" + img + "\"}]}");
        Activity discover = host();
        // Only a title is passed to launch, so channel 5 in both requests comes from the screen
        // itself.
        HomeVisionActivity.launch(discover, "我的家");
        HomeVisionActivity activity = Robolectric.buildActivity(HomeVisionActivity.class,
                shadowOf(discover).getNextStartedActivity()).setup().get();
        // Both requests are awaited before their parameters are checked; the order of the awaits
        // does not require that order on the wire.
        StandInServer.Recorded module = session.awaitRequest("ig-rs/find/getPhotographyAndIllustrationModuel");
        StandInServer.Recorded latest = session.awaitRequest("ig-rs/homepage/latestUpload");

        assertEquals("5", module.param("channel"));
        assertEquals("5", latest.param("channel"));
        // Latest uploads start counting at page 0, unlike the other lists here, which start at 1.
        assertEquals("0", latest.param("pageNumber"));
        assertEquals("我的家", ((TextView) activity.findViewById(com.galmelix.e2.R.id.action_bar_title)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.home_vision_recycler_view);
        // the album group and the latest work, between the list's refresh header and load-more footer
        assertTrue(StandInSession.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4));
    }
}
