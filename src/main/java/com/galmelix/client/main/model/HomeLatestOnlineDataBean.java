/*
 * Jackson-bound response body with a HeaderResponse header, a list of HomeLstRecommendDetailBean
 * works and a time string, stored as received.
 */
package com.galmelix.client.main.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeLatestOnlineDataBean implements Serializable {
    private HeaderResponse header;
    /**
     * Null when the lstWork key is absent.
     */
    private List<HomeLstRecommendDetailBean> lstWork;
    /**
     * Raw text; no date parsing or time zone handling happens here.
     */
    private String time;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    public List<HomeLstRecommendDetailBean> getLstWork() {
        return lstWork;
    }

    public void setLstWork(List<HomeLstRecommendDetailBean> lstWork) {
        this.lstWork = lstWork;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
