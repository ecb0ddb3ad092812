/*
 * Holds a drawing list: a list type, a size value and DrawingListBean entries. It extends
 * MvvmBaseModel rather than BaseResponseModel, so it carries its own HeaderResponse header, and
 * Jackson fills it with unknown keys ignored.
 */
package com.galmelix.client.bean.newbean;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MycreatDrawInfo extends MvvmBaseModel{
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }


    private int drawlisttype;
    /**
     * A string held apart from drawlist; nothing here keeps it equal to drawlist.size().
     */
    private String drawlistSize;
    /**
     * Starts as an empty list, so getDrawlist returns a usable list before any set; setDrawlist
     * swaps in the given instance by reference.
     */
    private ArrayList<DrawingListBean> drawlist=new ArrayList<>();

    public int getDrawlisttype() {
        return drawlisttype;
    }

    public void setDrawlisttype(int drawlisttype) {
        this.drawlisttype = drawlisttype;
    }

    public String getDrawlistSize() {
        return drawlistSize;
    }

    public void setDrawlistSize(String drawlistSize) {
        this.drawlistSize = drawlistSize;
    }

    public ArrayList<DrawingListBean> getDrawlist() {
        return drawlist;
    }

    public void setDrawlist(ArrayList<DrawingListBean> drawlist) {
        this.drawlist = drawlist;
    }

}
