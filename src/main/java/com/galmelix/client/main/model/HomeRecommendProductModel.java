/*
 * One flat Jackson-bound record for a recommended product. It mixes work fields (image, size,
 * author, years), goods fields, classification, theme and renovation groups, engagement counts and
 * flags, and several non-string fields: int flags, a Glide Priority and five booleans. There is no
 * logic: each property is a private field with a plain getter and setter, so a value set is read
 * back unchanged. Most server values, counts, sizes and yes/no flags included, are strings, so
 * callers parse or compare text. HomeRecommendDrawModel.productList holds instances of it.
 */
package com.galmelix.client.main.model;

import com.bumptech.glide.Priority;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.model.MvvmBaseModel;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;

/**
 * Unknown keys are dropped, so the many optional fields here bind from whatever subset the
 * response carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeRecommendProductModel extends MvvmBaseModel implements Serializable {
    /**
     * artistId and artistImage are stored apart from the goods and draw ids; nothing links them.
     */
    private String artistId;
    private String artistImage;
    private String attentionState;
    private String audio;
    /**
     * collectLimitedNum and collectNum are independent strings; no limit check between them
     * happens here.
     */
    private String collectLimitedNum;
    private String collectNum;
    /**
     * collection is a separate string from ifCollected and collectNum, and is not derived from
     * either.
     */
    private String collection;
    private String commentNum;
    private String content;
    /**
     * drawId and drawSecrecy sit beside the item's own id and secrecy; each pair is set
     * independently.
     */
    private String drawId;
    private String drawSecrecy;
    /**
     * Primitive int: a missing key leaves 0.
     */
    private int enhanceReport;
    private String examine;
    /**
     * goodsId, goodsImage and goodsName are set independently of ifHaveGoods; nothing here keeps
     * them consistent.
     */
    private String goodsId;
    private String goodsImage;
    private String goodsName;
    private HeaderResponse header;
    /**
     * height and width are strings, so any size math must parse them first; Float.parseFloat
     * throws a NullPointerException on null and a NumberFormatException on an empty string. With
     * "600" and "800", height / width gives 0.75.
     */
    private String height;
    private String id;
    /**
     * The if-prefixed flags other than ifHaveCircleFunction are strings, null when absent; calling
     * equals on the expected constant avoids a NullPointerException.
     */
    private String ifAudio;
    private String ifCollected;
    private String ifCrop;
    private String ifDownload;
    /**
     * Unlike its sibling flags this one is an int, so a missing key reads as 0 rather than null.
     */
    private int ifHaveCircleFunction;
    private String ifHaveGoods;
    private String ifLove;
    private String ifOver;
    private String ifWordPush;
    /**
     * image, imageCrop, imageEnhance and worksImageWM are four separate strings; nothing here
     * chooses among them.
     */
    private String image;
    private String imageCrop;
    private String imageEnhance;
    /**
     * Jackson derives the property name "isPopupd" from getIsPopupd and setIsPopupd, and an absent
     * key leaves 0.
     */
    private int isPopupd;
    private String label;
    private String loveNum;
    private String nextToPage;
    private String orderId;
    private String originalAuthor;
    /**
     * Defaults to 0, which is indistinguishable from a real first position when it was never set.
     */
    private int parentPos;
    private String plates;
    private String price;
    /**
     * Glide's Priority enum; Jackson binds it by constant name, it stays null if never set, and as
     * an enum it does not block Java serialization.
     */
    private Priority priority;
    /**
     * productClass, productClassId and productClassParentId form a name, id and parent id group,
     * each stored independently.
     */
    private String productClass;
    private String productClassId;
    private String productClassParentId;
    private String productType;
    private String pushNum;
    /**
     * Stored as sent; nothing here reads it.
     */
    private String reason;
    /**
     * Same relation triple as HomeRecommendDrawModel, again with no link kept between the three.
     */
    private String relationId;
    private String relationTitle;
    private String relationType;
    /**
     * The renovation and theme groups each hold ids, a parent id and names as single strings;
     * nothing splits them or keeps them in step.
     */
    private String renovationIds;
    private String renovationParentId;
    private String renovations;
    private String secrecy;
    private String shareNum;
    private String shareUrl;
    private String themeIds;
    private String themeParentId;
    private String themes;
    private String title;
    private String userType;
    private String width;
    private String worksImageWM;
    /**
     * years is text, not a number, so a numeric sort needs parsing first.
     */
    private String years;
    /**
     * hasSuccessLoad, select, showBottom, showEnhance and visiable are primitives that default to
     * false. Jackson names them from their is-prefixed getters, so visiable binds the key
     * "visiable" exactly as spelled.
     */
    private boolean hasSuccessLoad;
    private boolean select;
    private boolean showBottom;
    private boolean showEnhance;
    private boolean visiable;

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public String getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getCollectLimitedNum() {
        return collectLimitedNum;
    }

    public void setCollectLimitedNum(String collectLimitedNum) {
        this.collectLimitedNum = collectLimitedNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public String getDrawSecrecy() {
        return drawSecrecy;
    }

    public void setDrawSecrecy(String drawSecrecy) {
        this.drawSecrecy = drawSecrecy;
    }

    public int getEnhanceReport() {
        return enhanceReport;
    }

    public void setEnhanceReport(int enhanceReport) {
        this.enhanceReport = enhanceReport;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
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

    public String getIfAudio() {
        return ifAudio;
    }

    public void setIfAudio(String ifAudio) {
        this.ifAudio = ifAudio;
    }

    public String getIfCollected() {
        return ifCollected;
    }

    public void setIfCollected(String ifCollected) {
        this.ifCollected = ifCollected;
    }

    public String getIfCrop() {
        return ifCrop;
    }

    public void setIfCrop(String ifCrop) {
        this.ifCrop = ifCrop;
    }

    public String getIfDownload() {
        return ifDownload;
    }

    public void setIfDownload(String ifDownload) {
        this.ifDownload = ifDownload;
    }

    public int getIfHaveCircleFunction() {
        return ifHaveCircleFunction;
    }

    public void setIfHaveCircleFunction(int ifHaveCircleFunction) {
        this.ifHaveCircleFunction = ifHaveCircleFunction;
    }

    public String getIfHaveGoods() {
        return ifHaveGoods;
    }

    public void setIfHaveGoods(String ifHaveGoods) {
        this.ifHaveGoods = ifHaveGoods;
    }

    public String getIfLove() {
        return ifLove;
    }

    public void setIfLove(String ifLove) {
        this.ifLove = ifLove;
    }

    public String getIfOver() {
        return ifOver;
    }

    public void setIfOver(String ifOver) {
        this.ifOver = ifOver;
    }

    public String getIfWordPush() {
        return ifWordPush;
    }

    public void setIfWordPush(String ifWordPush) {
        this.ifWordPush = ifWordPush;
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

    public String getImageEnhance() {
        return imageEnhance;
    }

    public void setImageEnhance(String imageEnhance) {
        this.imageEnhance = imageEnhance;
    }

    public int getIsPopupd() {
        return isPopupd;
    }

    public void setIsPopupd(int isPopupd) {
        this.isPopupd = isPopupd;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
    }

    public String getNextToPage() {
        return nextToPage;
    }

    public void setNextToPage(String nextToPage) {
        this.nextToPage = nextToPage;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOriginalAuthor() {
        return originalAuthor;
    }

    public void setOriginalAuthor(String originalAuthor) {
        this.originalAuthor = originalAuthor;
    }

    public int getParentPos() {
        return parentPos;
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns null unless set, so callers must handle that before use.
     */
    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public String getProductClass() {
        return productClass;
    }

    public void setProductClass(String productClass) {
        this.productClass = productClass;
    }

    public String getProductClassId() {
        return productClassId;
    }

    public void setProductClassId(String productClassId) {
        this.productClassId = productClassId;
    }

    public String getProductClassParentId() {
        return productClassParentId;
    }

    public void setProductClassParentId(String productClassParentId) {
        this.productClassParentId = productClassParentId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPushNum() {
        return pushNum;
    }

    public void setPushNum(String pushNum) {
        this.pushNum = pushNum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getRelationTitle() {
        return relationTitle;
    }

    public void setRelationTitle(String relationTitle) {
        this.relationTitle = relationTitle;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRenovationIds() {
        return renovationIds;
    }

    public void setRenovationIds(String renovationIds) {
        this.renovationIds = renovationIds;
    }

    public String getRenovationParentId() {
        return renovationParentId;
    }

    public void setRenovationParentId(String renovationParentId) {
        this.renovationParentId = renovationParentId;
    }

    public String getRenovations() {
        return renovations;
    }

    public void setRenovations(String renovations) {
        this.renovations = renovations;
    }

    public String getSecrecy() {
        return secrecy;
    }

    public void setSecrecy(String secrecy) {
        this.secrecy = secrecy;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getThemeIds() {
        return themeIds;
    }

    public void setThemeIds(String themeIds) {
        this.themeIds = themeIds;
    }

    public String getThemeParentId() {
        return themeParentId;
    }

    public void setThemeParentId(String themeParentId) {
        this.themeParentId = themeParentId;
    }

    public String getThemes() {
        return themes;
    }

    public void setThemes(String themes) {
        this.themes = themes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getWorksImageWM() {
        return worksImageWM;
    }

    public void setWorksImageWM(String worksImageWM) {
        this.worksImageWM = worksImageWM;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    /**
     * Jackson strips is from isHasSuccessLoad, giving the property hasSuccessLoad.
     */
    public boolean isHasSuccessLoad() {
        return hasSuccessLoad;
    }

    public void setHasSuccessLoad(boolean hasSuccessLoad) {
        this.hasSuccessLoad = hasSuccessLoad;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public boolean isShowEnhance() {
        return showEnhance;
    }

    public void setShowEnhance(boolean showEnhance) {
        this.showEnhance = showEnhance;
    }

    /**
     * The spelling of the accessor fixes the JSON key as "visiable"; correcting it would stop
     * existing keys from binding.
     */
    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }
}
