/*
 * Wraps a reply whose recMemberList array Jackson maps into HotMemberRecommendBean items, ignoring
 * any other keys.
 */
package com.galmelix.client.ui.search.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotMemberRecommendListBean extends BaseResponseModel {

    /**
     * Null when the key is absent, so callers must check it before iterating.
     */
    private List<HotMemberRecommendBean> recMemberList;

    public List<HotMemberRecommendBean> getRecMemberList() {
        return recMemberList;
    }

    public void setRecMemberList(List<HotMemberRecommendBean> recMemberList) {
        this.recMemberList = recMemberList;
    }
}
