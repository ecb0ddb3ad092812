package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryCommunityGruopBean extends BaseResponseModel {

    @JsonProperty("count")
    private String ccGroupCount;

    @JsonProperty("createAt")
    private String ccGroupCreateAt;

    @JsonProperty("describe")
    private String ccGroupDesc;

    @JsonProperty("id")
    private String ccGroupId;

    @JsonProperty("img")
    private String ccGroupIcon;

    @JsonProperty("name")
    private String ccGroupName;

    private boolean isSelected = false;

    @JsonProperty("isFocus")
    private String isFollow;

    private boolean isArtistTalk = false;

    @JsonProperty("url")
    private String url;

    private String describeNoHtml;

    public boolean isArtistTalk() {
        return isArtistTalk;
    }

    public void setArtistTalk(boolean artistTalk) {
        isArtistTalk = artistTalk;
    }

    public String getCcGroupCount() {
        return ccGroupCount;
    }

    public void setCcGroupCount(String ccGroupCount) {
        this.ccGroupCount = ccGroupCount;
    }

    public String getCcGroupCreateAt() {
        return ccGroupCreateAt;
    }

    public void setCcGroupCreateAt(String ccGroupCreateAt) {
        this.ccGroupCreateAt = ccGroupCreateAt;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCcGroupDesc() {
        return ccGroupDesc;
    }

    public void setCcGroupDesc(String ccGroupDesc) {
        this.ccGroupDesc = ccGroupDesc;
    }

    public String getCcGroupName() {
        return ccGroupName;
    }

    public void setCcGroupName(String ccGroupName) {
        this.ccGroupName = ccGroupName;
    }

    public String getCcGroupIcon() {
        return ccGroupIcon;
    }

    public void setCcGroupIcon(String ccGroupIcon) {
        this.ccGroupIcon = ccGroupIcon;
    }

    public String getCcGroupId() {
        return ccGroupId;
    }

    public void setCcGroupId(String ccGroupId) {
        this.ccGroupId = ccGroupId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * isFollow as the screens test it: "1" is followed.
     */
    public boolean isFollow() {
        return "1".equals(isFollow);
    }

    public void setFollow(boolean follow) {
        // Writes "0" rather than null for false, so after setFollow(false) getIsFollow returns "0"
        // even if the input had no isFocus key.
        this.isFollow = follow ? "1" : "0";
    }

    public String getDescribeNoHtml() {
        return describeNoHtml;
    }

    public void setDescribeNoHtml(String describeNoHtml) {
        this.describeNoHtml = describeNoHtml;
    }

}
