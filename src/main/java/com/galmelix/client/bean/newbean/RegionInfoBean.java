/*
 * Response model holding a list of ProvinceInfoBean entries under the key regionList; unknown keys
 * are ignored and the list stays null when absent.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegionInfoBean extends BaseResponseModel {
    private List<ProvinceInfoBean> regionList;

    public List<ProvinceInfoBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<ProvinceInfoBean> regionList) {
        this.regionList = regionList;
    }
}
