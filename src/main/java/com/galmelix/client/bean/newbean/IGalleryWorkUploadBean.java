/*
 * Carries one gallery work as a flat record that Jackson fills from JSON: each key binds through
 * the setter of the same name, keys with no matching property are skipped because of
 * ignoreUnknown, and nothing is computed or validated, so every value reads back exactly as set.
 * Apart from aPublic, every field is a String, so numbers in the JSON arrive as their text and
 * callers must parse them before any arithmetic. An unset String reads as null and an unset
 * aPublic reads as false.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryWorkUploadBean implements Serializable {
    private String athena;
    private String classType;
    private String classTypeName;
    private String collNums;
    private String collPrice;
    private String collection;
    private String content;
    private String cropUrl;
    /**
     * Held as text rather than as a number, so a JSON value of 1080 is stored as "1080". Comparing
     * two sizes needs parsing first, because as Strings "900" sorts after "1080".
     */
    private String height;
    private String id;
    /**
     * ifDownload, ifOver and ifPush are plain Strings, not booleans. No conversion happens here,
     * so callers compare whatever text the JSON holds.
     */
    private String ifDownload;
    private String ifOver;
    private String ifPush;
    private String image;
    /**
     * A single String despite the plural name, and the same holds for macIds and plates. If the
     * JSON sends an array under one of these keys, Jackson fails the whole read instead of
     * skipping the key, since ignoreUnknown only covers unknown keys.
     */
    private String labels;
    private String macIds;
    private String plates;
    private String theme;
    private String themeName;
    private String title;
    private String type;
    private String width;
    private String years;
    /**
     * Jackson does not see this private field directly. The property comes from isPublic and
     * setPublic, so the JSON key is "public", and a key literally named "aPublic" is dropped as
     * unknown. If the key is missing, the value stays false.
     */
    private boolean aPublic;
    /**
     * Kept apart from height, width and the original sizes. No setter copies or derives one of
     * these from another, so each is filled only from its own key.
     */
    private String gao;
    private String kuan;
    private String originalHeight;
    private String originalWidth;
    private String uId;

    public String getAthena() {
        return athena;
    }

    public void setAthena(String athena) {
        this.athena = athena;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public String getCollNums() {
        return collNums;
    }

    public void setCollNums(String collNums) {
        this.collNums = collNums;
    }

    public String getCollPrice() {
        return collPrice;
    }

    public void setCollPrice(String collPrice) {
        this.collPrice = collPrice;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfDownload() {
        return ifDownload;
    }

    public void setIfDownload(String ifDownload) {
        this.ifDownload = ifDownload;
    }

    public String getIfOver() {
        return ifOver;
    }

    public void setIfOver(String ifOver) {
        this.ifOver = ifOver;
    }

    public String getIfPush() {
        return ifPush;
    }

    public void setIfPush(String ifPush) {
        this.ifPush = ifPush;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getMacIds() {
        return macIds;
    }

    public void setMacIds(String macIds) {
        this.macIds = macIds;
    }

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    /**
     * The is prefix on a primitive boolean gives Jackson the property name public, for both
     * reading and writing.
     */
    public boolean isPublic() {
        return aPublic;
    }

    public void setPublic(boolean aPublic) {
        this.aPublic = aPublic;
    }

    public String getGao() {
        return gao;
    }

    public void setGao(String gao) {
        this.gao = gao;
    }

    public String getKuan() {
        return kuan;
    }

    public void setKuan(String kuan) {
        this.kuan = kuan;
    }

    public String getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(String originalHeight) {
        this.originalHeight = originalHeight;
    }

    public String getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(String originalWidth) {
        this.originalWidth = originalWidth;
    }

    /**
     * Jackson keeps the lower-case letter after get, so the property name stays uId and matches
     * the field. The JSON key must use that exact case, and UId would be skipped.
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
