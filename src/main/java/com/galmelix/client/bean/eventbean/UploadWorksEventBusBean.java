/*
 * Gathers several optional values: a list of tag strings, a list of ThemeList, a width and a
 * height as Strings, and an IGalleryWorkClassTypeBean. typeStatus is a free String; the four
 * constants give names for it, though no code here checks that it matches one of them.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.ThemeList;
import com.galmelix.client.bean.newbean.IGalleryWorkClassTypeBean;

import java.util.List;

public class UploadWorksEventBusBean extends BaseResponseModel {
    public static final String TAGS_LIST_BEAN_TYPE = "tagslistbean";
    public static final String THEME_LIST_BEAN_TYPE = "themelistbean";
    public static final String WORK_CLASS_LIST_TYPE = "workClassList";
    public static final String WORK_SIZE_TYPE = "workSize";
    private String typeStatus;
    /**
     * The list setters keep the caller's list object, so changes made to it after setting show
     * through getTagsList and getThemeListBean.
     */
    private List<String> mTagsList;
    private List<ThemeList> mThemeListBean;
    /**
     * The dimensions are kept as text, so no numeric range or format is enforced here.
     */
    private String heightValue;
    private String widthValue;
    private IGalleryWorkClassTypeBean workClassList;

    public List<String> getTagsList() {
        return mTagsList;
    }

    public String getWidthValue() {
        return widthValue;
    }

    public void setWidthValue(String widthValue) {
        this.widthValue = widthValue;
    }

    public String getHeightValue() {
        return heightValue;
    }

    public void setHeightValue(String heightValue) {
        this.heightValue = heightValue;
    }

    public void setTagsList(List<String> mTagsList) {
        this.mTagsList = mTagsList;
    }

    public List<ThemeList> getThemeListBean() {
        return mThemeListBean;
    }

    public void setThemeListBean(List<ThemeList> mThemeListBean) {
        this.mThemeListBean = mThemeListBean;
    }

    public String getTypeStatus() {
        return typeStatus;
    }

    public void setTypeStatus(String typeStatus) {
        this.typeStatus = typeStatus;
    }

    public IGalleryWorkClassTypeBean getWorkClassList() {
        return workClassList;
    }

    public void setWorkClassList(IGalleryWorkClassTypeBean workClassList) {
        this.workClassList = workClassList;
    }
}
