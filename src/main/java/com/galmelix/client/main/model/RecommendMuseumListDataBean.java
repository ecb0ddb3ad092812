/*
 * Carries two separate lists that share the element type RecommendMuseumItemBean, each filled from
 * its own JSON key. Neither list has a default, so a missing key leaves its getter returning null.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseMixResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendMuseumListDataBean extends BaseMixResponseModel {

    /**
     * This list and memberList are told apart only by their JSON key, since both hold the same
     * bean type.
     */
    private List<RecommendMuseumItemBean> museumList;
    private List<RecommendMuseumItemBean> memberList;

    public List<RecommendMuseumItemBean> getMuseumList() {
        return museumList;
    }

    public void setMuseumList(List<RecommendMuseumItemBean> museumList) {
        this.museumList = museumList;
    }

    public List<RecommendMuseumItemBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<RecommendMuseumItemBean> memberList) {
        this.memberList = memberList;
    }
}
