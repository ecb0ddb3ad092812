/*
 * Turns a File into a multipart part named "pic" and posts it through
 * HttpService.getAuthImageDateRequest.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GetAuthImageDateRequestApi extends IGalleryBaseApi {
    private File file;

    public GetAuthImageDateRequestApi(File file) {
        this.file = file;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // The body is built on each getObservable call and not in the constructor, so the file
        // must still be there at that point.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file name is sent unencoded, while GetRecognitionRequestApi passes its name through
        // StringUtil.encodeHeadInfo first.
        MultipartBody.Part body = MultipartBody.Part.createFormData("pic", file.getName(), requestFile);
        return httpclient.getAuthImageDateRequest(body);
    }
}
