/*
 * Response model for an art library page: a time string and the works list lstWork, both filled by
 * Jackson from same-named JSON properties while undeclared properties are skipped. The getters and
 * setters only hold these values.
 */
package com.galmelix.client.mine.mypush.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * desc   :   艺术库
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtLibraryListBean extends BaseResponseModel{

    private String time;
    private List<DrawingProductDataBean> lstWork;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DrawingProductDataBean> getLstWork() {
        return lstWork;
    }

    public void setLstWork(List<DrawingProductDataBean> lstWork) {
        this.lstWork = lstWork;
    }
}
