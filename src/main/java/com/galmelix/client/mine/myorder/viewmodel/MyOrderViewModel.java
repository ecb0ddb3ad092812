/*
 * Fetches one page of the user's order list through MyOrderRepository and publishes every stage of
 * the request through a single live-data stream. Each callback wraps its outcome in a
 * MyOrderListBean tagged with a response code. Observers of getObserve tell the stages apart by
 * that code, because they all arrive on one stream.
 */
package com.galmelix.client.mine.myorder.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.mine.myorder.service.repository.MyOrderRepository;

public class MyOrderViewModel extends AndroidViewModel {
    private BaseLiveData<MyOrderListBean> mLiveData = new BaseLiveData<>();
    private MyOrderRepository myOrderRepository;
    public static final String TAG = "MyOrderViewModel";
    public MyOrderViewModel(Application application) {
        super(application);
        myOrderRepository = new MyOrderRepository();
    }
    /**
     * 获取我的订单列表
     */
    public void getOrderList(final int pageIndex, final int pageSize, String orderStatus) {
        // Every call reuses mLiveData, so overlapping requests for different pages or statuses
        // post into the same stream.
        myOrderRepository.getOrderList(pageIndex, pageSize, orderStatus, new ResponseCallBack<MyOrderListBean>() {
            @Override
            public void loadSuccess(MyOrderListBean response) {
                // Code 100 requires a non-null response whose order list is non-null and
                // non-empty. A response with zero orders or with a null list gets 101.
                if (response!=null&&response.getOrders()!=null&&response.getOrders().size()!=0) {
                    response.setResponseCode(100);
                }else {
                    // A null response is replaced by an empty bean so that code 101 can still be
                    // attached and observed.
                    if (response == null) {
                        response = new MyOrderListBean();
                    }
                    response.setResponseCode(101);
                }
                mLiveData.setValue(response);
            }

            @Override
            public void loadError(Throwable e) {
                // On error, a new bean is posted that carries the Throwable, so observers can
                // inspect it alongside code 102.
                MyOrderListBean bean = new MyOrderListBean();
                bean.setResponseCode(102);
                bean.setException(e);
                mLiveData.setValue(bean);
            }

            @Override
            public void after() {
                // before and after each post a bean with no orders and only a code (105 or 106),
                // so observers must not read orders from those values.
                MyOrderListBean bean = new MyOrderListBean();
                bean.setResponseCode(106);
                mLiveData.setValue(bean);
            }

            @Override
            public void before() {
                MyOrderListBean bean = new MyOrderListBean();
                bean.setResponseCode(105);
                mLiveData.setValue(bean);
            }

            @Override
            public void loadFail(MyOrderListBean response) {
                response.setResponseCode(107);
                mLiveData.setValue(response);
            }
        });
    }




    public BaseLiveData<MyOrderListBean> getObserve() {
        return mLiveData;
    }
}
