/*
 * Jackson-bound wrapper holding one list of LabelBean under the key lstLabels; with no default,
 * the list is null when the response omits it.
 */
package com.galmelix.client.drawinglist.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LstLabelsBean extends BaseResponseModel {
    private List<LabelBean> lstLabels;

    public List<LabelBean> getLstLabels() {
        return lstLabels;
    }

    public void setLstLabels(List<LabelBean> lstLabels) {
        this.lstLabels = lstLabels;
    }
}
