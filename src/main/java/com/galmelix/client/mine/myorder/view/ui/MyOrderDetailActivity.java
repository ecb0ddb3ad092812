/*
 * Shows the detail of one order, chosen by the "id" extra that the two static launch helpers put
 * on the intent, and reacts to the outcome of follow-up screens it starts for a result. initData
 * reads the id, obtains the view model and subscribes to its results, and onResume asks the view
 * model to load the detail each time the screen comes to the front. When a follow-up screen
 * reports success, the activity posts an OrderListsBean carrying this order id and a status tag
 * over EventBus so list screens can update that row. For the cancel and refund-refusal outcomes it
 * also closes itself.
 */
package com.galmelix.client.mine.myorder.view.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.base.model.MvvmHeaderXmlBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.databinding.ActivityOrderDetailMvvmBinding;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.mine.myorder.service.model.MyOrderDetailBean;
import com.galmelix.client.mine.myorder.viewmodel.MyOrderDetailViewModel;
import com.galmelix.client.util.HandleExceptionUtil;

import org.greenrobot.eventbus.EventBus;

public class MyOrderDetailActivity extends BaseDataBindingActivity {

    /**
     * Request codes that onActivityResult matches; the code used when starting a follow-up screen
     * decides which tag is broadcast when that screen succeeds.
     */
    public static final int SELL_ORDER_LAUNCH_SUCC_OK = 1;
    public static final int CANCLE_ORDER_SUCC_CODE = 2;
    public static final int NOAGREE_ORDER_SUCC_CODE = 3;

    private MyOrderDetailViewModel orderDetailViewModel;

    private ActivityOrderDetailMvvmBinding detailBinding;

    /**
     * Order id taken from the "id" extra; it is null if the launcher omitted it, and it is used
     * both for loading the detail and as the id in every broadcast event.
     */
    private String orderId;

    @Override
    public void bindLayout() {
        detailBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail_mvvm);
    }
    @Override
    public void initView() {
        detailBinding.rootContainer.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("id");
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // survives a configuration change.
        orderDetailViewModel = ViewModelProviders.of(this).get(MyOrderDetailViewModel.class);
        MvvmHeaderXmlBean headerBean = new MvvmHeaderXmlBean();
        headerBean.setTitle(getString(R.string.label_order_detail));
        // The subscription is made here so it is in place before onResume triggers the first load.
        observerViewModel();
    }

    /**
     * onBefore and onAfter wrap each request with the progress dialog; a server-reported failure
     * (through the response header) and a thrown error both go to HandleExceptionUtil with this
     * activity as context.
     */
    private void observerViewModel(){
        orderDetailViewModel.getObserve().observe(this, new BaseObserver<MyOrderDetailBean>() {
            @Override
            public void OnSuccessWithData(MyOrderDetailBean myOrderDetailBean) {

            }

            @Override
            public void OnSuccessNoData() {
            }

            @Override
            public void OnFail(MyOrderDetailBean myOrderDetailBean) {
                HandleExceptionUtil.handleException(myOrderDetailBean.getHeader(),MyOrderDetailActivity.this);
            }

            @Override
            public void onBefore() {
                showDialog();
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e,MyOrderDetailActivity.this);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }
        });
    }

    /**
     * Starts the detail screen for a result, so the caller's onActivityResult receives this
     * screen's outcome under the caller's own requestCode.
     */
    public static void startActivityForResult(final Activity context, String id, int requestCode) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-activity context; no result can come
     * back on this path.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OrderListsBean bean;
        // Only RESULT_OK from the child screen leads to action; any other result code posts
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Refund refused: reports RESULT_OK to this screen's own caller, broadcasts and
                // closes. For example, requestCode 3 with RESULT_OK posts tag noAgreecancelMoney,
                // which the list fragment turns into status "1" for the row with this id.
                case NOAGREE_ORDER_SUCC_CODE: {
                    setResult(RESULT_OK);
                    bean = new OrderListsBean();
                    bean.setoId(orderId);
                    bean.setBaseTag("noAgreecancelMoney");
                    EventBus.getDefault().post(bean);
                    finish();
                    return;
                }
                // Cancel succeeded: broadcasts and closes without calling setResult, so the caller
                // receives the activity's default result.
                case CANCLE_ORDER_SUCC_CODE: {
                    bean = new OrderListsBean();
                    bean.setoId(orderId);
                    bean.setBaseTag("cancelMoney");
                    EventBus.getDefault().post(bean);
                    finish();
                    return;
                }
                // Shipping succeeded: broadcasts, but the screen stays open, and onResume reloads
                // the detail when it returns to the front.
                case SELL_ORDER_LAUNCH_SUCC_OK: {
                    bean = new OrderListsBean();
                    bean.setoId(orderId);
                    bean.setBaseTag("sendGoodsSucc");
                    EventBus.getDefault().post(bean);
                    break;
                }
                default:
                    break;
            }
        }
    }


    //去拨打客服
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the result for request code 17 is handled; an empty grantResults array means the
        // request was cancelled and is treated as a refusal.
        if (requestCode == 17) {
            // 如果请求被取消，这些结果将是空的
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 获得了权限为电话状态
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                // ACTION_CALL needs CALL_PHONE to be granted when startActivity runs, so the
                // permission is checked again, and the method returns silently without it.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(call);
            } else {
                // 许可拒绝
                this.showToast(getString(R.string.phone_call_reject));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model is null until initData has run, so the load is skipped in that case.
        if (orderDetailViewModel != null){
            orderDetailViewModel.getOrderDetail(orderId);
        }
    }
}
