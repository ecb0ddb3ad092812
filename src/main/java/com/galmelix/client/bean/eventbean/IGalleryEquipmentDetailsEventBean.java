package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;

/**
 * Posted to a frame's detail screen: tag "equTitle" carries the new name, tag "updateSlaveNum"
 * the number of users the frame is shared with.
 */
public class IGalleryEquipmentDetailsEventBean extends BaseResponseModel {
    private String title;
    private int slaveNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSlaveNum() {
        return slaveNum;
    }

    public void setSlaveNum(int slaveNum) {
        this.slaveNum = slaveNum;
    }
}
