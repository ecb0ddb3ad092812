/*
 * Wraps one list of IGalleryWorksThemeTypeBean entries; the setter keeps the reference given and
 * the getter returns it, null until set.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;

import java.util.List;

public class IGalleryWorkThemeListBean extends CommonBaseBean {
    private List<IGalleryWorksThemeTypeBean> themes;

    public List<IGalleryWorksThemeTypeBean> getThemes() {
        return themes;
    }

    public void setThemes(List<IGalleryWorksThemeTypeBean> themes) {
        this.themes = themes;
    }
}
