/*
 * Holds an artist list, a museum list and a query time string, filled from JSON by Jackson with
 * unknown keys skipped. Each list is null, not empty, when its key is missing.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.ArtGalleryBean;
import com.galmelix.client.bean.newbean.ArtistBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtGalleryList implements Serializable {
    /**
     * Declared as ArrayList, so Jackson builds an ArrayList here; for the List-typed museum list
     * it also creates an ArrayList by default.
     */
    private ArrayList<ArtistBean> artistList;
    private List<ArtGalleryBean> museumList;
    private String queryTime;

    public ArrayList<ArtistBean> getArtistList() {
        return artistList;
    }

    public void setArtistList(ArrayList<ArtistBean> artistList) {
        this.artistList = artistList;
    }

    public List<ArtGalleryBean> getMuseumList() {
        return museumList;
    }

    public void setMuseumList(List<ArtGalleryBean> museumList) {
        this.museumList = museumList;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
