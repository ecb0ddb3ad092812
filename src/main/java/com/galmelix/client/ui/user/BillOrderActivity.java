/*
 * Shows the current account's money records as a paged two-column list with pull-to-refresh and
 * load-more. The startActivity helpers put an order id, and optionally a push flag, on the intent;
 * the push variant adds FLAG_ACTIVITY_NEW_TASK. initContentView wires the refresh layout, whose
 * listener resets or keeps pageNum and calls getServerData. getServerData shows a blocking dialog
 * and then, based on pageNum, either replaces the list or appends to it. Static helpers also set
 * status-bar icon darkness on two vendor systems through reflection.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.BillOrderAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.BillOrderBean;
import com.galmelix.client.bean.newbean.BillOrderlistDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.wallet.MyBillDetailsDateRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 资金账单
 */
public class BillOrderActivity extends IGalleryBaseActivity {
    /**
     * Holds this class's fully qualified name.
     */
    private static final String ACTIONS_RECEIVED_RED_PACKAGE = BillOrderActivity.class.getName();

    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvMoney;
    private TextView tvRecord;
    private TextView tvContent;
    private BillOrderAdapter adapter;
    private RecyclerView mRecyclerView;
    private TextView errorTv;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * Next page to request, counted from 1; it advances only after a page that contains items.
     */
    private int pageNum = 1;
    /**
     * Page size, kept as a string because the request takes string arguments.
     */
    private String pagecount = "10";

    /**
     * Holds only the most recently received page.
     */
    private ArrayList<BillOrderBean> mBillOrderBean = new ArrayList<>();
    private String mOrderId;
    private boolean isJpush = false;
    private BillOrderAdapter mBillOrderAdapter;
    private PopupWindow popupWindow;

    /**
     * @param activity
     * @param mOrderId 订单号
     */
    public static void startActivity(Activity activity, String mOrderId) {
        Intent intent = new Intent(activity, BillOrderActivity.class);
        intent.putExtra("order", mOrderId);
        activity.startActivity(intent);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as when
     * starting from a push handler.
     */
    public static void startActivity(Context context, String mOrderId, boolean isJpush) {
        Intent intent = new Intent(context, BillOrderActivity.class);
        intent.putExtra("order", mOrderId);
        intent.putExtra("isJpush", isJpush);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 资金账单-进入首页
     *
     * @param activity
     */
    public static void startActivity(Activity activity) {
        // No order id is attached on this path.
        Intent intent = new Intent(activity, BillOrderActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_artcoin_list_layout;
    }

    protected void setActionBarDetail() {

    }
    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.trade_record_money);

        mTwinklingRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recyclerView);
        // The error text view is looked up through rootView, while the list views above are found
        // on the activity.
        errorTv = rootView.findViewById(R.id.error_view_tv);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, RecyclerView.VERTICAL, ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));
        mBillOrderAdapter = new BillOrderAdapter(mActivity);
        mRecyclerView.setAdapter(mBillOrderAdapter);
        // Paging is enabled, while the overscroll bounce is turned off.
        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes any running load-more before restarting at page 1.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Load-more checks the network first and stops its own indicator when offline.
                if (NetUtil.isNetworkAvailable(BillOrderActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Starts the first load; initData runs after it and is an empty hook here.
        mTwinklingRefreshLayout.startRefresh();
        initData();
    }
    protected void initData(){
    }
    @Override
    protected void setContentListener() {

    }

    /**
     * On API 19 and later, makes the status bar translucent and asks for dark icons, then tries
     * both vendor helpers; each returns false quietly on systems without its fields.
     */
    protected void setImmerseLayout(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //全透明实现
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setMiuiStatusBarDarkMode(this, true);
        setMeizuStatusBarDarkIcon(this, true);
    }

    /**
     * 修改 miui 状态栏字体颜色
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0
                    , darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 修改魅族状态栏字体颜色
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean darkmode) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams e = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so no instance is needed to read it.
                int bit = darkFlag.getInt((Object) null);
                int value = meizuFlags.getInt(e);
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(e, value);
                // Writing the field alone changes nothing on screen; setAttributes pushes the
                // edited attributes back to the window.
                activity.getWindow().setAttributes(e);
                result = true;
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    /**
     * pageNum, not isRefresh, decides whether the page replaces or extends the list; isRefresh
     * only chooses between the empty view and the footer. Example: a refresh sets pageNum to 1,
     * page 1 replaces the list and pageNum becomes 2, then load-more appends page 2.
     */
    private void getServerData(boolean isRefresh) {
        // Shows a dialog the user cannot dismiss; onSuccess and onFailed hide it.
        showDialogNotCanDismiss("");
        MyBillDetailsDateRequestApi requsetApi = new MyBillDetailsDateRequestApi(UserInfoUtil.getInstance().getAccountid(), pageNum + "", pagecount);
        HttpEngine.getInstance().doHttpRequest(requsetApi, new HttpRequestListener<GalleryBaseModel<BillOrderlistDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BillOrderlistDataBean> data, String msg) {
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mBillOrderBean = data.getData().getCapitalFlow();
                if (mBillOrderBean != null && mBillOrderBean.size() > 0) {
                    // Removes the end-of-list footer whenever a page with items arrives.
                    mBillOrderAdapter.addFooter(false);
                    errorTv.setVisibility(View.GONE);
                    mTwinklingRefreshLayout.setVisibility(View.VISIBLE);
                    if (pageNum == 1) {
                        mBillOrderAdapter.setItemList(mBillOrderBean);
                    } else {
                        mBillOrderAdapter.addItems(mBillOrderBean);
                    }
                    // Advancing only here means an empty load-more asks for the same page again
                    // next time.
                    pageNum++;
                } else {
                    // An empty refresh hides the whole refresh layout, not only the list, and
                    // shows the no-data text.
                    if (isRefresh) {
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(R.string.public_loading_data_null);
                        mTwinklingRefreshLayout.setVisibility(View.GONE);
                    } else {
                        // An empty load-more keeps the existing items and marks the end of the
                        // list with the footer.
                        mBillOrderAdapter.addFooter(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Passes the exception to the base handler and stops both indicators.
                handleException(e);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<BillOrderlistDataBean> data, String msg) {
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // The response header goes to the shared handler after the indicators stop.
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
