/*
 * Shows post search results in a two-column grid, fetched through CommunitySearchRequestApi with
 * type "3" and an empty filter. A refresh can come from a pull, from an IGallerySearchEventBean on
 * EventBus, or from onRefresh(String), and each one resets the page to 0. A refresh replaces the
 * adapter's list and a load-more appends to it. An empty page shows the empty state on a refresh,
 * or the end footer on a load-more after earlier results.
 */
package com.galmelix.client.ui.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGallerySearchArticleAdapter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.IGallerySearchArticalBean;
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
 * 帖子
 */

public class IGallerySearchArticleFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack {


    private RecyclerView mRecyclerView;

    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * Holds only the page from the latest reply; it is cleared at the start of every reply.
     */
    private ArrayList<IGallerySearchArticalBean> mItemList = new ArrayList<>();

    private IGallerySearchArticleAdapter mIGallerySearchArticleAdapter;

    private String keyWord;

    /**
     * True until a page with posts arrives, and set back to true by an empty refresh; while it is
     * true, an empty load-more adds no footer.
     */
    private boolean emptyIndicator = true;

    /**
     * Advances only after a page with posts, so an empty or failed load-more asks for the same
     * page again.
     */
    private int pageNumber = 0;

    /**
     * Goes up with each refresh request; replies from an older generation are dropped.
     */
    private int requestGeneration = 0;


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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchArticleProcess(IGallerySearchEventBean bean) {
        if (bean != null) {
            keyWord = bean.getKeyWord();
            pageNumber = 0;
            mIGallerySearchArticleAdapter.clearList();
            getServerData(true);
        }
    }

    @Override
    protected void initContentView() {

        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        String keyArticle = bundle.getString("keyWord");
        // The keyword is removed from the arguments after it is read, so a later initContentView
        // finds none and keeps the current keyWord.
        getArguments().remove("keyWord");
        if(!TextUtils.isEmpty(keyArticle)) {
           keyWord =  keyArticle;
        }

        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.RefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Divider spacing is 10 dp converted to pixels for this screen, drawn in color_f9f9f9.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(getContext(),10), getResources().getColor(R.color.color_f9f9f9)));
        mIGallerySearchArticleAdapter = new IGallerySearchArticleAdapter(getActivity());
        mRecyclerView.setAdapter(mIGallerySearchArticleAdapter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh has no empty-keyword guard here, so it sends a request with whatever
                // keyword is set, null included.
                mTwinklingRefreshLayout.finishLoadmore();

                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getServerData(false);
                } else {
                    // Without a network, the toast appears only while the host's getCurPos() is 4 (this tab).
                    // A refresh still sends its request.
                    if(((IGallerySearchExceptCommunityActivity)getActivity()).getCurPos() == 4){
                        showToast(R.string.public_loading_net_null_errtxt);
                    }
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // Retry from the load layout shows the host's dialog and starts a pull refresh; the cast
        // requires that host type.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                ((IGallerySearchExceptCommunityActivity) getActivity()).showDialog();
                mTwinklingRefreshLayout.startRefresh();
            }
        });



    }

    private void getServerData(final boolean isRefresh) {
        if (isRefresh) {
            // Only refreshes bump the generation, so a load-more in flight when a refresh starts
            // is dropped as well.
            requestGeneration++;
        }
        final int generation = requestGeneration;
        // Type "3" with an empty last argument, where the artworks tab passes filterKey.
        CommunitySearchRequestApi communitySearchRequestApi = new CommunitySearchRequestApi(
                UserInfoUtil.getInstance().getAccountid(),
                "3",
                keyWord,
                pageNumber + "",
                "20",
                ""
        );
        HttpEngine.getInstance().doHttpRequest(communitySearchRequestApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> model, String msg) {
                // A reply that arrives after the fragment has left its activity is ignored,
                // because the code below uses the activity and the layout.
                if(getActivity() == null) return;
                if (generation != requestGeneration) return;
                IGallerySearchDataBean mData = model.getData();
                mItemList.clear();
                // A null post list from the server counts as an empty page.
                if (mData.getLstSpecial() != null) {
                    mItemList.addAll(mData.getLstSpecial());
                }

                if (mItemList != null && mItemList.size() > 0) {
                    if (mIGallerySearchArticleAdapter.getFooterAddedState()) {
                        mIGallerySearchArticleAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    mPublicLayout.setContentVisible();
                    pageNumber++;
                    // Example: a refresh returns 20 posts, so the page becomes 1 and the adapter
                    // list is replaced; the next load-more asks for page 1 and appends its posts.
                    if (isRefresh){
                        if (getActivity() instanceof IGallerySearchExceptCommunityActivity){
                            ((IGallerySearchExceptCommunityActivity)getActivity()).setHotVisiable(View.GONE);
                        }
                        mIGallerySearchArticleAdapter.setItemList(mItemList);
                    }else {
                        mIGallerySearchArticleAdapter.addItems(mItemList);
                    }
                } else {
                    if (isRefresh) {
                        emptyIndicator = true;
                        // An empty refresh shows the empty state at once, since there is no wiki
                        // request to wait for.
                        mPublicLayout.dataNull(false);
                    } else {
                        // An empty load-more adds the end footer only after some posts have been
                        // shown.
                        if (!emptyIndicator) {
                            mIGallerySearchArticleAdapter.addFooter(true);
                        }
                    }
                }
            }

            // A failed refresh only runs the error handler and, unlike the artworks tab, does not
            // switch to the empty state.
            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, getActivity());
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> model, String msg) {
                HandleExceptionUtil.handleException(model.getResHeader(), getActivity());
            }

            // Stops both spinners; it has no generation check, so a stale reply stops them too.
            @Override
            public void onAfter() {
                super.onAfter();
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Requires initContentView to have run, because the refresh layout is assigned there.
     */
    @Override
    public void onRefresh(String keyword) {
        this.keyWord = keyword;
        mTwinklingRefreshLayout.startRefresh();
    }


    /**
     * Does nothing until the view has been set up.
     */
    @Override
    public void onDoubleClick() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }


}
