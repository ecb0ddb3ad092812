/*
 * Carries two lists read from one JSON response: heritagerList of ArtistBean entries and
 * memberList of IGalleryArtistMemberBean entries, with unknown keys ignored.
 */
package com.galmelix.client.discovery.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.ArtistBean;
import com.galmelix.client.bean.newbean.IGalleryArtistMemberBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HeritagerBean extends BaseResponseModel {
    /**
     * Each list stays null when its key is missing from the JSON. The two are filled
     * independently, so their lengths need not match.
     */
    private List<ArtistBean> heritagerList;
    private List<IGalleryArtistMemberBean> memberList;

    public List<ArtistBean> getHeritagerList() {
        return heritagerList;
    }

    public void setHeritagerList(List<ArtistBean> heritagerList) {
        this.heritagerList = heritagerList;
    }

    public List<IGalleryArtistMemberBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<IGalleryArtistMemberBean> memberList) {
        this.memberList = memberList;
    }
}
