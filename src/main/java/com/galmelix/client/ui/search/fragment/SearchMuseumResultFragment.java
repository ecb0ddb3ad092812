/*
 * Shows the museum results of a search in a two-column grid and fetches them page by page from
 * CommunitySearchRequestApi. The keyword starts as the fragment argument and is later replaced by
 * an IGallerySearchEventBean on EventBus or by onRefresh(String) from the host. initContentView
 * requests nothing itself: the first fetch comes from one of those two paths, a pull refresh or
 * the retry of the public layout. A refresh resets pageNumber to 0 and replaces the adapter list,
 * while a load-more appends to it. Each non-empty page advances pageNumber, and emptyIndicator
 * remembers whether the last refresh found anything.
 */
package com.galmelix.client.ui.search.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.ArtGalleryAdapter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.ArtGalleryBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.search.CommunitySearchRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索展馆结果页
 */
public class SearchMuseumResultFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack {
    private RecyclerView mRecyclerView;
    private ArtGalleryAdapter mArtGalleryAdapter;
    /**
     * Reused for every response: it is cleared and refilled with the page just received before
     * being handed to the adapter.
     */
    private ArrayList<ArtGalleryBean> mItemList = new ArrayList<>();
    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * Starts from the "keyWord" argument and is overwritten by search events and
     * onRefresh(String); each request reads it when it is built.
     */
    private String keyWord;

    // 判断是否为空 true 展示 空 false 展示
    private boolean emptyIndicator = true;

    // 请求页码
    private int pageNumber = 0;

    /**
     * The "keyWord" key written here is the one initContentView reads back, so the two must stay
     * the same.
     */
    public static SearchMuseumResultFragment newInstance(String keyWord) {
        SearchMuseumResultFragment searchMuseumResultFragment = new SearchMuseumResultFragment();
        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        searchMuseumResultFragment.setArguments(args);
        return searchMuseumResultFragment;
    }

    /**
     * Matches the register call in initContentView, so events stop reaching the fragment once it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new search starts over: page 0, an emptied adapter, and a refresh-style fetch so that the
     * result replaces the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchArticleProcess(IGallerySearchEventBean IGallerySearchEventBean) {
        if (IGallerySearchEventBean != null) {
            keyWord = IGallerySearchEventBean.getKeyWord();
            pageNumber = 0;
            mArtGalleryAdapter.clearList();
            getServerData(true);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.igallery_public_recycler_layout;
    }

    @Override
    protected void initContentView() {
        // Registered before the adapter exists, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        keyWord = getArguments().getString("keyWord");
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.pull_refresh_rv);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_alexv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), GridLayoutManager.VERTICAL, ScreenUtil.dip2px(getContext(), 10), getResources().getColor(R.color.color_f9f9f9)));
        mArtGalleryAdapter = new ArtGalleryAdapter(getActivity());
        mRecyclerView.setAdapter(mArtGalleryAdapter);
        // The refresh and load-more callbacks each close the other indicator first, so only one
        // spinner runs at a time.
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishLoadmore();
                // A refresh always asks for the first page again, whatever was loaded before.
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getServerData(false);
                } else {
                    // Without network the load-more closes. The toast appears only while the
                    // host activity reports position 2.
                    if (((IGallerySearchExceptCommunityActivity) getActivity()).getCurPos() == 2) {
                        showToast(R.string.public_loading_net_null_errtxt);
                    }
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // The retry action shows the host's dialog and calls startRefresh, which reaches the
        // onRefresh callback above and so fetches page 0; the cast assumes the host is
        // IGallerySearchExceptCommunityActivity.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                ((IGallerySearchExceptCommunityActivity) getActivity()).showDialog();
                mTwinklingRefreshLayout.startRefresh();
            }
        });
    }

    @Override
    public void onDoubleClick() {
        // Guards against a double click arriving before the view has been created.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * pageNumber only moves forward after a non-empty success, so a failed or empty page is
     * requested again with the same number: after two full pages it is 2, and a load-more sends
     * "2".
     */
    private void getServerData(final boolean isRefresh) {
        CommunitySearchRequestApi museumApi = new CommunitySearchRequestApi(UserInfoUtil.getInstance().getAccountid(), "9", keyWord, pageNumber + "", "20", "");
        HttpEngine.getInstance().doHttpRequest(museumApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> respData, String cancelTag) {
                // The response can arrive after the fragment has left its activity; returning here
                // keeps the views from being touched.
                if (getActivity() == null) {
                    return;
                }
                IGallerySearchDataBean artGalleryBeans = respData.getData();
                mItemList.clear();
                if (artGalleryBeans.getLstMuseum() != null) {
                    mItemList.addAll(artGalleryBeans.getLstMuseum());
                }
                if (mItemList != null && mItemList.size() > 0) {
                    // A "no more" footer left by an earlier empty load-more is removed once new
                    // items arrive.
                    if (mArtGalleryAdapter.getFooterAddedState()) {
                        mArtGalleryAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    mPublicLayout.setContentVisible();
                    pageNumber++;
                    // A refresh hides the host's hot view when the host is that activity and
                    // replaces the list; a load-more appends to it.
                    if (isRefresh) {
                        if (getActivity() instanceof IGallerySearchExceptCommunityActivity) {
                            ((IGallerySearchExceptCommunityActivity) getActivity()).setHotVisiable(View.GONE);
                        }
                        mArtGalleryAdapter.setItemList(mItemList);
                    } else {
                        mArtGalleryAdapter.addItems(mItemList);
                    }
                } else {
                    // An empty refresh shows the empty state. An empty load-more adds the end
                    // footer only when earlier content exists: 20 results followed by an empty
                    // page adds the footer, but after an empty refresh it does not.
                    if (isRefresh) {
                        emptyIndicator = true;
                        mPublicLayout.dataNull(false);
                    } else if (!emptyIndicator) {
                        mArtGalleryAdapter.addFooter(true);
                    }
                }
            }

            @Override
            public void onError(Throwable th) {
                if (getActivity() == null) {
                    return;
                }
                HandleExceptionUtil.handleException(th, getActivity());
                // Only a failed refresh switches to the empty layout; a failed load-more leaves
                // the loaded items in place.
                if (isRefresh) {
                    mPublicLayout.dataNull(false);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> respData, String cancelTag) {
                HandleExceptionUtil.handleException(respData.getResHeader(), getActivity());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes both indicators once the response has been handled, whichever of them was
                // running.
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * startRefresh runs the refresh listener, so the new keyword is fetched from page 0.
     */
    @Override
    public void onRefresh(String keyWord) {
        this.keyWord = keyWord;
        mTwinklingRefreshLayout.startRefresh();
    }
}
