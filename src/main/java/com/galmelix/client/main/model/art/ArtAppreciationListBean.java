/*
 * Holds the iconList of ArtAppreciationBean items for a BaseMixResponseModel response. Unknown
 * JSON fields are ignored, and the list stays null until set.
 */
package com.galmelix.client.main.model.art;

import com.galmelix.client.base.response.BaseMixResponseModel;
import com.galmelix.client.main.model.ArtAppreciationBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtAppreciationListBean extends BaseMixResponseModel {

    private List<ArtAppreciationBean> iconList;

    public List<ArtAppreciationBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<ArtAppreciationBean> iconList) {
        this.iconList = iconList;
    }
}
