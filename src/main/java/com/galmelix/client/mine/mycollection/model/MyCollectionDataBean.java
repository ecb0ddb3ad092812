/*
 * Holds one parsed collection response for the model layer. It carries the response header, two
 * query strings, a time string and two result lists, one of DrawingListBean and one of
 * ArtGalleryProductBean. Each value has a plain getter and setter that assign or return the
 * reference without checks.
 */
package com.galmelix.client.mine.mycollection.model;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Jackson skips JSON properties that have no matching field instead of failing, so extra fields in
 * a response do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyCollectionDataBean extends MvvmBaseModel {
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }



    private String queryTime;

    /**
     * Both lists stay null until a setter or the deserializer fills them, so readers must handle
     * null as well as empty.
     */
    private List<DrawingListBean> lstDrawlist;

    private String serachCondition;

    private String time;

    private List<ArtGalleryProductBean> lstWork;


    public List<DrawingListBean> getLstDrawlist() {
        return lstDrawlist;
    }

    public void setLstDrawlist(List<DrawingListBean> lstDrawlist) {
        this.lstDrawlist = lstDrawlist;
    }

    public String getSerachCondition() {
        return serachCondition;
    }

    public void setSerachCondition(String serachCondition) {
        this.serachCondition = serachCondition;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ArtGalleryProductBean> getLstWork() {
        return lstWork;
    }

    public void setLstWork(List<ArtGalleryProductBean> lstWork) {
        this.lstWork = lstWork;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
