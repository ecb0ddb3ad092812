/*
 * Response model holding two integer switches, signSwitch and taskSwitch, with unknown keys
 * ignored.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointsPopUpBean extends BaseResponseModel {
    /**
     * Primitive ints, so a switch missing from the JSON reads as 0, the same as an explicit 0.
     */
    private int signSwitch;
    private int taskSwitch;

    public int getSignSwitch() {
        return signSwitch;
    }

    public void setSignSwitch(int signSwitch) {
        this.signSwitch = signSwitch;
    }

    public int getTaskSwitch() {
        return taskSwitch;
    }

    public void setTaskSwitch(int taskSwitch) {
        this.taskSwitch = taskSwitch;
    }
}
