/*
 * Shows the user's delivery addresses in a two-column grid that reloads on pull-to-refresh. The
 * starter methods fill different extras: "startType", or "opType" together with the previously
 * chosen "addressId". When opType is 1, the screen is picking an address for an order. In that
 * mode it registers with EventBus, and a reload after an add or edit posts a
 * ChooseAddressEventBusBean. With a single address, it posts that address and closes. Otherwise it
 * re-posts the earlier choice, tagged "keep". An incoming event tagged "select" closes the screen.
 * Registration and unregistration both depend on operatorType, which is set in initContentView
 * before either call.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MyAddressListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.ChooseAddressEventBusBean;
import com.galmelix.client.bean.newbean.MyAddressBean;
import com.galmelix.client.bean.newbean.MyAddresslistbean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.GetAddressListRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地址列表界面
 */
public class TakeGoodsAddressActivity extends IGalleryBaseActivity {
    /**
     * 从下单页面选择地址
     */
    public static final int OPERATOR_TYPE_ORDER_CHOOSE = 1;
    /**
     * 操作类型：1 从下单页面选择地址
     */
    private int operatorType;
    private String newAddressId;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView errorTv;
    /**
     * Set to 0 by a pull refresh and to 1 after an add or edit, and raised by one on each
     * non-empty response.
     */
    private int pageNum;
    private MyAddressListAdapter mMyAddressListAdapter;
    /**
     * Replaced by the list from each server response rather than merged into it.
     */
    private ArrayList<MyAddressBean> mMyAddresslist = new ArrayList<>();
    private TextView btn_new_address;
    /**
     * Request code used to open the add/edit screen and matched again in onActivityResult.
     */
    public static final int EDIT_ADDRESS_SUCC = 1;
    private boolean isNeedModifyLastAddress = false;
    private String addressId;

    public static void startActivity(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), TakeGoodsAddressActivity
                .class);
        fragment.startActivity(intent);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TakeGoodsAddressActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The "startType" value is read back in initData.
     */
    public static void startActivityForResult(Activity activity, String from, int
            requestCode) {
        Intent intent = new Intent(activity, TakeGoodsAddressActivity.class);
        intent.putExtra("startType", from);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Used when choosing an address for an order. The adapter also receives operatorType and
     * addressId.
     */
    public static void startActivity(Activity activity, int operatorType, String addressId) {
        Intent intent = new Intent(activity, TakeGoodsAddressActivity.class);
        intent.putExtra("opType", operatorType);
        intent.putExtra("addressId", addressId);
        activity.startActivity(intent);
    }

    private String startType;

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.address_manage);
        action_bar_line.setBackgroundColor(getResources().getColor(R.color.white));
        // Without the extra, this defaults to 0, so the screen runs in plain list mode and does
        // not register for events.
        operatorType = getIntent().getIntExtra("opType", 0);
        addressId = getIntent().getStringExtra("addressId");
        if (operatorType == OPERATOR_TYPE_ORDER_CHOOSE) {
            // Paired with the unregister in onDestroy, which checks the same condition.
            EventBus.getDefault().register(this);
        }
        mTwinklingRefreshLayout = ((TwinklingRefreshLayout) findViewById(R.id
                .refresh_view));
        mRecyclerView = ((RecyclerView) findViewById(R.id
                .tg_mallhomepage_recycler_view));
        errorTv = (TextView) rootView.findViewById(R.id.error_view_tv);
        btn_new_address = (TextView) findViewById(R.id.btn_new_address);
        btn_new_address.setOnClickListener(this);
        // Two columns, scrolling vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager
                .VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, RecyclerView
                .VERTICAL, ScreenUtil.dip2px(this, 1.0F), getResources().getColor(R.color
                .c2)));
        mMyAddressListAdapter = new MyAddressListAdapter
                (mActivity, operatorType, addressId);
        mRecyclerView.setAdapter(mMyAddressListAdapter);
        // Only pull-to-refresh is enabled for this list.
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            /**
             * 刷新
             */
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Stops any load-more indicator so the two indicators are never shown together.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum = 0;
                // A pull refresh replaces the adapter's items and passes isResult=false, so it
                // never posts selection events.
                getServerData(true, false);
            }

            /**
             * 加载
             */
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(TakeGoodsAddressActivity.this)) {
                    // A false isRefresh means the response is appended to the current items
                    // instead of replacing them.
                    getServerData(false, false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Triggers the refresh programmatically.
        mTwinklingRefreshLayout.startRefresh();
        initData();

    }

    protected void initViews() {

    }

    protected void setActionBarDetail() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collect_address;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * isRefresh chooses between replacing and appending the adapter's items. isResult is true only
     * for the reload after an add or edit, and only that reload can post selection events.
     */
    private void getServerData(final boolean isRefresh, final boolean isResult) {
        GetAddressListRequestApi getAddressListRequestApi = new GetAddressListRequestApi();
        HttpEngine.getInstance().doHttpRequest(getAddressListRequestApi, new
                HttpRequestListener<GalleryBaseModel<MyAddresslistbean>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<MyAddresslistbean>
                                                  myAddresslistbean, String s) {
                        // Both indicators are stopped on every successful reply, whichever action
                        // started the request.
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                        mMyAddresslist = (ArrayList) myAddresslistbean.getData()
                                .getAddressList();
                        if (mMyAddresslist != null && mMyAddresslist.size() > 0) {
                            if (isResult) {//从下单选择地址进来
                                if (operatorType == OPERATOR_TYPE_ORDER_CHOOSE) {
                                    // With exactly one address there is nothing to choose, so it
                                    // is posted and the screen closes. The return skips the
                                    // adapter update, because the screen is closing.
                                    if (mMyAddresslist.size() == 1) {//只有一个地址，直接返回
                                        ChooseAddressEventBusBean
                                                chooseAddressEventBusBean = new
                                                ChooseAddressEventBusBean();
                                        chooseAddressEventBusBean.setAddressBean
                                                (mMyAddresslist.get(0));
                                        EventBus.getDefault().post
                                                (chooseAddressEventBusBean);
                                        finish();
                                        return;
                                    } else {
                                        // With several addresses, the first one whose id equals
                                        // addressId is re-posted with the "keep" tag. If none
                                        // matches, nothing is posted and the screen stays open.
                                        if (!TextUtils.isEmpty(addressId)) {
                                            //设置默认选中上次选中的
                                            for (MyAddressBean bean :
                                                    mMyAddresslist) {
                                                if (bean.getId().equals
                                                        (addressId)) {
                                                    ChooseAddressEventBusBean
                                                            chooseAddressEventBusBean = new
                                                            ChooseAddressEventBusBean();
                                                    chooseAddressEventBusBean.setBaseTag("keep");
                                                    chooseAddressEventBusBean.setAddressBean(bean);
                                                    EventBus.getDefault().post
                                                            (chooseAddressEventBusBean);
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                }
                            }

                            errorTv.setVisibility(View.GONE);
                            // Counts non-empty loads only. An empty reply leaves it unchanged.
                            pageNum++;
                            if (isRefresh) {
                                mMyAddressListAdapter.setItemList
                                        (mMyAddresslist);
                            } else {
                                mMyAddressListAdapter.addItems(mMyAddresslist);
                            }

                        } else {
                            // An empty list shows the placeholder text, and a refresh clears the
                            // items the adapter already had.
                            if (isRefresh) {
                                mMyAddressListAdapter.setItemList(new ArrayList<MyAddressBean>());
                            }
                            errorTv.setVisibility(View.VISIBLE);
                            errorTv.setText(R.string.public_loading_data_null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception's message is shown in the placeholder text, replacing the
                        // usual empty-list text.
                        handleException(e);
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(e.getMessage());
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<MyAddresslistbean>
                                                 myAddresslistbeanGalleryErrorModel, String s) {
                        // A failure reply stops the indicators but leaves the placeholder and the
                        // list as they were.
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                        HandleExceptionUtil.handleException
                                (myAddresslistbeanGalleryErrorModel.getResHeader(),
                                        mActivity);
                    }
                });
    }

    protected void initData() {
        startType = getIntent().getStringExtra("startType");

        // Replaces the listener set on this button in initContentView. The new listener clears
        // newAddressId and opens the add/edit screen under request code EDIT_ADDRESS_SUCC.
        findViewById(R.id.btn_new_address).setOnClickListener(new
                View.OnClickListener() {
            @Override
            public void onClick(View v) {

                newAddressId = "";
                AddOrEcitAddressActivity.startActivityForResult(mActivity, newAddressId, EDIT_ADDRESS_SUCC);
            }
        });

        if (startType != null) {
            if (startType.equals("activity")) {
            }
        }

        getCacheData();
        getNetData();
    }

    private void getNetData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for EDIT_ADDRESS_SUCC reloads the list. It replaces the items and
        // passes isResult=true, so in order-choice mode the selection events above can fire.
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_ADDRESS_SUCC) {//添加或编辑成功返回刷新
                pageNum = 1;
                getServerData(true, true);
            }
        }
    }

    public void addressListCache() {
    }

    private void getCacheData() {
        addressListCache();
    }


    /**
     * Runs on the main thread. Only the "select" tag closes the screen. The "keep" events this
     * screen posts itself also arrive here and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(ChooseAddressEventBusBean eventBusBean) {
        if (eventBusBean != null) {
            if ("select".equals(eventBusBean.getBaseTag())) {
                finish();
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (operatorType == OPERATOR_TYPE_ORDER_CHOOSE) {
            EventBus.getDefault().unregister(this);
        }
    }

}
