/*
 * Response model read by Jackson, with unknown JSON fields ignored, that carries an image string
 * and two plain int counts, processingNum and allNum, on top of whatever BaseResponseModel holds;
 * either count stays 0 when absent from the JSON.
 */
package com.galmelix.client.mine.over4k.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Over4kProgress extends BaseResponseModel {

    private String image;

    private int processingNum;

    private int allNum;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getProcessingNum() {
        return processingNum;
    }

    public void setProcessingNum(int processingNum) {
        this.processingNum = processingNum;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }
}
