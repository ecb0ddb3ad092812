/*
 * Callback contract like the two-type variant, except that success and failure carry the same
 * payload type T.
 */
package com.galmelix.client.mine.myattentionmvvm;

/**
 * @description 返回结果标准接口
 */

public interface ResponseCallBack<T> {
    void loadSuccess(T t);
    void loadError(Throwable t);
    void loadFail(T t);
    void before();
    void after();
}
