/*
 * Mirrors one JSON response object for Jackson: top-level String values plus one nested
 * ProductBean under the product key, each bound through a getter and setter pair. Jackson matches
 * a JSON key to the accessor whose bean-style name matches it, so renaming an accessor changes
 * which key it reads. No method validates, converts or copies anything; each setter stores what it
 * is given and each getter returns it, so absent keys stay null and the caller has to handle that.
 */
package com.galmelix.client.discovery.everydaypic.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Keys in the JSON that match no property are skipped instead of failing the whole parse; the
 * annotation covers only this class, which is why the nested type repeats it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EveryDailyPic extends BaseResponseModel {

    /**
     * Filled from a nested JSON object; stays null when the key is missing or is JSON null, so
     * callers of getProduct() must check before reading its fields.
     */
    private ProductBean product;
    /**
     * Each value at this level is kept as the raw JSON text and none is parsed into a number or
     * date type here, so ordering or arithmetic on them is up to the caller.
     */
    private String dayOfWeek;
    private String solar;
    private String ganZhi;
    private String pushDate;
    private String lunar;
    private String dailyId;
    private String day;
    /**
     * This title is read from the top-level key and is separate from ProductBean's own title read
     * from inside the product object; the two can differ.
     */
    private String title;

    /**
     * Returns the same ProductBean instance that the setter or Jackson stored, so changes made
     * through it show up in this response object.
     */
    public ProductBean getProduct() {
        return product;
    }

    /**
     * Stores the reference given; passing null clears the nested object.
     */
    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getSolar() {
        return solar;
    }

    public void setSolar(String solar) {
        this.solar = solar;
    }

    public String getGanZhi() {
        return ganZhi;
    }

    public void setGanZhi(String ganZhi) {
        this.ganZhi = ganZhi;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getDailyId() {
        return dailyId;
    }

    public void setDailyId(String dailyId) {
        this.dailyId = dailyId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static so Jackson can create it without an enclosing EveryDailyPic instance, which a
     * non-static inner class would need. It repeats the ignore-unknown rule because the outer
     * class's annotation does not reach it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ProductBean extends BaseResponseModel{

        /**
         * Every field in this block but enhanceReport and label is a String, so whatever text the
         * JSON carries is stored unparsed; a caller that needs a number or a boolean must parse it
         * and allow for null when the key was absent.
         */
        private String id;
        private String title;
        private String originalAuthor;
        private String collection;
        private String image;
        private String imageCrop;
        private String worksImageWM;
        private String ifGif;
        private String ifCrop;
        private String years;
        private String pushNum;
        private String productClassId;
        private String productClass;
        private String productClassParentId;
        private String themeIds;
        private String themes;
        private String themeParentId;
        private String renovationIds;
        private String renovations;
        private String renovationParentId;
        private String content;
        private String plates;
        private String artistId;
        private String artist;
        private String artistCollectionNum;
        private String artistImage;
        private String userType;
        private String nextToPage;
        private String ifCollected;
        private String price;
        private String collectLimitedNum;
        private String ifHaveGoods;
        private String url;
        private String audio;
        private String audioShareUrl;
        private String ifAudio;
        private String loveNum;
        private String ifLove;
        private String commentNum;
        private String shareNum;
        private String browseNum;
        private String attentionState;
        private String secrecy;
        private String ifWordPush;
        private String examine;
        private String reason;
        private String ifDownload;
        /**
         * The only primitive here: a missing key leaves it at 0 rather than null, so 0 cannot be
         * told apart from an absent value.
         */
        private int enhanceReport;
        private String collectNum;
        /**
         * Read from a JSON array of strings; null when the key is missing, while an empty array
         * gives an empty list.
         */
        private List<String> label;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Bound to the title key inside the product object, not the top-level title of
         * EveryDailyPic.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOriginalAuthor() {
            return originalAuthor;
        }

        public void setOriginalAuthor(String originalAuthor) {
            this.originalAuthor = originalAuthor;
        }

        public String getCollection() {
            return collection;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImageCrop() {
            return imageCrop;
        }

        public void setImageCrop(String imageCrop) {
            this.imageCrop = imageCrop;
        }

        public String getWorksImageWM() {
            return worksImageWM;
        }

        public void setWorksImageWM(String worksImageWM) {
            this.worksImageWM = worksImageWM;
        }

        public String getIfGif() {
            return ifGif;
        }

        public void setIfGif(String ifGif) {
            this.ifGif = ifGif;
        }

        public String getIfCrop() {
            return ifCrop;
        }

        public void setIfCrop(String ifCrop) {
            this.ifCrop = ifCrop;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public String getPushNum() {
            return pushNum;
        }

        public void setPushNum(String pushNum) {
            this.pushNum = pushNum;
        }

        public String getProductClassId() {
            return productClassId;
        }

        public void setProductClassId(String productClassId) {
            this.productClassId = productClassId;
        }

        public String getProductClass() {
            return productClass;
        }

        public void setProductClass(String productClass) {
            this.productClass = productClass;
        }

        public String getProductClassParentId() {
            return productClassParentId;
        }

        public void setProductClassParentId(String productClassParentId) {
            this.productClassParentId = productClassParentId;
        }

        public String getThemeIds() {
            return themeIds;
        }

        public void setThemeIds(String themeIds) {
            this.themeIds = themeIds;
        }

        public String getThemes() {
            return themes;
        }

        public void setThemes(String themes) {
            this.themes = themes;
        }

        public String getThemeParentId() {
            return themeParentId;
        }

        public void setThemeParentId(String themeParentId) {
            this.themeParentId = themeParentId;
        }

        public String getRenovationIds() {
            return renovationIds;
        }

        public void setRenovationIds(String renovationIds) {
            this.renovationIds = renovationIds;
        }

        public String getRenovations() {
            return renovations;
        }

        public void setRenovations(String renovations) {
            this.renovations = renovations;
        }

        public String getRenovationParentId() {
            return renovationParentId;
        }

        public void setRenovationParentId(String renovationParentId) {
            this.renovationParentId = renovationParentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPlates() {
            return plates;
        }

        public void setPlates(String plates) {
            this.plates = plates;
        }

        public String getArtistId() {
            return artistId;
        }

        public void setArtistId(String artistId) {
            this.artistId = artistId;
        }

        public String getArtist() {
            return artist;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public String getArtistCollectionNum() {
            return artistCollectionNum;
        }

        public void setArtistCollectionNum(String artistCollectionNum) {
            this.artistCollectionNum = artistCollectionNum;
        }

        public String getArtistImage() {
            return artistImage;
        }

        public void setArtistImage(String artistImage) {
            this.artistImage = artistImage;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getNextToPage() {
            return nextToPage;
        }

        public void setNextToPage(String nextToPage) {
            this.nextToPage = nextToPage;
        }

        public String getIfCollected() {
            return ifCollected;
        }

        public void setIfCollected(String ifCollected) {
            this.ifCollected = ifCollected;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCollectLimitedNum() {
            return collectLimitedNum;
        }

        public void setCollectLimitedNum(String collectLimitedNum) {
            this.collectLimitedNum = collectLimitedNum;
        }

        public String getIfHaveGoods() {
            return ifHaveGoods;
        }

        public void setIfHaveGoods(String ifHaveGoods) {
            this.ifHaveGoods = ifHaveGoods;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getAudioShareUrl() {
            return audioShareUrl;
        }

        public void setAudioShareUrl(String audioShareUrl) {
            this.audioShareUrl = audioShareUrl;
        }

        public String getIfAudio() {
            return ifAudio;
        }

        public void setIfAudio(String ifAudio) {
            this.ifAudio = ifAudio;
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

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public String getAttentionState() {
            return attentionState;
        }

        public void setAttentionState(String attentionState) {
            this.attentionState = attentionState;
        }

        public String getSecrecy() {
            return secrecy;
        }

        public void setSecrecy(String secrecy) {
            this.secrecy = secrecy;
        }

        public String getIfWordPush() {
            return ifWordPush;
        }

        public void setIfWordPush(String ifWordPush) {
            this.ifWordPush = ifWordPush;
        }

        public String getExamine() {
            return examine;
        }

        public void setExamine(String examine) {
            this.examine = examine;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getIfDownload() {
            return ifDownload;
        }

        public void setIfDownload(String ifDownload) {
            this.ifDownload = ifDownload;
        }

        /**
         * Returns 0 for a response without this key; see the field.
         */
        public int getEnhanceReport() {
            return enhanceReport;
        }

        /**
         * Jackson calls this with the JSON value; text that is not a number makes the whole parse
         * fail, unlike an unknown key, which is only skipped.
         */
        public void setEnhanceReport(int enhanceReport) {
            this.enhanceReport = enhanceReport;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        /**
         * Returns the list reference itself, not a copy, so a caller that adds or removes entries
         * changes this bean's data.
         */
        public List<String> getLabel() {
            return label;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getLabel().
         */
        public void setLabel(List<String> label) {
            this.label = label;
        }
    }
}
