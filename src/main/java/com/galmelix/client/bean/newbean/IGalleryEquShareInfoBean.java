package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryEquShareInfoBean extends BaseResponseModel {

    /**
     * This is a primitive, so it reads false when the input has no share key.
     */
    private boolean share;

    @JsonProperty("image")
    private String masterUrl;

    /**
     * Kept as a string and never checked against the size of slavers, so the two can disagree.
     */
    private String slaveNum;     //僚机人数

    private String nike;     //创建者昵称

    private List<IGallerySlaveBean> slavers;

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public String getMasterUrl() {
        return masterUrl;
    }

    public void setMasterUrl(String masterUrl) {
        this.masterUrl = masterUrl;
    }

    public String getSlaveNum() {
        return slaveNum;
    }

    public void setSlaveNum(String slaveNum) {
        this.slaveNum = slaveNum;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public List<IGallerySlaveBean> getSlavers() {
        return slavers;
    }

    public void setSlavers(List<IGallerySlaveBean> slavers) {
        this.slavers = slavers;
    }
}
