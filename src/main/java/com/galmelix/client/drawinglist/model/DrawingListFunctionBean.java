/*
 * Jackson-bound page of drawing list entries: a HeaderResponse, two lists of DrawingListBean under
 * the keys drawLists and lstDrawlist, and a time string. None of the fields has a default, so any
 * key missing from the JSON leaves its field null.
 */
package com.galmelix.client.drawinglist.model;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawingListFunctionBean extends MvvmBaseModel {
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }


    /**
     * Both lists hold DrawingListBean but bind to different JSON keys; filling one leaves the
     * other untouched.
     */
    private List<DrawingListBean> drawLists;

    private List<DrawingListBean> lstDrawlist;
    private String time;

    public List<DrawingListBean> getDrawLists() {
        return drawLists;
    }

    public void setDrawLists(List<DrawingListBean> drawLists) {
        this.drawLists = drawLists;
    }

    public List<DrawingListBean> getLstDrawlist() {
        return lstDrawlist;
    }

    public void setLstDrawlist(List<DrawingListBean> lstDrawlist) {
        this.lstDrawlist = lstDrawlist;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
