/*
 * Holds two text values on top of BaseResponseModel, a group name and a tips string, both null
 * until set through their setters.
 */
package com.galmelix.client.main.model.record;

import com.galmelix.client.base.response.BaseResponseModel;

public class RecordTimeLableBean extends BaseResponseModel {

    private String groupName;
    private String tips;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
