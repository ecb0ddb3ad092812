/*
 * Response model pairing banner entries with menu icon entries; Jackson skips unknown JSON
 * properties instead of failing on them.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.galmelix.client.bean.newbean.HomeLstMenuAppBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtBannerMenuDataBean extends BaseResponseModel {
    /**
     * Both lists start empty, so a response without either key still yields an empty list; an
     * explicit JSON null or a setter call with null replaces it with null.
     */
    private List<HomeLstBannerAppBean> banner = new ArrayList<HomeLstBannerAppBean>();
    private List<HomeLstMenuAppBean> iconList = new ArrayList<HomeLstMenuAppBean>();

    public List<HomeLstBannerAppBean> getBanner() {
        return this.banner;
    }

    public void setBanner(List<HomeLstBannerAppBean> banner) {
        this.banner = banner;
    }

    public List<HomeLstMenuAppBean> getIconList() {
        return this.iconList;
    }

    public void setIconList(List<HomeLstMenuAppBean> iconList) {
        this.iconList = iconList;
    }
}
