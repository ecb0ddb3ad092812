/*
 * Jackson-bound data holder for one drawing list entry, with plain getter/setter pairs for its
 * fields plus two booleans, selectMode and isSelect. Every field is private, so Jackson reads and
 * writes them through the accessors, and the accessor names decide the JSON property names. Only
 * the title getter transforms its value, by passing it through CommonUtils.getDataNotNull; every
 * other getter returns the stored field as is.
 */
package com.galmelix.client.drawinglist.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped during deserialization instead of failing, so extra keys in
 * a response do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawingListBean extends BaseResponseModel {

    private String drawlistId;
    private String title;
    private String image;

    /**
     * Counters such as browseNum, like productNum and the others below, are kept as strings;
     * nothing in this class parses them, so callers must cope with non-numeric or null values.
     */
    private String browseNum;
    private String originalImage;
    private String flag;
    private String uploader;
    private String uploaderId;
    private String uploaderAvatar;

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getUploaderAvatar() {
        return uploaderAvatar;
    }

    public void setUploaderAvatar(String uploaderAvatar) {
        this.uploaderAvatar = uploaderAvatar;
    }

    private String productNum;//购买量
    private String commentNum;//评论量
    private String collectNum;//被收藏量
    private String secrecy;//是否加密（0是不加密，1是加密）

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getSecrecy() {
        return secrecy;
    }

    public void setSecrecy(String secrecy) {
        this.secrecy = secrecy;
    }

    /**
     * Primitive boolean, so it reads false when absent from the JSON or never set.
     */
    private boolean selectMode;//是否为选择模式

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Because the accessors are isSelect() and setSelect(), Jackson names this property select,
     * not isSelect; renaming either accessor changes the JSON key it binds to.
     */
    private boolean isSelect;//是否被选中

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Kept as a string rather than a boolean, and no value is checked here, like ifAudio below.
     */
    private String ifPictureBook;//是否为绘本

    public String getIfPictureBook() {
        return ifPictureBook;
    }

    public void setIfPictureBook(String ifPictureBook) {
        this.ifPictureBook = ifPictureBook;
    }

    private String ifAudio;//是否为语音

    public String getIfAudio() {
        return ifAudio;
    }

    public void setIfAudio(String ifAudio) {
        this.ifAudio = ifAudio;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Unlike the other getters, the title goes through CommonUtils.getDataNotNull, so callers get
     * that helper's result rather than the raw field; setTitle still stores whatever it is given,
     * null included.
     */
    public String getTitle() {
        return CommonUtils.getDataNotNull(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDrawlistId() {
        return drawlistId;
    }

    public void setDrawlistId(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
