/*
 * MvvmBaseModel counterpart of GalleryBaseModel: it holds a T payload plus a HeaderResponse, and
 * derives its code from that header.
 */
package com.galmelix.client.base.response;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.HeaderResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GalleryMVVMBaseModel<T> extends MvvmBaseModel {
    private T data;
    private HeaderResponse resHeader;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public HeaderResponse getResHeader() {
        return resHeader;
    }

    public void setResHeader(HeaderResponse resHeader) {
        this.resHeader = resHeader;
    }

    /**
     * Returns 200 only when resHeader exists and its code equals "success"; otherwise it returns
     * 0, e.g. when the header is missing.
     */
    @Override
    public int getCode() {
        if (resHeader != null && resHeader.getCode().equals("success")) {
            return 200;
        }

        return 0;
    }
}
