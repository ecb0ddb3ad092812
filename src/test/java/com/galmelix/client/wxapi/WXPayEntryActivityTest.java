/*
 * Checks how WXPayEntryActivity passes a WeChat payment answer on: each test gives the screen a
 * response or an empty start, drains the main looper, then reads what arrived on two channels. The
 * test registers itself with the default EventBus, so onPayResult collects the error code of each
 * WeixinPaySuccessBean. An application-wide receiver collects the "success" extra of each
 * "action_wx_pay_result" broadcast. setUp and tearDown pair every registration with its removal,
 * so no listener outlives a test.
 */
package com.galmelix.client.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Job: WeChat hands back the result of a payment. The pay helper (WxPayUtil) listens for the
 * broadcast "action_wx_pay_result", the pay screens for a WeixinPaySuccessBean event.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private final List<Integer> codes = new ArrayList<>();
    /**
     * Holds the "success" extra of each broadcast; a broadcast without that extra is recorded as
     * false.
     */
    private final List<Boolean> broadcasts = new ArrayList<>();
    private Activity host;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent.getBooleanExtra("success", false));
        }
    };

    /**
     * Called by EventBus only while setUp's registration is in force; each event adds one code, so
     * the list size counts the events.
     */
    @Subscribe
    public void onPayResult(WeixinPaySuccessBean bean) {
        codes.add(bean.getErrCode());
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The receiver sits on the application context rather than on the host, so it catches the
        // broadcast whichever activity sends it.
        host.getApplicationContext().registerReceiver(receiver, new IntentFilter("action_wx_pay_result"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        host.getApplicationContext().unregisterReceiver(receiver);
    }

    @Test
    public void paidResultFromWeChat_reachesHelperAndPayScreens() {
        // the SDK's call with WeChat's answer, as handleIntent makes it
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).get();

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // onResp is called on an activity that was built but never created, so only the response
        // path runs, not the start-up path.
        activity.onResp(resp);
        // Runs the main-thread work queued so far, so posted events and the broadcast are
        // delivered before the assertions read them.
        ShadowLooper.idleMainLooper();

        assertEquals(1, codes.size());
        // ERR_OK was set on the response, so the event's code must be 0.
        assertEquals(0, (int) codes.get(0));
        assertEquals(1, broadcasts.size());
        assertTrue(broadcasts.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithoutWeChatResult_countsAsNotPaid() {
        // The screen is created with an empty Intent, so it has no WeChat answer to handle; it
        // must still report ERR_COMM and a false success, and then finish.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).create().get();
        ShadowLooper.idleMainLooper();

        assertEquals(1, codes.size());
        assertEquals(BaseResp.ErrCode.ERR_COMM, (int) codes.get(0));
        assertEquals(1, broadcasts.size());
        assertFalse(broadcasts.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPayment_isNotPaid() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).get();

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(resp);
        ShadowLooper.idleMainLooper();

        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, (int) codes.get(0));
        // A cancel must not count as paid: the broadcast's success is false, and the event keeps
        // the cancel code.
        assertFalse(broadcasts.get(0));
    }
}
