/*
 * Repository singleton that passes fan-list requests straight to the data source it was first
 * built with. There is no caching and no local source, so every result comes from that source.
 */
package com.galmelix.client.mine.myattentionmvvm.service.repository;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

public class MyAttentionRepository implements MyAttentionDataSource {

    private static volatile MyAttentionRepository INSTANCE;

    private final MyAttentionDataSource myAttentionRemoteDataSource;


    private MyAttentionRepository(MyAttentionDataSource remoteDataSource) {
        myAttentionRemoteDataSource = remoteDataSource;
    }


    /**
     * While an instance exists, the source passed on later calls is ignored. Double-checked
     * locking on the volatile field makes the first construction happen only once.
     */
    public static MyAttentionRepository getInstance(MyAttentionDataSource remoteDataSource) {
        if (INSTANCE == null) {
            synchronized (MyAttentionRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MyAttentionRepository(remoteDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * After clearing, the next getInstance call builds a new repository around whatever source it
     * is given.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }


    @Override
    public void getMyFansList(String accountId, int pageSize, int pageNo, ResponseCallBack callBack) {
        getMyFansFromRemoteDataSource(accountId, pageSize, pageNo, callBack);
    }

    private void getMyFansFromRemoteDataSource(String accountId, int pageSize, int pageNo, ResponseCallBack callBack) {
        myAttentionRemoteDataSource.getMyFansList(accountId, pageSize, pageNo, callBack);
    }
}
