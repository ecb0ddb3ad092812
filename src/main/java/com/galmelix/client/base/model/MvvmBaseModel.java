package com.galmelix.client.base.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;

/**
 * Base of the MVVM models: the view model sets responseCode (100 data, 101 no data, 102 error with
 * exception, 105 before, 106 after, 107 fail) and BaseLiveData picks the observer callback from it.
 * It is a BaseResponseModel (msg, code, viewType, baseTag), as the list screens that mix these
 * models with response rows read each row's view type through BaseResponseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MvvmBaseModel extends BaseResponseModel {
    @JsonIgnore
    private int responseCode;

    @JsonIgnore
    private transient Throwable exception;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
