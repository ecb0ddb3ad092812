/*
 * Response model holding a list of artist items under the name memberList, ignoring unknown JSON
 * properties.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeArtOrgListDataBean extends BaseResponseModel {
    /**
     * Starts as an empty list, so getMemberList does not return null when the key is absent,
     * unless a setter stores null.
     */
    private List<HomeArtistListDataBean.HomeArtListItemData> memberList=new ArrayList<HomeArtistListDataBean.HomeArtListItemData>();

    public List<HomeArtistListDataBean.HomeArtListItemData> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<HomeArtistListDataBean.HomeArtListItemData> memberList) {
        this.memberList = memberList;
    }
}
