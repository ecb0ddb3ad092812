package com.galmelix.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galmelix.client.thirdparty.social.ShareKeys;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat pay callback. WeChat starts it with the result of a payment; the result goes out as the
 * broadcast "action_wx_pay_result" (extra "success", for WxPayUtil) and as a WeixinPaySuccessBean
 * event (errCode: 0 paid, -1 failed, -2 cancelled) for the pay screens. A start that carries no
 * WeChat result counts as not paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ShareKeys.WX_APPID);
        if (!api.handleIntent(getIntent(), this)) {
            sendPayResult(BaseResp.ErrCode.ERR_COMM);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendPayResult(resp.errCode);
        } else {
            finish();
        }
    }

    private void sendPayResult(int errCode) {
        Intent intent = new Intent("action_wx_pay_result");
        intent.setPackage(getPackageName());
        intent.putExtra("success", errCode == BaseResp.ErrCode.ERR_OK);
        sendBroadcast(intent);
        WeixinPaySuccessBean bean = new WeixinPaySuccessBean();
        bean.setErrCode(errCode);
        EventBus.getDefault().post(bean);
        finish();
    }
}
