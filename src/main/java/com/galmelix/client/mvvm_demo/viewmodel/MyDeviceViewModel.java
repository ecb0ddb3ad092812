/*
 * Hands the device list and status messages from the shared DeviceListRepository to a view.
 * getProducts must run first because it assigns mRepository, which both message getters read, and
 * each getProducts call starts a new list request.
 */
package com.galmelix.client.mvvm_demo.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.mvvm_demo.livedata.MessageLiveData;
import com.galmelix.client.mvvm_demo.model.NetMessage;
import com.galmelix.client.mvvm_demo.viewmodel.repository.DeviceListRepository;

import java.util.List;

/**
 * ViewModel
 */
public class MyDeviceViewModel extends ViewModel {

    private DeviceListRepository mRepository;

    private String mUid;

    public LiveData<List<IGalleryEquipmentBean>> getProducts(String uId) {
        mUid=uId;
        mRepository = DeviceListRepository.getInstance(uId);
        return mRepository.getDeviceLiveData();
    }

    @Deprecated
    public LiveData<NetMessage> getMessage() {
        return mRepository.getMessageLivaData();
    }

    /**
     * Returns the repository's MessageLiveData, which a view can observe with a
     * BaseMessageObserver instead of handling raw NetMessage values.
     */
    public MessageLiveData getMessage1() {
        return mRepository.getMessage1LivaData();
    }
}
