/*
 * Response wrapper around the filter categories list, which Jackson decodes into
 * IGalleryFilterItemBean elements.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryFilterWorksAndThemesBean extends BaseResponseModel {

    /**
     * It is declared as ArrayList, not List, so Jackson builds an ArrayList and callers may rely
     * on that type.
     */
    private ArrayList<IGalleryFilterItemBean> lstClass;

    public ArrayList<IGalleryFilterItemBean> getLstClass() {
        return lstClass;
    }

    public void setLstClass(ArrayList<IGalleryFilterItemBean> lstClass) {
        this.lstClass = lstClass;
    }
}
