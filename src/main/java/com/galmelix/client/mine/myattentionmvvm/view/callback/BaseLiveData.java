/*
 * Turns each value posted to this MutableLiveData into one call on a BaseObserver, chosen by the
 * value's response code, so a single live value carries loading, result and error events to a
 * screen.
 */
package com.galmelix.client.mine.myattentionmvvm.view.callback;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galmelix.client.base.model.MvvmBaseModel;

public class BaseLiveData<T extends MvvmBaseModel> extends MutableLiveData {
    /**
     * 主动通知数据到页面回调
     *
     */
    public void observe(LifecycleOwner owner, final BaseObserver observer) {
        // As with any LiveData observer, the wrapper only reacts while the owner's lifecycle is
        // active, and a null value produces no callback.
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T o) {
                if (o == null) {
                    return;
                } else {
                    switch (o.getResponseCode()) {
                        case 100:
                            observer.OnSuccessWithData(o);
                            break;
                        case 101:
                            observer.OnSuccessNoData();
                            break;
                        case 102:
                            observer.onError(o.getException());
                            break;
                        case 104:
                            break;
                        case 105:
                            observer.onBefore();
                            break;
                        case 106:
                            observer.onAfter();
                            break;
                        // Any code not listed, such as the 107 the view model sets on a failed
                        // load, reaches OnFail with the whole value.
                        default:
                            observer.OnFail(o);
                            break;
                    }
                }
            }
        });
    }
}
