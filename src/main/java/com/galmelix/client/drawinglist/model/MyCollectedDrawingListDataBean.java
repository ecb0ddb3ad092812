/*
 * Jackson-bound page of collected drawing lists that reuses the nested item type from
 * MyCreateDrawingListDataBean, plus a queryTime string.
 */
package com.galmelix.client.drawinglist.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的绘单数据实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyCollectedDrawingListDataBean extends BaseResponseModel {
    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public List<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> getLstDrawlist() {
        return lstDrawlist;
    }

    public void setLstDrawlist(List<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> lstDrawlist) {
        this.lstDrawlist = lstDrawlist;
    }

    private String queryTime;
    /**
     * Starts as an empty ArrayList, so getLstDrawlist is non-null when the key is absent; an
     * explicit JSON null or setLstDrawlist(null) replaces it.
     */
    private List<MyCreateDrawingListDataBean.MyCreateDrawingSheetItemData> lstDrawlist = new ArrayList<>();
}
