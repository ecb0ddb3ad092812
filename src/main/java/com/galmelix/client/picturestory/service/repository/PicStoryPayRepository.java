/*
 * A lazily created, process-wide single instance that owns one remote data source. It forwards
 * every call, with its arguments unchanged, to that data source.
 */
package com.galmelix.client.picturestory.service.repository;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

/**
 * 画风故事订单业务仓库类，从具体数据源获取数据后提供给上层。
 */
public class PicStoryPayRepository implements PicStoryPayDataSource {

    private PicStoryPayRemoteDataSource remoteDataSource;


    /**
     * volatile makes the double-checked locking below work, so a thread that sees a non-null
     * INSTANCE also sees it fully constructed.
     */
    private volatile static PicStoryPayRepository INSTANCE = null;

    public static PicStoryPayRepository getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (PicStoryPayRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PicStoryPayRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The private constructor means getInstance is the only way to get a repository.
     */
    private PicStoryPayRepository() {
        remoteDataSource = new PicStoryPayRemoteDataSource();
    }

    @Override
    public void cancelOrder(String orderId, ResponseCallBack callBack) {
        remoteDataSource.cancelOrder(orderId,callBack);
    }

    @Override
    public void payResultQuery(int enterType, String orderId, String wxNo, ResponseCallBack callBack) {
        remoteDataSource.payResultQuery(enterType,orderId,wxNo,callBack);
    }

    @Override
    public void pay(int enterType, String productId, String productType, String orderOrigin, ResponseCallBack callBack) {
        remoteDataSource.pay(enterType,productId,productType,orderOrigin,callBack);
    }

}
