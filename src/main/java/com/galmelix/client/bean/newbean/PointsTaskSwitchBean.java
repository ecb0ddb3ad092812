/*
 * Serializable holder for one task switch; its accessors keep Integer, so an unset value stays
 * null.
 */
package com.galmelix.client.bean.newbean;

import java.io.Serializable;

public class PointsTaskSwitchBean implements Serializable {
    private Integer taskSwitch;

    public Integer getTaskSwitch() {
        return taskSwitch;
    }

    public void setTaskSwitch(Integer taskSwitch) {
        this.taskSwitch = taskSwitch;
    }
}
