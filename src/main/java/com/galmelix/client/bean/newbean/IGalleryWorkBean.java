/*
 * Carries the data for one artwork: its image and dimensions, artist details, like and comment
 * counts, prices and sold counts, audio narration fields and a related-works list. It is bound by
 * Jackson, and unknown keys are ignored. Most values arrive as Strings, including counts, sizes
 * and Y/N or true/false flags, so callers parse or compare text and must handle null for any key
 * the payload leaves out. The primitive fields (worksType, the three sale counts and needPush)
 * default to 0 or false instead. The class holds data only, and no field is derived from another.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryWorkBean extends MvvmBaseModel {

    private String worksId;
    private String worksImage;//作品图片
    /**
     * Kept as text even though it holds a count. Parse it with a fallback, because null or
     * non-numeric text makes Integer.parseInt throw.
     */
    private String artistCollectionNum;//艺术家收藏数量
    private String examine;//作品审核状态
    private String nextToPage;
    /**
     * Stored as text, so changing the count on the client means parsing, adjusting and formatting
     * it back, for example "12" becomes "13".
     */
    private String loveNum;//喜欢数量
    /**
     * The flag is held as a String rather than a boolean, so a null from an absent key has to be
     * handled apart from a negative value.
     */
    private String ifLove;
    private String commentNum;//评论数量
    private String worksAthena;
    private String goodsId;
    private String worksYears; //上传时间
    private String worksRealIf;
    private String worksArtist;
    private String worksArtistId;
    private String worksImageWM;
    /**
     * Width and height are text and must be parsed before any ratio is computed from them, for
     * example "800" and "600" give about 1.33. Guard against null, non-numeric text and a height
     * of zero.
     */
    private String worksImageWidth;
    private String worksImageHeight;
    private String worksSecrecy;
    /**
     * Compare by text with "true".equals(ifCollected). That form also gives false when the key was
     * absent and the field is null.
     */
    private String ifCollected;//是否收藏=是-true，否-false
    private String worksCollections; //艺术家名片的收藏数
    private String artistImage; //艺术家名片的形象
    private String artistNum; //艺术家名片的火候
    private List<String> worksLabels;
    private String userType;
    private String deleted;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList and Jackson
     * builds that concrete type. It is null when absent.
     */
    private ArrayList<IGalleryGuessBean> guessYourLikeList; //相关推荐
    /**
     * Primitive int, so a payload without this key reads as 0, the same value the note gives for
     * non-original.
     */
    private int worksType;//0 非原创，1 原创
    private String reason;
    private String ifGif;
    /**
     * Separate from ifCollected and uses the Y/N convention rather than true/false. This class
     * never syncs the two.
     */
    private String ifCollectedWorks;//作品是否收藏//Y是 无N否

    private String audio;//自动播报音频地址
    private String audioContent;//自动播报音频时长
    /**
     * Per the note, a null check on this field is the test for whether narration exists at all.
     */
    private String audioShareUrl;//自动播报页面分享地址，无此字段为没有自动播报

    /**
     * The getter has an is prefix, so the bound property name is needPush. It defaults to false
     * when the key is absent.
     */
    public boolean isNeedPush() {
        return needPush;
    }

    public void setNeedPush(boolean needPush) {
        this.needPush = needPush;
    }

    private boolean needPush; //控制艺术家名片数据是否需要上报

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The accessor pair is named IGalleryCommentBean rather than after the m-prefixed field, so
     * any JSON binding for the comment follows the accessor name.
     */
    public IGalleryCommentBean getIGalleryCommentBean() {
        return mIGalleryCommentBean;
    }

    public void setIGalleryCommentBean(IGalleryCommentBean mIGalleryCommentBean) {
        this.mIGalleryCommentBean = mIGalleryCommentBean;
    }

    private IGalleryCommentBean mIGalleryCommentBean;

    private String worksPlates; //作品投稿日期

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getWorksTypeContent() {
        return worksTypeContent;
    }

    public void setWorksTypeContent(String worksTypeContent) {
        this.worksTypeContent = worksTypeContent;
    }

    private String worksTypeContent;

    public String getWorksContent() {
        return worksContent;
    }

    public void setWorksContent(String worksContent) {
        this.worksContent = worksContent;
    }

    private String worksContent;

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getWorksPlates() {
        return worksPlates;
    }

    public void setWorksPlates(String worksPlates) {
        this.worksPlates = worksPlates;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public ArrayList<IGalleryGuessBean> getGuessYourLikeList() {
        return guessYourLikeList;
    }

    public void setGuessYourLikeList(ArrayList<IGalleryGuessBean> guessYourLikeList) {
        this.guessYourLikeList = guessYourLikeList;
    }

    public String getArtistNum() {
        return artistNum;
    }

    public void setArtistNum(String artistNum) {
        this.artistNum = artistNum;
    }


    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    private String worksName;

    public String getWorksName() {
        return worksName;
    }

    public void setWorksName(String worksName) {
        this.worksName = worksName;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public String getWorksRealIf() {
        return worksRealIf;
    }

    public void setWorksRealIf(String worksRealIf) {
        this.worksRealIf = worksRealIf;
    }

    public String getWorksSize() {
        return worksSize;
    }

    public void setWorksSize(String worksSize) {
        this.worksSize = worksSize;
    }

    /**
     * Size is free text and is passed through without parsing or unit handling.
     */
    private String worksSize;//作品尺寸

    public String getIfCollected() {
        return ifCollected;
    }

    public void setIfCollected(String ifCollected) {
        this.ifCollected = ifCollected;
    }

    public String getWorksCollectPrice() {
        return worksCollectPrice;
    }

    public void setWorksCollectPrice(String worksCollectPrice) {
        this.worksCollectPrice = worksCollectPrice;
    }

    /**
     * Prices are held as text and passed through unchanged. Any formatting or arithmetic happens
     * in the caller.
     */
    private String worksCollectPrice;//无限定藏品价格
    public String getWorksAthena() {
        return worksAthena;
    }

    public void setWorksAthena(String worksAthena) {
        this.worksAthena = worksAthena;
    }

    public int getWorksCollectNumHas() {
        return worksCollectNumHas;
    }

    public void setWorksCollectNumHas(int worksCollectNumHas) {
        this.worksCollectNumHas = worksCollectNumHas;
    }

    /**
     * The sold and limit counts are ints and read 0 when absent, so a missing limit cannot be told
     * apart from a limit of zero.
     */
    private  int worksCollectNumHas;//有限定已售
    private int worksCollectNumLimited;//有限定数量
    private int worksRealNum;//实物已售


    public String getIfWordPush() {
        return ifWordPush;
    }

    public void setIfWordPush(String ifWordPush) {
        this.ifWordPush = ifWordPush;
    }

    /**
     * A null value from a missing key falls in the same no case as "N" per the note, so test it
     * with "Y".equals(ifWordPush).
     */
    private String ifWordPush;//自助推送是否关闭：Y是 无N否

    public String getArtistCollectionNum() {
        return artistCollectionNum;
    }

    public void setArtistCollectionNum(String artistCollectionNum) {
        this.artistCollectionNum = artistCollectionNum;
    }

    public int getWorksRealNum() {
        return worksRealNum;
    }

    public void setWorksRealNum(int worksRealNum) {
        this.worksRealNum = worksRealNum;
    }

    public int getWorksCollectNumLimited() {
        return worksCollectNumLimited;
    }

    public void setWorksCollectNumLimited(int worksCollectNumLimited) {
        this.worksCollectNumLimited = worksCollectNumLimited;
    }

    public String getWorksRealPrice() {
        return worksRealPrice;
    }

    public void setWorksRealPrice(String worksRealPrice) {
        this.worksRealPrice = worksRealPrice;
    }

    private String worksRealPrice;//实物藏品价格

    public String getWorksYears() {
        return worksYears;
    }

    public void setWorksYears(String worksYears) {
        this.worksYears = worksYears;
    }

    public int getWorksType() {
        return worksType;
    }

    public void setWorksType(int worksType) {
        this.worksType = worksType;
    }

    public String getWorksPushNum() {
        return worksPushNum;
    }

    public void setWorksPushNum(String worksPushNum) {
        this.worksPushNum = worksPushNum;
    }

    private String worksPushNum; //艺术家名片的音符

    public String getWorksArtist() {
        return worksArtist;
    }

    public void setWorksArtist(String worksArtist) {
        this.worksArtist = worksArtist;
    }

    public String getWorksImage() {
        return worksImage;
    }

    public void setWorksImage(String worksImage) {
        this.worksImage = worksImage;
    }

    public String getWorksCollections() {
        return worksCollections;
    }

    public void setWorksCollections(String worksCollections) {
        this.worksCollections = worksCollections;
    }

    public String getWorksArtistId() {
        return worksArtistId;
    }

    public void setWorksArtistId(String worksArtistId) {
        this.worksArtistId = worksArtistId;
    }

    /**
     * Plain label strings. The list is null when absent and is returned without copying.
     */
    public List<String> getWorksLabels() {
        return worksLabels;
    }

    public void setWorksLabels(List<String> worksLabels) {
        this.worksLabels = worksLabels;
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

    public String getWorksImageWidth() {
        return worksImageWidth;
    }

    public void setWorksImageWidth(String worksImageWidth) {
        this.worksImageWidth = worksImageWidth;
    }

    public String getWorksImageHeight() {
        return worksImageHeight;
    }

    public void setWorksImageHeight(String worksImageHeight) {
        this.worksImageHeight = worksImageHeight;
    }

    public String getWorksSecrecy() {
        return worksSecrecy;
    }

    public void setWorksSecrecy(String worksSecrecy) {
        this.worksSecrecy = worksSecrecy;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getWorksThemeContent() {
        return worksThemeContent;
    }

    public void setWorksThemeContent(String worksThemeContent) {
        this.worksThemeContent = worksThemeContent;
    }

    public String getWorksTheme() {
        return worksTheme;
    }

    public void setWorksTheme(String worksTheme) {
        this.worksTheme = worksTheme;
    }

    /**
     * Like worksType and worksTypeContent, the theme and its content text come as separate keys
     * and are not checked against each other.
     */
    private String worksThemeContent;
    private String worksTheme;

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

    public String getNextToPage() {
        return nextToPage;
    }

    public void setNextToPage(String nextToPage) {
        this.nextToPage = nextToPage;
    }

    public String getUserType() {return userType;}

    public void setUserType(String userType) {this.userType = userType;}

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * Deletion marker kept as text. Nothing in this class filters out a deleted work.
     */
    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getAudioShareUrl() {
        return audioShareUrl;
    }

    public void setAudioShareUrl(String audioShareUrl) {
        this.audioShareUrl = audioShareUrl;
    }

    public String getAudioContent() {
        return audioContent;
    }

    public void setAudioContent(String audioContent) {
        this.audioContent = audioContent;
    }

    public String getIfCollectedWorks() {
        return ifCollectedWorks;
    }

    public void setIfCollectedWorks(String ifCollectedWorks) {
        this.ifCollectedWorks = ifCollectedWorks;
    }
}
