/*
 * Response model carrying the server's list of labels as LabelBean items; Jackson fills lstClass
 * from the same-named JSON property and skips any properties this class does not declare.
 */
package com.galmelix.client.mine.mypush.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.drawinglist.model.LabelBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * desc   :   标签
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtLabelListBean extends BaseResponseModel {
    private List<LabelBean> lstClass;

    public List<LabelBean> getLstClass() {
        return lstClass;
    }

    public void setLstClass(List<LabelBean> lstClass) {
        this.lstClass = lstClass;
    }
}
