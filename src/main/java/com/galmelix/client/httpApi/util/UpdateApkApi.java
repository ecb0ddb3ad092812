/*
 * Checks for an app upgrade: the request keeps the operating-system type and the app's current
 * version string and passes both, OS type first, to HttpService.updateApk when getObservable is
 * called.
 */
package com.galmelix.client.httpApi.util;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:应用升级接口
 */
public class UpdateApkApi extends IGalleryBaseApi {

    private String osType ;
    private String updateVersion ;//APP当前版本号

    public UpdateApkApi(String osType, String updateVersion) {
        this.osType = osType;
        this.updateVersion = updateVersion;
    }


    @Override
    public Observable getObservable(HttpService service) {
        return service.updateApk(osType, updateVersion);
    }
}
