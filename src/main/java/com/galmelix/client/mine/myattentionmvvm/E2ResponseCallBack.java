/*
 * Callback contract for a load that reports a success result as T, a server-side failure as E, and
 * a thrown error on its own.
 */
package com.galmelix.client.mine.myattentionmvvm;

/**
 * @description 返回结果标准接口
 */

public interface E2ResponseCallBack<T,E> {
    void loadSuccess(T t);
    void loadError(Throwable t);
    void loadFail(E e);
    void before();
    void after();
}
