/*
 * Holds one scheduled screen on/off entry for a device as Jackson decodes it. Every field is a
 * String, including the 0/1 switch and type codes, and each accessor stores or returns the value
 * unchanged.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryEquipmentOpenTimeBean extends BaseResponseModel {
    //设备id
    private String macId;
    //系列组
    private String group;
    //开关屏 0:关屏；1:开屏
    private String switchs;
    //开屏时间 start
    private String onTime;
    //关屏时间 end
    private String offTime;
    // 定时类型 0:实时生效；1:非实时生效
    private String type;

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSwitchs() {
        return switchs;
    }

    public void setSwitchs(String switchs) {
        this.switchs = switchs;
    }

    /**
     * No parsing or format check happens here. onTime and offTime keep exactly the text the JSON
     * delivered, so callers must compare switchs and type against strings like "1".
     */
    public String getOnTime() {
        return onTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public String getOffTime() {
        return offTime;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
