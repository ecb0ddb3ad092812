/*
 * Shows paged user search results in a two-column grid with pull-to-refresh and load-more. A
 * keyword can come from the fragment arguments, from an EventBus search event, or from
 * onRefresh(String). The event and refresh paths set pageNumber to 0 and call getServerData for
 * the first page, while load-more asks for the next page. A non-empty reply advances pageNumber
 * and either replaces the adapter's items (refresh) or appends to them (load more). emptyIndicator
 * is kept across calls, so the end-of-list footer appears only after some results were shown.
 * EventBus registration starts in initContentView and ends in onDestroy.
 */
package com.galmelix.client.ui.search.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryUserSearchAdapter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.bean.newbean.IGallerySearchUserBean;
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

public class IGallerySearchUsersFragment extends IGalleryBaseFragment {
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private IGalleryUserSearchAdapter mIGalleryUserSearchAdapter;
    private ArrayList<IGallerySearchUserBean> mItemList = new ArrayList<IGallerySearchUserBean>();
    private String keyWord;
    /**
     * Zero-based page index sent to the server. It is incremented only after a non-empty reply, so
     * an empty or failed load-more asks for the same page again; after two non-empty pages it is
     * 2.
     */
    private int pageNumber = 0;

    /**
     * Stays true until a non-empty page arrives and is set back to true when a refresh comes back
     * empty. An empty load-more reply adds the footer only while it is false.
     */
    private boolean emptyIndicator = true;

    /**
     * The keyword is stored in the arguments under "keyWord", which initContentView reads back.
     */
    public static IGallerySearchUsersFragment newInstance(String keyWord) {
        IGallerySearchUsersFragment fragment = new IGallerySearchUsersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView, so search events stop reaching this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the adapter is touched on the UI thread. Clearing the adapter
     * and resetting the page before fetching makes the new keyword's first page replace the old
     * results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchUsersProcess(IGallerySearchEventBean eventBean) {
        //此处范围待定
        if (eventBean != null) {
            keyWord = eventBean.getKeyWord();
            pageNumber = 0;
            mIGalleryUserSearchAdapter.clearList();
            getServerData(true);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.igallery_public_recycler_layout;
    }

    @Override
    protected void initContentView() {
        EventBus.getDefault().register(this);
        keyWord = getArguments().getString("keyWord");
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.my_twinkling_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // GridLayoutManager extends LinearLayoutManager, which is why it fits this variable while
        // laying out two items per row.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(getContext(), 5), getResources().getColor(R.color.color_f9f9f9)));
        mIGalleryUserSearchAdapter = new IGalleryUserSearchAdapter(getActivity());
        mRecyclerView.setAdapter(mIGalleryUserSearchAdapter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Any running load-more is stopped first, and the page is reset so the refresh
                // asks for page 0.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout twinklingRefreshLayout) {
                //下拉刷新完成前，不允许上拉加载更多
                mTwinklingRefreshLayout.finishRefreshing();
                // Without a network, the toast appears only when the host's current tab position
                // is 1, and the load-more indicator is then stopped. The cast requires the host to
                // be IGallerySearchExceptCommunityActivity.
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getServerData(false);
                } else {
                    if (((IGallerySearchExceptCommunityActivity) getActivity()).getCurPos() == 1)
                        showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }


        });

        // The public load layout's retry shows the host's dialog and then starts the refresh
        // layout's refresh.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                //更新列表
                ((IGallerySearchExceptCommunityActivity) getActivity()).showDialog();
                mTwinklingRefreshLayout.startRefresh();
            }
        });
    }

    private void getServerData(final boolean isRefresh) {
        // The request carries the account id, the type argument "2", the keyword, the page index
        // as a string, a page size of "20" and an empty final argument.
        CommunitySearchRequestApi communitySearchRequestApi = new CommunitySearchRequestApi(UserInfoUtil.getInstance().getAccountid(),
                "2", keyWord, pageNumber + "", "20", "");
        HttpEngine.getInstance().doHttpRequest(communitySearchRequestApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> iGallerySearchDataBean, String retMsg) {
                // Replies that arrive after the fragment has left its activity are ignored.
                if (getActivity() == null) return;
                IGallerySearchDataBean iGallerySearchDataBean1 = iGallerySearchDataBean.getData();
                // The previous page's list is cleared, and the field then points at the reply's
                // user list, which can be null.
                if (mItemList != null) {
                    mItemList.clear();
                }
                mItemList = (ArrayList<IGallerySearchUserBean>) iGallerySearchDataBean1.getLstUser();
                if (mItemList != null && mItemList.size() > 0) {

                    // A footer left by an earlier empty load-more is removed, because more results
                    // arrived.
                    if (mIGalleryUserSearchAdapter.getFooterAddedState()) {
                        mIGalleryUserSearchAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    mPublicLayout.setContentVisible();
                    pageNumber++;
                    // A refresh hides the host's hot section (only for that host type) and
                    // replaces the items, while a load-more appends them.
                    if (isRefresh) {
                        if (getActivity() instanceof IGallerySearchExceptCommunityActivity) {
                            ((IGallerySearchExceptCommunityActivity) getActivity()).setHotVisiable(View.GONE);
                        }
                        mIGalleryUserSearchAdapter.setItemList(mItemList);
                    } else {
                        mIGalleryUserSearchAdapter.addItems(mItemList);
                    }
                } else {
                    if (isRefresh) {
                        emptyIndicator = true;
                        mPublicLayout.dataNull(false);
                    } else {
                        //没有数据不去增加空数据界面了，显示到列表底部计数提示
                        if (!emptyIndicator) {
                            // The footer is added only if earlier pages had results; an empty
                            // first result instead shows the empty layout above.
                            mIGalleryUserSearchAdapter.addFooter(true);
                        }
                    }

                }


            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, getActivity());
                // Only a failed refresh shows the empty layout; a failed load-more keeps the
                // current list.
                if (isRefresh) {
                    mPublicLayout.dataNull(false);
                }
            }


            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> iGallerySearchDataBean, String retMsg) {
                HandleExceptionUtil.handleException(iGallerySearchDataBean.getResHeader(), getActivity());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Both indicators are stopped here, so neither a refresh nor a load-more stays
                // spinning after the request ends.
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onRefresh(String keyWord) {
        // Only the keyword is stored before the layout's refresh starts. The null check covers
        // calls that come before initContentView has set the view.
        this.keyWord = keyWord;
        if (mTwinklingRefreshLayout != null)
            mTwinklingRefreshLayout.startRefresh();
    }

}
