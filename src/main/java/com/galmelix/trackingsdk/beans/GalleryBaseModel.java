/*
 * Generic response wrapper that pairs a payload of type T with a HeaderResponse, exposed through
 * plain getters and setters.
 */
package com.galmelix.trackingsdk.beans;

public class GalleryBaseModel<T> {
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

}
