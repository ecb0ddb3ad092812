/*
 * Plain data holder that carries a device MAC id, a push flag and a "seris" string on top of the
 * fields of BaseResponseModel.
 */
package com.galmelix.client.bluetooth.bean;

import com.galmelix.client.base.response.BaseResponseModel;

public class MessageEventBusBean extends BaseResponseModel {
    private String macId;
    private boolean needPush;
    private String seris;

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public boolean isNeedPush() {
        return needPush;
    }

    public void setNeedPush(boolean needPush) {
        this.needPush = needPush;
    }

    /**
     * Never returns null. The field stays null until the setter runs, and the setter stores "" in
     * place of null.
     */
    public String getSeris() {
        return seris == null ? "" : seris;
    }

    public void setSeris(String seris) {
        this.seris = seris == null ? "" : seris;
    }
}
