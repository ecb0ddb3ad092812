/*
 * Generic response envelope that Jackson fills from JSON, pairing a HeaderResponse header with a
 * typed data payload; unknown JSON fields are ignored rather than failing.
 */
package com.task.force.commonacc.sdk.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseHttpModel<T> implements Serializable {
    private HeaderResponse resHeader;
    private T data;

    public HeaderResponse getResHeader() {
        return resHeader;
    }

    public void setResHeader(HeaderResponse resHeader) {
        this.resHeader = resHeader;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
