/*
 * Response model holding a list of ThemeList entries under themes; unlike most of its siblings,
 * this class carries no @JsonIgnoreProperties.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.ThemeList;

import java.util.List;

public class ThemeListBean extends BaseResponseModel {

    private List<ThemeList> themes;

    public List<ThemeList> getThemes() {
        return themes;
    }

    public void setThemes(List<ThemeList> themes) {
        this.themes = themes;
    }
}
