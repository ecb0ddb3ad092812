/*
 * Holds a banner list for a BaseMixResponseModel response and ignores unknown JSON fields.
 */
package com.galmelix.client.main.model.art;

import com.galmelix.client.base.response.BaseMixResponseModel;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtBannerModel extends BaseMixResponseModel {

    /**
     * Starts as an empty ArrayList, so getBanner returns a non-null list unless setBanner is given
     * null.
     */
    private List<HomeLstBannerAppBean> banner = new ArrayList<>();

    public ArtBannerModel() {
    }

    public List<HomeLstBannerAppBean> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeLstBannerAppBean> banner) {
        this.banner = banner;
    }

}
