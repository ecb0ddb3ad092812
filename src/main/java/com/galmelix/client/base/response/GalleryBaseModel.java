/*
 * Generic response wrapper carrying a data payload of type T and a HeaderResponse. It derives its
 * result code from that header.
 */
package com.galmelix.client.base.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.HeaderResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GalleryBaseModel<T> extends BaseResponseModel {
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
     * Ignores the stored code. It returns 200 only when resHeader is present and its code equals
     * "success"; a missing header or a code such as "fail" gives 0.
     */
    @Override
    public int getCode() {
        if (resHeader != null && resHeader.getCode().equals("success")) {
            return 200;
        }

        return 0;
    }
}
