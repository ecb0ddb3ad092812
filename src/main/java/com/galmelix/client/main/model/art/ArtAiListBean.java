/*
 * Holds the products list of a response built on BaseMixResponseModel. Unknown JSON fields are
 * ignored, and the list has no default, so it is null until set.
 */
package com.galmelix.client.main.model.art;

import com.galmelix.client.base.response.BaseMixResponseModel;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtAiListBean extends BaseMixResponseModel {

    private List<HomeLstRecommendDetailBean> products;

    public List<HomeLstRecommendDetailBean> getProducts() {
        return products;
    }

    public void setProducts(List<HomeLstRecommendDetailBean> products) {
        this.products = products;
    }
}
