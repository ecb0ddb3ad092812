/*
 * Fetches the current account's equipment list over HTTP and publishes the outcome through
 * LiveData: the list on success, and a NetMessage carrying an exception on failure or error. One
 * process-wide instance owns all the LiveData objects, so every caller of getInstance observes the
 * same streams.
 */
package com.galmelix.client.mvvm_demo.viewmodel.repository;

import androidx.lifecycle.MutableLiveData;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.mvvm_demo.livedata.MessageLiveData;
import com.galmelix.client.mvvm_demo.model.NetMessage;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.List;

/**
 * Data source: server side
 */
public class DeviceListRepository {
    private MutableLiveData<List<IGalleryEquipmentBean>> mDeviceList = new MutableLiveData<>();
    private MutableLiveData<NetMessage> mMessage = new MutableLiveData<>();
    private MessageLiveData mMessage1 = new MessageLiveData();
    /**
     * One NetMessage object is reused for every failure and posted to both message streams; each
     * setException resets its other fields first.
     */
    private NetMessage mMessageBean = new NetMessage();

    private DeviceListRepository() {
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first call to getInstance.
     */
    private static class SingletonHolder {
        private static final DeviceListRepository instance = new DeviceListRepository();
    }

    private static volatile String mUid;

    /**
     * Stores uId in the static field on each call, overwriting any earlier value, and always
     * returns the same instance.
     */
    public static DeviceListRepository getInstance(String uId) {
        mUid=uId;
        return DeviceListRepository.SingletonHolder.instance;
    }

    @Deprecated
    public MutableLiveData<NetMessage> getMessageLivaData() {
        return mMessage;
    }

    public MessageLiveData getMessage1LivaData() {
        return mMessage1;
    }

    /**
     * Each call sends a new request and immediately returns the same mDeviceList. The result
     * arrives later through postValue, which may be called from any thread and delivers on the
     * main thread.
     */
    public MutableLiveData<List<IGalleryEquipmentBean>> getDeviceLiveData() {
        MyEquipmentListRequestApi request = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "2");
        HttpEngine.getInstance().doHttpRequest(request, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> response, String message) {
                mDeviceList.postValue(response.getData().getEqus());
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> responseBean, String message) {
                // Wraps the failure text in an Exception so both failure paths reach observers
                // through onError.
                mMessageBean.setException(new Exception(message));
                mMessage.postValue(mMessageBean);
                mMessage1.postValue(mMessageBean);
            }

            @Override
            public void onError(Throwable throwable) {
                mMessageBean.setException(throwable);
                mMessage.postValue(mMessageBean);
                mMessage1.postValue(mMessageBean);
            }
        });
        return mDeviceList;
    }


}
