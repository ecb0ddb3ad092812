/*
 * Response model that carries a list of FindFilterProductClassBean entries in lstClass, on top of
 * what BaseResponseModel holds; unknown JSON properties are skipped on reading.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 描述：顯示分類清單
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class FindFilterProductClassListBean  extends BaseResponseModel {

    /**
     * Stays null when the input has no lstClass key.
     */
    private List<FindFilterProductClassBean> lstClass;

    public List<FindFilterProductClassBean> getLstClass() {
        return lstClass;
    }

    public void setLstClass(List<FindFilterProductClassBean> lstClass) {
        this.lstClass = lstClass;
    }
}
