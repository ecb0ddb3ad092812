package com.galmelix.client.ui.user.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoDrawListVo implements Serializable {
    private ArrayList<UserInfoDrawItemModel> drawlist;
    private String drawlistSize;
    private HeaderResponse header;

    public ArrayList<UserInfoDrawItemModel> getDrawlist() {
        return drawlist;
    }

    public void setDrawlist(ArrayList<UserInfoDrawItemModel> drawlist) {
        this.drawlist = drawlist;
    }

    public String getDrawlistSize() {
        return drawlistSize;
    }

    public void setDrawlistSize(String drawlistSize) {
        this.drawlistSize = drawlistSize;
    }

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }
}
