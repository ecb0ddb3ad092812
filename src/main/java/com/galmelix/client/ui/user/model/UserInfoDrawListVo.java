package com.galmelix.client.ui.user.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoDrawListVo implements Serializable {
    private List<UserInfoDrawItemModel> drawlist;
    private String drawlistSize;
    private String header;

    public List<UserInfoDrawItemModel> getDrawlist() {
        return drawlist;
    }

    public void setDrawlist(List<UserInfoDrawItemModel> drawlist) {
        this.drawlist = drawlist;
    }

    public String getDrawlistSize() {
        return drawlistSize;
    }

    public void setDrawlistSize(String drawlistSize) {
        this.drawlistSize = drawlistSize;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
