/*
 * Shows either the user's collected works or their uploaded pictures, chosen by the "type" extra,
 * in a two-column staggered grid with pull-to-refresh and load-more paging. Both request kinds
 * share pageNumber: a refresh resets it to 0, and initProductList advances it after each non-empty
 * page and then either replaces or appends adapter items. When a StitchEventBusBean arrives
 * through EventBus, the picked image is downloaded, copied under PATH with a time-based name and
 * reported to StitchNavigator, and the screen closes. Leaving by the back key or the left button
 * reports that no picture was chosen.
 */
package com.galmelix.client.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.StitchEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DetailsDecoration;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.GetCollectedWorksApi;
import com.galmelix.client.httpApi.work.GetMyUploadListRequestApi;
import com.galmelix.client.main.adapter.CollectAndPrivatePicAdapter;
import com.galmelix.client.mine.mycollection.model.MyCollectionDataBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.FileUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.hzx.pesdk.navigator.StitchNavigator;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的收藏 & 我的私图
 */
public class CollectAndPrivatePicActivity extends IGalleryBaseActivity {

    /**
     * Values of the "type" extra; the same value also goes to the adapter and into each request.
     */
    public static final int COLLECT_TYPE = 1;
    public static final int PRIVATE_TYPE = 2;
    /**
     * Folder for picked images on external storage; it ends with a separator so PATH + name forms
     * a full file path.
     */
    private static final String PATH = Environment.getExternalStorageDirectory()
            + File.separator + ".igallery" + File.separator + "tempImg" +  File.separator;

    private int type;
    private CollectAndPrivatePicAdapter mCollectAndPrivatePicAdapter;

    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * Holds only the most recent page, not everything shown in the grid.
     */
    private ArrayList<ArtGalleryProductBean> mProductList;

    /**
     * True until a page with data arrives, and set back to true by an empty refresh; it keeps an
     * empty first load from showing the end footer.
     */
    private boolean emptyIndicator = true;

    /**
     * Zero-based page index sent with each request; reset to 0 on refresh and incremented only
     * when a page returns items.
     */
    private int pageNumber = 0;
    /**
     * Both stay empty, so the collection request carries no search key or query time.
     */
    private String searchKey = "";
    private String queryTime = "";

    public static void launch(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, CollectAndPrivatePicActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collect_and_private_picture;
    }

    @Override
    protected void initContentView() {
        EventBus.getDefault().register(this);
        // A missing extra falls back to the uploaded-pictures list.
        this.type = getIntent().getIntExtra("type", PRIVATE_TYPE);
        if (type == COLLECT_TYPE) {
            tvTitle.setText(R.string.my_drawlist_collection_string);
        } else {
            tvTitle.setText(R.string.gallery_txt);
        }

        mTwinklingRefreshLayout = rootView.findViewById(R.id.collect_private_pic_refresh);

        RecyclerView mRecyclerView = rootView.findViewById(R.id.collect_private_pic_recycler_view);
        // The 3 dp spacing is converted to pixels for the grid items.
        DetailsDecoration drawingListDecoration = new DetailsDecoration(ScreenUtil.dip2px(this, 3.0F));

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.addItemDecoration(drawingListDecoration);
        mCollectAndPrivatePicAdapter = new CollectAndPrivatePicAdapter(this, type);
        mRecyclerView.setAdapter(mCollectAndPrivatePicAdapter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends any load-more in progress before restarting from page 0, so its spinner
                // does not stay up during the refresh.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                if (type == COLLECT_TYPE) {
                    getCollectServerData(true);
                } else {
                    getPrivateServerData(true);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Likewise stops the refresh indicator before asking for the next page.
                mTwinklingRefreshLayout.finishRefreshing();
                // Load-more checks the network first; without it the spinner is closed and no
                // request is made, while refresh has no such check.
                if (NetUtil.isNetworkAvailable(CollectAndPrivatePicActivity.this)) {
                    if (type == COLLECT_TYPE) {
                        getCollectServerData(false);
                    } else {
                        getPrivateServerData(false);
                    }
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Starts the first load through onRefresh once the listener is in place, so the screen
        // opens already fetching page 0.
        mTwinklingRefreshLayout.startRefresh();
    }

    /**
     * 获取我的私图数据
     *
     * @param isRefresh
     */
    private void getPrivateServerData(final boolean isRefresh) {
        // Asks for 10 uploads per page, with the list type and page number sent as strings.
        GetMyUploadListRequestApi getMyUploadListRequestApi
                = new GetMyUploadListRequestApi(UserInfoUtil.getInstance().getAccountid(), "" + type, "", "" + pageNumber, "10");
        HttpEngine.getInstance().doHttpRequest(getMyUploadListRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> request, String msg) {
                // Both loading states are closed before the result is applied, whichever gesture
                // started the request.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                initProductList((ArrayList) request.getData().getLstWork(), isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> request, String msg) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();

                // A failed response is handled from its header, while onError receives the thrown
                // exception instead.
                HandleExceptionUtil.handleException(request.getResHeader(), mActivity);
            }
        });
    }

    /**
     * 获取我的收藏数据
     */
    private void getCollectServerData(final boolean isRefresh) {
        // The collection request uses pages of 20 and passes the empty search key and query time.
        GetCollectedWorksApi getCollectedWorksApi = new GetCollectedWorksApi(
                type
                , UserInfoUtil.getInstance().getAccountid()
                , searchKey
                , queryTime
                , "" + pageNumber
                , "20");

        HttpEngine.getInstance().doHttpRequest(getCollectedWorksApi, new HttpRequestListener<GalleryBaseModel<MyCollectionDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyCollectionDataBean> request, String msg) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                initProductList((ArrayList) request.getData().getLstWork(), isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyCollectionDataBean> request, String msg) {
                HandleExceptionUtil.handleException(request.getResHeader(), mActivity);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * 初始化作品列表数据
     *
     * @param productList
     * @param isRefresh
     */
    private void initProductList(ArrayList<ArtGalleryProductBean> productList, boolean isRefresh) {
        mProductList = productList;
        // For example, a refresh returning 20 items moves pageNumber from 0 to 1 and replaces the
        // grid; a following load-more with 20 items moves it to 2 and appends; a further empty
        // load-more adds the footer.
        if (mProductList != null && mProductList.size() > 0) {
            //数据不为空
            if (mCollectAndPrivatePicAdapter.getFooterAddedState()) {
                // A footer left by an earlier empty page is removed before new items are shown.
                mCollectAndPrivatePicAdapter.addFooter(false);
            }
            emptyIndicator = false;
            pageNumber++;
            if (isRefresh) {
                mCollectAndPrivatePicAdapter.setItemList(mProductList);
            } else {
                mCollectAndPrivatePicAdapter.addItems(mProductList);
            }
        } else {
            // An empty load-more shows the footer only when earlier data exists, and an empty
            // refresh only marks the list as empty.
            if (!isRefresh) {
                if (!emptyIndicator) {
                    mCollectAndPrivatePicAdapter.addFooter(true);
                }
            } else {
                emptyIndicator = true;
            }
        }
    }

    /**
     * 下载文件
     *
     * @param url  图片路径
     * @param name 图片名称
     */
    private void downFile(String url, final String name) {

        // The loader returns a local file for the url, and the listener runs once that file is
        // ready.
        CommonImageLoader.getLoader(this).load(url).GetFile(new ImageLoaderBuilder.loadFileFinishListener() {
            @Override
            public void onLoadFinish(File file) {
                Log.d(TAG, "file:" + file.toString());
                // Copies into the PATH folder under the given name, so PATH + name points at the
                // copy.
                FileUtil.copy(file, new File(PATH), name);
                StitchNavigator.getInstance().changePicture(true, PATH + name);
                // Closing right after the path is reported ends the picker.
                finish();
            }
        });
    }


    /**
     * Registered in initContentView and unregistered in onDestroy; MAIN delivers events on the
     * main thread, where downFile starts the load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSingleClickPath(StitchEventBusBean path) {
        if (path != null) {
            // The copy is named from the current time in milliseconds followed by .png.
            downFile(path.getPath(), System.currentTimeMillis() + ".png");
        }
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onBackPressed() {
        // Tells StitchNavigator that no picture was picked, with an empty path, before the normal
        // back handling.
        StitchNavigator.getInstance().changePicture(false, "");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView, so the destroyed activity receives no
        // further events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left button is handled here; it sends the same no-picture report as
        // onBackPressed.
        if (v == btnLeft) {
            StitchNavigator.getInstance().changePicture(false, "");
        }
    }
}
