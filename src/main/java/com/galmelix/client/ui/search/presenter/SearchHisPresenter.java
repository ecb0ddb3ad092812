package com.galmelix.client.ui.search.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galmelix.client.greendao.GreenDaoManager;
import com.galmelix.client.greendao.SearchHistoryModelDao;
import com.galmelix.client.greendao.model.SearchHistoryModel;
import com.galmelix.client.ui.search.adapter.SearchHisListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history of one screen kind (type 1 the search screen, 3 the mall search), kept in the
 * local database and shown in hisLv; hisLl is hidden while there is none. getSearchHis shows the
 * newest few, getAllSearchHis all of them.
 */
public class SearchHisPresenter {
    /** How many words the short history list shows. */
    private static final int SHORT_HIS_COUNT = 5;

    private final LinearLayout hisLl;
    private final ListView hisLv;
    private final List<SearchHistoryModel> hisList = new ArrayList<>();
    private final SearchHisListAdapter adapter;

    public SearchHisPresenter(Context context, LinearLayout hisLl, ListView hisLv, SearchHisListAdapter.HisClickInterface hisClickInterface) {
        this.hisLl = hisLl;
        this.hisLv = hisLv;
        adapter = new SearchHisListAdapter(hisList, context, hisClickInterface);
        hisLv.setAdapter(adapter);
    }

    private SearchHistoryModelDao getDao() {
        return GreenDaoManager.getInstance().getSession().getSearchHistoryModelDao();
    }

    /** Stores a searched word as the newest of its type; an earlier entry of the same word goes. */
    public void addSearchHis(String name, int type) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        getDao().queryBuilder()
                .where(SearchHistoryModelDao.Properties.Type.eq(type), SearchHistoryModelDao.Properties.Name.eq(name))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        getDao().insert(new SearchHistoryModel(null, name, type, System.currentTimeMillis()));
    }

    public void getSearchHis(int type) {
        showHis(getDao().queryBuilder()
                .where(SearchHistoryModelDao.Properties.Type.eq(type))
                .orderDesc(SearchHistoryModelDao.Properties.Time, SearchHistoryModelDao.Properties.Id)
                .limit(SHORT_HIS_COUNT).list());
    }

    public void getAllSearchHis(int type) {
        showHis(getDao().queryBuilder()
                .where(SearchHistoryModelDao.Properties.Type.eq(type))
                .orderDesc(SearchHistoryModelDao.Properties.Time, SearchHistoryModelDao.Properties.Id)
                .list());
    }

    public void delByModel(SearchHistoryModel model) {
        if (model != null && model.getId() != null) {
            getDao().deleteByKey(model.getId());
        }
    }

    public void delAllByType(int type) {
        getDao().queryBuilder()
                .where(SearchHistoryModelDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        getDao().detachAll();
        showHis(new ArrayList<SearchHistoryModel>());
    }

    private void showHis(List<SearchHistoryModel> list) {
        hisList.clear();
        hisList.addAll(list);
        adapter.notifyDataSetChanged();
        hisLl.setVisibility(hisList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
