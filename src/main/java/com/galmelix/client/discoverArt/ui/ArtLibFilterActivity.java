/*
 * Shows art products from the server in a two-column staggered grid, loaded page by page, with
 * load-more appending to the list. The static launchers put a title into the intent plus a filter
 * list, a category id or a search key, and initContentView reads them back and starts the first
 * load. With no category id, any filter list is folded into a JSON search key and
 * GetArtProductsApi is used; with a category id, ArtGetFineProductsApi is used instead. Both
 * loaders share pageNumber, queryTime and mRefreshGeneration, which tie each load-more request to
 * the first page of the current refresh. Item clicks reported by the adapter either hand the
 * product back through EventBus or open the detail screen.
 */
package com.galmelix.client.discoverArt.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.ArtGalleryLibsAdapter;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ArtFilterQueryBean;
import com.galmelix.client.bean.eventbean.CreateTopicSelectCommunityEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.SpaceItemDecoration;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.ArtGetFineProductsApi;
import com.galmelix.client.httpApi.art.art.GetArtProductsApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ArtLibFilterActivity extends IGalleryBaseActivity implements ProductClick {

    public static final String SOURCE_ART_MORE = "art_more";
    public static final String SOURCE_ART_DEFAULT = "default";
    public static final String SOURCE_ART_AI = "art_ai";
    private String cateId;//根据分类id查询作品
    private String searchKey;//发现艺术筛选条件key 和value
    private String queryTime = "";//时间戳 page>0时 必传当前第一页返回的这个参数
    /**
     * Launch source. Only the value "createNewTopic" changes behaviour, in itemClick.
     */
    private String from;
    /**
     * Holds only the page from the latest successful reply; the adapter keeps the accumulated
     * list.
     */
    private ArrayList<ArtGalleryProductBean> mProductList;
    private ArtGalleryLibsAdapter mArtGalleryLibsAdapter;
    /**
     * Read from the "list" extra and null when a launcher did not set it.
     */
    protected ArrayList<IGalleryFilterFragmentBean> mGalleryFilterList;
    private String mTitle;
    private DrawerLayout mDrawerLayout;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView errorTv;
    private boolean emptyIndicatorMore = true;//发现艺术相关区域的 是否为空
    /**
     * Stays true until some page returns items. After that, an empty later page adds the end
     * footer instead of doing nothing.
     */
    private boolean emptyIndicatorArt = true;
    private int pageNumber = 0; //分页从0开始
    /**
     * Bumped on each refresh request. A load-more callback compares its captured copy with this
     * and drops its reply if a refresh has started since.
     */
    private int mRefreshGeneration = 0;

    /**
     * Filter-list variant. The list travels as a Serializable extra, so its elements must be
     * serializable. No "from" is set, so itemClick opens the detail screen.
     */
    public static void launch(Context context, String title, ArrayList<IGalleryFilterFragmentBean> mGalleryFilterList) {

        Intent intent = new Intent(context, ArtLibFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("list", mGalleryFilterList);
        context.startActivity(intent);
    }

    public static void launch(Context context, String title, ArrayList<IGalleryFilterFragmentBean> mGalleryFilterList, String from) {
        Intent intent = new Intent(context, ArtLibFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("list", mGalleryFilterList);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Category variant. A non-empty cateId sends every load through getWorkByCateId and skips
     * building a search key.
     */
    public static void launch(Context context, String title, String cateId) {
        Intent intent = new Intent(context, ArtLibFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("cateId", cateId);
        context.startActivity(intent);
    }

    /**
     * Search-key variant. With no filter list, videoAllEventProcess leaves this key as given and
     * only starts the load.
     */
    public static void start(Context context, String title,String searchKey) {
        Intent intent = new Intent(context, ArtLibFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 数据加载处理
     */
    private void videoAllEventProcess() {
        // Starts at page 0 with an empty time stamp, which is what the request for a first page
        // carries.
        queryTime = "";
        pageNumber = 0;
        // With no filter list, searchKey keeps whatever the intent supplied, possibly null.
        if (mGalleryFilterList != null && mGalleryFilterList.size() > 0) {
            JSONArray conditionArray = new JSONArray();
            HashMap<String, String> groupBeanHashMap = new HashMap<>();
            //将筛选出的数值转出一个map{parentId:id,id,parentId:id,id}
            for (IGalleryFilterFragmentBean bean : mGalleryFilterList) {
                // Groups child ids under their parent id as comma-joined strings. For example,
                // filters (A,1), (A,2), (B,3) give {A:"1,2", B:"3"}. A duplicated pair is joined
                // twice.
                String paId = bean.getParentId();
                String resultId = groupBeanHashMap.get(paId);
                resultId = TextUtils.isEmpty(resultId) ? bean.getId() : resultId + "," + bean.getId();
                groupBeanHashMap.put(paId, resultId);
            }
            // Each map entry becomes one query bean, so the example yields two conditions. HashMap
            // iteration order decides their order in the array.
            for (Map.Entry<String, String> entry : groupBeanHashMap.entrySet()) {
                String parentId = entry.getKey();
                String childrenId = entry.getValue();
                ArtFilterQueryBean resBean = new ArtFilterQueryBean();
                resBean.setId(parentId);
                resBean.setValue(childrenId);
                conditionArray.add(resBean);
            }
            // A non-empty filter list overrides any searchKey passed in the intent.
            searchKey = conditionArray.toJSONString();
        }
        getServerData(true);
    }

    @Override
    protected void initContentView() {
        Intent intent = getIntent();
        mTitle = CommonUtils.getDataNotNull(intent.getStringExtra("title"));
        mGalleryFilterList = (ArrayList<IGalleryFilterFragmentBean>) intent.getSerializableExtra("list");
        from = getIntent().getStringExtra("from");
        cateId = getIntent().getStringExtra("cateId");
        searchKey = getIntent().getStringExtra("searchKey");

        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        errorTv = (TextView) findViewById(R.id.error_view_tv);
        btnLeft.setOnClickListener(this);
        mDrawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        // Locked closed, so the drawer cannot be swiped open on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) this.findViewById(R.id.refresh_layout1);
        mRecyclerView = this.findViewById(R.id.art_lib_filter_rlv);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space10), 0));
        // Passes this activity as the ProductClick, so item taps arrive in itemClick.
        mArtGalleryLibsAdapter = new ArtGalleryLibsAdapter(mActivity, this);
        mRecyclerView.setAdapter(mArtGalleryLibsAdapter);
        // Only a double tap on the title bar acts, scrolling the grid back to its first item; a
        // single tap does nothing.
        topTitleView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {

            }

            @Override
            public void doubleClick() {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        }));
        //刷新
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes any pending load-more first, and a late load-more reply is ignored, so a
                // refresh and an append do not run together.
                mTwinklingRefreshLayout.finishLoadmore();
                // Same paging reset as videoAllEventProcess, but searchKey is not rebuilt; the key
                // from the first load is reused.
                queryTime = "";
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps the current pageNumber and queryTime and appends to the list.
                // Without a network it shows a toast, closes the load-more and sends no request.
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(ArtLibFilterActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Initial load. The category path needs no search key, so it goes straight to the request.
        if (TextUtils.isEmpty(cateId))
            videoAllEventProcess();
        else
            getServerData(true);

    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        if (v == btnLeft) {
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_art_gallery_lib_layout;
    }

    /**
     * Only a refresh bumps the generation and shows the dialog. onAfter of every request hides the
     * dialog again.
     */
    private void getServerData(boolean isRefresh) {
        if (isRefresh) {
            mRefreshGeneration++;
            showDialog();
        }
        // cateId is set once from the intent, so every page of this activity uses the same
        // endpoint.
        if (TextUtils.isEmpty(cateId)) {
            getArtDefault(isRefresh);
        } else {
            getWorkByCateId(isRefresh);
        }
    }

    private void getArtDefault(boolean isRefresh) {
        // Sends the current page and time stamp. Only a non-empty success advances them, so a
        // failed load-more is retried with the same values.
        GetArtProductsApi api = new GetArtProductsApi(searchKey, queryTime, String.valueOf(pageNumber), String.valueOf(20));
        // Captured now, so the reply can tell whether a refresh began while this request was in
        // flight.
        final int generation = mRefreshGeneration;
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> data, String json) {
                // A load-more reply from before the latest refresh is dropped, so it cannot append
                // to the new list. Refresh replies always pass this check.
                if (!isRefresh && generation != mRefreshGeneration) return;
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mProductList = (ArrayList<ArtGalleryProductBean>) data.getData().getLstWork();
                if (mProductList != null && mProductList.size() > 0) {
                    // Calls addFooter(false) when the adapter reports a footer added, undoing the
                    // addFooter(true) set by an earlier empty page before more items show.
                    if (mArtGalleryLibsAdapter.getFooterAddedState())
                        mArtGalleryLibsAdapter.addFooter(false);
                    emptyIndicatorArt = false;
                    errorTv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Example: a refresh sends page 0 with "". A reply with items stores the
                    // server time and moves to page 1, and the next load-more sends page 1 with
                    // that time.
                    queryTime = data.getData().getTime();
                    pageNumber++;
                    // A refresh replaces the whole list and scrolls to the top; a load-more
                    // appends.
                    if (isRefresh) {
                        mArtGalleryLibsAdapter.setItemList(mProductList);
                        mRecyclerView.scrollToPosition(0);
                    } else {
                        mArtGalleryLibsAdapter.addItems(mProductList);
                    }
                } else {//返回数窑空的情况下
                    // pageNumber is still 0 only when no page of this refresh has returned items,
                    // so the empty message replaces the grid.
                    if (pageNumber == 0) {//第一页返回空数据 indicatorview隐藏数据
                        mRecyclerView.setVisibility(View.GONE);
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(R.string.public_loading_data_null);
                    } else {
                        //只有在emptyIndicatorArt这个不为空情况下，底下才刷新
                        if (!emptyIndicatorArt) {
                            mArtGalleryLibsAdapter.addFooter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
                // Shows the message only while no page has loaded; on a later page the loaded
                // items stay as they are.
                if (pageNumber == 0) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText((t.getMessage()));
                }
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> baseModle, String hintMsg) {
                // The server header drives the shared handler, and its message fills the error
                // text under the same first-page rule.
                HandleExceptionUtil.handleException(baseModle.getResHeader(), ArtLibFilterActivity.this);
                if (pageNumber == 0) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText((baseModle.getResHeader().getMessage()));
                }
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideDialog();
            }
        });
    }

    private void getWorkByCateId(boolean isRefresh) {
        // Same flow as getArtDefault, but it sends the category id and the fixed "5" instead of
        // the search key, and the time stamp goes last.
        ArtGetFineProductsApi api = new ArtGetFineProductsApi(cateId, "5", String.valueOf(pageNumber), String.valueOf(20), queryTime);
        final int generation = mRefreshGeneration;
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> data, String json) {
                // Same check as getArtDefault: a stale load-more reply is ignored.
                if (!isRefresh && generation != mRefreshGeneration) return;
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mProductList = (ArrayList<ArtGalleryProductBean>) data.getData().getLstWork();
                if (mProductList != null && mProductList.size() > 0) {
                    if (mArtGalleryLibsAdapter.getFooterAddedState())
                        mArtGalleryLibsAdapter.addFooter(false);
                    emptyIndicatorArt = false;
                    errorTv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    queryTime = data.getData().getTime();
                    pageNumber++;
                    if (isRefresh) {
                        mArtGalleryLibsAdapter.setItemList(mProductList);
                        mRecyclerView.scrollToPosition(0);
                    } else {
                        mArtGalleryLibsAdapter.addItems(mProductList);
                    }
                } else {//返回数窑空的情况下
                    if (pageNumber == 0) {//第一页返回空数据 indicatorview隐藏数据
                        mRecyclerView.setVisibility(View.GONE);
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(R.string.public_loading_data_null);
                    } else {
                        //只有在emptyIndicatorArt这个不为空情况下，底下才刷新
                        if (!emptyIndicatorArt) {
                            mArtGalleryLibsAdapter.addFooter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
                // Unlike getArtDefault, the error text is shown on a failure at any page.
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText((t.getMessage()));
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> baseModle, String hintMsg) {
                // No error text is shown here; only the shared handler runs and the refresh layout
                // is closed.
                HandleExceptionUtil.handleException(baseModle.getResHeader(), ArtLibFilterActivity.this);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideDialog();
            }
        });
    }

    @Override
    public void itemClick(String tag, int position) {
        // In createNewTopic mode, the tapped product is posted on EventBus and the screen closes.
        // position indexes the adapter's current list.
        if ("createNewTopic".equals(from)) {
            CreateTopicSelectCommunityEventBusBean bean = new CreateTopicSelectCommunityEventBusBean();
            bean.setArtGalleryProductBean(mArtGalleryLibsAdapter.getItemList().get(position));
            bean.setBaseTag("createNewTopic");
            EventBus.getDefault().post(bean);
            finish();
        } else {
            // Otherwise every loaded item becomes a "product" entry carrying its id, in adapter
            // order, so position still points at the tapped work in the list passed on.
            HomeArtListModel artListModel = new HomeArtListModel();
            List<HomeArtsListItemBean> lastworkList = new ArrayList<>();
            for (int i = 0; i < mArtGalleryLibsAdapter.getItemList().size(); i++) {
                HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
                homeArtsListItemBean.setType("product");
                ArtGalleryProductBean workBeanTemp = mArtGalleryLibsAdapter.getItem(i);
                String id = workBeanTemp.getAgProductId();
                homeArtsListItemBean.setId(id);
                lastworkList.add(homeArtsListItemBean);
            }
            artListModel.setList(lastworkList);
            // The search key, the id list and the tapped position go to the detail screen; the
            // remaining arguments are fixed values.
            ArtBaseDetailActivity.launch(this, searchKey, 7, 0, 20, true, position, artListModel);
        }
    }
}
