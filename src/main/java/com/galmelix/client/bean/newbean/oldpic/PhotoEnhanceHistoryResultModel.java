/*
 * Carries the same PhotoEnhanceHistoryResultBean items as the response bean but as an
 * MvvmBaseModel, so a list from PhotoEnhanceHistoryResultBeans can be set here directly; the list
 * reference is stored as given.
 */
package com.galmelix.client.bean.newbean.oldpic;

import com.galmelix.client.base.model.MvvmBaseModel;

import java.util.List;

public class PhotoEnhanceHistoryResultModel  extends MvvmBaseModel {
    private List<PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean> photoEnhanceList;

    public List<PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean> getPhotoEnhanceList() {
        return photoEnhanceList;
    }

    public void setPhotoEnhanceList(List<PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean> photoEnhanceList) {
        this.photoEnhanceList = photoEnhanceList;
    }
}
