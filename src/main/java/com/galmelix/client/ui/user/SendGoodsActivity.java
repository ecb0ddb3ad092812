/*
 * Collects a courier name and tracking number for the order whose id comes in the launch intent
 * and sends them to the ship-order API. On success it posts an OrderListsBean tagged
 * "sendGoodsSucc" over EventBus, returns RESULT_OK to the caller and closes.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.MyorderListBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.order.SetOrderShipRequestApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 发货填写物流信息的页面
 */
public class SendGoodsActivity extends IGalleryBaseActivity {
    private EditText etSendOrderNumber;//运单号
    private EditText etExpressName;//快递公司名字
    private String mOrderId;//本次订单的Id

    /**
     * The caller gets RESULT_OK only after the server confirms; leaving by back returns the
     * default cancelled result.
     */
    public static void startActivityForResult(final Activity activity, String orderId, int requestCode) {
        Intent intent = new Intent(activity, SendGoodsActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_goods;
    }

    @Override
    protected void setContentListener() {

    }

    protected void setActionBarDetail() {
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    protected void initViews() {
        tvTitle.setText(R.string.label_send);
        etSendOrderNumber = (EditText) findViewById(R.id.et_express_number);
        etExpressName = (EditText) findViewById(R.id.et_express_name);
    }

    protected void initData() {
        // Stays null if the screen was launched without the extra, and is then passed to the
        // request as-is.
        mOrderId = getIntent().getStringExtra("orderId");
        findViewById(R.id.btn_send_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();

            }
        });
    }

    private void submit() {
        String orderNumber = etSendOrderNumber.getText().toString();
        String expressName = etExpressName.getText().toString();
        // Both fields are required; whitespace-only input passes because TextUtils.isEmpty does
        // not trim.
        if (TextUtils.isEmpty(orderNumber) || TextUtils.isEmpty(expressName)) {
            ToastUtils.showToast(getString(R.string.courier_company_track_number));
            return;
        }
        showDialog();
        SetOrderShipRequestApi requestApi = new SetOrderShipRequestApi(mOrderId, expressName, orderNumber);
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyorderListBean> response, String msg) {
                hideDialog();
                hideSoftKeyBoard(etSendOrderNumber);
                hideSoftKeyBoard(etExpressName);
                // The event carries only the order id and the tag, so screens that subscribe can
                // find and update that one order.
                OrderListsBean orderListsBean=new OrderListsBean();
                orderListsBean.setoId(mOrderId);
                orderListsBean.setBaseTag("sendGoodsSucc");
                EventBus.getDefault().post(orderListsBean);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyorderListBean> response, String msg) {
                hideDialog();
                // On failure the screen stays open with the input kept, so the user can retry.
                HandleExceptionUtil.handleException(response.getResHeader(), mActivity);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses focus, for example when it finishes after a
        // successful submit.
        hideSoftKeyBoard(etSendOrderNumber);
        hideSoftKeyBoard(etExpressName);
    }
}
