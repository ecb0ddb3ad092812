/*
 * Wraps an equipment response. It carries either one device in equ or several in equs, plus two
 * 0/1 flags, a message and a series label. It overrides BaseResponseModel's message accessors so
 * that msg lives in this class's own field.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryEquipmentDataBean extends BaseResponseModel {
    private IGalleryEquipmentBean equ;
    //msg请求错误信息
    private String msg;
    /**
     * This is null when the response has no equs key. The getter hands back the stored list
     * itself, so callers that edit it change this bean.
     */
    private List<IGalleryEquipmentBean>equs;
    //0:不关联从属设备 1:关联从属设备
    private int ifSlave;
    //0:不具备共享权限 1:共享权限
    private int ifShare;
    /**
     * Like IGalleryEquipmentBean.series, both accessors turn null into "", so getSeries never
     * yields null even when the key is missing.
     */
    private String series;

    public String getSeries() {
        return series == null ? "" : series;
    }

    public void setSeries(String series) {
        this.series = series == null ? "" : series;
    }

    public IGalleryEquipmentBean getEqu() {
        return equ;
    }

    public void setEqu(IGalleryEquipmentBean equ) {
        this.equ = equ;
    }

    /**
     * Because these accessors override the base ones, code that reads the message through a
     * BaseResponseModel reference gets this class's msg field.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<IGalleryEquipmentBean> getEqus() {
        return equs;
    }

    public void setEqus(List<IGalleryEquipmentBean> equs) {
        this.equs = equs;
    }

    public int getIfSlave() {
        return ifSlave;
    }

    public void setIfSlave(int ifSlave) {
        this.ifSlave = ifSlave;
    }

    public int getIfShare() {
        return ifShare;
    }

    public void setIfShare(int ifShare) {
        this.ifShare = ifShare;
    }

    @Override
    public String toString() {
        // Each element of equ and equs is printed through IGalleryEquipmentBean.toString. series
        // is not part of the output.
        return "IGalleryEquipmentDataBean{" +
                "equ=" + equ +
                ", msg='" + msg + '\'' +
                ", equs=" + equs +
                ", ifSlave=" + ifSlave +
                ", ifShare=" + ifShare +
                '}';
    }
}
