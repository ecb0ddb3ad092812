/*
 * Top-level response wrapper that Jackson fills with DiscoveryBean sections. Callers can sort them
 * by type through compareTo. dataList stays null if its key is absent.
 */
package com.galmelix.client.discovery.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DiscoveryListBean extends BaseResponseModel {
    private List<DiscoveryBean> dataList;

    public List<DiscoveryBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DiscoveryBean> dataList) {
        this.dataList = dataList;
    }
}
