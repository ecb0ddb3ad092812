/*
 * Source of paged fan lists for an account; results arrive through a ResponseCallBack instead of
 * being returned.
 */
package com.galmelix.client.mine.myattentionmvvm.service.repository;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

public interface MyAttentionDataSource {
    void getMyFansList(String accountId, int pageSize, int pageNo, ResponseCallBack callBack);
}
