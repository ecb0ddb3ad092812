/*
 * Carries one picture entry from a server response, filled by Jackson from JSON. Unknown keys are
 * skipped instead of failing, so the server can add fields without breaking parsing. Each value,
 * including sizes, counts and yes/no markers, is kept as the raw String, so callers convert and
 * null-check it themselves. A key missing from the JSON leaves its field null. toString prints the
 * fields in a fixed key='value' form for logging.
 */
package com.galmelix.client.picturestory.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PictureStorePreviewBean extends BaseResponseModel {

    private String image;
    private String title;
    private String id;
    private String author;
    private String video;
    /**
     * Kept as text, not boolean; the values the server sends are not interpreted in this class.
     */
    private String isGif;
    private String worksImageWM;
    private String imageOriginal;
    private String plates;
    /**
     * Width and height arrive as strings and must be parsed before any size or aspect-ratio math;
     * a null or non-numeric value makes that parse fail.
     */
    private String imageWidth;
    private String imageHeight;
    private String userType;
    private String uploaderId;
    private String uploaderName;
    private String worksAthena;
    private String userTypeOriginal;
    /**
     * A count stored as text, so numeric formatting or comparison needs a parse first.
     */
    private String browseNum;
    private String drawlistId;
    private String ifAudio;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Kept as a String, so comparing ids needs equals, not ==.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Jackson reads this accessor pair as the property isGif, which matches the field name.
     */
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

    public String getImageOriginal() {
        return imageOriginal;
    }

    public void setImageOriginal(String imageOriginal) {
        this.imageOriginal = imageOriginal;
    }

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public String getWorksAthena() {
        return worksAthena;
    }

    public void setWorksAthena(String worksAthena) {
        this.worksAthena = worksAthena;
    }

    public String getUserTypeOriginal() {
        return userTypeOriginal;
    }

    public void setUserTypeOriginal(String userTypeOriginal) {
        this.userTypeOriginal = userTypeOriginal;
    }


    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getDrawlistId() {
        return drawlistId;
    }

    public void setDrawlistId(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    @Override
    public String toString() {
        // Null fields print as null inside the quotes, e.g. title='null', because string
        // concatenation turns a null reference into "null".
        return "PictureStorePreviewBean{" +
                "image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", author='" + author + '\'' +
                ", video='" + video + '\'' +
                ", isGif='" + isGif + '\'' +
                ", worksImageWM='" + worksImageWM + '\'' +
                ", imageOriginal='" + imageOriginal + '\'' +
                ", plates='" + plates + '\'' +
                ", imageWidth='" + imageWidth + '\'' +
                ", imageHeight='" + imageHeight + '\'' +
                ", userType='" + userType + '\'' +
                ", uploaderId='" + uploaderId + '\'' +
                ", uploaderName='" + uploaderName + '\'' +
                ", worksAthena='" + worksAthena + '\'' +
                ", userTypeOriginal='" + userTypeOriginal + '\'' +
                ", browseNum='" + browseNum + '\'' +
                ", drawlistId='" + drawlistId + '\'' +
                '}';
    }
}
