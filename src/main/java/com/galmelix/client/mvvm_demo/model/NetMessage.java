/*
 * Carries one network status event: a type number, before and after step flags, a text message or
 * an exception. Every setter first calls resetBean, so setting one field wipes the others and an
 * instance holds a single kind of event at a time.
 */
package com.galmelix.client.mvvm_demo.model;

import com.galmelix.client.base.response.BaseResponseModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetMessage extends BaseResponseModel {
    private int netType;
    private int before;
    private int after;
    private String message;
    private Throwable exception;
    /**
     * These are the values for before and after. The annotation is kept only in source, so the int
     * fields accept any number, and a freshly built instance holds 0, equal to CALL, until a
     * setter or resetBean runs.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MethodState {
        int CALL = 0;
        int NOT_CALL = 1;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        resetBean();
        this.netType = netType;
    }

    public int getBefore() {
        return before;
    }

    public void setBefore(int before) {
        resetBean();
        this.before = before;
    }

    public int getAfter() {
        return after;
    }

    public void setAfter(int after) {
        resetBean();
        this.after = after;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        resetBean();
        this.message = message;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        resetBean();
        this.exception = exception;
    }

    /**
     * Example: setException(e) leaves before and after at NOT_CALL, so MessageLiveData routes it
     * to onError. A later setBefore(CALL) clears that exception again.
     */
    public void resetBean() {
        netType = 0;
        before = MethodState.NOT_CALL;
        after = MethodState.NOT_CALL;
        message = null;
        exception = null;
    }
}
