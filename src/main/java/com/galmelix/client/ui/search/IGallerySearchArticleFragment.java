/*
 * Shows article search results in a two-column grid, with pull-to-refresh and load-more paging.
 * Searches start from an IGallerySearchEventBean on EventBus, from setKeyWord, or from the load
 * layout's retry callback. Each of these ends in loadData, which requests category "3" in pages of
 * 10 items. The listener callbacks and the server response share the keyWord and page fields.
 * EventBus registration happens in initContentView and is undone in onDestroy.
 */
package com.galmelix.client.ui.search;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGallerySearchArticleAdapter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.IGallerySearchArticalBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.response.IGallerySearchDataResponse;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.core.view.RecycleViewDivider;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GalleryApi;

/**
 * 主要用来搜藏文章的
 */
public class IGallerySearchArticleFragment extends IGalleryBaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private IGallerySearchArticleAdapter adapter;

    /**
     * Holds only the page returned by the latest response. The adapter receives it through setData
     * on a refresh or addData on a load-more.
     */
    private ArrayList<IGallerySearchArticalBean> articles = new ArrayList<>();
    private String keyWord;

    /**
     * Zero-based index of the next page. A refresh resets it to 0, and each non-empty response
     * increments it. For example, after two successful pages it is 2, so the next load-more
     * requests page 2.
     */
    private int page = 0;


    public static IGallerySearchArticleFragment newInstance(String keyWord) {
        IGallerySearchArticleFragment fragment = new IGallerySearchArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.igallery_public_recycler_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles each posted search event on the main thread. It stores the new keyword, resets page
     * to 0 and clears the adapter before a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchArticleProcess(IGallerySearchEventBean eventBean) {
        if (eventBean != null) {
            this.keyWord = eventBean.getKeyWord();
            this.page = 0;
            adapter.clearData();
            loadData(true);
        }
    }

    @Override
    protected void initContentView() {
        EventBus.getDefault().register(this);

        // Reads arguments without a null check, so the fragment must come from newInstance.
        keyWord = getArguments().getString("keyWord");
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        // The grid uses a 10dp divider, compared with 5dp for users and 1dp for artworks.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), GridLayoutManager.VERTICAL, DensityUtils.dipToPx(10), getResources().getColor(R.color.color_f9f9f9)));
        adapter = new IGallerySearchArticleAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                IGallerySearchArticleFragment.this.refreshLayout.finishLoadmore();
                page = 0;
                loadData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                IGallerySearchArticleFragment.this.refreshLayout.finishRefreshing();
                if (NetworkUtils.isNetworkAvailable()) {
                    loadData(false);
                } else {
                    // The offline toast appears only when the host activity's getCurPos() returns
                    // 2. The load-more indicator is closed either way.
                    if(((IGallerySearchExceptCommunityActivity)getActivity()).getCurPos() == 2) {
                        showToast(R.string.public_loading_net_null_errtxt);
                    }
                    IGallerySearchArticleFragment.this.refreshLayout.finishLoadmore();
                }
            }
        });

        // Retry from the load layout shows the host's dialog and restarts the refresh. It casts
        // getActivity() without checking its type.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                ((IGallerySearchExceptCommunityActivity)getActivity()).showDialog();
                IGallerySearchArticleFragment.this.refreshLayout.startRefresh();
            }
        });
    }

    private void loadData(final boolean refresh) {
        // Requests category "3" and reads the results from getLstSpecial in the response body.
        GalleryApi.getInstance().search("3", keyWord, page, 10, new GenericsCallback<IGallerySearchDataResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(IGallerySearchDataResponse response, int id) {
                IGallerySearchDataBean body = response.getBody();
                // The list from the previous page is cleared before the field is replaced with the
                // new one.
                if (articles != null) {
                    articles.clear();
                }
                articles = (ArrayList<IGallerySearchArticalBean>) body.getLstSpecial();
                // A null or empty list is treated as no results, and page does not advance.
                if (articles != null && articles.size() > 0) {
                    mPublicLayout.setContentVisible();
                    page++;
                    if (refresh) {
                        if(getActivity() instanceof IGallerySearchExceptCommunityActivity)
                            ((IGallerySearchExceptCommunityActivity)getActivity()).setHotVisiable(View.GONE);

                        adapter.setData(articles);
                    } else {
                        adapter.addData(articles);
                    }
                } else {
                    // Only a refresh with no results switches to the empty-data view. A load-more
                    // that finds nothing leaves the current items on screen.
                    if (refresh) {
                        mPublicLayout.dataNull(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed refresh shows the empty-data view. A failed load-more only reports the
                // exception.
                handleException(e);
                if(refresh){
                    mPublicLayout.dataNull(false);
                }
            }

            // Runs after both outcomes. It hides the host's dialog only when the activity is the
            // search activity, and it stops both animations.
            @Override
            public void onAfter(int id) {
                if (getActivity() instanceof IGallerySearchExceptCommunityActivity)
                    ((IGallerySearchExceptCommunityActivity)getActivity()).hideDialog();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * startRefresh triggers onRefresh and so a page-0 load. refreshLayout is null until
     * initContentView has run.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        refreshLayout.startRefresh();
    }
}
