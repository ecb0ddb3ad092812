/*
 * Process-wide entry point for order data; each call is forwarded unchanged to a single
 * MyOrderRemoteDataSource, with no caching in between.
 */
package com.galmelix.client.mine.myorder.service.repository;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.myattentionmvvm.service.repository.MyAttentionRepository;

public class MyOrderRepository implements MyOrderDataSource{
    /**
     * Volatile, so a thread that sees a non-null INSTANCE also sees a fully constructed object
     * under the double-checked lock below.
     */
    private static volatile MyOrderRepository INSTANCE;

    /**
     * Created once with the singleton and shared by every caller.
     */
    private final MyOrderDataSource remoteDataSource =new MyOrderRemoteDataSource();


    /**
     * The null check is repeated inside the lock so two threads racing past the first check still
     * build only one instance.
     */
    public static MyOrderRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (MyAttentionRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MyOrderRepository();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void getOrderList(int page, int pageIndex,String orderTypes, ResponseCallBack responseCallBack) {
      getRemoteOrderList(page, pageIndex,orderTypes, responseCallBack);
    }

    private void getRemoteOrderList(int page, int pageIndex,String orderTypes, ResponseCallBack responseCallBack) {
        remoteDataSource.getOrderList(page, pageIndex,orderTypes, responseCallBack);
    }

    @Override
    public void getOrderDetail(String oId, ResponseCallBack responseCallBak) {
          remoteDataSource.getOrderDetail( oId, responseCallBak);
    }

}
