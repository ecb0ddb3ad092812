/*
 * Jackson-bound detail record for one drawing list: its identity, author, counters, flags, media
 * links, labels, price, collected state and two product lists. Values enter through the setters
 * and leave through the getters, and toString prints every field. Three getters, for drawlistId,
 * browseNum and userType, pass their field through CommonUtils.getDataNotNull, while the rest
 * return the raw value. Only lstLabel and the primitive collected start with non-null values, so
 * every other list and string stays null when the response omits it.
 */
package com.galmelix.client.drawinglist.model;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘单详情
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawingListDetailsBean extends MvvmBaseModel {

    /**
     * All fields are private and bound through their getter/setter pairs, so the accessor names,
     * not the field names, decide the JSON keys.
     */
    private String drawlistId;
    private String title;
    private String image;
    private String browseNum;
    /**
     * The accessors getuId/setuId keep the lowercase u after get/set; renaming them in getUId
     * style changes the property name Jackson derives, and the uId key would stop binding.
     */
    private String uId;
    private String userName;
    private String userImage;
    /**
     * loveNum, shareNum and the other counters, and the if-prefixed flags, are plain strings; no
     * parsing or validation happens in this class.
     */
    private String loveNum;
    private String ifLove;
    private String commentNum;
    private String shareNum;
    private String ifEdit;
    private String secrecy;
    private String content;
    private String imagePid;
    /**
     * workList and productList hold the same element type but are separate fields with no default,
     * so each is null unless its own key is present in the JSON.
     */
    private List<DrawingProductDataBean> workList;
    /**
     * Initialized to an empty list, so getLstLabel returns a non-null list when the response omits
     * the key; an explicit null in the JSON or setLstLabel(null) still replaces it with null.
     */
    private List<LabelBean> lstLabel = new ArrayList<>();
    private List<DrawingProductDataBean> productList;
    private String url;
    private String userType;
    private String flag;
    private String video;
    private String videoContent;
    private String isGif;
    private String worksImageWM;
    private String audioSharePath;

    /**
     * Price is stored as a string; no numeric conversion or rounding happens here.
     */
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Primitive boolean exposed as isCollected/setCollected, so the JSON key is collected and an
     * absent key leaves it false.
     */
    private boolean collected;

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public List<DrawingProductDataBean> getProductList() {
        return productList;
    }

    public void setProductList(List<DrawingProductDataBean> productList) {
        this.productList = productList;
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

    /**
     * Returns CommonUtils.getDataNotNull(browseNum) rather than the raw field, while toString
     * prints the raw field.
     */
    public String getBrowseNum() {
        return CommonUtils.getDataNotNull(browseNum);
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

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

    public String getIfEdit() {
        return ifEdit;
    }

    public void setIfEdit(String ifEdit) {
        this.ifEdit = ifEdit;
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

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this object
     * too.
     */
    public List<DrawingProductDataBean> getWorkList() {
        return workList;
    }

    public List<LabelBean> getLstLabel() {
        return lstLabel;
    }

    public void setLstLabel(List<LabelBean> lstLabel) {
        this.lstLabel = lstLabel;
    }

    /**
     * The drawlistId handed out here goes through CommonUtils.getDataNotNull, while the setter and
     * toString work on the raw field.
     */
    public String getDrawlistId() {
        return CommonUtils.getDataNotNull(drawlistId);
    }

    public void setDrawlistId(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserType() {
        return CommonUtils.getDataNotNull(userType);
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

    public String getImagePid() {
        return imagePid;
    }

    public void setImagePid(String imagePid) {
        this.imagePid = imagePid;
    }

    /**
     * Setter paired with getWorkList above; Jackson links the two by name, not by their position
     * in the class.
     */
    public void setWorkList(List<DrawingProductDataBean> workList) {
        this.workList = workList;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public String getIsGif() {
        return isGif;
    }

    public void setIsGif(String isGif) {
        this.isGif = isGif;
    }

    public String getWorksImageWM() {
        return worksImageWM;
    }

    public void setWorksImageWM(String worksImageWM) {
        this.worksImageWM = worksImageWM;
    }

    public String getAudioSharePath() {
        return audioSharePath;
    }

    public void setAudioSharePath(String audioSharePath) {
        this.audioSharePath = audioSharePath;
    }

    /**
     * Builds the text from the raw fields, not the getters, so a null field appears as null and
     * the three getDataNotNull getters are bypassed; nested lists print through their own
     * toString.
     */
    @Override
    public String toString() {
        return "DrawingListDetailsBean{" +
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
                ", ifEdit='" + ifEdit + '\'' +
                ", secrecy='" + secrecy + '\'' +
                ", content='" + content + '\'' +
                ", imagePid='" + imagePid + '\'' +
                ", workList=" + workList +
                ", lstLabel=" + lstLabel +
                ", productList=" + productList +
                ", url='" + url + '\'' +
                ", userType='" + userType + '\'' +
                ", flag='" + flag + '\'' +
                ", video='" + video + '\'' +
                ", videoContent='" + videoContent + '\'' +
                ", isGif='" + isGif + '\'' +
                ", worksImageWM='" + worksImageWM + '\'' +
                ", audioSharePath='" + audioSharePath + '\'' +
                '}';
    }
}
