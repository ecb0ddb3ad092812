/*
 * Exercises the search history presenter against the local database, with no server involved.
 * setUp initialises the application, clears the database manager's singleton by reflection and
 * builds the presenter over a new layout and list with a listener that does nothing. Each test
 * adds words under a type number, then reads them back from the list's adapter, which the
 * presenter fills: getAllSearchHis shows the whole list, getSearchHis the short one, and the
 * delete calls remove one entry or one type.
 */
package com.galmelix.client.ui.search.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galmelix.client.greendao.GreenDaoManager;
import com.galmelix.client.greendao.model.SearchHistoryModel;
import com.galmelix.client.ui.search.adapter.SearchHisListAdapter;
import com.task.force.commonacc.sdk.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SearchHisPresenterTest {

    private LinearLayout hisLl;
    private ListView hisLv;
    private SearchHisPresenter presenter;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).parentInit(false);
        // A fresh application per test: the database manager must open on this one.
        Field instance = GreenDaoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field is set with a null target; this drops the manager held from an earlier
        // test's application.
        instance.set(null, null);
        hisLl = new LinearLayout(app);
        hisLv = new ListView(app);
        presenter = new SearchHisPresenter(app, hisLl, hisLv, new SearchHisListAdapter.HisClickInterface() {
            @Override
            public void onHisClick(SearchHistoryModel his) {
            }

            @Override
            public void onDelClick(SearchHistoryModel his) {
            }
        });
    }

    /**
     * Reads the name at pos from whatever the presenter last put into the adapter.
     */
    private String nameAt(int pos) {
        return ((SearchHistoryModel) hisLv.getAdapter().getItem(pos)).getName();
    }

    @Test
    public void searchedWordsShowNewestFirstOnceEachAndTheShortListKeepsFive() throws Exception {
        for (String word : new String[]{"oil", "ink", "frame", "sky", "sea", "moon"}) {
            presenter.addSearchHis(word, 1);
            // Keeps the adds apart in time so the newest-first order among them is never a tie.
            Thread.sleep(2);
        }
        // The repeated oil is expected at the front with no second row; the empty word and the
        // type 3 word are expected not to appear under type 1.
        presenter.addSearchHis("oil", 1);
        presenter.addSearchHis("", 1);
        presenter.addSearchHis("goods", 3);

        // Six distinct type 1 words give six rows, newest first: oil, moon, sea, sky, frame, ink.
        presenter.getAllSearchHis(1);
        assertEquals(6, hisLv.getAdapter().getCount());
        assertEquals("oil", nameAt(0));
        assertEquals("moon", nameAt(1));
        assertEquals(View.VISIBLE, hisLl.getVisibility());

        // The short list keeps the first five of that order, so frame is at index 4 and ink is
        // left out.
        presenter.getSearchHis(1);
        assertEquals(5, hisLv.getAdapter().getCount());
        assertEquals("frame", nameAt(4));
    }

    @Test
    public void deletingOneWordOrAllOfATypeLeavesTheOtherScreensHistory() {
        presenter.addSearchHis("oil", 1);
        presenter.addSearchHis("ink", 1);
        presenter.addSearchHis("goods", 3);
        presenter.getAllSearchHis(1);
        // Deletes the first shown entry, then reloads so the count comes from the database rather
        // than the old adapter.
        presenter.delByModel((SearchHistoryModel) hisLv.getAdapter().getItem(0));
        presenter.getAllSearchHis(1);
        assertEquals(1, hisLv.getAdapter().getCount());

        // No reload follows, so delAllByType itself empties the adapter and hides the history
        // block.
        presenter.delAllByType(1);
        assertEquals(0, hisLv.getAdapter().getCount());
        assertEquals(View.GONE, hisLl.getVisibility());
        // The type 3 word is untouched by clearing type 1.
        presenter.getSearchHis(3);
        assertEquals("goods", nameAt(0));
    }
}
