/*
 * Deserializes one artists section of a home channel: a title plus artist items, reusing the
 * nested item type of HomeArtistListDataBean, with BaseMixResponseModel as its base.
 */
package com.galmelix.client.main.model.art;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseMixResponseModel;
import com.galmelix.client.main.model.HomeArtistListDataBean;

import java.util.List;

/**
 * The artists section of a home channel: its title and the artists shown in a row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtArtistListModel extends BaseMixResponseModel {
    private String title;
    /**
     * Left null when the JSON has no such key, so a caller building the row must handle null as
     * well as an empty list.
     */
    private List<HomeArtistListDataBean.HomeArtListItemData> memberList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeArtistListDataBean.HomeArtListItemData> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<HomeArtistListDataBean.HomeArtListItemData> memberList) {
        this.memberList = memberList;
    }
}
