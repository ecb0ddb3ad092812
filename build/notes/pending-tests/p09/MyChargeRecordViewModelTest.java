package com.galmelix.client.wallet.model.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.wallet.model.RecordList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;

import stubs.server.StandInServer;

/**
 * The wallet's charge records come one page at a time (MyChargeRecordViewModel ->
 * ChargeRecordRepository -> ChargeHistoryListApi) and a page with records is posted with code 100.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class MyChargeRecordViewModelTest {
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
    public void pageOfChargeRecordsIsPosted() throws Exception {
        server.seed("ig-rs/record/recordList", "{\"recordBeanList\":[{\"createTime\":\"2026-12-01 10:00\",\"price\":\"6\"}]}");
        MyChargeRecordViewModel viewModel = new MyChargeRecordViewModel(RuntimeEnvironment.getApplication());

        BaseLiveData<RecordList> data = viewModel.getData(1, 20);
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        RecordList records = (RecordList) data.getValue();
        assertNotNull(records);
        assertEquals(100, records.getResponseCode());
        assertEquals("6", records.getRecordBeanList().get(0).getPrice());
        StandInServer.Recorded sent = server.last("ig-rs/record/recordList");
        assertEquals("1", sent.param("pageNumber"));
        assertEquals("20", sent.param("pageSize"));
    }
}
