package com.galmelix.client.drawinglist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LabelWithPicBean implements Serializable {
    private ArrayList<LastLabelBean> lstLabelSettings;
    private String time;

    public ArrayList<LastLabelBean> getLstLabelSettings() {
        return lstLabelSettings;
    }

    public void setLstLabelSettings(ArrayList<LastLabelBean> lstLabelSettings) {
        this.lstLabelSettings = lstLabelSettings;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
