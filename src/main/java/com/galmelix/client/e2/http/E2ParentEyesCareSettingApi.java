/*
 * Reads or writes eye-care settings, depending on the isSet flag fixed in the constructor. When
 * isSet is true, the bean goes to updateEyeCareSettings. When it is false, only the default mac
 * id, read when the object is built, goes to getEyeCareSettings.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.e2.bean.E2ParentEyesCareSettingBean;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2ParentEyesCareSettingApi extends IGalleryBaseApi {

    private boolean isSet;

    private String mac;

    private E2ParentEyesCareSettingBean e2ParentEyesCareSettingBean;

    public E2ParentEyesCareSettingApi(boolean isSet, E2ParentEyesCareSettingBean e2ParentEyesCareSettingBean) {
        this.isSet = isSet;
        this.e2ParentEyesCareSettingBean = e2ParentEyesCareSettingBean;
        mac = IGalleryApplication.getInstance().getDefaultMacId();
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        // On the read path the bean is never used, so callers may pass null for it.
        if (isSet) {
            return retrofit.updateEyeCareSettings(e2ParentEyesCareSettingBean);
        } else {
            return retrofit.getEyeCareSettings(mac);
        }
    }
}
