package com.galmelix.client.mine.myorder.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/**
 * The order list asks the server for one page of the signed-in user's orders of one type
 * (MyOrderViewModel -> MyOrderRepository -> MyOrderRemoteDataSource -> GetMyOrderListRequestApi)
 * and posts the list (100), then the end of the request (106).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class MyOrderViewModelTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // IndexActivity sets the device id before the mine tab can open.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        UserInfoUtil.getInstance().clearAccountId();
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void pageOfOrdersIsRequestedAndPosted() throws Exception {
        server.seed("ig-rs/order/getList", "{\"orders\":[{\"orderType\":\"0\",\"num\":\"1\"},{\"orderType\":\"1\",\"num\":\"2\"}]}");
        MyOrderViewModel viewModel = new MyOrderViewModel(RuntimeEnvironment.getApplication());
        final List<MyOrderListBean> posted = new ArrayList<>();
        viewModel.getObserve().observeForever(new Observer<MyOrderListBean>() {
            @Override
            public void onChanged(MyOrderListBean bean) {
                posted.add(bean);
            }
        });

        viewModel.getOrderList(2, 1, null);
        for (int i = 0; i < 100 && (posted.isEmpty() || posted.get(posted.size() - 1).getResponseCode() != 106); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(2, posted.size());
        assertEquals(100, posted.get(0).getResponseCode());
        assertEquals(2, posted.get(0).getOrders().size());
        assertEquals(106, posted.get(1).getResponseCode());
        StandInServer.Recorded sent = server.last("ig-rs/order/getList");
        assertNotNull(sent);
        assertEquals("10001", sent.param("uId"));
        assertEquals("2", sent.param("type"));
        assertEquals("1", sent.param("pageNumber"));
        assertEquals("10", sent.param("pageSize"));
        assertTrue(sent.param("searchType") == null);
    }
}
