/*
 * Response model whose one payload is a list of artist items; the field has no initializer, so
 * getArtists returns null until setArtists runs.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;

import java.util.ArrayList;

public class ArtAppreciationArtistBean extends BaseResponseModel {
    private ArrayList<HomeArtistListDataBean.HomeArtListItemData> artists;

    public ArrayList<HomeArtistListDataBean.HomeArtListItemData> getArtists() {
        return artists;
    }

    public void setArtists(ArrayList<HomeArtistListDataBean.HomeArtListItemData> artists) {
        this.artists = artists;
    }
}
