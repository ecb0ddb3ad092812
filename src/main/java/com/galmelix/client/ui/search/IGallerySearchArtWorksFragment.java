/*
 * Shows artwork search results in a two-column staggered grid and pages through them with a
 * pull-to-refresh layout. A search can start in three ways: an IGallerySearchEventBean posted on
 * EventBus, setKeyWord, or the load layout's retry callback, which calls startRefresh. All of them
 * reach loadData, which requests category "1" in pages of 10. The refresh and load-more handlers
 * and the response callback share the keyWord and page fields. EventBus registration happens in
 * initContentView and is undone in onDestroy.
 */
package com.galmelix.client.ui.search;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.ArtGalleryLibsAdpter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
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
 * 主要用来搜索作品的
 */
public class IGallerySearchArtWorksFragment extends IGalleryBaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ArtGalleryLibsAdpter adapter;

    /**
     * Holds only the most recent page from the server. Each response replaces it, and the adapter
     * gets it through setData on a refresh or addData on a load-more.
     */
    private ArrayList<ArtGalleryProductBean> products = new ArrayList<>();
    private String keyWord;
    /**
     * Set only when the argument keyword equals the "createNewTopic" marker, and otherwise null.
     * It is passed once to the adapter constructor.
     */
    private String createType;//创建新话题标识

    /**
     * Zero-based index of the next page to request. A refresh resets it to 0, and every non-empty
     * response adds one. For example, a first refresh asks for page 0 and moves it to 1, so the
     * next load-more asks for page 1. An empty result leaves it unchanged, so the next load-more
     * asks for the same page again.
     */
    private int page = 0;


    public static IGallerySearchArtWorksFragment newInstance(String keyWord) {
        IGallerySearchArtWorksFragment fragment = new IGallerySearchArtWorksFragment();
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
     * Runs on the main thread for each posted search event. It replaces the keyword, resets paging
     * and empties the adapter before reloading. Unlike onRefresh, it does not skip the request
     * when the new keyword is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchWorkProcess(IGallerySearchEventBean eventBean) {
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

        // Needs the fragment to have been built by newInstance, since arguments are read without a
        // null check.
        keyWord = getArguments().getString("keyWord");
        // The marker is not a real search term. It is cleared so that refresh and load-more do
        // nothing until a keyword arrives, and it is kept in createType for the adapter.
        if("createNewTopic".equals(keyWord)) {
            keyWord = null;
            createType = "createNewTopic";
        }

        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), StaggeredGridLayoutManager.VERTICAL, DensityUtils.dipToPx(1), getResources().getColor(R.color.color_f9f9f9)));
        adapter = new ArtGalleryLibsAdpter(getActivity(), createType);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // With no keyword, no request is made. The spinner is stopped at once so it does
                // not hang.
                if(TextUtils.isEmpty(keyWord)) {
                    IGallerySearchArtWorksFragment.this.refreshLayout.finishRefreshing();
                } else {
                    // The load-more indicator is closed before reloading so that only the refresh
                    // animation stays active.
                    IGallerySearchArtWorksFragment.this.refreshLayout.finishLoadmore();
                    page = 0;
                    loadData(true);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if(TextUtils.isEmpty(keyWord)) {
                    IGallerySearchArtWorksFragment.this.refreshLayout.finishLoadmore();
                    IGallerySearchArtWorksFragment.this.refreshLayout.finishRefreshing();
                } else {
                    IGallerySearchArtWorksFragment.this.refreshLayout.finishRefreshing();
                    // Network availability is checked only for load-more. A refresh goes straight
                    // to the request and relies on onError if it fails.
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadData(false);
                    } else {
                        showToast(R.string.public_loading_net_null_errtxt);
                        IGallerySearchArtWorksFragment.this.refreshLayout.finishLoadmore();
                    }
                }
            }
        });

        // The public load layout's retry action shows the host's dialog and restarts the refresh.
        // It assumes the host is an IGallerySearchExceptCommunityActivity, because the cast is
        // unchecked.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                ((IGallerySearchExceptCommunityActivity)getActivity()).showDialog();
                IGallerySearchArtWorksFragment.this.refreshLayout.startRefresh();
            }
        });
    }

    private void loadData(final boolean refresh) {
        // Asks for search category "1" with the current keyword and page, 10 items per page. The
        // callback fills the adapter, and onAfter always closes the indicators.
        GalleryApi.getInstance().search("1", keyWord, page, 10, new GenericsCallback<IGallerySearchDataResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(IGallerySearchDataResponse response, int id) {
                IGallerySearchDataBean body = response.getBody();
                // The previous page's list is emptied before the field is pointed at the new
                // response's list.
                if (products != null) {
                    products.clear();
                }
                products = (ArrayList<ArtGalleryProductBean>) body.getLstProduct();
                // A null or empty list counts as no results.
                if (products != null && products.size() > 0) {
                    mPublicLayout.setContentVisible();
                    page++;
                    if (refresh) {
                        if(getActivity() instanceof IGallerySearchExceptCommunityActivity)
                            ((IGallerySearchExceptCommunityActivity)getActivity()).setHotVisiable(View.GONE);

                        adapter.setData(products);
                    } else {
                        adapter.addData(products);
                    }
                } else {
                    // An empty page on load-more leaves the existing content visible. Only a
                    // refresh switches to the empty-data view.
                    if (refresh) {
                        mPublicLayout.dataNull(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed refresh shows the empty-data view. A failed load-more keeps what is
                // already listed.
                handleException(e);
                if(refresh){
                    mPublicLayout.dataNull(false);
                }
            }

            // Runs after both success and failure. It hides the host's dialog and stops both
            // refresh animations whichever one started the request.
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
     * Starting the refresh goes through onRefresh, which loads page 0 when the keyword is
     * non-empty. refreshLayout is assigned only in initContentView, so this must not be called
     * before the view is set up.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        refreshLayout.startRefresh();
    }
}
