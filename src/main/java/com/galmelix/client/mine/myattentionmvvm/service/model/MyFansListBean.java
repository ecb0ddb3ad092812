/*
 * Response model for one page of fans: a response header and the list of fan entries. Both are
 * plain get/set fields that stay null until set.
 */
package com.galmelix.client.mine.myattentionmvvm.service.model;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;

import java.util.List;

public class MyFansListBean extends MvvmBaseModel {
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }


    /**
     * No empty-list default: this is null until setFocusMemberList is called.
     */
    private List<MyFansItemBean> focusMemberList;

    public List<MyFansItemBean> getFocusMemberList() {
        return focusMemberList;
    }

    public void setFocusMemberList(List<MyFansItemBean> focusMemberList) {
        this.focusMemberList = focusMemberList;
    }
}
