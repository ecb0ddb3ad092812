/*
 * Wraps an image File as a multipart part named "pic" and sends it through
 * HttpService.getRecognitionRequest.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.thirdparty.utils.StringUtil;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GetRecognitionRequestApi extends IGalleryBaseApi {

    private File file;

    public GetRecognitionRequestApi(File file) {
        this.file = file;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // The body is built on each call rather than at construction, so the file has to exist
        // when getObservable runs.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file name goes through StringUtil.encodeHeadInfo before it becomes the part's file
        // name, while GetAuthImageDateRequestApi uses the plain name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("pic", StringUtil.encodeHeadInfo(file.getName()), requestFile);
        return httpclient.getRecognitionRequest(body);
    }

}
