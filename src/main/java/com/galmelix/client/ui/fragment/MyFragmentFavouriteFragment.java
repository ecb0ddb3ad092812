/*
 * Shows the signed-in user's favourited works in the same two-column staggered grid and layout as
 * the collection list, loaded 20 at a time from GetMyFavouriteApi with one-based pages.
 * Pull-to-refresh, the error footer and refreshData set pageNumber back to 1 and replace the list.
 * The load-more footer calls onMoreShow to append the next page, and each successful response
 * raises pageNumber. The fragment registers with the default EventBus when its view is set up and
 * unregisters in onDestroy. In between, each ReadEvent delivered on the main thread raises the
 * browse count of matching items in place.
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
import com.galmelix.client.adapter.newadapter.viewholder.ItemMyFragmentMyFavouriteHolder;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.ReadEvent;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.home.record.GetMyFavouriteApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.mycollection.model.MyFavouriteListDataBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own load-more listener through onMoreShow and as the double-click callback, which
 * scrolls the grid back to the top.
 */
public class MyFragmentFavouriteFragment extends IGalleryBaseFragment implements RecyclerArrayAdapter.OnMoreListener, MyDoubleClickCallBack {

    public static final String TAG = "MyFragmentFavouriteFragment";

    private EasyRecyclerView mRecyclerView;

    /**
     * Holds the loaded favourites; readEventChangeEvent edits its items in place.
     */
    private RecyclerArrayAdapter<MyFavouriteListDataBean.FavouriteBean> mMyFavouriteListAdpterNew;

    private PubDialogUtil dialog;
    private int type = 1;
    private boolean isClickOK = false;
    private boolean emptyIndicator = true;

    private ArrayList<MyFavouriteListDataBean.FavouriteBean> mFavouriteList;

    private boolean searchStatus = false;
    private String searchKey = "";
    /**
     * One-based and shared by refresh and load-more: the first request asks for page 1, and each
     * successful response raises it, so the second request asks for page 2.
     */
    private int pageNumber = 1;

    private LinearLayout mManageBar;

    public static MyFragmentFavouriteFragment newInstance() {
        MyFragmentFavouriteFragment fragment = new MyFragmentFavouriteFragment();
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
        // Pairs with the unregister call in onDestroy; readEventChangeEvent receives events only
        // while the fragment is registered.
        EventBus.getDefault().register(this);
        mManageBar = (LinearLayout) rootView.findViewById(R.id.manage_bar);
        // The manage bar is hidden here, and nothing in this class shows it again, unlike the
        // collection list, which toggles it with its data.
        mManageBar.setVisibility(View.GONE);

        mRecyclerView = (EasyRecyclerView) rootView.findViewById(R.id.favourite_or_collection_List);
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
        mRecyclerView.setAdapter(mMyFavouriteListAdpterNew);
        mRecyclerView.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the refresh fetch the first page and replace the list
                // instead of appending to it.
                pageNumber = 1;
                getFavServerData(true);
            }
        });

        mRecyclerView.setEmptyView(R.layout.empty_view_favourite);
    }

    private void getFavServerData(boolean isRefresh) {
        // A user with no account id gets no request, so the list and footer state stay as they
        // are.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }
        // Unlike the collection request, this one sends only the account id, the page number as a
        // string and a page size of 20.
        GetMyFavouriteApi getArtMyFavouriteListApi = new GetMyFavouriteApi(UserInfoUtil.getInstance().getAccountid(),
                pageNumber + "", "20");
        HttpEngine.getInstance().doHttpRequest(getArtMyFavouriteListApi, new
                HttpRequestListener<GalleryBaseModel<MyFavouriteListDataBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<MyFavouriteListDataBean> result, String resultString) {
                        // Raised before the data is checked, so a response with a null list still
                        // moves the next request to the following page.
                        pageNumber++;
                        setAdapterDataNew(result.getData(), isRefresh);
                    }

                    @Override
                    public void onError(Throwable error) {
                        handleException(error);
                        // Only a load-more request pauses the footer. A failed refresh leaves the
                        // footer untouched.
                        if (!isRefresh) {
                            mMyFavouriteListAdpterNew.pauseMore();
                        }
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<MyFavouriteListDataBean> result, String resultString) {
                        // onFailed passes the response header to the shared handler, while onError
                        // above handles a thrown error.
                        HandleExceptionUtil.handleException(result.getResHeader(), getActivity());
                        if (!isRefresh) {
                            mMyFavouriteListAdpterNew.pauseMore();
                        }
                    }
                });
    }

    private void initAdapter() {
        // Favourite rows reuse the collection row layout but are bound by
        // ItemMyFragmentMyFavouriteHolder.
        mMyFavouriteListAdpterNew = new RecyclerArrayAdapter<MyFavouriteListDataBean.FavouriteBean>(getContext()) {

            @Override
            public ItemMyFragmentMyFavouriteHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemMyFragmentMyFavouriteHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.layout_item_myfragment_collect, parent, false)
                );
            }
        };

        mMyFavouriteListAdpterNew.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Unlike the collection list, there is no stock check before opening the detail
                // screen. Only stock "1" items other than the tapped one are left out of the list
                // passed along.
                HomeArtListModel homeArtListModel = new HomeArtListModel();
                List<HomeArtsListItemBean> listItems = new ArrayList<>();
                // Remaps the clicked position to its index among the items that are not stock "1"
                // plus the clicked item itself.
                // For example, with stock values ["0", "1", "0"], clicking position 2 gives index
                // 1.
                int positionTemp = position;
                for (int i = 0; i < mMyFavouriteListAdpterNew.getCount(); i++) {
                    // The tapped item is always kept, whatever its stock, so positionTemp is
                    // always set inside the loop.
                    if (position == i || !"1".equals(mMyFavouriteListAdpterNew.getItem(i).getStock())) {
                        if (position == i) {
                            positionTemp = listItems.size();
                        }
                        HomeArtsListItemBean bean = new HomeArtsListItemBean();
                        bean.setType("product");
                        // Favourites take their detail id from getId, where the collection list
                        // uses getAgProductId.
                        bean.setId(mMyFavouriteListAdpterNew.getItem(i).getId());
                        listItems.add(bean);
                    }
                }
                homeArtListModel.setList(listItems);
                // An empty search key is passed here, unlike the collection list, which passes
                // type and searchKey.
                ArtBaseDetailActivity.launch(getContext(), "", 3, 1,
                        20, true, positionTemp, homeArtListModel);
            }
        });

        // This fragment's onMoreShow runs when the load-more footer comes into view.
        mMyFavouriteListAdpterNew.setMore(R.layout.recycler_view_more_with_bottom_space,
                this);
        mMyFavouriteListAdpterNew.setNoMore(R.layout.recycler_view_nomore_with_bottom_space,
                new RecyclerArrayAdapter.OnNoMoreListener() {
                    @Override
                    public void onNoMoreShow() {
                    }

                    @Override
                    public void onNoMoreClick() {
                        // Tapping the no-more footer asks the adapter to resume loading more.
                        mMyFavouriteListAdpterNew.resumeMore();
                    }
                });
        mMyFavouriteListAdpterNew.setError(R.layout.recycler_view_error,
                new RecyclerArrayAdapter.OnErrorListener() {
                    @Override
                    public void onErrorShow() {
                    }

                    @Override
                    public void onErrorClick() {
                        // Tapping the error footer reloads from page 1 rather than retrying only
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
    private void setAdapterDataNew(MyFavouriteListDataBean result, boolean isRefresh) {
        // A null result or a null list leaves both the adapter and the visible view unchanged.
        if (result != null && result.getDataList() != null) {
            if (mMyFavouriteListAdpterNew != null) {
                if (isRefresh) {
                    // Only a refresh clears old items; a load-more page is appended after them.
                    mMyFavouriteListAdpterNew.clear();
                }

                mMyFavouriteListAdpterNew.addAll(result.getDataList());
            }

            // The empty view shows only for a refresh that returns zero items, and the manage bar
            // is never touched here.
            if (isRefresh && result.getDataList().size() == 0) {
                mRecyclerView.showEmpty();
            } else {
                mRecyclerView.showRecycler();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, no further ReadEvents reach readEventChangeEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {

    }

    public void refreshData() {
        // Reloads from the first page and replaces the list; the error footer uses this too.
        pageNumber = 1;
        getFavServerData(true);
    }

    @Override
    public void onDoubleClick() {
        // mRecyclerView stays null until initContentView runs, so a double click before then does
        // nothing.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void showWindows(Activity activity, String reason) {
        if (dialog == null) {
            dialog = new PubDialogUtil(activity, 0.6f, false);
        }
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_stock_reason, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tv_dialog_text);
        if (TextUtils.isEmpty(reason)) {
            textView.setText(R.string.product_reject_reason_tips);
        } else {
            textView.setText(reason);
        }
        ImageView closeImage = (ImageView) dialogView.findViewById(R.id.dialog_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showDialog(dialogView);
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * 加载更多
     */
    @Override
    public void onMoreShow() {
        // Without a network connection no request is made; a toast and the retry footer show.
        if (NetUtil.isNetworkAvailable(getContext())) {
            // With a connection, the next page is appended using the current pageNumber.
            getFavServerData(false);
        } else {
            showToast(R.string.public_loading_net_null_errtxt);
            mMyFavouriteListAdpterNew.pauseMore();
        }
    }

    /**
     * Delivered on the main thread, so changing adapter items and notifying the adapter here both
     * happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readEventChangeEvent(ReadEvent readEvent) {
        if (readEvent != null) {
            if (mMyFavouriteListAdpterNew != null && mMyFavouriteListAdpterNew.getAllData() != null) {
                List<MyFavouriteListDataBean.FavouriteBean> arrayList = mMyFavouriteListAdpterNew.getAllData();
                boolean modify = false;
                for (MyFavouriteListDataBean.FavouriteBean bean : arrayList) {
                    // Every item whose id equals the event's pid is updated, not only the first
                    // match.
                    if (bean.getId().equals(readEvent.pid)) {
                        try {
                            // The browse count is kept as a string, so "41" becomes "42". A count
                            // that fails to parse stays as it is and does not mark the list as
                            // changed.
                            bean.setBrowseNum((Integer.parseInt(bean.getBrowseNum()) + 1) + "");
                            modify = true;
                        } catch (Exception e) {
                        }
                    }
                }
                // The adapter is redrawn only when at least one count actually changed.
                if (modify) {
                    mMyFavouriteListAdpterNew.notifyDataSetChanged();
                }
            }
        }
    }
}
