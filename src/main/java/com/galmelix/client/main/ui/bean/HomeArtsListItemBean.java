package com.galmelix.client.main.ui.bean;

import java.io.Serializable;

/**
 * One row of a HomeArtListModel: its type ("product", "draw", ...) and id, and where the list
 * already holds it the row's own bean (a VideoBean, a HomeRecommendProductModel, ...).
 */
public class HomeArtsListItemBean<T> implements Serializable {
    private String id;
    private String type;
    private T artBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getArtBean() {
        return artBean;
    }

    public void setArtBean(T artBean) {
        this.artBean = artBean;
    }
}
