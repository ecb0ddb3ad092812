/*
 * Shows the pictures of one gallery, whose id and name come from the launching intent, in a
 * two-column staggered list with pull-to-refresh and paged load-more. initContentView builds the
 * list and starts a refresh. getServerData then fetches pages, with pageNumber and queryTime
 * carried between calls, and either replaces or appends the adapter's items. A select mode,
 * toggled by the title-bar button or by MyWorksAllBean events, shows a bottom bar whose buttons
 * delete the selected pictures after confirmation or push them to bound devices. EventBus
 * registration in initContentView is paired with unregistration in onDestroy, and the subscribers
 * update the "n/8" title counter, reload the list or switch select mode.
 */
package com.galmelix.client.mine.mygallery;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MyUpMulListAdpter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.MyPicGalleryEventBusBean;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.bean.newbean.MyPicGalleryDetailVo;
import com.galmelix.client.bean.newbean.MyWorksAllBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.atlas.DelGalleryProductApi;
import com.galmelix.client.httpApi.atlas.SelectAtlasDetailApi;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.igallery.IGalleryWorksMulPushActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGalleryDetailActivity extends IGalleryBaseActivity {
    private TwinklingRefreshLayout mTwinklingRefreshLayout;//智能刷新
    private RecyclerView mRecyclerView;//列表
    private MyUpMulListAdpter mMyUpMulListAdpter;//多选适配器

    /**
     * Gallery name from the "name" extra; it is put back in the title bar whenever select mode
     * ends.
     */
    private String name;
    /**
     * Passed unchanged to the adapter constructor; nothing here changes it.
     */
    private int type = 3;
    /**
     * Whether select mode is on; it is set by MyWorksAllBean events and cleared by resetUI.
     */
    private boolean isClickOK = false;
    public LinearLayout linearButtonBottom;
    protected Button btnGalleryArt;//推送
    protected Button btnDel;//删除

    /**
     * Holds only the page returned by the last request; the adapter keeps the accumulated items.
     */
    private ArrayList<ArtGalleryProductBean> mProductList;

    /**
     * Replaced on every push click with the application's list of bound devices, whose size picks
     * the push path.
     */
    private List<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();
    private PubDialogUtil dialog;
    private PubDialogUtil pushDialog;
    /**
     * Set after a successful delete; a later refresh that returns nothing then also posts a zero
     * count and clears the adapter.
     */
    private boolean delok = false;
    /**
     * Zero-based page index sent with each detail request; reset to 0 on refresh and after delete,
     * and incremented only when a page comes back non-empty.
     */
    private int pageNumber = 0;
    /**
     * Stays true until some page returns items; while it is true, an empty load-more adds no
     * end-of-list footer.
     */
    private boolean emptyIndicator = true;
    private String galleryId;
    private LinearLayout infoLl;
    /**
     * Cleared on refresh, then taken from each non-empty response and sent with the next request.
     */
    private String queryTime;

    /**
     * Request code for the single-work push screen; onActivityResult pairs it with RESULT_DONE to
     * leave select mode.
     */
    public static final int REQURST_FROM_PIC_GALLERY = 98;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_gallery_detail;
    }

    @Override
    protected void setContentListener() {

    }


    /**
     * Dispatches clicks from the push, delete, add-picture and select/cancel buttons after the
     * base class has handled the click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnGalleryArt) {
            // A missing adapter or a null selection is reported as an empty gallery, and nothing
            // is sent.
            if (null == mMyUpMulListAdpter || null == mMyUpMulListAdpter.getSelectItems()) {
                showToast(R.string.gallery_empty_tips);
                return;
            }
            ArrayList<ArtGalleryProductBean> products = mMyUpMulListAdpter.getSelectItems();
            if (products.size() == 0) {
                showToast(R.string.choose_to_work);
                return;
            }

            // Copies each selected item's pid into agProductId, because every push path below
            // reads agProductId.
            for (int i = 0; i < products.size(); i++) {
                ArtGalleryProductBean bean = products.get(i);
                bean.setAgProductId(bean.getPid());
            }

            mEquipmentList = IGalleryApplication.getInstance().getEquBindList();

            // The path depends on the counts. For example, 3 items and 2 devices open the
            // multi-push screen, and 1 item and 2 devices open the single push screen for a
            // result. With exactly 1 device, any number of items is pushed directly, and with 0
            // devices a bind prompt is shown.
            if (products.size() > 1 && mEquipmentList.size() > 1) {
                IGalleryWorksMulPushActivity.launch(this, products);
            } else if (products.size() == 1 && mEquipmentList.size() > 1) {
                IGalleryWorksPushBean bean = new IGalleryWorksPushBean();
                bean.setWorksAuthor(products.get(0).getAthena());
                bean.setWorksId(products.get(0).getAgProductId());
                bean.setWorksTitle(products.get(0).getAgProductName());
                bean.setWorksUrl(products.get(0).getAgProductUrl());
                IGalleryWorksPushActivity.launch(this, bean, "my_pic_gallery",REQURST_FROM_PIC_GALLERY);
            } else if (mEquipmentList.size() == 1) { //直接只推送作品
                // Both arguments are bracketed comma lists; for example, ids 5 and 9 give "[5,9]",
                // with substring(1) dropping the leading comma.
                String   macSegment = "[" + mEquipmentList.get(0).getMacId() + "]";
                String productid = "";
                if (mMyUpMulListAdpter.getSelectItems() != null && mMyUpMulListAdpter.getSelectItems().size() > 0) {
                    StringBuilder productIdAppend = new StringBuilder();
                    for (ArtGalleryProductBean selectItem : mMyUpMulListAdpter.getSelectItems()) {
                        productIdAppend.append("," + selectItem.getAgProductId());
                    }
                    productid = "[" + productIdAppend.substring(1) + "]";
                }

                // A dialog that cannot be dismissed covers the request; onSuccess and onFailed
                // hide it.
                showDialogNotCanDismiss("");
                PushWorkActionRequestApi pushWork = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(),
                        macSegment, productid, "", "0");
                HttpEngine.getInstance().doHttpRequest(pushWork, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> pushWorkActionBean, String msg) {
                        hideDialog();
                        showToast(pushWorkActionBean.getResHeader().getMessage());
                        // After a successful push the screen leaves select mode.
                        resetUI();
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyGalleryDetailActivity.this.handleException(e);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> pushWorkActionBean, String msg) {
                        hideDialog();
                        HandleExceptionUtil.handleException(pushWorkActionBean.getResHeader(), MyGalleryDetailActivity.this);
                    }
                });


            } else if (mEquipmentList.size() == 0) {
                // With no bound device, a dialog is shown whose link dismisses it and opens the
                // device list; the dialog object is created once and reused.
                View emptyView = getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);
                if (pushDialog == null) {
                    pushDialog = new PubDialogUtil(this);
                }
                TextView btnPush = emptyView.findViewById(R.id.push_to_bind_equ_tv);
                btnPush.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pushDialog.dismiss();
                        //跳转设备连接列表
                        MyIGalleryListActivity.launch(MyGalleryDetailActivity.this);
                    }
                });
                pushDialog.showDialog(emptyView);
            }
        } else if (v == btnDel) {
            if (null == mMyUpMulListAdpter || null == mMyUpMulListAdpter.getSelectItems()) {
                showToast(R.string.gallery_empty_tips);
                return;
            }
            // Confirmation is asked only when at least one item is selected; otherwise a toast
            // asks the user to choose.
            if (mMyUpMulListAdpter.getSelectItems().size() > 0) {
                showWindows();
            } else {
                showToast(R.string.choose_to_work);
            }
        } else if (v.getId() == R.id.goTv) {
            // Opens the screen for adding pictures to this gallery.
            AddPicToGalleryActivity.launch(this, galleryId);
        } else if (v == btnRightText) {
            // The mode is read from the button label. Pressing it while it shows the select text
            // enters select mode with a "0/8" counter; pressing it again leaves select mode and
            // restores the gallery name.
            if (getStringById(R.string.select_txt).equals(btnRightText.getText().toString())) {
                //选择
                btnRightText.setText(R.string.jpush_cancel_txt);
                linearVisiblenew(true);
                tvTitle.setText("0/8");
            } else {
                //取消
                btnRightText.setText(R.string.select_txt);
                linearVisiblenew(false);
                tvTitle.setText(name);
            }
        }
    }


    /**
     * Shows a delete prompt, reusing one dialog; confirming deletes the current selection and then
     * dismisses the prompt.
     */
    private void showWindows() {
        if (dialog == null) {
            dialog = new PubDialogUtil(this);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView message = view.findViewById(R.id.tv_dialog_text);
        message.setText(R.string.delete_confirm_txt);
        dialog.showDialog(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delmycheck(mMyUpMulListAdpter.getSelectItems());
                dialog.dismiss();
            }
        }, false, null);
    }

    /**
     * Turns the adapter's select mode on or off and shows or hides the bottom bar; turning it off
     * also clears the selection through setUnSelected.
     */
    public void linearVisiblenew(boolean state) {
        mMyUpMulListAdpter.setetSelectItems(state);
        if (state) {
            linearButtonBottom.setVisibility(View.VISIBLE);
        } else {
            mMyUpMulListAdpter.setUnSelected();
            linearButtonBottom.setVisibility(View.GONE);
        }
    }

    /***
     * 删除
     * @param mSelectedData
     */
    public void delmycheck(ArrayList<ArtGalleryProductBean> mSelectedData) {

        // Ids are joined by commas without brackets, e.g. "5,9"; the list must be non-empty, since
        // substring(1) on an empty builder throws.
        StringBuilder productIdAppend = new StringBuilder();
        for (ArtGalleryProductBean selectItem : mSelectedData) {
            productIdAppend.append("," + selectItem.getAgProductId());
        }
        String productids = productIdAppend.substring(1);

        DelGalleryProductApi delUpProductApi = new DelGalleryProductApi(UserInfoUtil.getInstance().getAccountid(), productids, galleryId);
        HttpEngine.getInstance().doHttpRequest(delUpProductApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> delProductBean, String msg) {
                // After deletion, paging restarts at 0 and the counter shows "0/8". A
                // "list_refresh" event tells other screens to reload, and the first page is
                // fetched again.
                showToast(R.string.topic_del_success_tips);
                pageNumber = 0;
                delok = true;
                tvTitle.setText("0/8");
                MyPicGalleryEventBusBean myPicGalleryEventBusBean = new MyPicGalleryEventBusBean();
                myPicGalleryEventBusBean.setBaseTag("list_refresh");
                EventBus.getDefault().post(myPicGalleryEventBusBean);
                getServerData(true);
            }

            @Override
            public void onError(Throwable e) {
                MyGalleryDetailActivity.this.handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> delProductBean, String msg) {
                HandleExceptionUtil.handleException(delProductBean.getResHeader(), mActivity);
            }
        });

    }


    @Override
    protected void initContentView() {
        // Registers the @Subscribe methods below; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        name = getIntent().getStringExtra("name");
        galleryId = getIntent().getStringExtra("id");
        tvTitle.setText(name);
        linearButtonBottom = findViewById(R.id.linear_button_bottom);
        btnGalleryArt = findViewById(R.id.btn_gallery_art);
        btnDel = findViewById(R.id.btn_del);
        infoLl = findViewById(R.id.infoLl);
        findViewById(R.id.goTv).setOnClickListener(this);
        mTwinklingRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.id_recycler_view);
        //声明layoutManager
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        //设置layoutManager
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Adds a 3dp divider in the given color between items.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 3.0F),
                getResources().getColor(R.color.color_f9f9f9)));
        // The adapter starts with no items, and its count callback does nothing here; the title
        // counter is driven by editSelectPic instead.
        mMyUpMulListAdpter = new MyUpMulListAdpter(this, isClickOK, type, null, new MyUpMulListAdpter.SelectNumIface() {
            @Override
            public void onSelect(int num) {
            }
        });
        mRecyclerView.setAdapter(mMyUpMulListAdpter);
        // Starts with select mode off, since isClickOK is false at this point.
        linearVisiblenew(isClickOK);

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh closes any load-more in progress and restarts from page 0.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getServerData(true);
            }

            /**
             * 加载更多
             *
             * @param refreshLayout
             */
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

                // A load-more ends any refresh in progress. Without a network no request is made,
                // a toast is shown and the load-more is closed.
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(MyGalleryDetailActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }

            }
        });
        // Starts a refresh on the layout so the first page loads as the screen opens.
        mTwinklingRefreshLayout.startRefresh();

        initFragment();
    }

    /**
     * Wires the bottom buttons and the title-bar button; the select button stays hidden until a
     * non-empty page arrives.
     */
    private void initFragment() {
        btnGalleryArt.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnRightText.setText(R.string.select_txt);//选择
        btnRightText.setVisibility(View.GONE);
        btnRightText.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts this screen with the title and gallery id that initContentView reads back from "name"
     * and "id".
     */
    public static void launch(Context mContext, String title, String id) {
        Intent intent = new Intent(mContext, MyGalleryDetailActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }


    /**
     * Requests page pageNumber, 10 items at a time, for this gallery. A refresh sends an empty
     * queryTime, and later requests reuse the one from the previous response.
     */
    private void getServerData(boolean isRefresh) {
        if (isRefresh) {
            queryTime = "";
        }
        SelectAtlasDetailApi atlasDetailApi = new SelectAtlasDetailApi(UserInfoUtil.getInstance().getAccountid(), galleryId, pageNumber + "", "10", queryTime);
        HttpEngine.getInstance().doHttpRequest(atlasDetailApi, new HttpRequestListener<GalleryBaseModel<MyPicGalleryDetailVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyPicGalleryDetailVo> response, String msg) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // The cast requires the response list to be an ArrayList.
                mProductList = (ArrayList<ArtGalleryProductBean>) response.getData().getAtlasDetailList();
                if (mProductList != null && mProductList.size() > 0) {
                    // A non-empty page removes an end-of-list footer that an earlier empty
                    // load-more may have added.
                    if (mMyUpMulListAdpter.getFooterAddedState()) {
                        mMyUpMulListAdpter.addFooter(false);
                    }
                    emptyIndicator = false;
                    btnRightText.setVisibility(View.VISIBLE);
                    queryTime = response.getData().getQueryTime();
                    infoLl.setVisibility(View.GONE);
                    mTwinklingRefreshLayout.setVisibility(View.VISIBLE);
                    // For example, a refresh that returns items on page 0 moves pageNumber to 1,
                    // so the next load-more asks for page 1 and appends it.
                    pageNumber += 1;
                    if (isRefresh) {
                        mMyUpMulListAdpter.setItemList(mProductList);
                    } else {
                        mMyUpMulListAdpter.addItems(mProductList);
                    }
                } else {
                    // An empty load-more only marks the end of the list if something was loaded
                    // before. An empty refresh shows the empty-info view in place of the list, and
                    // after a delete it also posts a zero selection count and clears the adapter.
                    if (!isRefresh) {
                        if (emptyIndicator == false) {
                            mMyUpMulListAdpter.addFooter(true);
                        }
                    } else {
                        infoLl.setVisibility(View.VISIBLE);
                        mTwinklingRefreshLayout.setVisibility(View.GONE);
                        if (delok) {
                            ProductSelectEventBusBean productSelectEventBusBean = new ProductSelectEventBusBean();
                            productSelectEventBusBean.setNum(0);
                            EventBus.getDefault().post(productSelectEventBusBean);
                            mMyUpMulListAdpter.clearList();
                            mMyUpMulListAdpter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both refresh states are closed on every outcome so the layout never stays in a
                // loading state.
                MyGalleryDetailActivity.this.handleException(e);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyPicGalleryDetailVo> response, String msg) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(response.getResHeader(), mActivity);
            }
        });
    }


    /**
     * Updates the "n/8" title counter from "select_pic" events; events with other tags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editSelectPic(ProductSelectEventBusBean event) {
        if (event != null) {
            String baseTag = event.getBaseTag();
            if ("select_pic".equals(baseTag)) {
                int num = event.getNum();
                tvTitle.setText(num + "/8");
            }

        }
    }

    /**
     * A "pic_refresh" event reloads the list as a refresh, clearing queryTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(MyPicGalleryEventBusBean event) {
        if (event != null) {
            String baseTag = event.getBaseTag();
            if ("pic_refresh".equals(baseTag)) {
                getServerData(true);
            }
        }
    }


    /**
     * "is_Mul_check_state" events switch select mode. Entering it shows "1/8" and a cancel label;
     * leaving it restores the name and the select label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CheckoutEventProcess(MyWorksAllBean event) {
        if (event != null) {
            String baseTag = event.getBaseTag();
            if ("is_Mul_check_state".equals(baseTag)) {
                isClickOK = event.getIsCheck();
                if (isClickOK) {
                    tvTitle.setText("1/8");
                    btnRightText.setText(R.string.cancel);
                } else {
                    tvTitle.setText(name);
                    btnRightText.setText(R.string.select_txt);
                }
                linearVisiblenew(isClickOK);

            }

        }


    }

    /**
     * Leaves select mode and restores the title and button label; used after a push finishes.
     */
    private void resetUI() {
        isClickOK = false;
        tvTitle.setText(name);
        btnRightText.setText(R.string.select_txt);
        linearVisiblenew(isClickOK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_DONE from the single push screen resets select mode; every result still
        // goes to the base class.
        if (requestCode == REQURST_FROM_PIC_GALLERY && resultCode == IGalleryWorksPushActivity.RESULT_DONE) {
           resetUI();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
