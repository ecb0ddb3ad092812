/*
 * API-request event recording the page, URL, parameters and elapsed time. BaseTrackingBean.copy
 * skips the action date for this type, so its time is whatever was set on this instance rather
 * than the template's.
 */
package com.galmelix.trackingsdk.beans.track;

import com.alibaba.fastjson.annotation.JSONField;

@EventNameInterface("接口")
public class UrlRequestTrackingBean extends BaseTrackingBean {

    /**
     * Kept on the object but marked not to serialize, so it can be read in code without being
     * sent.
     */
    @JSONField(serialize = false)
    private long aSpendTime;

    private String aCurrentPage;

    private String aRequestUrl;

    private String aRequestParameter;

    public long getaSpendTime() {
        return aSpendTime;
    }

    public void setaSpendTime(long aSpendTime) {
        this.aSpendTime = aSpendTime;
    }

    public String getaCurrentPage() {
        return aCurrentPage;
    }

    public void setaCurrentPage(String aCurrentPage) {
        this.aCurrentPage = aCurrentPage;
    }

    public String getaRequestUrl() {
        return aRequestUrl;
    }

    public void setaRequestUrl(String aRequestUrl) {
        this.aRequestUrl = aRequestUrl;
    }

    public String getaRequestParameter() {
        return aRequestParameter;
    }

    public void setaRequestParameter(String aRequestParameter) {
        this.aRequestParameter = aRequestParameter;
    }
}
