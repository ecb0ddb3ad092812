/*
 * Holds one entry of the attention lists as Jackson maps it from JSON, with plain getters and
 * setters and no logic. Several JSON keys fill fields with other names, and keys not declared here
 * are ignored instead of failing the parse. The holders read the image, name, counts, id and
 * attentionState. They write attentionState back after a successful follow toggle, so a later bind
 * of the same object shows the new state.
 */
package com.galmelix.client.mine.myattention.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionBean  extends BaseResponseModel{
    /**
     * Each annotation gives the JSON key regardless of the Java name. For example, "describe"
     * fills circleDescribe and "id" fills attenid.
     */
    @JsonProperty("describe")
    private String circleDescribe;
    @JsonProperty("name")
    private String circleName;
    @JsonProperty("isFocus")
    private String circleisFocus;
    /**
     * "img" and "image" are separate keys that fill two separate fields. The holders load their
     * picture from attentionImgUrl, which is the "image" one.
     */
    @JsonProperty("img")
    private String circleImgUrl;
    /**
     * Counts arrive and stay as strings, not numbers. The list holder passes them straight into
     * its format string.
     */
    @JsonProperty("followNums")
    private String followNums;
    @JsonProperty("content")
    private String eventcontent;
    @JsonProperty("type")
    private String activitytype;
    @JsonProperty("title")
    private String eventtitle;
    @JsonProperty("readNum")
    private String readNum;
    @JsonProperty("id")
    private String attenid;
    @JsonProperty("nike")
    private String nike;
    /**
     * The holders compare this value with "0" to pick the button style, and they only ever write
     * "0" or "1" back into it.
     */
    @JsonProperty("attentionState")
    private String attentionState;

    public String getCircleImgUrl() {
        return circleImgUrl;
    }

    public void setCircleImgUrl(String circleImgUrl) {
        this.circleImgUrl = circleImgUrl;
    }

    @JsonProperty("worksNum")
    private String worksNum;
    @JsonProperty("image")
    private String attentionImgUrl;

    public String getCircleDescribe() {
        return circleDescribe;
    }

    public void setCircleDescribe(String circleDescribe) {
        this.circleDescribe = circleDescribe;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleisFocus() {
        return circleisFocus;
    }

    public void setCircleisFocus(String circleisFocus) {
        this.circleisFocus = circleisFocus;
    }

    public String getActivitytype() {
        return activitytype;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }

    public String getEventcontent() {
        return eventcontent;
    }

    public void setEventcontent(String eventcontent) {
        this.eventcontent = eventcontent;
    }

    public String getAttenid() {
        return attenid;
    }

    public void setAttenid(String attenid) {
        this.attenid = attenid;
    }

    public String getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(String worksNum) {
        this.worksNum = worksNum;
    }




    public String getAttentionImgUrl() {
        return attentionImgUrl;
    }

    public void setAttentionImgUrl(String attentionImgUrl) {
        this.attentionImgUrl = attentionImgUrl;
    }

    public String getFollowNums() {
        return followNums;
    }

    public void setFollowNums(String followNums) {
        this.followNums = followNums;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }
}
