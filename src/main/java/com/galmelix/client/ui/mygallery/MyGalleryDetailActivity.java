/*
 * Shows the works in one of the user's galleries as a two-column staggered grid. Pages are loaded
 * by loadWorks, using a page index and a server-issued queryTime. A title-bar toggle, or a
 * MyWorksAllBean event, switches the adapter into multi-select mode and shows a bottom bar. That
 * bar has two actions: push the selected works to display equipment, or delete them from the
 * gallery. The push branch depends on how many works are selected and how many devices
 * IGalleryApplication reports. The activity is registered on EventBus from initContentView to
 * onDestroy. Through it, it refreshes on "pic_refresh" and updates the "n/8" title on
 * "select_pic". After a deletion it posts "list_refresh".
 */
package com.galmelix.client.ui.mygallery;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MyUpMulListAdpter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.MyPicGalleryEventBusBean;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.bean.newbean.MyWorksAllBean;
import com.galmelix.client.response.ArtGalleryLibDataResponse;
import com.galmelix.client.response.IGalleryEquipmentDataResponse;
import com.galmelix.client.response.MyPicGalleryDetailDataResponse;
import com.galmelix.client.ui.igallery.IGalleryWorksMulPushActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.DialogHelper;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.core.view.RecycleViewDivider;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.GalleryApi;

/**
 * 我的画廊详情
 * 包括添加作品到画廊、删除画廊作品、推送作品到设备等功能
 */

public class MyGalleryDetailActivity extends IGalleryBaseActivity {

    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout infoLayout;
    private DialogHelper deleteDialog;
    private RecyclerView recyclerView;
    public LinearLayout bottomLayout;
    protected Button artButton, deleteButton;
    private MyUpMulListAdpter adapter;

    private DialogHelper bindDialog;

    /**
     * Holds the most recent page only; the adapter keeps the accumulated list.
     */
    private ArrayList<ArtGalleryProductBean> works;

    private String galleryName;
    private String galleryId;

    /**
     * Reset to "" on every full reload. After each non-empty page it is replaced by the value the
     * server returns, and it is sent with the next page request.
     */
    private String queryTime;

    /**
     * Passed only to the adapter's constructor. The server page size used in loadWorks is a
     * separate literal, 10.
     */
    private int pageSize = 3;

    private boolean multiCheckMode = false;

    private List<IGalleryEquipmentBean> equipmentList = new ArrayList<>();
    /**
     * Set after a successful delete. It lets a reload that comes back empty also clear the adapter
     * and post a selection count of 0.
     */
    private boolean pendingReset = false;
    /**
     * Zero-based page to request next. It is reset to 0 before every full reload and increases by
     * 1 only when a page returns works.
     */
    private int pageIndex = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The adapter being non-null with a non-null selection list is treated as the gallery
        // having content; otherwise gallery_empty_tips is shown.
        if (v == artButton) {
            if (adapter != null && adapter.getSelectItems() != null) {
                ArrayList<ArtGalleryProductBean> bList = adapter.getSelectItems();
                if (bList.size() == 0) {
                    showToast(R.string.choose_to_work);
                } else {
                    for (int i = 0; i < bList.size(); i++) {
                        ArtGalleryProductBean pt = bList.get(i);
                        // The push paths below read getAgProductId, so each selected item's pid is
                        // copied into that field first.
                        pt.setAgProductId(pt.getPid());
                    }

                    //获取设备列表
                    equipmentList = IGalleryApplication.getInstance().getEquipmentList();

                    // bList has at least one item here, so the branches cover every case. Two or
                    // more devices with several works opens the multi-push screen, and with one
                    // work the single-push screen. Exactly one device pushes right away, whatever
                    // the number of works. No devices offers the bind dialog.
                    if (bList.size() > 1 && equipmentList.size() > 1) {
                        //大于1张图片，进入多图发布页面
                        IGalleryWorksMulPushActivity.launch(this, bList);
                    } else if (bList.size() == 1 && equipmentList.size() > 1) {
                        IGalleryWorksPushBean worksBean = new IGalleryWorksPushBean();
                        worksBean.setWorksAuthor(bList.get(0).getAthena());
                        worksBean.setWorksId(bList.get(0).getAgProductId());
                        worksBean.setWorksTitle(bList.get(0).getAgProductName());
                        worksBean.setWorksUrl(bList.get(0).getAgProductUrl());
                        IGalleryWorksPushActivity.launch(this, worksBean);
                    } else if (equipmentList.size() == 1) {
                        // Both values are sent as bracketed lists. For a MAC value m and selected
                        // ids 12 and 34, sb becomes ",12,34", substring(1) gives "12,34", and the
                        // request carries "[m]" and "[12,34]".
                        String macId = "[" + equipmentList.get(0).getMacId() + "]";
                        String productIds = "";
                        if (adapter.getSelectItems() != null && adapter.getSelectItems().size() > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (ArtGalleryProductBean productBean : adapter.getSelectItems()) {
                                sb.append("," + productBean.getAgProductId());
                            }
                            productIds = "[" + sb.substring(1) + "]";
                        }
                        GalleryApi.getInstance().pushWorks(GalleryApi.getInstance().getUserId(), macId, productIds, "",
                                new GenericsCallback<IGalleryEquipmentDataResponse>(new JsonGenericsSerializator()) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        handleException(e);
                                    }

                                    @Override
                                    public void onResponse(IGalleryEquipmentDataResponse response, int id) {
                                        onSuccess(response, id);
                                    }

                                    @Override
                                    public void onBefore(Request request, int id) {
                                    }


                                    @Override
                                    public void onAfter(int id) {
                                    }

                                    public void onSuccess(IGalleryEquipmentDataResponse response, int id) {
                                        showToast(R.string.push_success_tip);
                                    }

                                });
                    } else if (equipmentList.size() == 0) {
                        // The dialog helper is reused between clicks, but the view is inflated
                        // fresh each time and its bind button gets a new listener.
                        View bindView = getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);

                        if (bindDialog == null) {
                            bindDialog = new DialogHelper(this);
                        }
                        TextView bindBtn = (TextView) bindView.findViewById(R.id.push_to_bind_equ_tv);
                        bindBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bindDialog.dismiss();
                                MyIGalleryListActivity.start(MyGalleryDetailActivity.this);
                            }
                        });
                        bindDialog.show(bindView);
                    }

                }
            } else {
                showToast(R.string.gallery_empty_tips);
            }
        } else if (v == deleteButton) {
            // Deletion is confirmed in a dialog and is only offered when at least one work is
            // selected.
            if (adapter == null || adapter.getSelectItems() == null) {
                showToast(R.string.gallery_empty_tips);
            } else if (adapter.getSelectItems().size() > 0) {
                showDeleteDialog();
            } else {
                showToast(R.string.choose_to_work);
            }
        } else if (v.getId() == R.id.goTv) {
            AddPicToGalleryActivity.start(this, galleryId);
        } else if (v == btnRightText) {
            // The toggle's state is read from the button's own text. Any text other than
            // select_txt, such as the cancel text set by CheckoutEventProcess, counts as "in
            // select mode" and switches it off.
            if (getStringById(R.string.select_txt).equals(btnRightText.getText().toString())) {
                btnRightText.setText(R.string.jpush_cancel_txt);
                setSelectMode(true);
                tvTitle.setText("0/8");
            } else {
                btnRightText.setText(R.string.select_txt);
                setSelectMode(false);
                tvTitle.setText(galleryName);
            }
        }
    }

    /**
     * 显示删除画廊作品的弹窗
     */
    private void showDeleteDialog() {
        // The selection is read again when the confirm button is pressed, not when the dialog
        // opens.
        if (deleteDialog == null) {
            deleteDialog = new DialogHelper(this);
        }
        View deleteView = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView txt = (TextView) deleteView.findViewById(R.id.tv_dialog_text);
        txt.setText(R.string.delete_confirm_txt);
        deleteDialog.showConfirm(deleteView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteWorks(adapter.getSelectItems());
                deleteDialog.dismiss();
            }
        }, false, null);
    }


    /**
     * 设置多选模式
     *
     * @param isMulMode
     */
    public void setSelectMode(boolean isMulMode) {
        // Leaving multi-select also clears the adapter's selection, so re-entering starts with
        // nothing chosen.
        adapter.setetSelectItems(isMulMode);
        if (isMulMode) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.setUnSelected();
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 删除选中的画廊的作品
     *
     * @param data
     */
    public void deleteWorks(ArrayList<ArtGalleryProductBean> data) {
        // data must not be empty: with no items sb stays empty and substring(1) throws.
        // showDeleteDialog is only reached with a non-empty selection.
        StringBuilder sb = new StringBuilder();
        for (ArtGalleryProductBean productBean : data) {
            sb.append("," + productBean.getAgProductId());
        }
        // Ids are sent comma-separated without brackets, e.g. "12,34", unlike the bracketed list
        // used for pushing.
        String tid = sb.substring(1);
        GalleryApi.getInstance().deleteGalleryWorks(tid, galleryId,
                new GenericsCallback<ArtGalleryLibDataResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handleException(e);
                    }

                    @Override
                    public void onResponse(ArtGalleryLibDataResponse response, int id) {
                        onSuccess(response, id);
                    }

                    @Override
                    public void onAfter(int id) {
                    }

                    public void onSuccess(ArtGalleryLibDataResponse response, int id) {
                        showToast(R.string.topic_del_success_tips);
                        // The deleted works shift later pages, so paging restarts from 0 and the
                        // list is fully reloaded.
                        pageIndex = 0;
                        pendingReset = true;
                        tvTitle.setText("0/8");
                        //通知画廊列表刷新
                        MyPicGalleryEventBusBean eventBean = new MyPicGalleryEventBusBean();
                        eventBean.setBaseTag("list_refresh");
                        EventBus.getDefault().post(eventBean);

                        loadWorks(true);

                    }

                });
    }


    @Override
    protected void initContentView() {
        // Registered before the first load so no event is missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        galleryName = getIntent().getStringExtra("name");
        galleryId = getIntent().getStringExtra("id");
        tvTitle.setText(galleryName);
        bottomLayout = (LinearLayout) this.findViewById(R.id.linear_button_bottom);
        artButton = (Button) this.findViewById(R.id.btn_gallery_art);
        deleteButton = (Button) this.findViewById(R.id.btn_delete_work);
        infoLayout = (LinearLayout) findViewById(R.id.infoLl);
        findViewById(R.id.goTv).setOnClickListener(this);

        refreshLayout = (TwinklingRefreshLayout) rootView
                .findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.recyclerview);

        // Two columns, with a 3 dp divider in color_f9f9f9.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, DensityUtils.dipToPx(3),
                getResources().getColor(R.color.color_f9f9f9)));
        adapter = new MyUpMulListAdpter(MyGalleryDetailActivity.this, multiCheckMode, pageSize, null, null);
        recyclerView.setAdapter(adapter);

        // multiCheckMode is false here, so the bottom bar starts hidden.
        setSelectMode(multiCheckMode);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The other indicator is stopped first, so a refresh and a load-more never show
                // together.
                MyGalleryDetailActivity.this.refreshLayout.finishLoadmore();
                pageIndex = 0;
                loadWorks(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                MyGalleryDetailActivity.this.refreshLayout.finishRefreshing();
                // A load-more without network only shows a toast and stops the indicator, leaving
                // pageIndex unchanged.
                if (NetworkUtils.isNetworkAvailable()) {
                    loadWorks(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    MyGalleryDetailActivity.this.refreshLayout.finishLoadmore();
                }
            }
        });

        // Starts the first load through the refresh listener set above, which is why that listener
        // has to be set before this call.
        refreshLayout.startRefresh();

        initListeners();
    }

    private void initListeners() {

        //艺术画库
        artButton.setOnClickListener(this);

        //删除选中的作品
        deleteButton.setOnClickListener(this);

        //添加选择 --我的画廊里选的时候
        btnRightText.setText(R.string.select_txt);
        // The select toggle stays hidden until loadWorks receives a non-empty page.
        btnRightText.setVisibility(View.GONE);
        btnRightText.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_gallery_detail;
    }

    @Override
    protected void setContentListener() {

    }

    public static void start(Context mContext, String name, String id) {
        Intent intent = new Intent(mContext, MyGalleryDetailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    private void loadWorks(final boolean reset) {
        if (reset) {
            // Clearing queryTime makes the request start a fresh listing rather than continue from
            // an earlier one.
            queryTime = "";
        }
        GalleryApi.getInstance().getGalleryDetail(GalleryApi.getInstance().getUserId(), galleryId, pageIndex, 10, queryTime,
                new GenericsCallback<MyPicGalleryDetailDataResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handleException(e);
                    }

                    @Override
                    public void onResponse(MyPicGalleryDetailDataResponse response, int id) {
                        onSuccess(response, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }

                    public void onSuccess(MyPicGalleryDetailDataResponse response, int id) {
                        // getAtlasDetailList is cast to ArrayList, so its actual type must be
                        // ArrayList.
                        works = (ArrayList<ArtGalleryProductBean>) response.getBody().getAtlasDetailList();
                        if (works != null && works.size() > 0) {
                            btnRightText.setVisibility(View.VISIBLE);
                            queryTime = response.getBody().getQueryTime();
                            infoLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            // pageIndex advances only on a non-empty page. An empty load-more
                            // therefore leaves it unchanged, and the next attempt asks for the
                            // same page.
                            pageIndex++;
                            if (reset) {
                                // A reset replaces the adapter's data; a load-more appends to it.
                                adapter.setData(works);
                            } else {
                                adapter.addData(works);
                            }
                        } else {
                            // An empty load-more only reports that there is no more data. An empty
                            // reload shows infoLayout and hides the grid instead.
                            if (!reset) {
                                showToast(R.string.public_loading_data_nomore);
                            } else {
                                infoLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                                // The adapter is only cleared when the empty reload follows a
                                // delete. An ordinary empty reload leaves the adapter's previous
                                // data in place behind the hidden grid.
                                if (pendingReset) {
                                    ProductSelectEventBusBean eventBean = new ProductSelectEventBusBean();
                                    eventBean.setNum(0);
                                    EventBus.getDefault().post(eventBean);
                                    adapter.clearData();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                });
    }

    //************************************图片选择个数处理********************************************

    /**
     * 图片选择个数处理
     *
     * @param eventBean 选择个数事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editSelectPic(ProductSelectEventBusBean eventBean) {
        // The event carries the current selection count, shown as count over 8 in the title.
        if (eventBean != null && "select_pic".equals(eventBean.getBaseTag())) {
            String txt = eventBean.getNum() + "/8";
            tvTitle.setText(txt);
        }
    }


    /**
     * 更新画廊信息，调取最新的画廊数据
     *
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(MyPicGalleryEventBusBean eventBean) {
        // Posted by AddPicToGalleryActivity.onDestroy. Paging restarts so the new works appear
        // from the top.
        if (eventBean != null && "pic_refresh".equals(eventBean.getBaseTag())) {
            pageIndex = 0;
            loadWorks(true);
        }
    }

    /**
     * 配置画廊操作按钮,控制编辑栏是否出现
     *
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CheckoutEventProcess(MyWorksAllBean eventBean) {
        if (eventBean != null && "is_Mul_check_state".equals(eventBean.getBaseTag())) {
            // Entering multi-select this way shows "1/8" rather than "0/8" and sets the toggle to
            // the cancel text, so the next toggle tap leaves select mode.
            multiCheckMode = eventBean.getIsCheck();
            if (multiCheckMode) {
                tvTitle.setText("1/8");
                btnRightText.setText(R.string.cancel);
            } else {
                tvTitle.setText(galleryName);
                btnRightText.setText(R.string.select_txt);
            }
            setSelectMode(multiCheckMode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView; without it this activity would keep
        // receiving events after being destroyed.
        EventBus.getDefault().unregister(this);
    }
}
