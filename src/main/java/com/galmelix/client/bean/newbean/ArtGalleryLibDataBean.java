/*
 * Jackson model for a list response that may carry products under four separate keys (lstWork,
 * aiAreaList, products and museumProductList), each typed as a list of ArtGalleryProductBean. It
 * also holds a header and two time strings. The lists are independent: which ones are filled
 * depends on the response, and absent ones stay null.
 */
package com.galmelix.client.bean.newbean;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtGalleryLibDataBean extends MvvmBaseModel {
    /**
     * SDK header object kept alongside the body; null when the response omits it.
     */
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    /**
     * The time and queryTime fields are two separate strings; nothing here relates one to the
     * other or parses either.
     */
    private String time;
    /**
     * Every product list in this class can be null independently, so each needs its own null
     * check.
     */
    private List<ArtGalleryProductBean> lstWork;
    private List<ArtGalleryProductBean> aiAreaList;
    private String queryTime;
    private List<ArtGalleryProductBean> products;

    private List<ArtGalleryProductBean> museumProductList;

    public List<ArtGalleryProductBean> getAiAreaList() {
        return aiAreaList;
    }

    public void setAiAreaList(List<ArtGalleryProductBean> aiAreaList) {
        this.aiAreaList = aiAreaList;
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

    public List<ArtGalleryProductBean> getMuseumProductList() {
        return museumProductList;
    }

    public void setMuseumProductList(List<ArtGalleryProductBean> museumProductList) {
        this.museumProductList = museumProductList;
    }

    public List<ArtGalleryProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ArtGalleryProductBean> products) {
        this.products = products;
    }
}
