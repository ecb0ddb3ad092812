/*
 * Holds one icon list of HomeLstMenuAppBean entries, on top of BaseMixResponseModel rather than
 * BaseResponseModel. This element type differs from the HomeMallMenuBean used by MallMenuBean.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseMixResponseModel;
import com.galmelix.client.bean.newbean.HomeLstMenuAppBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuIconListBean extends BaseMixResponseModel {

    private List<HomeLstMenuAppBean> iconList;

    public List<HomeLstMenuAppBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<HomeLstMenuAppBean> iconList) {
        this.iconList = iconList;
    }
}
