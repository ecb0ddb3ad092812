/*
 * Holds one work's display and posting details: image, works and small-image URLs, pixel width and
 * height, crop data, title, author, price, plate fields and several flags. Unlike its neighbouring
 * beans it has no ignoreUnknown annotation, so whether unknown JSON keys fail binding depends on
 * the mapper's own settings. It has plain getters and setters only, and no field is derived from
 * another.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class IGalleryWorksPushBean extends BaseResponseModel {

    /**
     * Width and height are ints here, unlike the text dimensions in IGalleryWorkBean, so they are
     * 0 until set. Guard any division by height.
     */
    private int height;
    private int width;
    /**
     * plates and plate are two distinct properties, each bound by its own name. One does not fill
     * the other.
     */
    private String plates;
    private String plate;
    private String imageCrop;
    /**
     * ifCrop is a text flag and imageCrop holds the crop value. Neither is checked against width
     * or height here.
     */
    private String ifCrop;
    private String tips;
    private String price;
    private String worksId;
    private String worksUrl;
    private String imageUrl;
    private String worksTitle;
    private String worksAuthor;
    private String type;
    private String ifWordPush;
    /**
     * The boolean flags use is-prefixed getters, so their property names are secrecy, delCollected
     * and collected. Each one is false until set.
     */
    private boolean secrecy;
    private boolean delCollected;
    /**
     * Kept apart from imageUrl and worksUrl. Nothing here builds one URL from another.
     */
    private String workImgSmall;
    private String artistId;


    public boolean isDelCollected() {
        return delCollected;
    }

    public void setDelCollected(boolean delCollected) {
        this.delCollected = delCollected;
    }

    public boolean isSecrecy() {
        return secrecy;
    }

    public void setSecrecy(boolean secrecy) {
        this.secrecy = secrecy;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * Declared after its accessors but bound the same way as the other flags.
     */
    private boolean collected;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getIfCrop() {
        return ifCrop;
    }

    public void setIfCrop(String ifCrop) {
        this.ifCrop = ifCrop;
    }

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    public String getImageCrop() {
        return imageCrop;
    }

    public void setImageCrop(String imageCrop) {
        this.imageCrop = imageCrop;
    }

    public String getIfWordPush() {
        return ifWordPush;
    }

    public void setIfWordPush(String ifWordPush) {
        this.ifWordPush = ifWordPush;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getWorksTitle() {
        return worksTitle;
    }

    public void setWorksTitle(String worksTitle) {
        this.worksTitle = worksTitle;
    }

    public String getWorksUrl() {
        return worksUrl;
    }

    public void setWorksUrl(String worksUrl) {
        this.worksUrl = worksUrl;
    }

    public String getWorksAuthor() {
        return worksAuthor;
    }

    public void setWorksAuthor(String worksAuthor) {
        this.worksAuthor = worksAuthor;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getWorkImgSmall() {
        return workImgSmall;
    }

    public void setWorkImgSmall(String workImgSmall) {
        this.workImgSmall = workImgSmall;
    }
}
