package com.galmelix.client.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.user.WithdrawalsApplyAvtivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import stubs.server.StandInServer;

/**
 * Job "see the wallet balance": the wallet loads the signed-in user's balance and art coins from the
 * server and shows them; charge opens the art coin charge screen with the coins shown. Withdrawal
 * opens its apply screen only from a balance of 100.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletMVVMActivityTest {
    /**
     * Path used both to seed the wallet answer and to find the recorded wallet request.
     */
    private static final String WALLET = "ig-rs/wallet/wallet!WalletInfo.action";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // The user is saved before any screen is built, because the wallet request sends the saved
        // uId.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Each phase waits at most 500 rounds of 10 ms, about 5 seconds. If an earlier wallet in the
     * same test already recorded the WALLET request, the first loop ends at once. In that case
     * only the text check holds the wait.
     */
    private MyWalletMVVMActivity openWallet() throws InterruptedException {
        MyWalletMVVMActivity activity = Robolectric.buildActivity(MyWalletMVVMActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletMVVMActivity.class)).setup().get();
        for (int i = 0; i < 500 && server.last(WALLET) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !(((TextView) activity.findViewById(R.id.freeMoneyTv)).length() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void showsBalanceAndArtCoinsAndOpensCharge() throws Exception {
        server.seed(WALLET, "{\"balance\":\"5\",\"artPoint\":\"3\"}");
        MyWalletMVVMActivity activity = openWallet();

        assertEquals("10001", server.last(WALLET).params.get("uId"));
        // The seeded balance 5 is shown with two decimals as 5.00, while artPoint 3 is shown as
        // 3.0.
        assertEquals("5.00", ((TextView) activity.findViewById(R.id.freeMoneyTv)).getText().toString());
        assertEquals("3.0", ((TextView) activity.findViewById(R.id.artMoneyTv)).getText().toString());

        activity.findViewById(R.id.chargeArtRl).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArtMoneyChargeMVVMActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withdrawalOpensOnlyFromAHundred() throws Exception {
        // 99.99 is just under 100, so the withdrawal click shows the balance toast and starts
        // nothing.
        server.seed(WALLET, "{\"balance\":\"99.99\",\"artPoint\":\"0\"}");
        MyWalletMVVMActivity activity = openWallet();
        activity.findViewById(R.id.withdrawalRl).performClick();
        // lets ButterKnife's click debouncing (static across screens) take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.withdrawal_balance_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        server.seed(WALLET, "{\"balance\":\"100\",\"artPoint\":\"0\"}");
        // A fresh wallet reads the reseeded 100, and that balance opens the apply screen.
        activity = openWallet();
        activity.findViewById(R.id.withdrawalRl).performClick();
        // lets ButterKnife's click debouncing (static across screens) take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawalsApplyAvtivity.class.getName(), next.getComponent().getClassName());
        // The balance is passed on in the blancecheck extra in two-decimal form, 100 becoming
        // 100.00.
        assertEquals("100.00", next.getStringExtra("blancecheck"));
    }
}
