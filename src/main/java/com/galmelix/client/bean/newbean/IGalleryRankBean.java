/*
 * One entry in a ranking list. Jackson fills the rank order, work id, image, title, author name
 * and record count from the server keys id, p_id, image, title, nike and record. isHor and
 * defaultImgResourceId have no annotations and keep their Java defaults until set. All other
 * accessors simply store or return.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryRankBean extends BaseResponseModel {

    /**
     * The JSON id becomes rankOrder here, while the work's own id comes from p_id into rankWorkId.
     */
    @JsonProperty(value = "id")
    private String rankOrder;
    @JsonProperty(value = "p_id")
    private String rankWorkId;
    @JsonProperty(value = "image")
    private String rankWorkImgUrl;
    @JsonProperty(value = "title")
    private String rankWorkName;
    /**
     * The author name arrives under the key nike and is stored in rankWorkUserName.
     */
    @JsonProperty(value = "nike")
    private String rankWorkUserName;
    @JsonProperty(value = "record")
    private String rankInfoNum;
    /**
     * It has no annotation, so the isHor()/setHor pair exposes this flag as property hor, which
     * defaults to false.
     */
    private boolean isHor;
    /**
     * It starts at -1 rather than Java's default 0, and keeps -1 unless setDefaultImgResourceId or
     * a defaultImgResourceId key supplies another value.
     */
    private int defaultImgResourceId=-1;

    public boolean isHor() {
        return isHor;
    }

    public void setHor(boolean hor) {
        isHor = hor;
    }

    public String getRankOrder() {
        return rankOrder;
    }

    public void setRankOrder(String rankOrder) {
        this.rankOrder = rankOrder;
    }

    public String getRankWorkId() {
        return rankWorkId;
    }

    public void setRankWorkId(String rankWorkId) {
        this.rankWorkId = rankWorkId;
    }

    public String getRankWorkImgUrl() {
        return rankWorkImgUrl;
    }

    public void setRankWorkImgUrl(String rankWorkImgUrl) {
        this.rankWorkImgUrl = rankWorkImgUrl;
    }

    public String getRankWorkName() {
        return rankWorkName;
    }

    public void setRankWorkName(String rankWorkName) {
        this.rankWorkName = rankWorkName;
    }

    public String getRankWorkUserName() {
        return rankWorkUserName;
    }

    public void setRankWorkUserName(String rankWorkUserName) {
        this.rankWorkUserName = rankWorkUserName;
    }

    public String getRankInfoNum() {
        return rankInfoNum;
    }

    public void setRankInfoNum(String rankInfoNum) {
        this.rankInfoNum = rankInfoNum;
    }

    public int getDefaultImgResourceId() {
        return defaultImgResourceId;
    }

    public void setDefaultImgResourceId(int defaultImgResourceId) {
        this.defaultImgResourceId = defaultImgResourceId;
    }
}
