/*
 * Holds one user entry of a response as plain values behind getter and setter pairs, for Jackson
 * to fill, and inherits what BaseResponseModel declares; keys the class does not know are skipped
 * instead of making the read fail.
 */
package com.galmelix.client.ui.findSubUi.xmlbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialUserItemXmlBean extends BaseResponseModel {
    private String image;
    private String nike;
    private String descStr;
    private String uId;
    private String userType;
    /**
     * The counts are held as Strings, so nothing here parses them or checks that they are numbers.
     */
    private String worksNum;
    private String followNums;
    /**
     * This is exposed through isShowHeader and setShowHeader, so Jackson maps it to the property
     * showHeader, not isShowHeader.
     */
    private boolean isShowHeader;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getDescStr() {
        return descStr;
    }

    public void setDescStr(String descStr) {
        this.descStr = descStr;
    }

    public boolean isShowHeader() {
        return isShowHeader;
    }

    public void setShowHeader(boolean showHeader) {
        isShowHeader = showHeader;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(String worksNum) {
        this.worksNum = worksNum;
    }

    public String getFollowNums() {
        return followNums;
    }

    public void setFollowNums(String followNums) {
        this.followNums = followNums;
    }
}
