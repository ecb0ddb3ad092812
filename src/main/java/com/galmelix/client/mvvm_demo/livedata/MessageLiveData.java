/*
 * Wraps LiveData of NetMessage so a view can observe it through a BaseMessageObserver. Each posted
 * message is routed to one of onBefore, onAfter or onError, or to none, and the lifecycle owner
 * given to observe decides when these callbacks run.
 */
package com.galmelix.client.mvvm_demo.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galmelix.client.mvvm_demo.livedata.observer.BaseMessageObserver;
import com.galmelix.client.mvvm_demo.model.NetMessage;

/**
 * Message-LiveData
 */
public class MessageLiveData extends MutableLiveData<NetMessage> {
    public void observe(LifecycleOwner owner, final BaseMessageObserver observer) {
        super.observe(owner, new Observer<NetMessage>() {
            @Override
            public void onChanged(NetMessage netMessage) {
                // The order of checks sets priority: before set to CALL fires only onBefore, even
                // if after or an exception is also set. A null value, or one with text or netType
                // alone, notifies nothing.
                if (netMessage == null) {
                    return;
                }
                if (netMessage.getBefore() == NetMessage.MethodState.CALL) {
                    observer.onBefore();
                    return;
                }
                if (netMessage.getAfter() == NetMessage.MethodState.CALL) {
                    observer.onAfter();
                    return;
                }
                if (netMessage.getException() != null) {
                    observer.onError(netMessage.getException());
                }

            }
        });
    }
}
