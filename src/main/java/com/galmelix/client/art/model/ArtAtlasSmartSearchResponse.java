/*
 * Response model that extends BaseResponseModel with an intention string, a similarity string and
 * a list of ArtAtlasSmartSearchBean entities, each filled only through its setter.
 */
package com.galmelix.client.art.model;

import com.galmelix.client.base.response.BaseResponseModel;

import java.util.ArrayList;

public class ArtAtlasSmartSearchResponse extends BaseResponseModel {

    private String intention;
    private String similarity;
    /**
     * Declared as ArrayList rather than List, so setEntities accepts only ArrayList instances, and
     * getEntities hands back the same reference that was set.
     */
    private ArrayList<ArtAtlasSmartSearchBean> entities;

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public ArrayList<ArtAtlasSmartSearchBean> getEntities() {
        return entities;
    }

    public void setEntities(ArrayList<ArtAtlasSmartSearchBean> entities) {
        this.entities = entities;
    }
}
