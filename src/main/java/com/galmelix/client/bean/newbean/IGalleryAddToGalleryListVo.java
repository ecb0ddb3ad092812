/*
 * Wraps a list of IGalleryAddToGalleryBean entries read under the lstWork key, together with a
 * queryTime string. Unknown keys are ignored.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryAddToGalleryListVo implements Serializable {
    /**
     * Declared as ArrayList, so the setter accepts only that class and Jackson builds an
     * ArrayList. The field is null when the key is missing.
     */
    private ArrayList<IGalleryAddToGalleryBean> lstWork;
    private String queryTime;

    public ArrayList<IGalleryAddToGalleryBean> getLstWork() {
        return lstWork;
    }

    public void setLstWork(ArrayList<IGalleryAddToGalleryBean> lstWork) {
        this.lstWork = lstWork;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
