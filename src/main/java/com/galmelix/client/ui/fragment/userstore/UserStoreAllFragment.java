/*
 * Shows one category of the user's store goods in a two-column grid, loaded page by page from the
 * server with pull-to-refresh and load-more. newInstance maps a tab index to a type code kept in
 * the arguments, and initContentView turns it into the type string used by both the request and
 * the adapter. getServerData requests page page_size for that type; a refresh replaces the items
 * and a load-more appends them. The EventBus subscription is registered in initContentView and
 * removed in onDestroy, and a "下架" event reloads from page 1.
 */
package com.galmelix.client.ui.fragment.userstore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MyStoreListAdapter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.GoodsListBean;
import com.galmelix.client.bean.newbean.MyStoreListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.GetMyStoreListRequestApi;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserStoreAllFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack {
    private ArrayList<GoodsListBean> goodslist;

    /**
     * Empty for type 0, otherwise the type code as a decimal string, for example "4".
     */
    private String type = "";
    /**
     * Despite its name this is the next page number to request: it starts at 1, is reset to 1 by a
     * refresh or the event, and grows by one after each non-empty page.
     */
    private int page_size = 1;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private MyStoreListAdapter mMyStoreListAdapter;
    private TextView errorTv;
    private RecyclerView mRecyclerView;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_myorderlist;
    }

    public static UserStoreAllFragment newInstance(int type) {
        UserStoreAllFragment fragment = new UserStoreAllFragment();
        // Codes 0, 1 and 2 pass through, 3 and 4 are swapped, so newInstance(3) stores 4; any
        // other value is stored unchanged.
        if (type == 0) {
            type = 0;
        } else if (type == 1) {
            type = 1;
        } else if (type == 2) {
            type = 2;
        } else if (type == 3) {
            type = 4;
        } else if (type == 4) {
            type = 3;
        }
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContentView() {
        EventBus.getDefault().register(this);
        // Assumes creation through newInstance, which always sets the "type" argument.
        int d=getArguments().getInt("type");
        if (d==0){
            type = "";
        }else{
            type = "" + d;
        }
        errorTv = (TextView) rootView.findViewById(R.id.data_exception_tv);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(2131298868);
        mRecyclerView = (RecyclerView) rootView.findViewById(2131298862);
        rootView.findViewById(R.id.refreshLayout).setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mMyStoreListAdapter = new MyStoreListAdapter(getActivity(), type);
        mRecyclerView.setAdapter(mMyStoreListAdapter);
        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh closes any running load-more and starts again from page 1 in replace
                // mode.
                mTwinklingRefreshLayout.finishLoadmore();
                page_size = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Without a network no request is sent, a toast is shown and the load-more closed.
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        mTwinklingRefreshLayout.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downStoreGoodsProcess(String key) {
        if (key == null)
            return;
        if ("下架".equals(key)) {
            page_size = 1;
            getServerData(true);
        }
    }

    private void getServerData(final boolean isshuaxin) {
        GetMyStoreListRequestApi getMyStoreListRequestApi = new GetMyStoreListRequestApi(UserInfoUtil.getInstance().getAccountid(), type, page_size + "");
        HttpEngine.getInstance().doHttpRequest(getMyStoreListRequestApi, new HttpRequestListener<GalleryBaseModel<MyStoreListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyStoreListBean> response, String method) {
                goodslist = response.getData().getGoodsList();
                // An empty load-more only shows a toast and keeps the current items and page
                // number; an empty refresh clears the list and shows the empty message.
                if (goodslist == null || goodslist.size() <= 0) {
                    if (!isshuaxin) {
                        showToast(R.string.toast_no_more_data);
                        return;
                    }
                    mMyStoreListAdapter.clearList();
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText(R.string.public_loading_data_null);
                } else {
                    errorTv.setVisibility(View.GONE);
                    // Example: page 1 returns items, so page_size becomes 2 and the next load-more
                    // asks for "2".
                    page_size += 1;
                    if (isshuaxin) {
                        mMyStoreListAdapter.setItemList(goodslist);
                    } else {
                        mMyStoreListAdapter.addItems(goodslist);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
                errorTv.setVisibility(View.VISIBLE);
                // The error view shows the throwable's message after the shared exception handling
                // has run.
                errorTv.setText(error.getMessage());
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyStoreListBean> response, String method) {
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(response.getMsg());
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // Shows the server's message and passes the response header on to
                // HandleExceptionUtil.
                HandleExceptionUtil.handleException(response.getResHeader(), getActivity());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initContentView, so this instance stops receiving events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDoubleClick() {
        // The null check covers a double-click that arrives before initContentView has found the
        // list.
        if (null != mRecyclerView) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }
}
