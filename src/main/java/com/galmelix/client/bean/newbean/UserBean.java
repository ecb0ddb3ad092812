/*
 * Holds one user's profile as the server returns it, bound from JSON by Jackson through its
 * get/set pairs on top of whatever BaseResponseModel supplies. It has no logic: every getter
 * returns its field as stored and every setter overwrites it, so nothing is validated or
 * converted. Most values, counts and money included, are kept as text. level, isChannelUser and
 * unclaimedPoints are ints, and the first-login flag is a boolean. UserNewInfo nests one of these
 * as its member.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Keys in the response that match no property here are skipped instead of failing the whole parse,
 * so the server can add fields without breaking this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBean extends BaseResponseModel {


    /**
     * A primitive, so it reads false whenever nothing sets it; an absent value cannot be told
     * apart from an explicit false.
     */
    private boolean isFirst;//是否第一次登录，true：第一次登录 false：不是第一次登录

    /**
     * String fields in this class stay null when the response omits them, so callers must
     * null-check before comparing or parsing.
     */
    private String birthday;
    private String id;
    private String nike;
    private String sex;
    private String image;
    private String uId;
    private String phoneNo;
    private String uToken;
    /**
     * Stored as the server's text; no date parsing happens here, so the format is whatever the
     * response carries.
     */
    private String createdAt;//用户注册时的时间
    private String examine;//0:表示没有上传作品, 1:表示上传过作品
    /**
     * Counts such as this one are held as text: a JSON number 12 arrives as the string "12", and
     * Integer.parseInt throws NumberFormatException on null or on non-numeric text.
     */
    private String focusNums; //关注的用户(人)数
    private String collectionNums;//收藏作品总数：用户收藏的作品总数
    private String commNum;//用户评论需人民币总额
    private String bangding; //0:用户没有下载过APP或者用户没有绑定过微信公众号, 1:用户下载了app和绑定了微信公众号
    private String hasLabelSetting;//0:没有管理出售作品 1:有管理出售作品
    private String isSpecial;   //1 特殊用户 其余非
    /**
     * Another "0"/"1" text flag; unlike isChannelUser below, it is a String.
     */
    private String userType;	//表明是否分销商{0:不是，1:是}
    private String jurisdiction;
    private String registerType; //register注册8位验证码验证 harMonthCard 成为千图会员

    private String worksNum;//作品数量:共享作品数量
    /**
     * Kept as text rather than a double, so a value sent as "12.50" keeps its exact digits,
     * trailing zero included.
     */
    private String balance;//钱包余额 :用户钱包余额(关于用户余额：1.艺术品购买成功后自动生成（余额会更新） 2.艺术品出售成功后自动生成（余额会更新）)
    private String top;// 0:最新用户 1:老用户
    private String followNums;//粉丝数量:用户粉丝数量
    private String type;//0:初级用户:默认初级用户 1:高级用户 2:已经认证的用户
    private String attentionState;//1:已经关注此用户(其实就是关注过用户分享的作品) , 0:未关注用户
    private String shareUrl;//分享者-分享的链接 :推荐给好友，获得更多粉丝
    private String inviteCode;//邀请码
    private String totalEquNum;//累计用地地球数量
    /**
     * A nested object bound from its own JSON object, not a flag string; it is null when the key
     * is absent, so check it before reading it. The flat text status is held separately in
     * authens.
     */
    private AuthenBean authen;//authen: 1:表示申请认证 2:待审核 3:审核拒绝 4:审核通过
    private String atlasNum;//作品册数量
    private String authens;//认证状态(authen:0表示没有认证 1表示待审核 2表示审核通过 3表示审核拒绝)
    private String loveNum;//'总点赞数'
    private String phoneCode;
    /**
     * Unlike the text fields, level, isChannelUser and unclaimedPoints are ints, so a missing key
     * leaves 0 rather than null, and flags here compare with == 1, not "1".equals.
     */
    private int level;
    private int isChannelUser;//1 是渠道用户 0 不是

    private String videoNum;  //视频数
    private        String ifHaveVideo;// 是否上架过视频 0：否 1：是
    private        String ifHaveTopic;// 是否有专辑 0：没有 1：有
    private String coverImage;// 封面图
    /**
     * Flags like this are the strings "0" and "1"; comparing with "1".equals(value) treats a
     * missing (null) value as off without a NullPointerException.
     */
    private String isAutoPlay  ;//	是否自动播放 1：是，0：否
    private String isAutoPop ;//	是否自动弹出盲盒 1 是，0 否
    private String ifCloseConfirm; //0:未关闭 1：关闭
    private String secretNum; //盲盒:当前可领取盲盒数量
    public String getIfHaveTopic() {
        return ifHaveTopic;
    }

    public void setIfHaveTopic(String ifHaveTopic) {
        this.ifHaveTopic = ifHaveTopic;
    }

    private int unclaimedPoints; //未领取积分
    public int getUnclaimedPoints() {
        return unclaimedPoints;
    }

    public void setUnclaimedPoints(int unclaimedPoints) {
        this.unclaimedPoints = unclaimedPoints;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIfHaveVideo() {
        return ifHaveVideo;
    }

    public void setIfHaveVideo(String ifHaveVideo) {
        this.ifHaveVideo = ifHaveVideo;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    public int getIsChannelUser() {
        return isChannelUser;
    }

    public void setIsChannelUser(int isChannelUser) {
        this.isChannelUser = isChannelUser;
    }

    public String getIsAutoPlay() {
        return isAutoPlay;
    }

    public void setIsAutoPlay(String isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public String getIsAutoPop() {
        return isAutoPop;
    }

    public void setIsAutoPop(String isAutoPop) {
        this.isAutoPop = isAutoPop;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getHasLabelSetting() {
        return hasLabelSetting;
    }

    public void setHasLabelSetting(String hasLabelSetting) {
        this.hasLabelSetting = hasLabelSetting;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAuthens() {
        return authens;
    }

    public void setAuthens(String authens) {
        this.authens = authens;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFollowNums() {
        return followNums;
    }

    public void setFollowNums(String followNums) {
        this.followNums = followNums;
    }

    public String getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(String worksNum) {
        this.worksNum = worksNum;
    }

    public String getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }

    /**
     * Under bean naming, a boolean getter with the is prefix exposes the property as first, not
     * isFirst; renaming this method or setFirst changes the name Jackson binds.
     */
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The lower-case u after get keeps the derived property name as uId; a conventional getUId
     * would derive uid under Jackson's default naming, so keep this spelling for the pair.
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Same spelling rule as getuId: getuToken derives the property name uToken.
     */
    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFocusNums() {
        return focusNums;
    }

    public void setFocusNums(String focusNums) {
        this.focusNums = focusNums;
    }

    public String getCollectionNums() {
        return collectionNums;
    }

    public void setCollectionNums(String collectionNums) {
        this.collectionNums = collectionNums;
    }

    public String getCommNum() {
        return commNum;
    }

    public void setCommNum(String commNum) {
        this.commNum = commNum;
    }

    public String getBangding() {
        return bangding;
    }

    public void setBangding(String bangding) {
        this.bangding = bangding;
    }

    public String getJurisdiction() {
        return jurisdiction;
    }

    public void setJurisdiction(String jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getTotalEquNum() {
        return totalEquNum;
    }

    public void setTotalEquNum(String totalEquNum) {
        this.totalEquNum = totalEquNum;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public AuthenBean getAuthen() {
        return authen;
    }

    /**
     * Stores the reference as given with no copy, so later changes to the passed object show
     * through this bean.
     */
    public void setAuthen(AuthenBean authen) {
        this.authen = authen;
    }

    public String getAtlasNum() {
        return atlasNum;
    }
    public void setAtlasNum(String atlasNum) {
        this.atlasNum = atlasNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
    }

    public String getIfCloseConfirm() {
        return ifCloseConfirm;
    }

    public void setIfCloseConfirm(String ifCloseConfirm) {
        this.ifCloseConfirm = ifCloseConfirm;
    }

    public String getSecretNum() {
        return secretNum;
    }

    public void setSecretNum(String secretNum) {
        this.secretNum = secretNum;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public static class ProductBeanListBean {


    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
