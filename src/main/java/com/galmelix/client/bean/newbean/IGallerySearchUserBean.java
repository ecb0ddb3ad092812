/*
 * Models one user row in a search result, bound by Jackson with unknown JSON keys ignored.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGallerySearchUserBean extends BaseResponseModel {

    private String nike;
    private String image;
    /**
     * The counts are primitive ints, so an absent key reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int focusNums;
    /**
     * The annotation renames the property, so the JSON key attentionState fills isCollection and
     * is written back under that key. A missing key leaves the field null.
     */
    @JsonProperty(value = "attentionState")
    private String isCollection; //关注状态
    private int worksNum;
    private String uId;
    private int followNums;

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFocusNums() {
        return focusNums;
    }

    public void setFocusNums(int focusNums) {
        this.focusNums = focusNums;
    }

    public int getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(int worksNum) {
        this.worksNum = worksNum;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * The accessor pair keeps a lowercase u after get and set, which matches the uId field name
     * for binding.
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public int getFollowNums() {
        return followNums;
    }

    public void setFollowNums(int followNums) {
        this.followNums = followNums;
    }
}
