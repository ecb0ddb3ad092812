/*
 * Serializable holder for one sign switch, stored as an Integer but read and written through int
 * accessors.
 */
package com.galmelix.client.bean.newbean;

import java.io.Serializable;

public class PointsSignSwitchBean implements Serializable {
    private Integer signSwitch;

    public int getSignSwitch() {
        return signSwitch;
    }

    public void setSignSwitch(int signSwitch) {
        this.signSwitch = signSwitch;
    }
}
