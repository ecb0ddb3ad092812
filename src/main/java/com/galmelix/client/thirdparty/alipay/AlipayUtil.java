package com.galmelix.client.thirdparty.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order the server made with Alipay: the order string goes to {@link PayTask} on a worker
 * thread and the result status comes back to the listener on the main thread: "9000" paid,
 * "6001" given up, anything else an error.
 */
public class AlipayUtil {

    /** Alipay's result status of a finished payment. */
    public static final String RESULT_SUCCESS = "9000";
    /** Alipay's result status when the user leaves the payment. */
    public static final String RESULT_CANCEL = "6001";

    /**
     * Takes an order to the payment service and answers with its result map (resultStatus,
     * result, memo).
     */
    public interface PayChannel {
        Map<String, String> pay(Activity activity, String orderInfo);
    }

    private static final PayChannel ALIPAY = new PayChannel() {
        @Override
        public Map<String, String> pay(Activity activity, String orderInfo) {
            return new PayTask(activity).payV2(orderInfo, true);
        }
    };

    private static PayChannel sPayChannel = ALIPAY;

    private final Activity mActivity;
    private final PaySuccessListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AlipayUtil(Activity activity, PaySuccessListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * For tests: the channel orders go to instead of Alipay; null goes back to Alipay.
     */
    public static void setPayChannel(PayChannel channel) {
        sPayChannel = channel == null ? ALIPAY : channel;
    }

    /**
     * @param orderInfo the order string the server made for Alipay
     * @param sign      the server's signature of it; added as "sign" when the order string does
     *                  not carry one yet
     */
    public void payAliPay(String orderInfo, String sign) {
        final String payInfo = orderInfo != null && !TextUtils.isEmpty(sign) && !orderInfo.contains("sign=")
                ? orderInfo + "&sign=" + sign
                : orderInfo;
        mListener.payStart();
        final PayChannel channel = sPayChannel;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result;
                try {
                    result = channel.pay(mActivity, payInfo);
                } catch (RuntimeException e) {
                    result = null;
                }
                final String status = result == null ? null : result.get("resultStatus");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(status);
                    }
                });
            }
        }, "alipay").start();
    }

    private void deliver(String status) {
        if (RESULT_SUCCESS.equals(status)) {
            mListener.paySuccess();
        } else if (RESULT_CANCEL.equals(status)) {
            mListener.payGiveUp();
        } else {
            mListener.payError(status);
        }
    }
}
