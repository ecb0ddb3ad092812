/*
 * Runs the delivery actions on an order detail screen for the activity given at construction.
 * expressHandle routes a click type to one of three flows. Notifying the buyer shows a loading
 * dialog, then a message after 200 ms. Confirming completion posts the new status, broadcasts it
 * on EventBus and closes the screen with RESULT_OK. Shipping a contract order first loads the
 * buyer's profile and opens the send screen only when the buyer is authenticated. The two
 * PubDialogUtil fields are created lazily and reused on later clicks.
 */
package com.galmelix.client.mine.myorder.view.callback;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.MyorderListBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtistInfoRequestApi;
import com.galmelix.client.httpApi.order.SetshipOrderRequestApi;
import com.galmelix.client.mine.myorder.OrderConstant;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailExpressXmlBean;
import com.galmelix.client.ui.market.OptimalRepaymentActivity;
import com.galmelix.client.ui.user.SendGoodsActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;

public class ExpressOperateClick {

    private BaseDataBindingActivity activity;
    private PubDialogUtil dialog;
    private PubDialogUtil alertDialog;

    /**
     * Every message received, whatever its what value, shows the notify dialog; the only sender
     * here is notifySend.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showNotifyDialog();
        }
    };

    public ExpressOperateClick(BaseDataBindingActivity activity) {
        this.activity = activity;
    }

    public void expressHandle(MyOrderDetailExpressXmlBean myOrderDetailExpressXmlBean){
        // Click types other than 1, 2 and 3 fall through with no action.
        switch (myOrderDetailExpressXmlBean.getClickType()){
            case 1://通知发货
                notifySend();
                break;
            case 2://确认完成
                confirmExpressDone(myOrderDetailExpressXmlBean.getoId());
                break;
            case 3://发货
                send(myOrderDetailExpressXmlBean.getoId(), myOrderDetailExpressXmlBean.getOrderType(),
                        myOrderDetailExpressXmlBean.getBuyerId(), myOrderDetailExpressXmlBean.getpId());
                break;
        }
    }
    private void confirmExpressDone(String oId) {
        // Sends the order id with ORDER_TYPE_DONE ("3") as the new status; no loading dialog is
        // shown while it runs.
        SetshipOrderRequestApi requestApi = new SetshipOrderRequestApi(oId, OrderConstant.ORDER_TYPE_DONE);
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyorderListBean> model, String message) {
                OrderListsBean orderListBean =new OrderListsBean();
                orderListBean.setoId(oId);
                orderListBean.setBaseTag("receiveGoodsSucc");
                // Subscribers can match the posted bean by its baseTag "receiveGoodsSucc" and its
                // oId to refresh the row for this order.
                EventBus.getDefault().post(orderListBean);
                // The result is set before finish so the calling screen receives RESULT_OK.
                activity.setResult(activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, activity);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyorderListBean> model, String message) {
                // A server failure is reported from the reply header; a network error (above) is
                // reported from the Throwable.
                HandleExceptionUtil.handleException(model.getResHeader(), activity);
            }
        });
    }

    private void notifySend(){
        activity.showDialog();
        // The 200 ms delay lets the loading dialog appear before the handler replaces it with the
        // notice; the message what value of 1 is not read.
        handler.sendEmptyMessageDelayed(1,200);
    }
    public void send(String oId, String orderType, String buyerId, String pId) {
        // Contract goods go through the buyer's authentication check first; any other order type
        // opens the send screen at once.
        if(OrderConstant.ORDER_CONTRACT.equals(orderType)){//合约商品
            lookMemberInfo(1, buyerId, oId, pId);
        }else{//非合约商品
            SendGoodsActivity.startActivityForResult(activity, oId, 1);
        }
    }

    private void showNotifyDialog() {
        // Ends the loading dialog started in notifySend before showing the notice.
        activity.hideDialog();
        if(dialog==null){
            dialog = new PubDialogUtil(activity);
        }
        // A new view is inflated on every call while the dialog object is reused, so the text is
        // always set fresh.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        ((TextView)dialogView.findViewById(R.id.tv_dialog_text)).setText(R.string.send_notify_tips);
        // With the cancel and bottom OK buttons hidden, the dialog is closed through the listener
        // passed to showDialog.
        dialog.btnCacle.setVisibility(View.GONE);
        dialog.btnOkBottom.setVisibility(View.GONE);
        dialog.showDialog(dialogView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        },false,null);
    }

    private void lookMemberInfo(final int type, String id, String oId, String pId) {
        // The loading dialog cannot be dismissed by the user, so each of the three callbacks below
        // hides it.
        activity.showDialogNotCanDismiss("");
        GetArtistInfoRequestApi requestApi = new GetArtistInfoRequestApi(id, UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> model, String message) {
                activity.hideDialog();
                // If the activity is finishing when the reply arrives, it stops before launching
                // screens or showing dialogs.
                if (activity.isFinishing()) {
                    return;
                }
                UserNewInfo bean = model.getData();
                UserBean member = bean.getMember();
                // Type 1 is the shipping flow and the only one called here; any other type leads
                // to the repayment screen under the same authentication rule.
                if(type==1){//发货
                    if ("2".equals(member.getAuthens())) {//2：认证
                        SendGoodsActivity.startActivityForResult(activity, oId, 1);
                    } else {
                        initAlertDialog(type);
                    }
                } else{//还款需实名认证后进入还款页面
                    if ("2".equals(member.getAuthens())) {//2：认证
                        OptimalRepaymentActivity.launch(activity,pId,oId);
                    } else {
                        initAlertDialog(type);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                activity.hideDialog();
                HandleExceptionUtil.handleException(e, activity);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> model, String message) {
                activity.hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), activity);
            }
        });
    }

    private void initAlertDialog(int type) {
        activity.hideDialog();
        if(alertDialog==null){
            alertDialog = new PubDialogUtil(activity);
        }
        View view = activity.getLayoutInflater().inflate(R.layout.contract_alert_dialog, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.tv_dialog_text);
        // The text follows the flow: type 1 gets the shipping authentication notice, any other
        // type the repayment notice.
        if (type == 1) {
            confirmTv.setText(R.string.send_user_authens_check_tips);
        } else {
            confirmTv.setText(R.string.contract_repay_check_alert_tips);
        }
        // The built-in buttons are hidden, so the layout's own confirmTv is the only control that
        // closes this dialog.
        alertDialog.btnCacle.setVisibility(View.GONE);
        alertDialog.btnOk.setVisibility(View.GONE);
        view.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.showDialog(view, null,false,false, null);
    }
}
