/*
 * Shows the signed-in user's collected works in a two-column staggered grid, loaded 20 at a time
 * from GetCollectedWorksApi with zero-based pages. Pull-to-refresh, the error footer and
 * refreshData all set pageNumber back to 0 and request with isRefresh true. Reaching the load-more
 * footer calls onMoreShow, which requests the next page with isRefresh false. Each successful
 * response raises pageNumber and passes its data to setAdapterDataNew, which replaces or appends
 * items and switches between the grid and the empty view. Tapping an item either shows a
 * stock-reason dialog or opens the detail screen over the list's non-stock-"1" items.
 */
package com.galmelix.client.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemMyFragmentMyCollectHolder;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.GetCollectedWorksApi;
import com.galmelix.client.main.ui.ManageCollectListActivity;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.mycollection.model.MyCollectionDataBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own load-more listener through onMoreShow and as the double-click callback, which
 * scrolls the grid back to the top.
 */
public class MyFragmentCollectionFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack, RecyclerArrayAdapter.OnMoreListener {

    public static final String TAG = "MyFragmentCollectionFragment";

    private EasyRecyclerView mRecyclerView;

    private RecyclerArrayAdapter<ArtGalleryProductBean> mMyCollectionListAdapterNew;

    private TextView mManageTV;
    private LinearLayout manage_bar;

    private PubDialogUtil dialog;
    /**
     * Sent as the first argument of every GetCollectedWorksApi request and used as the prefix of
     * the detail-screen search key.
     */
    private int type = 1;
    /**
     * Both searchKey and queryTime go unchanged into every request, and nothing in this class
     * assigns them a new value.
     */
    private String searchKey = "";
    private String queryTime = "";
    /**
     * Zero-based index of the next page to fetch, shared by refresh and load-more: 0 before the
     * first load, then raised by one after each successful response, so after two successful loads
     * the next request asks for page 2.
     */
    private int pageNumber = 0;

    public static MyFragmentCollectionFragment newInstance() {
        MyFragmentCollectionFragment fragment = new MyFragmentCollectionFragment();
        Bundle args = new Bundle();
        // Stores TAG under the "tag" argument key, and no other arguments are set.
        args.putString("tag", TAG);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_myfragment_mycollection;
    }

    @Override
    protected void initContentView() {
        mRecyclerView = (EasyRecyclerView) rootView.findViewById(R.id.favourite_or_collection_List);
        manage_bar = (LinearLayout) rootView.findViewById(R.id.manage_bar);
        // Two vertical columns, with items of different heights packed into a staggered grid.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        // Draws 9dp of spacing between items in white, converted to pixels for the current screen
        // density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(getContext(), 9.0F), getResources().getColor(R.color.white)));

        // The adapter field is built here, so initAdapter has to run before setAdapter receives
        // it.
        initAdapter();
        mRecyclerView.setAdapter(mMyCollectionListAdapterNew);
        mRecyclerView.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request makes the refresh fetch page 0 and replace the list
                // instead of appending to it.
                pageNumber = 0;
                getColServerData(true);
            }
        });

        mManageTV = (TextView) rootView.findViewById(R.id.first_manage_bt);
        mManageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no loaded items, a toast is shown instead of opening the management screen.
                if (mMyCollectionListAdapterNew.getCount() == 0) {
                    ToastUtils.showToast(R.string.no_cllect_txt);
                } else {
                    ManageCollectListActivity.launch(getActivity(), 2);
                }
            }
        });
        mRecyclerView.setEmptyView(R.layout.empty_view_collection);
    }

    private void getColServerData(boolean isRefresh) {
        // A user with no account id gets no request, so the list and footer state stay as they
        // are.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }
        // Requests page pageNumber with a fixed page size of 20, and both numbers are sent as
        // strings.
        GetCollectedWorksApi getCollectionWorksApi = new GetCollectedWorksApi(type,
                UserInfoUtil.getInstance().getAccountid(), this.searchKey, this.queryTime,
                pageNumber + "", "20");
        HttpEngine.getInstance().doHttpRequest(getCollectionWorksApi, new HttpRequestListener<GalleryBaseModel<MyCollectionDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyCollectionDataBean> result, String resultString) {
                // Raised before the data is checked, so a response with a null list still moves
                // the next request to the following page.
                pageNumber++;
                setAdapterDataNew(result.getData(), isRefresh);
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
                // Only a load-more request pauses the footer. A failed refresh leaves the footer
                // untouched.
                if (!isRefresh) {
                    mMyCollectionListAdapterNew.pauseMore();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<MyCollectionDataBean> result, String resultString) {
                // onFailed passes the response header to the shared handler, while onError above
                // handles a thrown error.
                HandleExceptionUtil.handleException(result.getResHeader(), getActivity());
                if (!isRefresh) {
                    mMyCollectionListAdapterNew.pauseMore();
                }
            }
        });
    }

    private void initAdapter() {
        // Each row is inflated from layout_item_myfragment_collect and bound by
        // ItemMyFragmentMyCollectHolder.
        mMyCollectionListAdapterNew = new RecyclerArrayAdapter<ArtGalleryProductBean>(getContext()) {
            @Override
            public ItemMyFragmentMyCollectHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemMyFragmentMyCollectHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.layout_item_myfragment_collect, parent, false)
                );
            }
        };

        mMyCollectionListAdapterNew.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stock "1" opens the stock dialog instead of the detail screen; any other value,
                // empty included, opens the detail screen.
                {
                    if ("1".equals(mMyCollectionListAdapterNew.getItem(position).getStock())) {
                        showWindows((Activity) getContext(), mMyCollectionListAdapterNew.getItem(position).getStockReason());
                    } else {
                        // Builds type, an underscore and searchKey; with the defaults (type 1,
                        // empty searchKey) the result is "1_".
                        StringBuffer searchKeyBffer = new StringBuffer();
                        searchKeyBffer.append(String.valueOf(type)).append("_").append(searchKey);

                        HomeArtListModel homeArtListModel = new HomeArtListModel();
                        List<HomeArtsListItemBean> listItems = new ArrayList<>();
                        // Remaps the tapped position to its index in listItems, which leaves out
                        // every stock "1" item. With stock values ["0", "1", "0"], tapping
                        // position 2 gives index 1. The tapped item is never stock "1" in this
                        // branch, so the index is always set in the loop.
                        int positionTemp = position;
                        for (int i = 0; i < mMyCollectionListAdapterNew.getCount(); i++) {
                            if (!"1".equals(mMyCollectionListAdapterNew.getItem(i).getStock())) {
                                if (position == i) {
                                    positionTemp = listItems.size();
                                }
                                HomeArtsListItemBean bean = new HomeArtsListItemBean();
                                bean.setType("product");
                                bean.setId(mMyCollectionListAdapterNew.getItem(i).getAgProductId());
                                listItems.add(bean);
                            }
                        }
                        homeArtListModel.setList(listItems);
                        // positionTemp indexes into the filtered listItems passed here, not into
                        // the adapter.
                        ArtBaseDetailActivity.launch(getContext(), searchKeyBffer.toString(), 4,
                                0, 20, true, positionTemp, homeArtListModel);
                    }
                }
            }
        });
        // This fragment's onMoreShow runs when the load-more footer comes into view.
        mMyCollectionListAdapterNew.setMore(R.layout.recycler_view_more_with_bottom_space,
                this);
        mMyCollectionListAdapterNew.setNoMore(R.layout.recycler_view_nomore_with_bottom_space,
                new RecyclerArrayAdapter.OnNoMoreListener() {
                    @Override
                    public void onNoMoreShow() {
                    }

                    @Override
                    public void onNoMoreClick() {
                        // Tapping the no-more footer asks the adapter to resume loading more.
                        mMyCollectionListAdapterNew.resumeMore();
                    }
                });
        mMyCollectionListAdapterNew.setError(R.layout.recycler_view_error,
                new RecyclerArrayAdapter.OnErrorListener() {
                    @Override
                    public void onErrorShow() {
                    }

                    @Override
                    public void onErrorClick() {
                        // Tapping the error footer reloads from page 0 rather than retrying only
                        // the failed page.
                        refreshData();
                    }
                });
    }

    /**
     * 更新适配器数据
     *
     * @param isRefresh
     */
    private void setAdapterDataNew(MyCollectionDataBean result, boolean isRefresh) {

        // A null result or a null list leaves both the adapter and the visible view unchanged.
        if (result != null && result.getLstWork() != null) {
            if (mMyCollectionListAdapterNew != null) {
                if (isRefresh) {
                    // Only a refresh clears old items; a load-more page is appended after them.
                    mMyCollectionListAdapterNew.clear();
                }

                mMyCollectionListAdapterNew.addAll(result.getLstWork());
            }

            // The empty view and the hidden manage bar appear only for a refresh that returns zero
            // items. An empty load-more page keeps the grid and the bar visible.
            if (isRefresh && result.getLstWork().size() == 0) {
                mRecyclerView.showEmpty();
                manage_bar.setVisibility(View.GONE);
            } else {
                mRecyclerView.showRecycler();
                manage_bar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Reloads from the first page and replaces the list; the error footer uses this too.
     */
    public void refreshData() {
        pageNumber = 0;
        getColServerData(true);
    }

    @Override
    public void onDoubleClick() {
        // mRecyclerView stays null until initContentView runs, so a double click before then does
        // nothing.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onMoreShow() {
        // Without a network connection no request is made; a toast and the retry footer show.
        if (NetUtil.isNetworkAvailable(getContext())) {
            getColServerData(false);
        } else {
            showToast(R.string.public_loading_net_null_errtxt);
            mMyCollectionListAdapterNew.pauseMore();
        }
    }

    @Override
    public void onMoreClick() {

    }

    private void showWindows(Activity activity, String reason) {
        // One PubDialogUtil is created on first use and reused afterwards, but a fresh content
        // view is inflated on every call.
        if (dialog == null) {
            dialog = new PubDialogUtil(activity, 0.6f, false);
        }
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_stock_reason, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tv_dialog_text);
        // A null or empty reason falls back to the generic rejection tip string.
        if (TextUtils.isEmpty(reason)) {
            textView.setText(R.string.product_reject_reason_tips);
        } else {
            textView.setText(reason);
        }
        ImageView closeImage = (ImageView) dialogView.findViewById(R.id.dialog_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the shared dialog field that showDialog below displays.
                dialog.dismiss();
            }
        });
        dialog.showDialog(dialogView);
    }
}
