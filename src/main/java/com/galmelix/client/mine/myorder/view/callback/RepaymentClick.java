/*
 * Handles the clicks in an order's repayment section, choosing the action from the bean's click
 * type. Type 1 checks the buyer's member info, then opens the repayment screen or an alert. Type 2
 * sends a deposit refund request and shows the server's message. Type 3 places a phone call to
 * customer service, first asking for the CALL_PHONE permission when it is missing. Both requests
 * show the host activity's loading dialog and send their errors to HandleExceptionUtil.
 */
package com.galmelix.client.mine.myorder.view.callback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.MyorderListBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtistInfoRequestApi;
import com.galmelix.client.httpApi.pay.ContractRefundDepositApi;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailRepayInfoXmlBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.market.OptimalRepaymentActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class RepaymentClick {
    /**
     * Host screen used for context, dialogs, permission requests and launching other screens.
     */
    private BaseDataBindingActivity activity;
    /**
     * Authens alert, created on first use and reused afterwards.
     */
    private PubDialogUtil alertDialog;

    public RepaymentClick(BaseDataBindingActivity activity) {
        this.activity = activity;
    }

    public void clickHandle(MyOrderDetailRepayInfoXmlBean baseXmlBean) {
        // The switch has no default branch, so any click type other than 1, 2 or 3 does nothing.
        int type = baseXmlBean.getClickType();
        switch (type) {
            case 1:
                lookMemberInfo(baseXmlBean.getBuyerId(), baseXmlBean.getoId(), baseXmlBean.getpId());
                break;
            case 2:
                applyRefundDeposit(baseXmlBean.getoId());
                break;
            case 3:
                contactService();
                break;
        }
    }

    public void applyRefundDeposit(String order_id) {
        // Every callback hides this loading dialog.
        activity.showDialog();
        ContractRefundDepositApi api = new ContractRefundDepositApi(order_id);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyorderListBean> response, String message) {
                activity.hideDialog();
                // On success the toast shows the message from the response header. Nothing else on
                // the screen or in the beans changes.
                ToastUtils.showToast(response.getResHeader().getMessage());
            }

            @Override
            public void onError(Throwable throwable) {
                activity.hideDialog();
                HandleExceptionUtil.handleException(throwable, activity);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyorderListBean> response, String message) {
                activity.hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), activity);
            }
        });

    }

    public void contactService() {
        // ACTION_CALL dials at once instead of opening the dialer, which is why the CALL_PHONE
        // permission must be checked first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
        // When the permission is missing it is requested with code 17 and the method returns, so
        // this tap places no call. A later tap made with the permission granted starts it.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 17);
            return;
        }
        activity.startActivity(intent);
    }

    //加载用户信息
    private void lookMemberInfo(String memberId, final String oId, final String pId) {
        // Works like the shipping check in OrderClick, but an authens value of exactly "2" opens
        // the repayment screen with pId and oId. Any other value, null included, shows the alert.
        activity.showDialogNotCanDismiss("");
        GetArtistInfoRequestApi getArtistInfoRequestApi = new GetArtistInfoRequestApi(memberId, UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(getArtistInfoRequestApi, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> response, String message) {
                activity.hideDialog();
                // Skips launching a screen or dialog if the host activity was closed while the
                // request ran.
                if (activity.isFinishing()) {
                    return;
                }
                if ("2".equals(response.getData().getMember().getAuthens())) {
                    OptimalRepaymentActivity.launch(activity, pId, oId);
                } else {
                    initAlertDialog();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                activity.hideDialog();
                HandleExceptionUtil.handleException(throwable, activity);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> response, String message) {
                activity.hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), activity);
            }
        });

    }

    private void initAlertDialog() {
        // Hides the loading dialog again before the alert is shown.
        activity.hideDialog();
        if (alertDialog == null) {
            alertDialog = new PubDialogUtil(activity);
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.contract_alert_dialog, null);
        TextView tvMessage = v.findViewById(R.id.tvMessage);
        // Same alert layout as in OrderClick, with repayment-specific tip text. Only its confirmTv
        // button is visible, and it dismisses the alert.
        tvMessage.setText(R.string.contract_repay_check_alert_tips);
        alertDialog.btnCacle.setVisibility(View.GONE);
        alertDialog.btnOk.setVisibility(View.GONE);
        v.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.showDialog(v, null, false, false, null);
    }

}
