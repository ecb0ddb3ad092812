package com.galmelix.client.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home recommend tab: pages of recommendations from ig-rs/groom/recommend, pulled to refresh
 * and loaded further at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendFragmentTest {
    /**
     * Matched with endsWith against recorded request paths.
     */
    private static final String PAGE = "ig-rs/groom/recommend";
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

    private long pagesAsked() {
        // Counts every request to the path, first load, refresh and load-more alike.
        return session.server.requests().stream().filter(r -> r.path.endsWith(PAGE)).count();
    }

    @Test
    public void aFailedRefreshDoesNotSendMoreBackToTheFirstPage() {
        session.server.seed(PAGE, "{\"list\":[{\"type\":3,\"groomList\":[{\"id\":\"501\",\"title\":\"溪山\"}]}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeRecommendFragment home = new HomeRecommendFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView rows = activity.findViewById(R.id.home_new_recommend_recycler_view);
        // the title row and the first page's row, between the refresh header and load-more footer
        assertTrue(StandInSession.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 4));

        // From here on every request to the path gets this failing reply, so the refresh fails and
        // shows its message as a toast.
        session.server.seedRaw(PAGE, "{\"resHeader\":{\"code\":\"grm001\",\"message\":\"刷新失败\"},\"data\":null}");
        // The refresh callback is called directly, as a pull would call it.
        home.onRefresh();
        assertTrue(StandInSession.await(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast())));
        // The count is taken after the failed refresh, so the wait below counts only the load-more
        // request.
        long asked = pagesAsked();
        home.onLoadMoreRequested();
        assertTrue(StandInSession.await(() -> pagesAsked() == asked + 1));

        // the list still holds the pages shown before, so more goes on after them
        assertNotEquals("1", session.server.last(PAGE).param("pageNumber"));
    }

    @Test
    public void aDrawingInTheFirstOfTwoDrawingRowsOpensThatRowsDrawings() {
        session.server.seed(PAGE, "{\"list\":[{\"type\":3,\"groomList\":[{\"id\":\"501\",\"title\":\"溪山\"}]},"
                + "{\"type\":3,\"groomList\":[{\"id\":\"502\",\"title\":\"江帆\"}]}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeRecommendFragment()).commitNow();
        RecyclerView rows = activity.findViewById(R.id.home_new_recommend_recycler_view);
        // Two type-3 rows are seeded; counting as in the test above, the title row, the two rows,
        // the header and the footer make at least 5.
        assertTrue(StandInSession.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 5));
        // Layout creates the row views, so the text search below can find them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        ((View) StandInSession.findText(rows, "溪山").getParent()).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        HomeArtListModel model = (HomeArtListModel) detail.getSerializableExtra("model");
        // The model extra carries the row's list, and pos indexes the clicked work in it; id 501
        // shows that the first row's drawings were sent, not the second row's.
        assertEquals("501", ((HomeArtsListItemBean) model.getList().get(detail.getIntExtra("pos", -1))).getId());
    }
}
