/*
 * Holds only a menu icon list. Its field name and element type are the same as those of lstIcons
 * in HomeMallDataBean, and the list is null until set.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MallMenuBean extends BaseResponseModel {

    private List<HomeMallMenuBean> lstIcons;//menu集合

    public List<HomeMallMenuBean> getLstIcons() {
        return lstIcons;
    }

    public void setLstIcons(List<HomeMallMenuBean> lstIcons) {
        this.lstIcons = lstIcons;
    }
}
