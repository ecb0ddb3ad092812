/*
 * Serializable holder of one cmsMsgNum count, which starts at 0 until the setter changes it.
 */
package com.galmelix.client.bean.eventbean;

import java.io.Serializable;

public class LoginCmsMsgEventBus implements Serializable {
    private int cmsMsgNum = 0;

    public int getCmsMsgNum() {
        return cmsMsgNum;
    }

    public void setCmsMsgNum(int cmsMsgNum) {
        this.cmsMsgNum = cmsMsgNum;
    }
}
