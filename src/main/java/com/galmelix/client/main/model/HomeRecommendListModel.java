/*
 * Wraps one recommendation page: a HeaderResponse from the shared HTTP SDK, a list of
 * HomeRecommendModel entries and an isRefresh flag. No field has a default value, so header and
 * data stay null until set.
 */
package com.galmelix.client.main.model;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;

import java.util.List;

public class HomeRecommendListModel extends MvvmBaseModel {
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }


    /**
     * Defaults to false. Bean naming exposes this field through the isRefresh and setRefresh pair.
     */
    private boolean isRefresh;
    private List<HomeRecommendModel> data;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public List<HomeRecommendModel> getData() {
        return data;
    }

    public void setData(List<HomeRecommendModel> data) {
        this.data = data;
    }

}
