/*
 * Six callbacks that BaseLiveData picks between by response code; T is the delivered value's type.
 */
package com.galmelix.client.mine.myattentionmvvm.view.callback;

public abstract  class BaseObserver<T> {
    public abstract void OnSuccessWithData(T t);

    public abstract void OnSuccessNoData();

    public abstract void OnFail(T t);

    public abstract void onError(Throwable e);

    public abstract void onAfter();
    public abstract void onBefore();
}
