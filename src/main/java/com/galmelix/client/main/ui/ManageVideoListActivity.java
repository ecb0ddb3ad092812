/*
 * Displays a paged video list in a two-column grid where items can be selected and then pushed or
 * deleted. The refresh layout drives getServerData: a refresh reloads page 1 and replaces the
 * adapter contents, while a load-more appends the next page of 20. The adapter owns the selection;
 * its callback updates the select-all icon, and the bottom buttons act on its selected items.
 * Deleting sends the selected ids, then reloads from page 1 and posts a change event; pushing
 * first fetches a config and hands it, with the selection, to PushHelper.
 */
package com.galmelix.client.main.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.eventbean.VideoListEventBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.discovery.adapter.SpaceItemDecoration;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetMyVideoApi;
import com.galmelix.client.httpApi.video.DeleteVideosApi;
import com.galmelix.client.httpApi.video.GetSConfigApi;
import com.galmelix.client.main.adapter.ManageVideoListAdapter;
import com.galmelix.client.main.model.MyVideoListBean;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.PushHelper;
import com.galmelix.client.video.httpbean.GetSConfigBean;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ManageVideoListActivity extends IGalleryBaseActivity {
    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * True while the adapter holds no videos; a load-more that returns nothing adds the
     * end-of-list footer only when this is false, so an empty screen never gets a footer.
     */
    private boolean emptyIndicator = true;
    private ManageVideoListAdapter manageVideoListAdapter;
    private ArrayList<VideoBean> videoList;
    private String goodsConfig;
    /**
     * Next page to request, starting at 1; reset by each refresh and advanced only after a reply
     * that carries videos, so an empty page is asked for again on the next load-more.
     */
    private int pageNumber = 1;
    /**
     * Advances on each refresh; a list reply from an earlier generation is ignored.
     */
    private int requestGeneration = 0;

    protected LinearLayout btnPushArt;
    protected LinearLayout btnDel;
    private View divider;
    public LinearLayout linearButtonBottom;
    private PubDialogUtil pushDialog;
    private PushHelper mPushHelper;
    private List<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ManageVideoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_manage_video_list;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.my_video);
        linearButtonBottom = rootView.findViewById(R.id.linear_button_bottom);
        btnPushArt = rootView.findViewById(R.id.btn_push_art);
        btnDel = rootView.findViewById(R.id.btn_del);
        divider = rootView.findViewById(R.id.divider);
        btnPushArt.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        mTwinklingRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.product_list);
        // Gaps of 15dp across and 5dp down between grid cells, converted to pixels for the item
        // decoration.
        int spaceWidth = ScreenUtil.dip2px(this, 15f);
        int spaceHeight = ScreenUtil.dip2px(this, 5f);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spaceWidth, spaceHeight, 0);
        GridLayoutManager layoutManager = new GridLayoutManager(this,
                2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        ivRightBtnIcon.setVisibility(View.VISIBLE);
        manageVideoListAdapter = new ManageVideoListAdapter(this, new ManageVideoListAdapter.SelectNumIface() {
            @Override
            public void onSelect(int num) {
                // The icon shows all selected only when the selected count equals the item count
                // without the footer, e.g. 4 selected of 4 videos shows checked, 3 of 4 shows
                // unchecked.
                if (num != manageVideoListAdapter.getItemCountNoFooter()) {
                    ivRightBtnIcon.setImageResource(R.mipmap.payment_uncheck_state);
                } else {
                    ivRightBtnIcon.setImageResource(R.mipmap.payment_check_state);
                }
            }
        });
        mRecyclerView.setAdapter(manageVideoListAdapter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Stops any running load-more so only the refresh indicator remains while page 1
                // is requested.
                mTwinklingRefreshLayout.finishLoadmore();
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Offline, no request is made, so the load-more indicator is closed here instead
                // of in onAfter.
                if (NetUtil.isNetworkAvailable(ManageVideoListActivity.this))
                    getServerData(false);
                else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        mPushHelper = new PushHelper(this);
        // Starts the refresh indicator so the first page is loaded through the refresh listener
        // above.
        mTwinklingRefreshLayout.startRefresh();
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.select_all_or_not);
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all and select-none are toggled by the adapter, which holds the
                // selection.
                manageVideoListAdapter.setAllSelectOrNot();
            }
        });
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Requests one page of videos; a refresh resets to page 1 and starts a new generation, and the
     * generation captured here lets onSuccess drop replies from requests made before a later
     * refresh, such as a load-more that returns after a pull-to-refresh.
     */
    private void getServerData(boolean refreshing) {
        if (refreshing) {
            pageNumber = 1;
            requestGeneration++;
        }
        final int generation = requestGeneration;
        // Page size is fixed at 20; both page values are sent as strings.
        GetMyVideoApi getMyVideoApi = new GetMyVideoApi(pageNumber + "", 20 + "");
        HttpEngine.getInstance().doHttpRequest(getMyVideoApi, new HttpRequestListener<GalleryBaseModel<MyVideoListBean>>() {
            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onSuccess(GalleryBaseModel<MyVideoListBean> o, String s) {
                if (generation != requestGeneration)
                    return;
                // The push button and its divider are shown only when the reply's push flag is the
                // string "1"; any other value, including null, hides them.
                if ("1".equals(o.getData().getVideoPush())) {
                    divider.setVisibility(View.VISIBLE);
                    btnPushArt.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                    btnPushArt.setVisibility(View.GONE);
                }
                linearButtonBottom.setVisibility(View.VISIBLE);
                videoList = o.getData().getVideoList();
                goodsConfig = o.getData().getGoodsConfig();
                if (videoList != null && videoList.size() > 0) {
                    // A page with videos removes a previously added end-of-list footer, since more
                    // items may follow.
                    if (manageVideoListAdapter.getFooterAddedState())
                        manageVideoListAdapter.addFooter(false);
                    emptyIndicator = false;
                    // The page counter advances only here, e.g. after page 1 returns videos the
                    // next load-more asks for page 2.
                    pageNumber++;
                    if (refreshing)
                        manageVideoListAdapter.setItemList(videoList);
                    else
                        manageVideoListAdapter.addItems(videoList);
                } else if (!refreshing) {
                    // An empty load-more means the end was reached; the footer is shown only if
                    // earlier pages filled the list.
                    if (!emptyIndicator)
                        manageVideoListAdapter.addFooter(true);
                } else {
                    // An empty refresh empties the adapter and marks the list as empty.
                    emptyIndicator = true;
                    manageVideoListAdapter.clearList();
                }
                // After each reply that is not stale, the current selected count, or 0 when the
                // adapter has no selection list, is posted on the default EventBus.
                ProductSelectEventBusBean productSelectEventBusBean = new ProductSelectEventBusBean();
                productSelectEventBusBean.setNum(0);
                if (manageVideoListAdapter.getSelectItems() != null) {
                    productSelectEventBusBean.setNum(manageVideoListAdapter.getSelectItems().size());
                }
                EventBus.getDefault().post(productSelectEventBusBean);
            }

            @Override
            public void onAfter() {
                // Both indicators are closed here rather than in each outcome, so they also stop
                // for replies dropped as stale.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyVideoListBean> model, String code) {
                HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The push and delete buttons act only when at least one video is selected; otherwise they
        // show a prompt, and other views are left to the base class.
        if (manageVideoListAdapter.getSelectItems() != null && manageVideoListAdapter.getSelectItems().size() != 0) {
            if (v == btnPushArt) {
                checkS3();
            } else if (v == btnDel) {
                showWindows();
            }
            return;
        }
        if (v == btnDel || v == btnPushArt) {
            showToast(R.string.pleaseSelectVideo);
            return;
        }

    }

    private void checkS3() {
        // A progress dialog that cannot be dismissed covers the config request; onAfter hides it.
        showDialogNotCanDismiss("");
        GetSConfigApi getSConfigApi = new GetSConfigApi();
        HttpEngine.getInstance().doHttpRequest(getSConfigApi, new HttpRequestListener<GalleryBaseModel<GetSConfigBean>>() {
            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onSuccess(GalleryBaseModel<GetSConfigBean> o, String s) {
                GetSConfigBean getSConfigBean = o.getData();
                // With no config data nothing is pushed and only the dialog closes.
                if (getSConfigBean == null) {
                } else {
                    // The selected videos and the config's goods setting are handed to PushHelper,
                    // which performs the push.
                    mPushHelper.pushVideos(manageVideoListAdapter.getSelectItems(), getSConfigBean.getGoodsConfig());
                }
            }

            @Override
            public void onAfter() {
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<GetSConfigBean> getSConfigBeanGalleryBaseModel, String s) {
                HandleExceptionUtil.handleException(getSConfigBeanGalleryBaseModel.getResHeader(), mActivity);
            }
        });
    }

    private void showWindows() {
        // Confirmation dialog; nothing is deleted until its confirm button is pressed.
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(ManageVideoListActivity.this, getString(R.string.delete_confirm_txt), "");
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
            }
        });

        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read when confirm is pressed, not when the dialog opened.
                delSelected(manageVideoListAdapter.getSelectItems());
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.showDialog();
    }

    /**
     * Sends a single delete request covering every selected video.
     */
    public void delSelected(ArrayList<VideoBean> selectItems) {
        StringBuilder stringBuilder = new StringBuilder();
        // Ids are joined with a comma after each one, e.g. ids 7 and 9 give "7,9,".
        for (VideoBean selectItem : selectItems) {
            stringBuilder.append(selectItem.getId());
            stringBuilder.append(",");
        }
        showDialogNotCanDismiss("");
        DeleteVideosApi deleteVideosApi = new DeleteVideosApi(stringBuilder.toString());
        HttpEngine.getInstance().doHttpRequest(deleteVideosApi, new HttpRequestListener<GalleryBaseModel>() {
            @Override
            public void onSuccess(GalleryBaseModel model, String s) {
                showToast(R.string.delete_ok_txt);
                // The selection is cleared before reloading, and the refresh starts a new
                // generation so pending load-more replies are dropped.
                manageVideoListAdapter.getSelectItems().clear();
                getServerData(true);
                VideoListEventBean videoListEventBean = new VideoListEventBean();
                // This tag marks the posted event as a change to this video list for any
                // subscriber on the default EventBus.
                videoListEventBean.setBaseTag("my_VideoList_change");
                EventBus.getDefault().post(videoListEventBean);
            }

            @Override
            public void onFailed(GalleryBaseModel model, String s) {
                HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }
        });
    }
}
