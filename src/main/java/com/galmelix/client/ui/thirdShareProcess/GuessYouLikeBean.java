package com.galmelix.client.ui.thirdShareProcess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GuessYouLikeBean implements Serializable {
    private String browseNum;
    private String collectNum;
    private String commentNum;
    private String ifAI;
    private String ifAudio;
    private String ifPictureBook;
    private String image;
    private String plates;
    private String recommendId;
    private String title;

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getIfAI() {
        return ifAI;
    }

    public void setIfAI(String ifAI) {
        this.ifAI = ifAI;
    }

    public String getIfAudio() {
        return ifAudio;
    }

    public void setIfAudio(String ifAudio) {
        this.ifAudio = ifAudio;
    }

    public String getIfPictureBook() {
        return ifPictureBook;
    }

    public void setIfPictureBook(String ifPictureBook) {
        this.ifPictureBook = ifPictureBook;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
