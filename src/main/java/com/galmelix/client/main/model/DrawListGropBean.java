/*
 * Jackson-bound group holding an id, a title and an ArrayList of HomeRecommendItemData entries; it
 * only stores values.
 */
package com.galmelix.client.main.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawListGropBean implements Serializable {
    /**
     * Declared as ArrayList rather than List, so callers receive and must pass that concrete type;
     * a missing key leaves it null.
     */
    private ArrayList<HomeRecommendListDataBean.HomeRecommendItemData> drawLists;
    private String id;
    private String title;

    public ArrayList<HomeRecommendListDataBean.HomeRecommendItemData> getDrawLists() {
        return drawLists;
    }

    public void setDrawLists(ArrayList<HomeRecommendListDataBean.HomeRecommendItemData> drawLists) {
        this.drawLists = drawLists;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
