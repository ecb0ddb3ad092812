/*
 * Checks the legacy search screen against StandInSession, which bundles a server with waiting
 * helpers. setUp clears SearchActivity.searchResult and the static instance fields of the three
 * search fragments, so each test builds fresh fragments. open starts SearchActivity from a host
 * activity and rebuilds it from the intent; search types a keyword and fires the keyboard's send
 * action. The found artists are then counted in the artist fragment's list, and clicking one must
 * open ArtistActivity.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.fragment.SearchArticleFragment;
import com.galmelix.client.ui.fragment.SearchArtistFragment;
import com.galmelix.client.ui.fragment.SearchResultFragment;
import com.galmelix.client.ui.fragment.find.activity.ArtistActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.StandInServer;

/**
 * The legacy search (old API): a typed keyword is searched and the artists found are listed; an
 * artist opens the artist's page; an empty keyword is not searched.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
        // Static state set by an earlier test's search would otherwise still be there when the
        // next screen opens.
        SearchActivity.searchResult = null;
        for (Class<?> c : new Class<?>[]{SearchResultFragment.class, SearchArtistFragment.class, SearchArticleFragment.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private SearchActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(host);
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Fires IME_ACTION_SEND through onEditorAction, so the screen's editor-action listener runs as
     * if the send key were pressed.
     */
    private static void search(SearchActivity activity, String keyword) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void aKeywordIsSearchedAndTheArtistsFoundOpenTheirPage() {
        // seedRaw supplies the whole body, including error_code "0"; u_list holds one artist, u7,
        // and the other lists are empty.
        session.server.seedRaw("app.php/Finds/search", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":"
                + "{\"u_list\":[{\"u_id\":\"u7\",\"nike\":\"林风眠\",\"content\":\"画家\"}],\"p_list\":[],\"new_list\":[]}}");
        SearchActivity activity = open();

        search(activity, "林");

        StandInServer.Recorded sent = session.awaitRequest("app.php/Finds/search");
        assertEquals("林", sent.param("search"));
        // Besides the keyword, a page size of 10 is sent.
        assertEquals("10", sent.param("pagecount"));
        // The artist fragment is taken as the second fragment the manager holds, so this depends
        // on the order the screen adds them.
        SearchArtistFragment artists = (SearchArtistFragment) activity.getSupportFragmentManager().getFragments().get(1);
        ListView list = ((PullToRefreshListView) artists.getView().findViewById(R.id.listview_refresh)).getRefreshableView();
        // The pull-to-refresh list may add header and footer views, so rows counts only the data
        // rows.
        assertTrue(StandInSession.await(() -> list.getAdapter() != null && rows(list) == 1));

        // The first data row sits just after the headers; its position is passed as both position
        // and id.
        int position = list.getHeaderViewsCount();
        list.performItemClick(null, position, position);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArtistActivity.class.getName(), next.getComponent().getClassName());
        // The artist's u_id from the answer is handed on as the u_id extra.
        assertEquals("u7", next.getStringExtra("u_id"));
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        SearchActivity activity = open();

        search(activity, "");

        // The empty keyword is refused with a toast, and no search request is recorded.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(session.server.last("app.php/Finds/search"));
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Headers and footers are taken off the adapter count: a count of 3 with one header and
        // one footer gives 1 row.
        return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
