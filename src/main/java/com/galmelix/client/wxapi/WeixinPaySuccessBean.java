/*
 * Carries the WeChat pay result code posted on the event bus; an unset errCode stays 0, which is
 * the paid code.
 */
package com.galmelix.client.wxapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WeixinPaySuccessBean implements Serializable {
    private int errCode;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
