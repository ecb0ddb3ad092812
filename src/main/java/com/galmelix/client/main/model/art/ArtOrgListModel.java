/*
 * Holds a memberList of artist items for a BaseMixResponseModel response and ignores unknown JSON
 * fields.
 */
package com.galmelix.client.main.model.art;

import com.galmelix.client.base.response.BaseMixResponseModel;
import com.galmelix.client.main.model.HomeArtistListDataBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtOrgListModel extends BaseMixResponseModel {

    /**
     * Starts as an empty ArrayList, so a response without members still yields an empty list from
     * getMemberList. Passing null to setMemberList removes that guarantee.
     */
    private List<HomeArtistListDataBean.HomeArtListItemData> memberList = new ArrayList<>();

    public ArtOrgListModel() {
    }

    public List<HomeArtistListDataBean.HomeArtListItemData> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<HomeArtistListDataBean.HomeArtListItemData> memberList) {
        this.memberList = memberList;
    }
}
