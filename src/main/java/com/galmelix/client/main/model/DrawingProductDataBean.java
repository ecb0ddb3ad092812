/*
 * Carries one artwork's data shaped for JSON binding: identity, images, prices, counts, review
 * state, uploader details and two nested beans, plus select and select-mode flags that start
 * false. Unknown JSON properties are ignored. Only getId, getTitle, getImage and getAthena pass
 * the stored value through CommonUtils.getDataNotNull; the other getters return raw fields. equals
 * and hashCode rest on getId alone, so two beans with the same id count as one in sets and maps
 * even when every other field differs.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 作品
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawingProductDataBean extends MvvmBaseModel {


    /**
     * The three if-flags are Strings rather than booleans, so callers compare their text, and
     * toString leaves them out.
     */
    private String ifPictureBook;
    private String ifAI;
    private String ifAudio;

    public String getIfPictureBook() {
        return ifPictureBook;
    }

    public void setIfPictureBook(String ifPictureBook) {
        this.ifPictureBook = ifPictureBook;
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

    // 作品ID
    private String drawlistId;
    // 作品ID
    private String id;
    // 作品名称
    private String title;
    // 创建时间
    private long createdAt;
    // 更新时间
    private long updatedAt;
    private String theme;
    // 图片地址
    private String image;
    /**
     * A second image string kept beside image; getWorksImageWM returns it raw, without the
     * getDataNotNull wrapping that getImage applies.
     */
    private String worksImageWM;
    /**
     * audio is printed by toString, while the ifAudio flag declared near it is not.
     */
    private String audio;//语音地址
    // 裁剪地址
    private String cropUrl;
    // 大类
    private int classType;
    // 内容
    private String content;
    // 序号
    private int orderNum;
    /**
     * secrecy, examine and checked are int codes that nothing in this class interprets; when no
     * value is set they read as 0.
     */
    private int secrecy;
    //创作年代
    private String years;
    //价格
    private String collPrice;
    /**
     * openPrice, like collPrice, is a String, so any arithmetic on it needs parsing by the caller.
     */
    private String openPrice;
    /**
     * orientationStyle is a plain String with no fixed set of values enforced here.
     */
    private String orientationStyle;
    //购买人数
    private int collNums;
    //浏览量
    private int skimNums;
    //版数
    private int plates;
    /**
     * reviewAt is a String while createdAt and updatedAt are longs, so the two kinds of time need
     * converting before they can be compared.
     */
    private int examine;
    private String reviewBy;
    private String reviewAt;
    private String reviewReason;
    // 课程类型标签
    private String labels;
    //课程类型标签后台
    private String labelsBackend;
    // 电子版
    private int electronicsNume;
    private String athena;
    /**
     * worksAthena sits beside athena, but getWorksAthena returns it without getDataNotNull
     * wrapping.
     */
    private String worksAthena;
    // 长宽
    private String kuan;
    // 长宽
    private String gao;
    // 收藏数量
    private String collection;
    /**
     * deleted defaults to false, so a bean built without that key reads as not deleted.
     */
    private boolean deleted;
    /**
     * markedAt is a String, unlike the long createdAt and updatedAt.
     */
    private String markedAt;
    private String appType;
    private String appVersion;
    private int checked;
    // 卖家
    private String seller;
    /**
     * select takes no part in equals or hashCode, so toggling it does not move the bean within a
     * HashSet or HashMap.
     */
    private boolean select = false;

    // 作品分享数据
    private String shareUrl;
    // 作品原图
    private String imageOriginal;
    // 作品上传者类型
    private String userType;
    // 下一页
    private String nextToPage;
    // 上传者ID
    private String uploaderId;
    // 上传者姓名
    private String uploaderName;
    // 标识
    private String flag;
    //作品上传者用户类型
    private String userTypeOriginal;
    // 图片高宽
    private String imageHeight;
    /**
     * imageHeight and imageWidth are Strings, so layout code has to parse them and deal with null
     * or non-numeric text itself.
     */
    private String imageWidth;
    // 关联作品实体信息
    private HomeRecommendListDataBean.HomeRecommendItemData recommendItemData;
    /**
     * isGif is a String flag, like the three if-flags, and not a boolean.
     */
    private String isGif;
    /**
     * uId is reached through getuId and setuId, and toString does not print it.
     */
    private String uId;


    /**
     * The nested beans recommendItemData and recommendDetailBean hold related entries of other
     * types; toString does not print them and equals does not compare them.
     */
    private HomeLstRecommendDetailBean recommendDetailBean;
    //作品库存
    private String stock;
    /**
     * stock and stockReason are both Strings, and nothing here ties a reason to a stock value.
     */
    private String stockReason;
    //作品视频
    private String video;
    /**
     * Its getter is isSelectMode() and its setter setSelectMode, so the bean property name,
     * selectMode, differs from the field name.
     */
    private boolean isSelectMode = false;

    public String getWorksImageWM() {
        return worksImageWM;
    }

    public void setWorksImageWM(String worksImageWM) {
        this.worksImageWM = worksImageWM;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    /**
     * browseNum is declared after its accessors, which Java allows; it is a String, whereas
     * skimNums is an int.
     */
    private String browseNum;

    /**
     * Written as java.lang.String in full, which is the same type as String everywhere else in
     * this class.
     */
    public java.lang.String getFlag() {
        return flag;
    }

    public void setFlag(java.lang.String flag) {
        this.flag = flag;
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

    public String getImageOriginal() {
        return imageOriginal;
    }

    public void setImageOriginal(String imageOriginal) {
        this.imageOriginal = imageOriginal;
    }

    /**
     * drawlistId is a separate field from id; equals and hashCode use only id.
     */
    public String getDrawlistId() {
        return drawlistId;
    }

    public void setDrawlistId(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    public String getOrientationStyle() {
        return orientationStyle;
    }

    public void setOrientationStyle(String orientationStyle) {
        this.orientationStyle = orientationStyle;
    }

    /**
     * Wrapped by CommonUtils.getDataNotNull. equals and hashCode call this getter, not the raw id
     * field, so changing it changes how beans compare.
     */
    public String getId() {
        return CommonUtils.getDataNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Also passes through getDataNotNull, while toString prints the raw title field.
     */
    public String getTitle() {
        return CommonUtils.getDataNotNull(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stored as a long; when no value is set it reads as 0.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Passes through getDataNotNull like getId; getImageOriginal, getCropUrl and getWorksImageWM
     * do not.
     */
    public String getImage() {
        return CommonUtils.getDataNotNull(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Raw getter, with none of the wrapping getImage applies.
     */
    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    /**
     * classType is an int, so when no value is set it reads as 0.
     */
    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * orderNum is an int; nothing in this class sorts by it, and equals ignores it.
     */
    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getSecrecy() {
        return secrecy;
    }

    public void setSecrecy(int secrecy) {
        this.secrecy = secrecy;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Returned as stored, so a null price stays null here.
     */
    public String getCollPrice() {
        return collPrice;
    }

    public void setCollPrice(String collPrice) {
        this.collPrice = collPrice;
    }

    /**
     * Counts are ints, so an absent key reads as 0, never null.
     */
    public int getCollNums() {
        return collNums;
    }

    public void setCollNums(int collNums) {
        this.collNums = collNums;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public int getSkimNums() {
        return skimNums;
    }

    public void setSkimNums(int skimNums) {
        this.skimNums = skimNums;
    }

    /**
     * plates and electronicsNume are ints that stay 0 until set.
     */
    public int getPlates() {
        return plates;
    }

    public void setPlates(int plates) {
        this.plates = plates;
    }

    public int getExamine() {
        return examine;
    }

    public void setExamine(int examine) {
        this.examine = examine;
    }

    public String getReviewBy() {
        return reviewBy;
    }

    public void setReviewBy(String reviewBy) {
        this.reviewBy = reviewBy;
    }

    public String getReviewAt() {
        return reviewAt;
    }

    public void setReviewAt(String reviewAt) {
        this.reviewAt = reviewAt;
    }

    public String getReviewReason() {
        return reviewReason;
    }

    public void setReviewReason(String reviewReason) {
        this.reviewReason = reviewReason;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getLabelsBackend() {
        return labelsBackend;
    }

    public void setLabelsBackend(String labelsBackend) {
        this.labelsBackend = labelsBackend;
    }

    public int getElectronicsNume() {
        return electronicsNume;
    }

    public void setElectronicsNume(int electronicsNume) {
        this.electronicsNume = electronicsNume;
    }

    /**
     * One of the four getters wrapped by getDataNotNull; toString reads the raw athena field
     * instead.
     */
    public String getAthena() {
        return CommonUtils.getDataNotNull(athena);
    }

    public void setAthena(String athena) {
        this.athena = athena;
    }

    /**
     * kuan and gao are Strings returned raw, with no parsing or null handling.
     */
    public String getKuan() {
        return kuan;
    }

    public void setKuan(String kuan) {
        this.kuan = kuan;
    }

    public String getGao() {
        return gao;
    }

    public void setGao(String gao) {
        this.gao = gao;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    /**
     * isDeleted follows the boolean getter naming, so the bean property is named deleted.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getMarkedAt() {
        return markedAt;
    }

    public void setMarkedAt(String markedAt) {
        this.markedAt = markedAt;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getNextToPage() {
        return nextToPage;
    }

    public void setNextToPage(String nextToPage) {
        this.nextToPage = nextToPage;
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

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * Returns the held nested bean itself, so changes made through the result reach this bean's
     * data.
     */
    public HomeRecommendListDataBean.HomeRecommendItemData getRecommendItemData() {
        return recommendItemData;
    }

    public void setRecommendItemData(HomeRecommendListDataBean.HomeRecommendItemData recommendItemData) {
        this.recommendItemData = recommendItemData;
    }

    /**
     * Also returns the held reference, which is null until setRecommendDetailBean runs.
     */
    public HomeLstRecommendDetailBean getRecommendDetailBean() {
        return recommendDetailBean;
    }

    public void setRecommendDetailBean(HomeLstRecommendDetailBean recommendDetailBean) {
        this.recommendDetailBean = recommendDetailBean;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStockReason() {
        return stockReason;
    }

    public void setStockReason(String stockReason) {
        this.stockReason = stockReason;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getIsGif() {
        return isGif;
    }

    public void setIsGif(String isGif) {
        this.isGif = isGif;
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    /**
     * Assigns the isSelectMode field; the parameter has a different name, so no this. prefix is
     * needed.
     */
    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    /**
     * Prints raw field values, not the getDataNotNull results. It leaves out ifPictureBook, ifAI,
     * ifAudio, recommendItemData, recommendDetailBean and uId.
     */
    @Override
    public String toString() {
        return "DrawingProductDataBean{" +
                "drawlistId='" + drawlistId + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", image='" + image + '\'' +
                ", cropUrl='" + cropUrl + '\'' +
                ", classType=" + classType +
                ", content='" + content + '\'' +
                ", orderNum=" + orderNum +
                ", secrecy=" + secrecy +
                ", years='" + years + '\'' +
                ", theme='" + theme + '\'' +
                ", collPrice='" + collPrice + '\'' +
                ", collNums=" + collNums +
                ", openPrice='" + openPrice + '\'' +
                ", orientationStyle='" + orientationStyle + '\'' +
                ", skimNums=" + skimNums +
                ", plates=" + plates +
                ", examine=" + examine +
                ", reviewBy='" + reviewBy + '\'' +
                ", reviewAt='" + reviewAt + '\'' +
                ", reviewReason='" + reviewReason + '\'' +
                ", labels='" + labels + '\'' +
                ", labelsBackend='" + labelsBackend + '\'' +
                ", electronicsNume=" + electronicsNume +
                ", athena='" + athena + '\'' +
                ", kuan='" + kuan + '\'' +
                ", gao='" + gao + '\'' +
                ", collection='" + collection + '\'' +
                ", deleted=" + deleted +
                ", markedAt='" + markedAt + '\'' +
                ", appType='" + appType + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", checked=" + checked +
                ", seller='" + seller + '\'' +
                ", select=" + select +
                ", shareUrl='" + shareUrl + '\'' +
                ", imageOriginal='" + imageOriginal + '\'' +
                ", userType='" + userType + '\'' +
                ", nextToPage='" + nextToPage + '\'' +
                ", uploaderId='" + uploaderId + '\'' +
                ", uploaderName='" + uploaderName + '\'' +
                ", flag='" + flag + '\'' +
                ", worksAthena='" + worksAthena + '\'' +
                ", userTypeOriginal='" + userTypeOriginal + '\'' +
                ", imageHeight='" + imageHeight + '\'' +
                ", imageWidth='" + imageWidth + '\'' +
                ", isGif='" + isGif + '\'' +
                ", worksImageWM='" + worksImageWM + '\'' +
                ", audio='" + audio + '\'' +
                ", browseNum='" + browseNum + '\'' +
                ", stock='" + stock + '\'' +
                ", stockReason='" + stockReason + '\'' +
                ", video='" + video + '\'' +
                ", isSelectMode=" + isSelectMode +
                '}';
    }

    /**
     * Compares ids only, through getId, so two beans with the same id but different titles, prices
     * or images are equal; null and objects of other types give false.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof DrawingProductDataBean) {
            DrawingProductDataBean data = (DrawingProductDataBean) obj;
            return getId().equals(data.getId());
        }
        return false;

    }

    /**
     * Matches equals because both use getId; changing the id after the bean is stored in a HashSet
     * or used as a HashMap key leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
