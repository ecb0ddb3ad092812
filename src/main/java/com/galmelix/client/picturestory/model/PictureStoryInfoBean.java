/*
 * Models the detail response for one picture story, deserialized by Jackson with unknown keys
 * ignored. Most values are kept as Strings, including price, counts and flags. Three lists hold
 * nested items: preview products, recommended books and labels. Both picture lists hold
 * PictureStorePreviewBean objects, so the same entry parsing applies to each. Getters hand back
 * the stored list objects themselves, so a caller that edits a returned list changes this bean's
 * state.
 */
package com.galmelix.client.picturestory.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.drawinglist.model.LabelBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PictureStoryInfoBean extends BaseResponseModel {

    private String drawlistId;
    private String title;
    private String image;
    /**
     * Price is text; any arithmetic or display formatting has to parse it and cope with null.
     */
    private String price;
    private String secrecy;
    private String ifLove;
    /**
     * Share, comment, love and browse counts arrive as strings; incrementing one locally means
     * parse, add and store the new text, e.g. "12" becomes "13".
     */
    private String shareNum;
    private String commentNum;
    private String loveNum;
    /**
     * Kept as raw text; nothing in this class maps it to a button state.
     */
    private String btnType;
    private String browseNum;
    private String uId;
    private String userName;
    private String userImage;
    private String content;
    private String shareUrl;
    private String imagePid;
    /**
     * The JSON key productList fills this field, so the Java name and the server key differ; the
     * list starts empty, so a response without the key still gives a non-null list.
     */
    @JsonProperty("productList")
    private List<PictureStorePreviewBean> previewList = new ArrayList<>();
    /**
     * Label entries read from the lstLabel key through the accessor names; the list starts empty
     * like the other lists.
     */
    private List<LabelBean> lstLabel = new ArrayList<>();
    /**
     * Filled from the recommendPictureBooks key, with the same empty-list default as the preview
     * list.
     */
    @JsonProperty("recommendPictureBooks")
    private List<PictureStorePreviewBean> recommendList = new ArrayList<>();
    private String url;
    private String userType;
    private String flag;
    private String SharePath;
    private String artworkPlate;

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDrawlistId() {
        return drawlistId;
    }

    public void setDrawlistId(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    /**
     * Accessor names keep the lower-case u, so renaming them to getUId would change the property
     * name Jackson derives.
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
    }

    public String getIfLove() {
        return ifLove;
    }

    public void setIfLove(String ifLove) {
        this.ifLove = ifLove;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getSecrecy() {
        return secrecy;
    }

    public void setSecrecy(String secrecy) {
        this.secrecy = secrecy;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePid() {
        return imagePid;
    }

    public void setImagePid(String imagePid) {
        this.imagePid = imagePid;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<PictureStorePreviewBean> getPreviewList() {
        return previewList;
    }

    /**
     * A setter can store null here, e.g. when the JSON holds an explicit null under default
     * settings, after which getPreviewList returns null rather than an empty list.
     */
    public void setPreviewList(List<PictureStorePreviewBean> previewList) {
        this.previewList = previewList;
    }

    public List<LabelBean> getLstLabel() {
        return lstLabel;
    }

    public void setLstLabel(List<LabelBean> lstLabel) {
        this.lstLabel = lstLabel;
    }

    public List<PictureStorePreviewBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<PictureStorePreviewBean> recommendList) {
        this.recommendList = recommendList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSharePath() {
        return SharePath;
    }

    public void setSharePath(String sharePath) {
        SharePath = sharePath;
    }

    public String getArtworkPlate() {
        return artworkPlate;
    }

    public void setArtworkPlate(String artworkPlate) {
        this.artworkPlate = artworkPlate;
    }

    @Override
    public String toString() {
        // Nested lists are printed through each element's own toString, so one call writes out
        // every preview and recommended entry and can produce a long string.
        return "PictureStoryInfoBean{" +
                "drawlistId='" + drawlistId + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", browseNum='" + browseNum + '\'' +
                ", uId='" + uId + '\'' +
                ", userName='" + userName + '\'' +
                ", userImage='" + userImage + '\'' +
                ", loveNum='" + loveNum + '\'' +
                ", ifLove='" + ifLove + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", shareNum='" + shareNum + '\'' +
                ", secrecy='" + secrecy + '\'' +
                ", content='" + content + '\'' +
                ", imagePid='" + imagePid + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", previewList=" + previewList +
                ", lstLabel=" + lstLabel +
                ", recommendList=" + recommendList +
                ", url='" + url + '\'' +
                ", userType='" + userType + '\'' +
                ", flag='" + flag + '\'' +
                ", SharePath='" + SharePath + '\'' +
                '}';
    }
}
