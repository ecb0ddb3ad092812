/*
 * Binds a handling result from JSON, skipping unknown keys: integer state and faceNum, a string
 * pId and a msg.
 */
package com.galmelix.client.bean.newbean.oldpic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OldPicHandleBean implements Serializable {
    private int state;
    private String pId;
    private int faceNum;
    private String msg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The getpId/setpId pair keeps the lower-case p, so Jackson matches it to the JSON key pId.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public int getFaceNum() {
        return faceNum;
    }

    public void setFaceNum(int faceNum) {
        this.faceNum = faceNum;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
