/*
 * Shows paged search results for activities in a single-column list with pull-to-refresh and
 * load-more, using the type argument "8". Like the user search, a refresh resets pageNumber, and a
 * non-empty reply advances pageNumber and either replaces or appends the adapter's items. It also
 * fetches once from initContentView and skips the request when the keyword is empty.
 * requestGeneration drops replies that belong to an earlier refresh. When an
 * ActivityCollectedEventBean arrives, the attention state of the matching items is updated, and a
 * double click scrolls the list to the top.
 */
package com.galmelix.client.ui.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.community.model.eventbean.ActivityCollectedEventBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.search.CommunitySearchRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.circle.adapter.ActiveListAdapter;
import com.galmelix.client.ui.circle.model.CircleActiveModel;
import com.galmelix.client.ui.search.IGalleryCommunityTopicSearchActivtiy;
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
 * 社区搜索 结果 活动
 */
public class SearchActiveResultFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack {
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private ActiveListAdapter activeAdapter;
    private ArrayList<CircleActiveModel> mItemList = new ArrayList<CircleActiveModel>();
    private String keyWord;
    /**
     * Zero-based page index. It is reset to 0 before each refresh and incremented only after a
     * non-empty reply.
     */
    private int pageNumber = 0;

    /**
     * Goes up with each refresh request; replies from an older generation are dropped.
     */
    private int requestGeneration = 0;
    /**
     * Stays true until a page with items arrives and is set back to true when a refresh returns
     * nothing. An empty load-more reply adds the end footer only while it is false.
     */
    private boolean emptyIndicator = true;
    /**
     * Also stored in the arguments under "tag" by newInstance.
     */
    public static final String TAG = "SearchActiveResultFragment";

    public static SearchActiveResultFragment newInstance(String keyWord) {
        SearchActiveResultFragment fragment = new SearchActiveResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        bundle.putString("tag", TAG);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It clears the adapter and resets the page so the new keyword's
     * first page replaces the old results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchArticleProcess(IGallerySearchEventBean eventBean) {
        //此处范围待定
        if (eventBean != null) {
            keyWord = eventBean.getKeyWord();
            pageNumber = 0;
            activeAdapter.clearList();
            getServerData(true);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_active_list;
    }

    @Override
    protected void initContentView() {
        EventBus.getDefault().register(this);
        keyWord = getArguments().getString("keyWord");
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.my_twinkling_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                ScreenUtil.dip2px(getContext(), 10), getResources().getColor(R.color.color_f9f9f9)));
        activeAdapter = new ActiveListAdapter(getActivity());
        mRecyclerView.setAdapter(activeAdapter);

        // The refresh listener matches the user search: refresh stops load-more and asks for page
        // 0, and load-more first stops any refresh.
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout twinklingRefreshLayout) {
                //下拉刷新完成前，不允许上拉加载更多
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getServerData(false);
                } else {
                    // The instanceof check makes other hosts, such as the topic search activity,
                    // skip the toast. With that activity, the toast shows only at position 3 (this tab).
                    if (getActivity() instanceof IGallerySearchExceptCommunityActivity
                            && ((IGallerySearchExceptCommunityActivity) getActivity()).getCurPos() == 3)
                        showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }


        });

        // The retry callback casts to IGalleryBaseActivity, so any host of that base type can show
        // the dialog before the refresh starts.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                //更新列表
                ((IGalleryBaseActivity) getActivity()).showDialog();
                mTwinklingRefreshLayout.startRefresh();
            }
        });

        // The first page is fetched right away with the keyword taken from the arguments.
        getServerData(true);
    }


    private void getServerData(final boolean isRefresh) {
        // Only refreshes raise the generation, and load-more reuses the current one. So a
        // load-more reply that returns after a newer refresh is dropped too. For example, refresh
        // A sets it to 1, a load-more captures 1, and refresh B sets it to 2; when the load-more
        // reply arrives, 1 does not equal 2, so it is ignored.
        if (isRefresh) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        // With an empty keyword, both indicators are stopped and no request is sent. The
        // generation was already raised, so a reply still in flight from before is discarded.
        if (TextUtils.isEmpty(keyWord)) {
            mTwinklingRefreshLayout.finishLoadmore();
            mTwinklingRefreshLayout.finishRefreshing();
            return;
        }
        // The loading dialog is shown only when the host is the topic search activity.
        if (getActivity() instanceof IGalleryCommunityTopicSearchActivtiy) {
            ((IGalleryBaseActivity) getActivity()).showDialog(getString(R.string.loading_show_start));
        }


        CommunitySearchRequestApi communitySearchRequestApi = new CommunitySearchRequestApi(UserInfoUtil.getInstance().getAccountid()
                , "8", keyWord, pageNumber + "", "20", "");
        HttpEngine.getInstance().doHttpRequest(communitySearchRequestApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> articleListModelBaseListResponseModel, String retMsg) {
                if (getActivity() == null) return;
                // Replies from an older refresh generation are ignored.
                if (generation != requestGeneration) return;

                IGallerySearchDataBean searchDataBean = articleListModelBaseListResponseModel.getData();

                // The same list object is cleared and refilled, so a null activity list from the
                // server leaves it empty rather than null.
                mItemList.clear();

                if (searchDataBean.getLstActivity() != null) {
                    mItemList.addAll(searchDataBean.getLstActivity());
                }

                if (mItemList != null && mItemList.size() > 0) {

                    if (activeAdapter.getFooterAddedState()) {
                        activeAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    mPublicLayout.setContentVisible();
                    // The page advances only when items came back, so an empty load-more asks for
                    // the same page next time.
                    pageNumber++;

                    // A refresh hides the host's hot section (only for
                    // IGallerySearchExceptCommunityActivity) and replaces the items, while a
                    // load-more appends them.
                    if (isRefresh) {
                        if (getActivity() instanceof IGallerySearchExceptCommunityActivity) {
                            ((IGallerySearchExceptCommunityActivity) getActivity()).setHotVisiable(View.GONE);
                        }

                        activeAdapter.setItemList(mItemList);
                    } else {
                        activeAdapter.addItems(mItemList);
                    }

                } else {
                    if (isRefresh) {
                        emptyIndicator = true;
                        mPublicLayout.dataNull(false);
                    } else {
                        //没有数据不去增加空数据界面了，显示到列表底部计数提示
                        if (!emptyIndicator) {
                            // The footer is shown only after an earlier page had results; an empty
                            // first result shows the empty layout above instead.
                            activeAdapter.addFooter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors that arrive after the fragment has left its activity are ignored.
                if (getActivity() == null) return;

                HandleExceptionUtil.handleException(throwable, getActivity());
                // Only a failed refresh switches to the empty layout; a failed load-more keeps
                // what is shown.
                if (isRefresh) {
                    mPublicLayout.dataNull(false);
                }
            }


            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> articleListModelBaseListResponseModel, String retMsg) {
                // The reply's response header goes to the shared handler, and the page counter and
                // list stay as they are.
                HandleExceptionUtil.handleException(articleListModelBaseListResponseModel.getResHeader(), getActivity());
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
        // Unlike the user search, this fetches directly instead of through the layout's refresh.
        // mTwinklingRefreshLayout is used without a null check, so this must run after
        // initContentView.
        this.keyWord = keyWord;
        mTwinklingRefreshLayout.finishLoadmore();
        mTwinklingRefreshLayout.finishRefreshing();
        pageNumber = 0;
        getServerData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MoreActivityListEventProcess(ActivityCollectedEventBean eventBean) {
        if (eventBean != null) {
            for (int i = 0; i < activeAdapter.getItemCount(); i++) {
                // 10000 is the footer view type
                if (10000 != activeAdapter.getItemViewType(i)) {
                    CircleActiveModel activeModel = activeAdapter.getItem(i);
                    if (activeModel.getId().equals(eventBean.getId())) {
                        if (eventBean.isCollect()) {
                            activeModel.setAttentionState("0");
                        } else {
                            activeModel.setAttentionState("1");
                        }
                    }
                }

            }
            // One full rebind after the loop redraws every changed row at once.
            activeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDoubleClick() {
        // The null check covers a double click that arrives before initContentView has set the
        // view.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }
}
