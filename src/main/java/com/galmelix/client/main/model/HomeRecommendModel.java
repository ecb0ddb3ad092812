/*
 * Represents one mixed recommendation entry: a string type code plus two payload slots, one for a
 * product model and one for an album model. The code does not tie the type value to which slot is
 * filled, so either slot may be null whatever type says.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeRecommendModel extends MvvmBaseModel {

    /**
     * Kept as a String, so comparisons against the type codes must use string equality rather than
     * int comparison.
     */
    private String type;// 数据类型 1.作品推荐 2.专集推荐
    private HomeRecommendProductModel productResponseBean;//作品实体类
    private HomeRecommendDrawModel albumResponseBean;//专集实体类

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HomeRecommendProductModel getProductResponseBean() {
        return productResponseBean;
    }

    public void setProductResponseBean(HomeRecommendProductModel productResponseBean) {
        this.productResponseBean = productResponseBean;
    }

    public HomeRecommendDrawModel getAlbumResponseBean() {
        return albumResponseBean;
    }

    public void setAlbumResponseBean(HomeRecommendDrawModel albumResponseBean) {
        this.albumResponseBean = albumResponseBean;
    }
}
