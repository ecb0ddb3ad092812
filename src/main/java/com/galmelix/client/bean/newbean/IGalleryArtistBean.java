package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Unknown fields are ignored. Each list stays null when its field is missing from the response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryArtistBean extends BaseResponseModel {

    private List<ArtistBean> artistList;

    private List<IGalleryArtistMemberBean> memberList;

    public List<ArtistBean> getArtistList() {
        return artistList;
    }

    public void setArtistList(List<ArtistBean> artistList) {
        this.artistList = artistList;
    }

    public List<IGalleryArtistMemberBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<IGalleryArtistMemberBean> memberList) {
        this.memberList = memberList;
    }
}
