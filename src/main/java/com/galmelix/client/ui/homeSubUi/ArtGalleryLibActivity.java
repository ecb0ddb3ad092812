/*
 * Shows a two-column staggered grid of art products loaded ten at a time, and lets the user narrow
 * it with filters from a side drawer. The "from" extra picks the endpoint: "art_more" uses the
 * museum-specific request with museumId, and anything else, including no extra, uses the general
 * one. Pull-to-refresh and filter changes reset queryTime and pageNumber and reload from page 0,
 * while load-more reuses that cursor to append the next page. The drawer's IGalleryFilterFragment
 * first calls setGalleryFilterList and then posts an event; videoAllEventProcess turns the list
 * into the JSON searchKey and reloads. queryTime, pageNumber and searchKey are shared by both
 * request paths and by itemClick.
 */
package com.galmelix.client.ui.homeSubUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.galmelix.client.adapter.newadapter.ArtGalleryLibsAdapter;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ArtFilterQueryBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.SpaceItemDecoration;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtMuseumMoreProductsApi;
import com.galmelix.client.httpApi.art.art.GetArtProductsApi;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.e2.R;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtGalleryLibActivity extends IGalleryBaseActivity implements ProductClick {
    private ArtGalleryLibsAdapter mArtGalleryLibsAdapter;
    private TextView errorTv;
    private RecyclerView mRecyclerView;
    private ArrayList<ArtGalleryProductBean> mProductList;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Set false once a museum page returns items, and set back to true only when a museum load at
     * page 0 comes back empty; a later empty page adds the end footer only while this is false.
     */
    private boolean emptyIndicatorMore = true; //博物馆藏品列表是否为空
    /**
     * Set false the first time a general-endpoint page returns items; this class does not set it
     * back to true.
     */
    private boolean emptyIndicatorArt = true;  //藏品列表是否为空
    /**
     * Holds the drawer's current selection; setGalleryFilterList replaces its contents, and
     * videoAllEventProcess reads them to build searchKey.
     */
    protected ArrayList<IGalleryFilterFragmentBean> mGalleryFilterList = new ArrayList<IGalleryFilterFragmentBean>(); //筛选项
    /**
     * A JSON array of {id, value} objects with one per filter parent, or "" when nothing is
     * selected; it stays null until the first filter event.
     */
    private String searchKey; //筛选项
    private FrameLayout mDrawerContent;
    private DrawerLayout mDrawerLayout;
    /**
     * Paging cursor returned by the server with each non-empty page and sent back on the next
     * request; it is reset to "" together with pageNumber.
     */
    private String queryTime = "";
    /**
     * Counts the non-empty pages loaded since the last reset, so 0 means the grid has nothing from
     * the current query yet.
     */
    private int pageNumber = 0;
    private String fromSource; //跳转来源
    private String museumId; //博物馆id，跳转来源为博物馆列表时需要传递
    private String museumName; //艺术馆名称
    public static final String SOURCE_ART_MORE = "art_more"; //来自 博物馆列表
    public static final String SOURCE_ART_DEFAULT = "default"; //默认

    /**
     * Starts without extras, so fromSource and museumId read as null and the general endpoint is
     * used.
     */
    public static void launch(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, ArtGalleryLibActivity.class);
        fromActivity.startActivity(intent);
    }

    /**
     * These extra keys are read back in initContentView; pass SOURCE_ART_MORE with a museum id to
     * get that museum's products.
     */
    public static void launch(Context context, String fromSource, String artId, String museumName) {
        Intent intent = new Intent(context, ArtGalleryLibActivity.class);
        intent.putExtra("from", fromSource);
        intent.putExtra("artId", artId);
        intent.putExtra("museumName", museumName);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so filter events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The filter fragment posts an empty ArtGalleryProductBean after setting the filter list. Only
     * the event's arrival matters; its fields are never read. MAIN mode lets the handler touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoAllEventProcess(ArtGalleryProductBean bean) {
        if (bean == null) return;
        queryTime = "";
        pageNumber = 0;
        JSONArray array = new JSONArray();
        if (mGalleryFilterList != null && mGalleryFilterList.size() > 0) {
            // Groups the selected ids by their parent. For example, (p1,a), (p1,b) and (p2,c)
            // become {p1:"a,b", p2:"c"}, which gives two ArtFilterQueryBean entries. HashMap
            // iteration leaves the order of the entries unspecified.
            HashMap<String, String> hashMap = new HashMap<String, String>();
            for (IGalleryFilterFragmentBean datum : mGalleryFilterList) {
                String parentId = datum.getParentId();
                String tempStr = hashMap.get(parentId);
                tempStr = TextUtils.isEmpty(tempStr) ? datum.getId() : tempStr + "," + datum.getId();
                hashMap.put(parentId, tempStr);
            }
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String mapKey = entry.getKey();
                String mapValue = entry.getValue();
                ArtFilterQueryBean objTemp = new ArtFilterQueryBean();
                objTemp.setId(mapKey);
                objTemp.setValue(mapValue);
                array.add(objTemp);
            }
            searchKey = array.toJSONString();
        } else {
            searchKey = "";
        }
        // A filter change is treated as a refresh, so the grid is replaced and scrolled to the top
        // rather than appended to.
        getServerData(true);

    }

    /**
     * Copies the drawer's selection into this activity's own list. Nothing reloads until the
     * posted event reaches videoAllEventProcess.
     */
    public void setGalleryFilterList(ArrayList<IGalleryFilterFragmentBean> mGalleryFilterList) {
        if (mGalleryFilterList != null)
            this.mGalleryFilterList.clear();
        if (mGalleryFilterList.size() > 0)
            this.mGalleryFilterList.addAll(mGalleryFilterList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so confirm events from the drawer fragment reach this
        // activity while it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContentView() {
        // These must be read before startRefresh below, because getServerData and itemClick branch
        // on fromSource and use museumId.
        fromSource = getIntent().getStringExtra("from");
        museumId = getIntent().getStringExtra("artId");
        museumName = getIntent().getStringExtra("museumName");
        tvTitle = (TextView) findViewById(R.id.action_bar_title);
        tvTitle.setText(com.galmelix.client.R.string.art_gallery_lib_txt);
        errorTv = findViewById(com.galmelix.client.R.id.error_view_tv);
        mDrawerLayout = findViewById(com.galmelix.client.R.id.drawer_layout);
        mDrawerContent = findViewById(com.galmelix.client.R.id.drawer_content);
        mTwinklingRefreshLayout = findViewById(com.galmelix.client.R.id.refreshLayout);
        mRecyclerView = findViewById(com.galmelix.client.R.id.lv_search_result);
        // Two columns in a vertical staggered grid, with spacing added by SpaceItemDecoration.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(com.galmelix.client.R.dimen.space10), 0));
        mArtGalleryLibsAdapter = new ArtGalleryLibsAdapter(mActivity, this);
        mRecyclerView.setAdapter(mArtGalleryLibsAdapter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends any load-more in progress, so only one spinner runs while the list restarts
                // from page 0.
                mTwinklingRefreshLayout.finishLoadmore();
                queryTime = "";
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Only load-more checks connectivity first; without a network it shows a toast and
                // closes the spinner without sending a request.
                if (NetUtil.isNetworkAvailable(ArtGalleryLibActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(com.galmelix.client.R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Starts the first load through the refresh path.
        mTwinklingRefreshLayout.startRefresh();
        //滤镜
        initFragment();
        // A museum name passed in through launch overrides the default title that was set above.
        if (!TextUtils.isEmpty(museumName)) {
            tvTitle.setText(museumName);
        }
    }

    /**
     * Puts the filter fragment into the drawer and shows the right-hand text button; onClick opens
     * the drawer from that button.
     */
    private void initFragment() {
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(com.galmelix.client.R.string.filter_string);
        IGalleryFilterFragment fragment = new IGalleryFilterFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();

        // 传递数据
        Bundle bundle = new Bundle();
        bundle.putString("departmentName", "");
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(com.galmelix.client.R.id.drawer_content, fragment).commit();
        //弹窗按钮
        btnRightText.setOnClickListener(this);
        // 退出
        btnLeft.setOnClickListener(this);
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected int getContentViewId() {
        return com.galmelix.client.R.layout.activity_art_gallery_lib_layout;
    }

    /**
     * Handles the two buttons wired in initFragment: the right text opens the filter drawer and
     * the left button closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v == btnRightText) {
            mDrawerLayout.openDrawer(mDrawerContent);
        } else if (v == btnLeft) {
            finish();
        }
    }

    /**
     * Both endpoints share searchKey, queryTime and pageNumber, so a reset applies to whichever
     * one fromSource selects.
     */
    private void getServerData(boolean isRefresh) {
        if (SOURCE_ART_MORE.equals(fromSource)) {
            getMuseumMoreList(isRefresh);
        } else {
            getArtDefault(isRefresh);
        }
    }

    private void getArtDefault(boolean isRefresh) {
        // The page size is fixed at 10, and pageNumber is sent as the page index.
        GetArtProductsApi getArtProductsApi = new GetArtProductsApi(searchKey, queryTime, String.valueOf(pageNumber), String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(getArtProductsApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> data, String errInfo) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mProductList = (ArrayList<ArtGalleryProductBean>) data.getData().getLstWork();
                if (mProductList != null && mProductList.size() > 0) {
                    // New items arrived, so the "no more" footer from an earlier empty page is
                    // removed before the list is updated.
                    if (mArtGalleryLibsAdapter.getFooterAddedState()) {
                        mArtGalleryLibsAdapter.addFooter(false);
                    }
                    emptyIndicatorArt = false;
                    errorTv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // The cursor and page advance only on a non-empty page, so an empty load-more
                    // asks for the same page again next time.
                    queryTime = data.getData().getTime();
                    pageNumber++;
                    // A refresh replaces the items and scrolls to the top; a load-more appends to
                    // them.
                    if (isRefresh) {
                        mArtGalleryLibsAdapter.setItemList(mProductList);
                        mRecyclerView.scrollToPosition(0);
                    } else {
                        mArtGalleryLibsAdapter.addItems(mProductList);
                    }
                } else {
                    // An empty result at page 0 shows the empty-state text in place of the grid.
                    // After pages have loaded, it only marks the end: with pages 0 and 1 loaded,
                    // pageNumber is 2, and an empty page 2 adds the footer.
                    if (pageNumber == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(com.galmelix.client.R.string.public_loading_data_null);
                    } else if (!emptyIndicatorArt) {
                        mArtGalleryLibsAdapter.addFooter(true);
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> data, String errInfo) {
                HandleExceptionUtil.handleException(data.getResHeader(), ArtGalleryLibActivity.this);
                // The error text is shown only when nothing is loaded yet; a failed load-more
                // keeps the existing grid.
                if (pageNumber == 0) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText(data.getResHeader().getMessage());
                }
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                if (pageNumber == 0) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText(e.getMessage());
                }
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    private void getMuseumMoreList(boolean isRefresh) {
        // Same paging as the general request, with the museum id added first.
        GetArtMuseumMoreProductsApi getMuseumMoreListApi = new GetArtMuseumMoreProductsApi(museumId, searchKey, queryTime, String.valueOf(pageNumber), String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(getMuseumMoreListApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> data, String errInfo) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mProductList = (ArrayList<ArtGalleryProductBean>) data.getData().getMuseumProductList();
                if (mProductList != null && mProductList.size() > 0) {
                    if (mArtGalleryLibsAdapter.getFooterAddedState()) {
                        mArtGalleryLibsAdapter.addFooter(false);
                    }
                    emptyIndicatorMore = false;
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
                } else {
                    // Unlike the general path, an empty page 0 also sets the indicator back to
                    // true, so a later filter change starts clean.
                    if (pageNumber == 0) {
                        emptyIndicatorMore = true;
                        mRecyclerView.setVisibility(View.GONE);
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(com.galmelix.client.R.string.public_loading_data_null);
                    } else if (!emptyIndicatorMore) {
                        mArtGalleryLibsAdapter.addFooter(true);
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> data, String errInfo) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(data.getResHeader(), ArtGalleryLibActivity.this);
                // On this path the error text is shown whatever pageNumber is, and the grid's
                // visibility is left as it was.
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(data.getResHeader().getMessage());
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(e.getMessage());
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * The detail screen gets a key and a type that depend on the source. From a museum list the
     * key is museumId + "_" + searchKey, with null taken as "", so museum "42" with no filters
     * gives "42_" and type 9. Otherwise it passes searchKey with type 7.
     */
    @Override
    public void itemClick(String productId, int userType) {
        //来自博物馆列表时，传递museumId与筛选项拼接的key
        if (SOURCE_ART_MORE.equals(fromSource)) {
            ArtBaseDetailActivity.launch(ArtGalleryLibActivity.this, new StringBuffer().append(museumId).append("_").append(searchKey == null ? "" : searchKey).toString(), 9, 0, 10, true, userType, null);
        } else { //默认进入来源 type为7，传递筛选项
            ArtBaseDetailActivity.launch(ArtGalleryLibActivity.this, searchKey, 7, 0, 10, true, userType, null);
        }
    }
}
