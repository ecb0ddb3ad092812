/*
 * Shows the signed-in user's drawing lists in a paged two-column grid and lets the user select
 * items and remove them. The list is either the collected lists or the favorite lists, chosen by
 * the type argument. initContentView reads the type, builds the grid and adapter, then calls
 * onRefresh, which resets the page counter and fetches the first page. When the adapter shows its
 * "more" footer, onMoreShow fetches the next page, and setAdapterData adds each result and moves
 * the page counter. Long-press asks the hosting MyPictureBookActivity to enter modify mode through
 * setModifyMode; in that mode taps flip selection, and the delete bar sends the selected ids to
 * the matching cancel request and then refreshes. EventBus events on the main thread patch edited
 * items or reload the list, so the fragment registers in initContentView and unregisters in
 * onDestroy.
 */
package com.galmelix.client.mine.mypicstory.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.MycreatDrawInfo;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DrawingSortItemDecoration;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FavDrawOrProductsApi;
import com.galmelix.client.httpApi.home.record.ArtDelMyCollectedDrawListApi;
import com.galmelix.client.httpApi.user.GetMyFavDrawRequestApi;
import com.galmelix.client.httpApi.work.GetCollectedWorksApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.common.MyCommonAdapter;
import com.galmelix.client.mine.mycollection.model.MyCollectionDataBean;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.view.loading.ProgressHUD;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常用于展示我的画集 - 我的收藏/喜欢
 */
public class MyPictureBookFragment extends IGalleryBaseFragment implements
        RecyclerArrayAdapter.OnMoreListener, PullRefreshListener, MyDoubleClickCallBack {
    /**
     * Bundle key written by newInstance and setArgument and read once in initContentView.
     */
    private static final String TYPE = "type";
    /**
     * mType holds one of these two values, and it picks the fetch, delete and event branches.
     * Collection pages are numbered from 0 and favorite pages from 1.
     */
    public static final int TYPE_COLLECTION = 0; // 合集
    public static final int TYPE_FAVORITE = 1;// 喜欢
    /**
     * Page size, sent as a string with every fetch request.
     */
    private static final int LOAD_COUNT = 6; // 每一页加载的数量
    /**
     * Loading indicator owned by this fragment. Both showDialog overloads dismiss any current one
     * first, so at most one is held at a time.
     */
    protected ProgressHUD progress;
    /**
     * -1 means the arguments have not been read yet. initContentView reads them only while the
     * value is still -1, so a type that was set once is kept if the view is built again.
     */
    private int mType = -1;
    private FrameLayout mLayoutDelBar;
    private LinearLayout mLayoutDel;
    private EasyRecyclerView mRecyclerView;
    private MyCommonAdapter mSortResultAdapter;
    private MycreatDrawInfo mDrawInfo;
    /**
     * Returned by getTotalNumber. For favorites it is parsed from the server's drawlistSize. For
     * collections it is the size of the last non-empty page received, not a sum across pages.
     */
    private int mTotalNumber = 0; // 作品总数
    /**
     * Page sent with the next fetch. A refresh resets it to the type's first page, and
     * setAdapterData increments it only after a non-empty page, so an empty or failed load asks
     * for the same page again.
     */
    private int mCurrentPageNumber = 1; // 当前页码
    private int mItemEdgeSpace = 0;
    private int mItemInnerSpace = 0;
    /**
     * When true, item taps toggle selection instead of opening a detail screen, and the bottom
     * delete bar is visible.
     */
    private boolean mIsModifyMode = false;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_pic_book;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initContentView() {
        // The guard keeps a second call from registering the same subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null && mType == -1) {
            mType = bundle.getInt(TYPE, TYPE_COLLECTION);
        }
        // Sets the starting page before onRefresh at the end of this method, which resets it again
        // the same way.
        mCurrentPageNumber = mType == TYPE_COLLECTION ? 0 : 1;
        Log.d(TAG, "this fragment = " + this + ", type = " + mType);
        mItemEdgeSpace = getResources().getDimensionPixelSize(R.dimen.space30);
        mItemInnerSpace = getResources().getDimensionPixelSize(R.dimen.space18);
        mLayoutDelBar = rootView.findViewById(R.id.fl_bottom_del_bar);
        mLayoutDel = rootView.findViewById(R.id.ll_my_pic_book_del);
        mLayoutDel.setOnClickListener(this);
        mRecyclerView = rootView.findViewById(R.id.rv_result);
        // Two columns. The item width computed in initAdapter assumes this column count.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new DrawingSortItemDecoration(mItemEdgeSpace, mItemInnerSpace));
        initAdapter();
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.setAdapterWithProgress(mSortResultAdapter);
        mRecyclerView.setRefreshListener(this);
        // The public layout's retry shows the host activity's dialog and reloads the first page.
        // This requires the host to be an IGalleryBaseActivity.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                ((IGalleryBaseActivity) getActivity()).showDialog();
                onRefresh();
            }
        });

        onRefresh();
    }

    private void initAdapter() {
        mRecyclerView.setEmptyView(R.layout.recycler_view_no_data);
        mRecyclerView.setErrorView(R.layout.recycler_view_error);
        // Each cell gets half the screen minus the outer edge gap and half the inner gap. For
        // example, a 1080 px screen with a 30 px edge and an 18 px inner gap gives 540 - 30 - 9 =
        // 501 px.
        int width = (ScreenUtil.getScreenWidth(getActivity()) >> 1) - mItemEdgeSpace - (mItemInnerSpace >> 1);
        mSortResultAdapter = new MyCommonAdapter(getActivity(), width);
        mSortResultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps on items without a drawlist id are ignored in both modes.
                if (mSortResultAdapter == null || !CommonUtils.notEmpty(mSortResultAdapter.getItem(position).getDrawlistId()))
                    return;
                if (mIsModifyMode) {
                    // Flips the item's selection flag. The non-null payload lets the adapter
                    // rebind the item partly instead of fully.
                    mSortResultAdapter.getItem(position).setSelect(!mSortResultAdapter.getItem(position).isSelect());
                    mSortResultAdapter.notifyItemChanged(position, 0);
                } else {
                    // Items marked "1" open the picture-story detail screen on their own. Any
                    // other item opens the art detail screen with a list that holds only the
                    // non-"1" items.
                    if ("1".equals(mSortResultAdapter.getItem(position).getIfPictureBook())) {
                        PicStoryDetailsActivity.launch(getActivity(), mSortResultAdapter.getItem(position).getDrawlistId());
                    } else {
                        HomeArtListModel model = new HomeArtListModel();
                        List<HomeArtsListItemBean> mTotalList = new ArrayList<>();
                        HomeArtsListItemBean item;
                        // Maps the adapter position to an index in the filtered list. For example,
                        // with items [story, draw, story, draw], tapping position 3 gives
                        // intentPositon 1, because only two drawings are added and the tapped one
                        // is the second.
                        int intentPositon = position;
                        int psition = 0;
                        for (int i = 0; i < mSortResultAdapter.getAllData().size(); i++) {
                            if (!"1".equals(mSortResultAdapter.getItem(i).getIfPictureBook())) {
                                if (position == i) intentPositon = psition;
                                psition++;
                                item = new HomeArtsListItemBean<>();
                                item.setType("draw");
                                item.setId(mSortResultAdapter.getItem(i).getDrawlistId());
                                mTotalList.add(item);
                            }
                        }
                        model.setList(mTotalList);
                        // Passes the filtered list together with the mapped index, so the detail
                        // screen starts on the tapped drawing and can page through only the plain
                        // drawings.
                        ArtBaseDetailActivity.launch(getContext(), "", 59, 0, 6, true, intentPositon, model);
                    }
                }
            }
        });
        mSortResultAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Long-press does not change the mode here. It asks the hosting
                // MyPictureBookActivity to enter modify mode, which requires that host type, and
                // it always consumes the event.
                if (!mIsModifyMode)
                    ((MyPictureBookActivity) getActivity()).setModifyMode(true);
                return true;
            }
        });
        // Showing the "more" footer calls onMoreShow on this fragment, which loads the next page.
        mSortResultAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mSortResultAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the "no more" footer turns loading back on, so the next page is
                // requested again.
                mSortResultAdapter.resumeMore();
            }
        });
        mSortResultAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer reloads from the first page instead of retrying the
                // failed page.
                onRefresh();
            }
        });
    }


    /**
     * 设置适配器所绑定数据，并设置界面展示状态
     *
     * @param data
     * @param isLoadFirst
     */
    private void setAdapterData(List<DrawingListBean> data, boolean isLoadFirst) {
        // A non-empty page moves the page counter on. A first load clears the old items before
        // adding, so a refresh replaces the list instead of adding to it.
        if (CommonUtils.notEmpty(data)) {
            mCurrentPageNumber++;
            if (isLoadFirst) {
                mSortResultAdapter.clear();
            }
            mSortResultAdapter.addAll(data);
        } else {
            // An empty first page shows the empty view. An empty later page keeps the grid visible
            // and turns off loading more.
            if (isLoadFirst) {
                mRecyclerView.showEmpty();
                mPublicLayout.dataNull(false);
            } else {
                //没有更多数据时停止加载更多
                mRecyclerView.showRecycler();
                mSortResultAdapter.stopMore();
            }
        }
    }

    /**
     * Stores the type in the arguments, so mType survives when the fragment is re-created from its
     * saved arguments.
     */
    public static MyPictureBookFragment newInstance(int type) {
        MyPictureBookFragment mMyBasePicBookFragment = new MyPictureBookFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        mMyBasePicBookFragment.setArguments(args);
        return mMyBasePicBookFragment;
    }

    /**
     * Builds the same argument bundle as newInstance, for callers that create the fragment
     * themselves.
     */
    public static Bundle setArgument(int type) {
        Bundle b = new Bundle();
        b.putInt(TYPE, type);
        return b;
    }


    /**
     * 从服务器获取画集的 我的合集分页显示
     *
     * @param isLoadFirst
     */
    private void getCollectionDrawDatas(final boolean isLoadFirst) {

        // With no account id it opens the login screen and skips the request, leaving the list and
        // page counter as they are.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            LoginActivity.startActivity(getActivity(), "need");
            return;
        }

        // Requests page mCurrentPageNumber of LOAD_COUNT items for the current account. A
        // collection refresh therefore asks for page 0.
        GetCollectedWorksApi api = new GetCollectedWorksApi(0, UserInfoUtil.getInstance().getAccountid(),
                "", "", mCurrentPageNumber + "", LOAD_COUNT + "", "2");


        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyCollectionDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyCollectionDataBean> galleryBaseModel, String msg) {
                List<DrawingListBean> lstDrawlist = galleryBaseModel.getData().getLstDrawlist();
                // The total changes only on a non-empty page, so reaching the end keeps the
                // previous page's size.
                if (!CommonUtils.isEmpty(lstDrawlist)) {
                    mTotalNumber = lstDrawlist.size();
                }
                setAdapterData(lstDrawlist, isLoadFirst);
            }


            @Override
            public void onError(Throwable e) {
                handleException(e);
                // A failed next-page load pauses the footer so it can be tried again. A failed
                // first load leaves the footer alone and relies on the error handling.
                if (!isLoadFirst) mSortResultAdapter.pauseMore();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyCollectionDataBean> baseResponseModel, String msg) {
                HandleExceptionUtil.handleException(baseResponseModel.getResHeader(), getActivity());
                if (!isLoadFirst) mSortResultAdapter.pauseMore();
            }
        });

    }


    /**
     * 从服务器获取画集的 我的喜欢分页显示
     *
     * @param isLoadFirst
     */
    private void getFavouriteDrawDatas(final boolean isLoadFirst) {

        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            LoginActivity.startActivity(getActivity(), "need");
            return;
        }


        // Unlike the collection request, this one does not pass the account id. It only sends the
        // page, the page size and the same trailing "2" argument.
        GetMyFavDrawRequestApi api = new GetMyFavDrawRequestApi(mCurrentPageNumber + "",
                LOAD_COUNT + "", "2");


        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MycreatDrawInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MycreatDrawInfo> model, String msg) {
                // Keeps the whole response. The total count is then read from drawlistSize, and
                // only when that field is present.
                mDrawInfo = model.getData();
                ArrayList<DrawingListBean> drawlist = mDrawInfo.getDrawlist();
                if (!TextUtils.isEmpty(mDrawInfo.getDrawlistSize())) {
                    mTotalNumber = Integer.parseInt(mDrawInfo.getDrawlistSize());
                }
                setAdapterData(drawlist, isLoadFirst);
            }


            @Override
            public void onError(Throwable e) {
                handleException(e);
                if (!isLoadFirst) mSortResultAdapter.pauseMore();
            }

            @Override
            public void onFailed(GalleryBaseModel<MycreatDrawInfo> baseResponseModel, String msg) {
                HandleExceptionUtil.handleException(baseResponseModel.getResHeader(), getActivity());
                if (!isLoadFirst) mSortResultAdapter.pauseMore();
            }
        });

    }


    /**
     * 删除作品取消喜欢
     *
     * @param ids
     */
    private void delFavDrawList(String ids) {

        showDialog();
        // Sends the "cancel" action with a comma-separated list of drawlist ids.
        FavDrawOrProductsApi delCollcetionwork = new FavDrawOrProductsApi("cancel", "2", ids);
        HttpEngine.getInstance().doHttpRequest(delCollcetionwork, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> galleryPublicModel, String msg) {
                showToast(R.string.delete_ok_txt);
                // A successful delete reloads from the first page, so the removed items disappear
                // and the page counter resets. Modify mode is not turned off here.
                onRefresh();
                hideDialog();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> baseResponseModel, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(baseResponseModel.getResHeader(), getActivity());
            }
        });

    }


    /**
     * 删除作品取消收藏
     *
     * @param ids
     */
    private void delCollectedDrawList(String ids) {

        showDialog();
        // The collection delete takes only the comma-separated ids. Success and failure are
        // handled the same way as in delFavDrawList.
        ArtDelMyCollectedDrawListApi delCollectionWork = new ArtDelMyCollectedDrawListApi(ids);

        HttpEngine.getInstance().doHttpRequest(delCollectionWork, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BaseResponseModel> galleryPublicModel, String msg) {
                showToast(R.string.delete_ok_txt);
                onRefresh();
                hideDialog();
            }


            @Override
            public void onError(Throwable e) {
                handleException(e);
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<BaseResponseModel> baseResponseModel, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(baseResponseModel.getResHeader(), getActivity());
            }
        });

    }

    public int getTotalNumber() {
        return mTotalNumber;
    }

    @Override
    public void onClick(View v) {
        // Only the delete bar is handled here. It requires a login and at least one selected item
        // before the confirmation dialog opens.
        if (v == mLayoutDel) {
            if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                LoginActivity.startActivity(getActivity(), "need");
                return;
            }
            List<DrawingListBean> selectedItems = mSortResultAdapter.getSelectedItems();
            if (CommonUtils.isEmpty(selectedItems)) {
                showToast(getString(R.string.pic_book_del_empty_alert));
                return;
            }
            showDeleteDialog(selectedItems);
        }
        // The base class's click handling still runs for every view, including the delete bar.
        super.onClick(v);
    }

    private void showDeleteDialog(final List<DrawingListBean> itemList) {
        // Cancel only closes the dialog. Confirm closes it first and then starts the delete for
        // the list captured when the dialog was opened.
        final DeleteConfirmDialog deleteConfirmDialog =
                new DeleteConfirmDialog(getContext(), getString(R.string.del_tips), "");
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismissDialog();
                deleteItems(itemList);
            }
        });
        deleteConfirmDialog.showDialog();
    }

    private void deleteItems(List<DrawingListBean> itemList) {
        // Joins the ids of the selected items with commas, then removes the trailing comma. For
        // example, ids 12 and 34 give "12,34," and then "12,34".
        StringBuilder builder = new StringBuilder();
        for (DrawingListBean listBean : itemList) {
            if (listBean.isSelect()) {
                builder.append(listBean.getDrawlistId());
                builder.append(",");
            }
        }
        String ids = builder.substring(0, builder.length() - 1);
        // The type picks the endpoint. Any other mType value sends no request.
        if (mType == TYPE_COLLECTION) {
            delCollectedDrawList(ids);
        } else if (mType == TYPE_FAVORITE) {
            delFavDrawList(ids);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Both a pull-to-refresh and a reload after a delete start from the type's first page and
        // replace the list.
        mCurrentPageNumber = mType == TYPE_COLLECTION ? 0 : 1; // 如果是我的合集从0开始
        if (mType == TYPE_COLLECTION) {
            getCollectionDrawDatas(true);
        } else {
            getFavouriteDrawDatas(true);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onMoreShow() {
        // Loads the next page only when the network is available. Otherwise it shows a toast and
        // pauses the footer, so showing it again can retry.
        if (mCurrentPageNumber >= 0) {
            if (NetUtil.isNetworkAvailable(getContext())) {
                if (mType == TYPE_COLLECTION) {
                    getCollectionDrawDatas(false);
                } else {
                    getFavouriteDrawDatas(false);
                }
            } else {
                showToast(getString(R.string.public_loading_net_null_errtxt));
                mSortResultAdapter.pauseMore();
            }
        }
    }

    @Override
    public void onMoreClick() {
    }

    /**
     * Handles an edited drawing list. The favorite fragment ignores it. The collection fragment
     * finds the item with the same id, copies the old product count onto the incoming object, and
     * puts that object in the item's place. If several items share the id, the last one is
     * replaced. The list redraws even when nothing matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editdrawEventProcess(DrawingListBean mDrawingListBean) {
        if (mDrawingListBean != null) {
            if (mType == TYPE_FAVORITE) {
                return;
            }
            if (mSortResultAdapter.getCount() == 0) {
                return;
            }
            int position = -1;
            for (int i = 0; i < mSortResultAdapter.getCount(); i++) {
                if (mDrawingListBean.getDrawlistId().equals(mSortResultAdapter.getItem(i).getDrawlistId())) {
                    mDrawingListBean.setProductNum(mSortResultAdapter.getItem(i).getProductNum());
                    position = i;
                }
            }
            if (position != -1) {
                mSortResultAdapter.getAllData().set(position, mDrawingListBean);
            }
            mSortResultAdapter.notifyDataSetChanged();
        }
    }

    //加入喜欢或收藏后刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CheckoutEventProcess(MycreatDrawInfo mDrawingInfo) {
        if (mDrawingInfo != null) {
            // A change event with type value 2 reloads only the favorite fragment, and type value
            // 3 reloads only the collection fragment. Each reload resets the page and replaces the
            // list.
            if ("my_drawlist_change".equals(mDrawingInfo.getBaseTag()) && mDrawingInfo.getDrawlisttype() == 2) {
                if (mType == TYPE_FAVORITE) {
                    mCurrentPageNumber = 1;
                    getFavouriteDrawDatas(true);
                }
            } else if ("my_drawlist_change".equals(mDrawingInfo.getBaseTag()) && mDrawingInfo.getDrawlisttype() == 3) {
                if (mType == TYPE_COLLECTION) {
                    mCurrentPageNumber = 0;
                    getCollectionDrawDatas(true);
                }
            }
        }
    }

    /**
     * Dismisses any current indicator before showing a new one with the given message. The
     * indicator can be cancelled.
     */
    public void showDialog(String str) {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(getContext(), str, true);
    }

    public void showDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(getContext(), "", true);
    }

    /**
     * Dismisses only a showing indicator and swallows any exception from dismiss. The reference is
     * cleared in every case.
     */
    public void hideDialog() {
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progress = null;
    }

    @Override
    public void onDestroy() {
        // The indicator is dismissed before the fragment is torn down. The EventBus subscription
        // is removed after super.onDestroy.
        if (progress != null) {
            progress.dismiss();
        }
        progress = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDoubleClick() {
        // A double-tap scrolls the grid back to the top, but only after the view has been built.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    public boolean isModifyMode() {
        return mIsModifyMode;
    }

    // 适配器未初始化时返回 false
    boolean setModifyMode(boolean modifyMode) {
        // Returns false before initContentView has created the adapter, and the mode stays
        // unchanged. Otherwise it stores the mode, passes it to the adapter, and shows or hides
        // the delete bar.
        if (mSortResultAdapter == null) {
            return false;
        }
        mIsModifyMode = modifyMode;
        mSortResultAdapter.setModifyMode(mIsModifyMode);
        mLayoutDelBar.setVisibility(mIsModifyMode ? View.VISIBLE : View.GONE);
        return true;
    }
}
