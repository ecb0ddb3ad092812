package com.galmelix.client.mine.myattentionmvvm.service.model;

import com.galmelix.client.base.model.MvvmBaseModel;

import java.util.List;

/**
 * One page of fans, taken from the data part of the list response.
 */
public class MyFansListBean extends MvvmBaseModel {

    private List<MyFansItemBean> focusMemberList;

    public List<MyFansItemBean> getFocusMemberList() {
        return focusMemberList;
    }

    public void setFocusMemberList(List<MyFansItemBean> focusMemberList) {
        this.focusMemberList = focusMemberList;
    }
}
