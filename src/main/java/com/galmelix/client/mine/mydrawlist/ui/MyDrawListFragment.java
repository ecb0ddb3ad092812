/*
 * Shows one of three paged, two-column grids of draw lists: the user's own, collected or favourite
 * lists, chosen by an integer type argument. Each load sends a type-specific HTTP request for one
 * page of LOAD_COUNT items. setAdapterData then either replaces or appends the items and moves the
 * shared page counter forward. Modify mode, started by a long press through the host activity,
 * turns item taps into selection toggles. The delete bar then sends a comma-joined id list to the
 * matching delete request and reloads the first page. initContentView registers for EventBus
 * events and starts the first load, and onDestroy unregisters.
 */
package com.galmelix.client.mine.mydrawlist.ui;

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
import com.galmelix.client.bean.eventbean.AddDrawEventBusBean;
import com.galmelix.client.bean.newbean.MycreatDrawInfo;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DrawingSortItemDecoration;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FavDrawOrProductsApi;
import com.galmelix.client.httpApi.art.draw.DeleteDrawApi;
import com.galmelix.client.httpApi.home.record.ArtDelMyCollectedDrawListApi;
import com.galmelix.client.httpApi.user.GetMyCreateDrawRequestApi;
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

public class MyDrawListFragment extends IGalleryBaseFragment implements RecyclerArrayAdapter.OnMoreListener, PullRefreshListener, MyDoubleClickCallBack {

    /**
     * Bundle key that newInstance and setArgument write and initContentView reads; its default
     * when absent is TYPE_PERSONAL.
     */
    private static final String TYPE   = "type";
    /**
     * The three list types decide which request loads pages, which request deletes, and which
     * arguments an item tap passes on.
     */
    public static final  int    TYPE_PERSONAL   = 0;
    public static final  int    TYPE_COLLECTION = 1;
    public static final  int    TYPE_FAVORITE   = 2;
    /**
     * Page size, sent as a string with every list request and also passed to
     * ArtBaseDetailActivity.launch.
     */
    private static final int    LOAD_COUNT      = 6;

    private EasyRecyclerView mRecyclerView   ;
    /**
     * Holds the data of the last successful personal or favourite response; each success
     * overwrites it.
     */
    private MycreatDrawInfo  mDrawInfo       ;
    /**
     * -1 means not yet read; initContentView copies the argument only while it is still -1, so a
     * later call keeps the type already set.
     */
    private int              mType           = -1;
    /**
     * For personal and favourite lists this comes from the server's drawlistSize string; for the
     * collected list it is only the size of the last non-empty page.
     */
    private int              mTotalNumber    = 0;
    /**
     * Next page to request. The collected list counts from 0 and the others from 1, and the value
     * only advances when a page comes back non-empty. Example: a personal refresh asks for page 1,
     * gets 6 items and sets this to 2, so the next load-more asks for page 2.
     */
    private int              mCurrentPageNumber = 1;

    /**
     * Pixel spacings read from dimensions; both the grid decoration and the item width calculation
     * use them, so they must agree.
     */
    private int mItemEdgeSpace  = 0;
    private int mItemInnerSpace = 0;

    /**
     * Changed only through setModifyMode; while true, an item tap toggles its selection instead of
     * opening a detail screen.
     */
    private boolean                        mIsModifyMode    = false;
    private MyCommonAdapter                mSortResultAdapter;
    private LinearLayout                   mLayoutDel       ;
    private FrameLayout                    mLayoutDelBar    ;

    public MyDrawListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mydrawlist;
    }

    @Override
    protected void initContentView() {
        // EventBus rejects a second registration of the same subscriber, and this method may run
        // again on the same instance.
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        Bundle arguments = getArguments();
        // Reads the argument only on the first pass, while the type is still unset.
        if (arguments != null && mType == -1) {
            mType = arguments.getInt(TYPE, TYPE_PERSONAL);
        }

        // Resets to the same starting page that onRefresh uses, so the first load asks for page 0
        // for collections and page 1 otherwise.
        mCurrentPageNumber = mType == TYPE_COLLECTION ? 0 : 1;
        Log.d(TAG, "this fragment = " + this + ", type = " + mType);

        mItemEdgeSpace = getResources().getDimensionPixelSize(R.dimen.space30);
        mItemInnerSpace = getResources().getDimensionPixelSize(R.dimen.space18);
        mLayoutDelBar = (FrameLayout) rootView.findViewById(R.id.fl_bottom_del_bar);
        mLayoutDel = (LinearLayout) rootView.findViewById(R.id.ll_my_draw_list_del);
        // Delete-bar clicks reach this fragment's onClick, which checks for this view before
        // passing the click to the base class.
        mLayoutDel.setOnClickListener(this);
        mRecyclerView = (EasyRecyclerView) rootView.findViewById(R.id.mRecyclerView_result);

        //设置数据展示方式
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Decoration spacing matches the edge and inner spaces subtracted in initAdapter's item
        // width.
        mRecyclerView.addItemDecoration(new DrawingSortItemDecoration(mItemEdgeSpace, mItemInnerSpace));
        initAdapter();

        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        // Shows the adapter behind a progress view until the first data or empty state arrives.
        mRecyclerView.setAdapterWithProgress(mSortResultAdapter);
        mRecyclerView.setRefreshListener(this);
        // Retry from the shared load layout shows the host activity's dialog and reloads from the
        // first page; the cast requires the host to be an IGalleryBaseActivity.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                ((IGalleryBaseActivity) getActivity()).showDialog();
                onRefresh();
            }
        });

        // Initial load of the first page in refresh mode.
        onRefresh();
    }

    /***
     *  初始化数据适配器
     */
    private void initAdapter() {
        // These views appear when the recycler is switched to its empty or error state, for
        // example by showEmpty in setAdapterData.
        mRecyclerView.setEmptyView(R.layout.recycler_view_no_data);
        mRecyclerView.setErrorView(R.layout.recycler_view_error);

        //获取item的宽度(显示屏减去左右留白即可)
        int itemWidth = (ScreenUtil.getScreenWidth(getActivity()) >> 1) - mItemEdgeSpace - (mItemInnerSpace >> 1);

        // The last argument is true only for the personal list.
        mSortResultAdapter = new MyCommonAdapter(getActivity(), itemWidth, mType == TYPE_PERSONAL);
        mSortResultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items with an empty draw-list id ignore taps in both modes.
                if (mSortResultAdapter != null && (CommonUtils.notEmpty(mSortResultAdapter.getItem(position).getDrawlistId()))) {
                    //修改模式下切换条目的选中状态
                    if (mIsModifyMode) {
                        // In the personal list, items whose flag is "1" cannot be selected for
                        // deletion; a toast is shown instead.
                        if (mType == TYPE_PERSONAL && "1".equals(mSortResultAdapter.getItem(position).getFlag())){
                            showToast(R.string.this_darwlist_cant_delete);
                            return;
                        }
                        // Flips the item's selection flag, which getSelectedItems and deleteItems
                        // later read, then rebinds just that row with a payload.
                        mSortResultAdapter.getItem(position).setSelect(!mSortResultAdapter.getItem(position).isSelect());
                        mSortResultAdapter.notifyItemChanged(position,0);
                    } else {
                        //绘本跳转到绘本详情，其余跳转到画单详情
                        if ("1".equals(mSortResultAdapter.getItem(position).getIfPictureBook())) {
                            PicStoryDetailsActivity.launch(getActivity(), mSortResultAdapter.getItem(position).getDrawlistId());
                        } else {

                            // All three branches build the same paging list and differ only in the
                            // arguments passed to launch.
                            if (mType == TYPE_PERSONAL) {
                                //带分页的跳转
                                HomeArtListModel homeArtListModel = new HomeArtListModel();
                                List<HomeArtsListItemBean> homeArtsListItemBeanList = new ArrayList<>();
                                // The tapped position is remapped to an index in the filtered
                                // list. Example: for [draw A, book B, draw C], tapping C at
                                // position 2 gives the list [A, C] and adapterNum 1.
                                int adapterNum = position;

                                for (int i = 0; i < mSortResultAdapter.getAllData().size(); i++) {
                                    // Picture books are left out, so the detail screen pages only
                                    // through non-book draw lists.
                                    if (!"1".equals(mSortResultAdapter.getItem(i).getIfPictureBook())) {
                                        if (position == i) {
                                            adapterNum = homeArtsListItemBeanList.size();
                                        }
                                        HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
                                        homeArtsListItemBean.setType("draw");
                                        homeArtsListItemBean.setId(mSortResultAdapter.getItem(i).getDrawlistId());
                                        homeArtsListItemBeanList.add(homeArtsListItemBean);
                                    }
                                }
                                homeArtListModel.setList(homeArtsListItemBeanList);

                                // Passes the current account id, LOAD_COUNT, the remapped index
                                // and the filtered list.
                                ArtBaseDetailActivity.launch(getContext(), UserInfoUtil.getInstance().getAccountid(), 63, 1, LOAD_COUNT, true, adapterNum, homeArtListModel);

                            } else if (mType == TYPE_COLLECTION) {
                                //带分页的跳转
                                HomeArtListModel homeArtListModel = new HomeArtListModel();
                                List<HomeArtsListItemBean> homeArtsListItemBeanList = new ArrayList<>();
                                int adapterNum = position;

                                for (int i = 0; i < mSortResultAdapter.getAllData().size(); i++) {
                                    if (!"1".equals(mSortResultAdapter.getItem(i).getIfPictureBook())) {
                                        if (position == i) {
                                            adapterNum = homeArtsListItemBeanList.size();
                                        }
                                        HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
                                        homeArtsListItemBean.setType("draw");
                                        homeArtsListItemBean.setId(mSortResultAdapter.getItem(i).getDrawlistId());
                                        homeArtsListItemBeanList.add(homeArtsListItemBean);
                                    }
                                }
                                homeArtListModel.setList(homeArtsListItemBeanList);

                                // Same list and index as the personal case, but with an empty
                                // account string and different numeric arguments.
                                ArtBaseDetailActivity.launch(getContext(), "", 59, 0, LOAD_COUNT, true, adapterNum, homeArtListModel);


                            } else {
                                //带分页的跳转
                                HomeArtListModel homeArtListModel = new HomeArtListModel();
                                List<HomeArtsListItemBean> homeArtsListItemBeanList = new ArrayList<>();
                                int adapterNum = position;


                                for (int i = 0; i < mSortResultAdapter.getAllData().size(); i++) {
                                    if (i < mSortResultAdapter.getAllData().size() && !"1".equals(mSortResultAdapter.getItem(i).getIfPictureBook())) {
                                        if (position == i) {
                                            adapterNum = homeArtsListItemBeanList.size();
                                        }
                                        HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
                                        homeArtsListItemBean.setType("draw");
                                        homeArtsListItemBean.setId(mSortResultAdapter.getItem(i).getDrawlistId());
                                        homeArtsListItemBeanList.add(homeArtsListItemBean);
                                    }
                                }
                                homeArtListModel.setList(homeArtsListItemBeanList);

                                // Same list and index again, with an empty account string and this
                                // list's own numeric arguments.
                                ArtBaseDetailActivity.launch(getContext(), "", 58, 1, LOAD_COUNT, true, adapterNum, homeArtListModel);


                            }
                        }
                    }
                }
            }
        });
        // A long press only asks the host to enter modify mode, which requires a
        // MyDrawListActivity host. Returning true consumes the press, so no click follows it.
        mSortResultAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                if (!mIsModifyMode) {
                    ((MyDrawListActivity) getActivity()).setModifyMode(true);
                }
                return true;
            }
        });

        // Showing the load-more footer triggers onMoreShow on this fragment.
        mSortResultAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mSortResultAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer re-enables load-more, so the next footer display
                // tries another page.
                mSortResultAdapter.resumeMore();
            }
        });
        mSortResultAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer reloads from the first page rather than retrying the
                // failed page.
                onRefresh();
            }
        });
    }

    /**
     * 设置数据展示适配器数据
     *
     * @param drawlist
     */
    private void setAdapterData(List<DrawingListBean> drawlist, boolean isResetData) {
        // A non-empty page advances the page counter and then either replaces the items (on
        // refresh) or appends them. An empty refresh clears the grid and shows the empty state. An
        // empty load-more stops further paging and shows the no-more footer.
        if (CommonUtils.notEmpty(drawlist)){
            mCurrentPageNumber++;
            if (isResetData) {
                mSortResultAdapter.clear();
            }
            mSortResultAdapter.addAll(drawlist);
        } else {
            if (isResetData) {
                mSortResultAdapter.clear();
                mRecyclerView.showEmpty();
                mPublicLayout.dataNull(false);
            } else {
                mRecyclerView.showRecycler();
                mSortResultAdapter.stopMore();
            }
        }
    }

    /**
     * Stores the list type under TYPE so it survives fragment recreation.
     */
    public static MyDrawListFragment newInstance(int typePersonal) {

        MyDrawListFragment fragment = new MyDrawListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, typePersonal);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the same argument bundle without creating the fragment, for callers that create it
     * themselves.
     */
    public static Bundle setArgument(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        return bundle;
    }

    /**
     * 获取当前用户创建的画单数据
     */
    private void getPersonalDrawDatas(final boolean isRefresh) {
        // Without an account id the login screen opens and no request is sent, so the grid keeps
        // its current state.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            LoginActivity.startActivity(getActivity(),"need");
            return;
        }

        // Page number and page size are sent as strings.
        GetMyCreateDrawRequestApi getMyCreateDrawRequestApi = new GetMyCreateDrawRequestApi(mCurrentPageNumber + "", LOAD_COUNT + "");
        HttpEngine.getInstance().doHttpRequest(getMyCreateDrawRequestApi, new HttpRequestListener<GalleryBaseModel<MycreatDrawInfo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<MycreatDrawInfo> galleryBaseModel, String message) {
                mDrawInfo = galleryBaseModel.getData();
                final ArrayList<DrawingListBean> drawingListBeanArrayList = mDrawInfo.getDrawlist();
                // An empty size string leaves the previous total in place.
                if (!TextUtils.isEmpty(mDrawInfo.getDrawlistSize())) {
                    mTotalNumber = Integer.parseInt(mDrawInfo.getDrawlistSize());
                }

                setAdapterData(drawingListBeanArrayList, isRefresh);
            }

            @Override
            public void onError(Throwable throwable) {
                // Network or parsing errors go to the base class handler; the adapter is not
                // changed.
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<MycreatDrawInfo> galleryBaseModel, String message) {
                // Server-reported failures go to the shared handler with the response header; the
                // page counter does not advance.
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getActivity());
            }
        });
    }

    /**
     * 获取当前用户收藏的画单数据
     */
    private void getCollectionDrawDatas(final boolean isRefresh) {

        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            LoginActivity.startActivity(getActivity(),"need");
            return;
        }

        // The page number starts at 0 for this request, matching the starting value set in
        // onRefresh and the event handler.
        GetCollectedWorksApi getCollectedWorksApi = new GetCollectedWorksApi(0, UserInfoUtil.getInstance().getAccountid(), "", "", mCurrentPageNumber + "", LOAD_COUNT + "", "1");
        HttpEngine.getInstance().doHttpRequest(getCollectedWorksApi, new HttpRequestListener<GalleryBaseModel<MyCollectionDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<MyCollectionDataBean> galleryBaseModel, String message) {

                List<DrawingListBean> drawlist = galleryBaseModel.getData().getLstDrawlist();
                // The total becomes the size of this page only; an empty page keeps the old total.
                if (!CommonUtils.isEmpty(drawlist)) {
                    mTotalNumber = drawlist.size();
                }

                setAdapterData(drawlist, isRefresh);
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyCollectionDataBean> galleryBaseModel, String message) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getActivity());

            }
        });
    }

    /**
     * 获取当前用户创收藏的画单数据
     */
    private void getFavouriteDrawDatas(final boolean isRefresh) {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            LoginActivity.startActivity(getActivity(),"need");
            return;
        }

        // Favourite pages use the same response model as the personal list, so mDrawInfo is shared
        // between the two paths.
        GetMyFavDrawRequestApi getMyFavDrawRequestApi = new GetMyFavDrawRequestApi(mCurrentPageNumber + "", LOAD_COUNT + "", "1");
        HttpEngine.getInstance().doHttpRequest(getMyFavDrawRequestApi, new HttpRequestListener<GalleryBaseModel<MycreatDrawInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MycreatDrawInfo> galleryBaseModel, String message) {
                mDrawInfo = galleryBaseModel.getData();
                ArrayList<DrawingListBean> drawingListBeanArrayList = mDrawInfo.getDrawlist();
                if (!TextUtils.isEmpty(mDrawInfo.getDrawlistSize())) {
                    mTotalNumber = Integer.parseInt(mDrawInfo.getDrawlistSize());
                }

                setAdapterData(drawingListBeanArrayList, isRefresh);
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<MycreatDrawInfo> galleryBaseModel, String message) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getActivity());
            }
        });
    }

    private void delPersonalDrawList(String drawlistIds) {
        // Each delete request shows the progress HUD first and hides it in every callback. On
        // success it shows a toast and reloads the first page, so the grid reflects the server's
        // state.
        showDialog();
        DeleteDrawApi personalDrawList = new DeleteDrawApi(drawlistIds);
        HttpEngine.getInstance().doHttpRequest(personalDrawList, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String message) {
                showToast(R.string.delete_ok_txt);
                onRefresh();
                hideDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                hideDialog();
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getActivity());
            }
        });
    }

    private void delFavDrawList(String drawlistIds) {
        showDialog();
        // Removes the favourite mark from all the comma-joined ids in one request.
        FavDrawOrProductsApi favDrawOrProductsApi = new FavDrawOrProductsApi("cancel", "2", drawlistIds);
        HttpEngine.getInstance().doHttpRequest(favDrawOrProductsApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String message) {
                showToast(R.string.delete_ok_txt);
                onRefresh();
                hideDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                hideDialog();
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> galleryBaseModel, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getActivity());
            }
        });

    }

    private void delCollectedDrawList(String drawlistIds) {
        showDialog();
        // Removes the selected lists from the collection in one request.
        ArtDelMyCollectedDrawListApi artDelMyCollectedDrawListApi = new ArtDelMyCollectedDrawListApi(drawlistIds);
        HttpEngine.getInstance().doHttpRequest(artDelMyCollectedDrawListApi, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BaseResponseModel> baseResponseModelGalleryBaseModel, String message) {
                showToast(R.string.delete_ok_txt);
                onRefresh();
                hideDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                // In this path the error is handled before the HUD is hidden.
                handleException(throwable);
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<BaseResponseModel> baseResponseModelGalleryBaseModel, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(baseResponseModelGalleryBaseModel.getResHeader(), getActivity());
            }
        });
    }

    /**
     * 获取当前列表的总数
     *
     * @return
     */
    public int getTotalNumber() {
        // The meaning depends on the type; see mTotalNumber.
        return mTotalNumber;
    }

    /**
     * Reacts only to events tagged "my_drawlist_change". Draw-list type 2 reloads the favourite
     * list, 1 the personal list and 3 the collected list. Only a fragment whose own type matches
     * reloads, starting from the same page that onRefresh uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CheckoutEventProcess(MycreatDrawInfo mEvent) {
        if (mEvent != null) {
            if ("my_drawlist_change".equals(mEvent.getBaseTag()) && mEvent.getDrawlisttype() == 2) {
                if (mType == TYPE_FAVORITE) {
                    mCurrentPageNumber = 1;
                    getFavouriteDrawDatas(true);
                }
            } else if ("my_drawlist_change".equals(mEvent.getBaseTag()) && mEvent.getDrawlisttype() == 1) {
                if (mType == TYPE_PERSONAL) {
                    mCurrentPageNumber = 1;
                    getPersonalDrawDatas(true);
                }
            } else if ("my_drawlist_change".equals(mEvent.getBaseTag()) && mEvent.getDrawlisttype() == 3) {
                if (mType == TYPE_COLLECTION) {
                    mCurrentPageNumber = 0;
                    getCollectionDrawDatas(true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeAllEventProcess(AddDrawEventBusBean bus) {
        // Any add-draw event reloads the personal list from page 1; other list types ignore it.
        if (bus != null && mType == TYPE_PERSONAL) {
            mCurrentPageNumber = 1;
            getPersonalDrawDatas(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editdrawEventProcess(DrawingListBean bean) {
        if (bean != null) {

            // Favourite lists ignore edit events.
            if (mType == TYPE_FAVORITE){
            } else {//已经使用过数据替换，所以RecyclerView没有刷新，只要重新刷新一下列表就可以了
                // Replaces the item with the same id by the edited bean, keeping the old product
                // count. If several items match, the last one wins. The grid is redrawn even when
                // nothing matched.
                if(mSortResultAdapter.getCount() != 0) {
                    int position = -1;
                    for (int i = 0; i < mSortResultAdapter.getCount(); i++) {
                        if (bean.getDrawlistId().equals(mSortResultAdapter.getItem(i).getDrawlistId()))
                        {
                            bean.setProductNum(mSortResultAdapter.getItem(i).getProductNum());
                            position = i;
                        }
                    }
                    if (position != -1)
                        mSortResultAdapter.getAllData().set(position, bean);

                    mSortResultAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh, retry taps and finished deletes all land here: the page resets, then
        // the first page of the current type loads in replace mode.
        mCurrentPageNumber = mType == TYPE_COLLECTION ? 0 : 1;
        if (mType == TYPE_PERSONAL) {
            getPersonalDrawDatas(true);
        } else if (mType == TYPE_COLLECTION) {
            getCollectionDrawDatas(true);
        } else {
            getFavouriteDrawDatas(true);
        }
    }

    @Override
    public void onMoreShow() {
        // The footer can bind after the fragment is detached, when there is no context for the
        // network check or requests.
        if (!isAdded()) {
            return;
        }
        if (mCurrentPageNumber >= 0) {
            if (NetUtil.isNetworkAvailable(getContext())) {
                if (mType == TYPE_PERSONAL) {
                    getPersonalDrawDatas(false);
                } else if (mType == TYPE_COLLECTION) {
                    getCollectionDrawDatas(false);
                } else {
                    getFavouriteDrawDatas(false);
                }
            } else {
                showToast(getString(R.string.public_loading_net_null_errtxt));
                // Offline, the footer is paused instead of sending a request.
                mSortResultAdapter.pauseMore();

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Deleting requires a logged-in account and at least one selected item, and asks for
        // confirmation before any request is sent.
        if (view == mLayoutDel) {
            if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                LoginActivity.startActivity(getActivity(),"need");
                return;
            }

            List<DrawingListBean> itemSelect = mSortResultAdapter.getSelectedItems();

            if (CommonUtils.isEmpty(itemSelect)) {
                showToast(getString(R.string.drawing_list_del_empty_alert));
                return;
            }

            final List<DrawingListBean> finalItemSelect = itemSelect;
            showDeleteDialog(finalItemSelect);

        }
        // The base class receives every click, including delete-bar clicks.
        super.onClick(view);
    }


    /**
     * 显示是否删除的对话框
     *
     * @param itemSelect
     */
    private void showDeleteDialog(final List<DrawingListBean> itemSelect) {
        // Builds the dialog with the delete tip text and an empty second text.
        final DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getContext(), getString(R.string.del_tips), "");
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before deletion starts, so the progress HUD is not shown
                // underneath it.
                deleteConfirmDialog.dismissDialog();
                deleteItems(itemSelect);
            }
        });

        deleteConfirmDialog.showDialog();
    }

    /**
     * 删除相关条目
     *
     * @param itemSelect
     */
    private void deleteItems(List<DrawingListBean> itemSelect) {
        // Joins the ids of items still marked selected with commas and then drops the trailing
        // comma. Example: ids a and b give "a,b".
        StringBuilder collectionId = new StringBuilder();
        for (int i = 0; i < itemSelect.size(); i++) {
            if (!itemSelect.get(i).isSelect()) {
                continue;
            }
            collectionId.append(itemSelect.get(i).getDrawlistId()).append(",");
        }
        String targetIdForDraw = collectionId.substring(0, collectionId.length() - 1);

        // Sends the id list to the delete request that matches this fragment's list type.
        if (mType == TYPE_PERSONAL) {
            //personalDel
            delPersonalDrawList(targetIdForDraw);
        } else if (mType == TYPE_COLLECTION) {
            //collectionDel
            delCollectedDrawList(targetIdForDraw);
        } else if (mType == TYPE_FAVORITE) {
            //favouriteDel
            delFavDrawList(targetIdForDraw);
        }

    }

    @Override
    public void onDoubleClick() {
        if (mRecyclerView != null) {
            // Double-click callback scrolls the grid back to the top.
            mRecyclerView.scrollToPosition(0);
        }
    }

    public boolean isModifyMode() {
        return mIsModifyMode;
    }

    boolean setModifyMode(boolean isModifyMode) {
        // Returns false before initContentView has created the adapter. Once it has, the delete
        // bar is also set, so the lines below can use it.
        if(mSortResultAdapter == null) {
            return false;
        }
        mIsModifyMode = isModifyMode;
        mSortResultAdapter.setModifyMode(isModifyMode);
        //满足切换模式的首先要保证，部件是显示出来的
        mLayoutDelBar.setVisibility(mIsModifyMode ? View.VISIBLE : View.GONE);
        return true;
    }

    /**
     * At most one progress HUD is tracked; both showDialog versions dismiss the current one before
     * showing a new one.
     */
    protected  ProgressHUD progress           ;    // loading
    public void showDialog(String msg) {
        if (progress != null){
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(getContext(), msg, true);
    }

    public void showDialog() {
        if (progress != null){
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(getContext(), "", true);
    }

    public void hideDialog() {
        // Exceptions from dismiss are caught and printed, and the reference is cleared even when
        // nothing was showing.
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
        // Dismisses any HUD still showing before destruction; EventBus unregistering follows the
        // superclass call and balances the registration in initContentView.
        if(progress !=null){
            progress.dismiss();
        }
        progress = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
