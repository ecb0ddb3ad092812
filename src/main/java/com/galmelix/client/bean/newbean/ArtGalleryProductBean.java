/*
 * Jackson model of one gallery work. The server keys title, id and image are renamed onto the
 * agProduct* fields, and every other field binds under its own name. Flags such as athena,
 * examine, stock, ifAI and ifAudio are kept as the raw strings the server sends. The selection
 * fields isSelect and selectNum start at false and 0 and are changed through their setters.
 * getAgProductId is the one accessor that post-processes its value, passing it through
 * CommonUtils.getDataNotNull.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 艺术展览作品实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtGalleryProductBean extends BaseResponseModel {


    // artGallery
    @JsonProperty("title")
    private String agProductName; //艺术馆产品名字
    /**
     * No annotation, so it binds to an "agProductTag" key.
     */
    private String agProductTag;
    /**
     * The JSON "id" value lands here; reads go through getAgProductId, which filters it.
     */
    @JsonProperty("id")
    private String agProductId; //艺术馆产品ID
    @JsonProperty("image")
    private String agProductUrl; //艺术馆作品的图片链接

    /* 采购标识 */
    private String isMarked;
    /* PID */
    private String pid;
    /* 图片宽度 */
    private String imageWidth;
    /* 图片高度 */
    private String imageHeight;
    /* 原图片链接 */
    private String originalImg;
    /* 视频 */
    private String video;
    /* 是否选中*/
    private boolean isSelect = false;
    // 用户已选数量
    private int selectNum = 0;

    /**
     * Primitive int defaulting to 0 when the key is missing.
     */
    private int plates; // 正反面

    // 是否采购后台校验返回 1正常
    private String athena;
    // 请求采购是否验证的唯一参数 1正常
    private String examine;
    // 单品是否有库存
    private String stock;
    // 如果库存不足显示不足的原因
    private String stockReason;
    // 是否支持ai, 1: 是, 其他: 否
    private String ifAI;

    // 是否有音频 1有
    private String ifAudio;


    // 作品当前状态(0显示， 1隐藏)
    private int state;

    /**
     * Because this is an int, a missing key yields 0, which by the field's note means the work is
     * shown.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIfAudio() {
        return ifAudio;
    }

    public void setIfAudio(String ifAudio) {
        this.ifAudio = ifAudio;
    }

    /**
     * Returns the raw string; comparing it against "1" is left to callers, so any other value,
     * including null, counts as no AI support under the field's rule.
     */
    public String getIfAI() {
        return ifAI;
    }

    public void setIfAI(String ifAI) {
        this.ifAI = ifAI;
    }

    public String getStockReason() {
        return stockReason;
    }

    public void setStockReason(String stockReason) {
        this.stockReason = stockReason;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getAthena() {
        return athena;
    }

    public void setAthena(String athena) {
        this.athena = athena;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    /**
     * The accessor pair isSelect/setSelect gives a bean property named "select", which is the name
     * Jackson uses for it.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getPlates() {
        return plates;
    }

    public void setPlates(int plates) {
        this.plates = plates;
    }

    public String getAgProductName() {
        return agProductName;
    }

    public void setAgProductName(String agProductName) {
        this.agProductName = agProductName;
    }

    public String getAgProductTag() {
        return agProductTag;
    }

    public void setAgProductTag(String agProductTag) {
        this.agProductTag = agProductTag;
    }

    /**
     * Unlike every other getter here, it returns CommonUtils.getDataNotNull(agProductId) instead
     * of the raw field. What it returns can therefore differ from what setAgProductId stored, and
     * the same processed value is what gets written when the bean is serialised.
     */
    public String getAgProductId() {
        return CommonUtils.getDataNotNull(agProductId);
    }


    public void setAgProductId(String agProductId) {
        this.agProductId = agProductId;
    }

    public String getAgProductUrl() {
        return agProductUrl;
    }

    public void setAgProductUrl(String agProductUrl) {
        this.agProductUrl = agProductUrl;
    }

    public String getIsMarked() {
        return isMarked;
    }

    public void setIsMarked(String isMarked) {
        this.isMarked = isMarked;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    /**
     * A separate field from originalImg; each binds under its own key, and neither falls back to
     * the other.
     */
    private String originalImage;
    public String getOriginalImage() {
        return originalImage;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    /**
     * The browse, comment and collect counters are kept as strings as received; nothing converts
     * them to numbers here.
     */
    private String browseNum;
    private String commentNum;
    private String collectNum;

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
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
}
