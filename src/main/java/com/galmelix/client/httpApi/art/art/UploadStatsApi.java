/*
 * Wraps a local file as a multipart form part and passes that part to HttpService.uploadStats.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadStatsApi extends IGalleryBaseApi {

    public UploadStatsApi(File file){
        this.file = file;
    }
    private File file;

    /**
     * The request body and part are rebuilt from the stored file on every call, and the form field
     * is named "dataFile"; the file must not be null because its name is read here.
     */
    @Override
    public Observable getObservable(HttpService httpService) {

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("dataFile", file.getName(), requestFile);
        return httpService.uploadStats(body);
    }
}
