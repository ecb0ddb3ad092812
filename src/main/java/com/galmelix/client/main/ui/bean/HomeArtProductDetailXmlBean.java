/*
 * Holds the display state of one art product detail screen: product text such as name, author,
 * price and counters, image and link URLs, drawable resource ids, and a set of flags that show or
 * hide bottom and right-side buttons. Each getter marked @Bindable pairs with a setter that stores
 * the value and then calls the inherited notifyPropertyChanged with its own integer id, so
 * observers learn of the change. The remaining getters and setters only store and return a value
 * and raise no event. State flags such as collected, liked or followed are kept apart from the
 * resource ids that picture them, so a caller changing one must set the other too.
 */
package com.galmelix.client.main.ui.bean;

import androidx.databinding.Bindable;

import com.galmelix.client.base.model.BaseXmlBean;

/**
 * Mutable and not synchronized. Every setter writes one field with no validation, so null strings
 * and any int value are accepted as given.
 */
public class HomeArtProductDetailXmlBean extends BaseXmlBean {

    /**
     * The url, shareUrl and imageUrl setters below raise no change event, unlike the bindable text
     * fields further down.
     */
    private String url;

    private String shareUrl;

    private String imageUrl;

    /**
     * A plain flag with no change event. It stays false until setShareClick is called.
     */
    private boolean shareClick;

    /**
     * Resource id for the link image. It is 0 until setLinkImgResource runs, and each later change
     * is announced.
     */
    private int linkImgResource;

    private String linkTitle;

    /**
     * Product text fields. Each one has a bindable getter and a setter that notifies.
     */
    private String productName;
    private String productAuthorName;
    private String productDesc;
    private String productStoreName;
    /**
     * Counters are stored as strings exactly as supplied. Nothing here parses or formats them, so
     * an empty or non-numeric value reaches the view unchanged.
     */
    private String pushNums;
    private String price;
    private String commentNums;
    private String shareNums;
    //名评点赞
    private String zanNums;
    //普通点赞
    private String zanNumsInt;

    /**
     * A bindable flag for the link block, false by default.
     */
    private boolean isLinkShow;

    private boolean isMusic = false;

    /**
     * isMusic and isPlay are independent bindable flags. Setting one leaves the other as it was.
     */
    private boolean isPlay;
    /**
     * All these visibility flags start false, so each optional button stays hidden until its
     * setter is called with true.
     */
    private boolean isShowBottom = false;
    private boolean isShowBottomCollect = false;
    private boolean isShowBottomPush = false;
    private boolean isShowBottomDivider = false;
    private boolean isShowRightPush = false;
    private boolean showOldNewCompare = false;
    private boolean isShowRightCollect = false;
    private boolean isShowRightShare = false;
    //名评右侧点赞
    private boolean showRightFav = false;
    private boolean isShowBackBtn;
    private boolean showRightComment = false;
    //是否显示搜索对比
    private boolean showSeek = false;
    //显示关注按钮
    private boolean showFollowBtn = false;

    /**
     * Not bindable, unlike favResource below, so changing it raises no event.
     */
    private boolean hasFav;

    /**
     * Icon resource for the like state. It is kept apart from isFav and hasFav, so a caller
     * toggling the like must set both.
     */
    private int favResource;

    private boolean guide;
    private boolean hideBottomView = false;

    /**
     * Layout sizes as ints, 0 until set. Both are bindable.
     */
    private int bottomHeight;
    private int bottomCollectRes;
    private int bottomPushRes;
    /**
     * Label text for the bottom collect and push buttons, paired with the resource ids just above.
     */
    private String bottomCollectString;
    private String bottomPushString;
    private int collectedRescource;
    private int commentResource;
    private int shareResource;
    private int paddingBottom;
    /**
     * A bindable avatar URL. userId on the next line is not bindable.
     */
    private String userHeaderImgUrl;
    private String userId;



    /**
     * From here down, identifiers and flags are plain state except userFollowImgResource, whose
     * setter notifies.
     */
    private String id;
    /**
     * 是否收藏
     */
    private boolean isCollected;
    /**
     * 删除收藏
     */
    private boolean delCollected;
    /**
     * 收藏 ,2-用户
     */
    private String type;
    /**
     * 点赞
     */
    private boolean isFav;
    /**
     * 是否关注
     */
    private boolean isFollow;
    /**
     * Follow icon resource, kept apart from isFollow. setFollow raises no event, so the icon
     * changes only when this field's own setter is called.
     */
    private int userFollowImgResource;
    /**
     * Image dimensions are kept as strings. Nothing in this class converts them to numbers.
     */
    private String width;
    private String height;
    /**
     * 水印比例缩放大小hw
     */
    private String ifCrop;
    /**
     * 缩放比例
     */
    private String imageCrop;
    private String plates;
    /**
     * 是否推送文字通知 1-是
     */
    private String ifWordPush;
    /**
     * Read together with linkType below. Both are plain strings and neither is validated.
     */
    private String linkId;
    /**
     1根据home.json中的artist_inspiration.data的id roleId两项
     2根据home.json中的special_exhibition.data的id作为标识
     3根据作者举办的展览中exhibition.data中的id作为标识
     4根据标题模糊定位
     */
    private String linkType;
    /**
     * 收藏数
     */
    private String collectNums;
    private String showType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShareClick() {
        return shareClick;
    }

    public void setShareClick(boolean shareClick) {
        this.shareClick = shareClick;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Bindable
    public int getLinkImgResource() {
        return linkImgResource;
    }

    /**
     * Stores the value first and then notifies, so observers read the new value when the event
     * fires. Every notifying setter in this class keeps the same store-then-notify order.
     */
    public void setLinkImgResource(int linkImgResource) {
        this.linkImgResource = linkImgResource;
        // Each notifying setter passes its own literal id, and no two setters here share one. A
        // new bindable property therefore needs an id not already used in this class.
        notifyPropertyChanged(24);
    }

    @Bindable
    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
        notifyPropertyChanged(26);
    }

    @Bindable
    public String getProductName() {
        return productName;
    }

    /**
     * Notifies after storing. A null name is stored and announced like any other value.
     */
    public void setProductName(String productName) {
        this.productName = productName;
        notifyPropertyChanged(35);
    }

    @Bindable
    public String getProductAuthorName() {
        return productAuthorName;
    }

    public void setProductAuthorName(String productAuthorName) {
        this.productAuthorName = productAuthorName;
        notifyPropertyChanged(33);
    }

    @Bindable
    public String getProductStoreName() {
        return productStoreName;
    }

    public void setProductStoreName(String productStoreName) {
        this.productStoreName = productStoreName;
        notifyPropertyChanged(36);
    }

    @Bindable
    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        notifyPropertyChanged(34);
    }

    @Bindable
    public String getUserHeaderImgUrl() {
        return userHeaderImgUrl;
    }

    public void setUserHeaderImgUrl(String userHeaderImgUrl) {
        this.userHeaderImgUrl = userHeaderImgUrl;
        notifyPropertyChanged(59);
    }

    @Bindable
    public int getUserFollowImgResource() {
        return userFollowImgResource;
    }

    /**
     * Stores the icon id and notifies. It does not read or change isFollow.
     */
    public void setUserFollowImgResource(int userFollowImgResource) {
        this.userFollowImgResource = userFollowImgResource;
        notifyPropertyChanged(58);
    }

    /**
     * A plain getter. setFollow below sends no change event, so a binding reading this value is
     * not told when it changes.
     */
    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    @Bindable
    public String getPushNums() {
        return pushNums;
    }

    public void setPushNums(String pushNums) {
        this.pushNums = pushNums;
        notifyPropertyChanged(37);
    }

    /**
     * The bindable like count. zanNumsInt further down holds a separate count and has no
     * notification.
     */
    @Bindable
    public String getZanNums() {
        return zanNums;
    }

    /**
     * Notifies after storing. Setting zanNumsInt does not raise this event.
     */
    public void setZanNums(String zanNums) {
        this.zanNums = zanNums;
        notifyPropertyChanged(62);
    }

    @Bindable
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
        notifyPropertyChanged(32);
    }

    @Bindable
    public String getCommentNums() {
        return commentNums;
    }

    public void setCommentNums(String commentNums) {
        this.commentNums = commentNums;
        notifyPropertyChanged(10);
    }

    @Bindable
    public String getShareNums() {
        return shareNums;
    }

    public void setShareNums(String shareNums) {
        this.shareNums = shareNums;
        notifyPropertyChanged(40);
    }


    /**
     * Data binding reads a boolean getter named isX as property x. Renaming this getter changes
     * the name that layouts use.
     */
    @Bindable
    public boolean isLinkShow() {
        return isLinkShow;
    }

    public void setLinkShow(boolean linkShow) {
        isLinkShow = linkShow;
        notifyPropertyChanged(25);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Collected state only. The icon lives in collectedRescource and must be set through its own
     * setter.
     */
    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Like state only. favResource holds the matching icon.
     */
    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    @Bindable
    public int getFavResource() {
        return favResource;
    }

    /**
     * Notifies after storing. It does not look at isFav, so the two can disagree until both are
     * set.
     */
    public void setFavResource(int favResource) {
        this.favResource = favResource;
        notifyPropertyChanged(15);
    }

    @Bindable
    public int getCollectedRescource() {
        return collectedRescource;
    }

    public void setCollectedRescource(int collectedRescource) {
        this.collectedRescource = collectedRescource;
        notifyPropertyChanged(9);
    }

    @Bindable
    public int getCommentResource() {
        return commentResource;
    }

    public void setCommentResource(int commentResource) {
        this.commentResource = commentResource;
        notifyPropertyChanged(11);
    }

    @Bindable
    public int getShareResource() {
        return shareResource;
    }

    public void setShareResource(int shareResource) {
        this.shareResource = shareResource;
        notifyPropertyChanged(41);
    }

    /**
     * Play state, independent of isMusic. isPlay can be true while isMusic is false.
     */
    @Bindable
    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
        notifyPropertyChanged(31);
    }

    @Bindable
    public boolean isMusic() {
        return isMusic;
    }

    public void setMusic(boolean music) {
        isMusic = music;
        notifyPropertyChanged(27);
    }

    @Bindable
    public boolean isShowBottom() {
        return isShowBottom;
    }

    /**
     * Turning on the bottom bar does not turn on its collect, push or divider parts. Each of those
     * has its own setter.
     */
    public void setShowBottom(boolean showBottom) {
        isShowBottom = showBottom;
        notifyPropertyChanged(43);
    }

    @Bindable
    public boolean isShowBottomCollect() {
        return isShowBottomCollect;
    }

    public void setShowBottomCollect(boolean showBottomCollect) {
        isShowBottomCollect = showBottomCollect;
        notifyPropertyChanged(44);
    }

    @Bindable
    public boolean isShowBottomPush() {
        return isShowBottomPush;
    }

    public void setShowBottomPush(boolean showBottomPush) {
        isShowBottomPush = showBottomPush;
        notifyPropertyChanged(46);
    }

    /**
     * Resource id shown with bottomCollectString. It stays 0 until set.
     */
    @Bindable
    public int getBottomCollectRes() {
        return bottomCollectRes;
    }

    public void setBottomCollectRes(int bottomCollectRes) {
        this.bottomCollectRes = bottomCollectRes;
        notifyPropertyChanged(3);
    }

    @Bindable
    public int getBottomPushRes() {
        return bottomPushRes;
    }

    public void setBottomPushRes(int bottomPushRes) {
        this.bottomPushRes = bottomPushRes;
        notifyPropertyChanged(6);
    }

    @Bindable
    public String getBottomCollectString() {
        return bottomCollectString;
    }

    public void setBottomCollectString(String bottomCollectString) {
        this.bottomCollectString = bottomCollectString;
        notifyPropertyChanged(4);
    }

    @Bindable
    public String getBottomPushString() {
        return bottomPushString;
    }

    public void setBottomPushString(String bottomPushString) {
        this.bottomPushString = bottomPushString;
        notifyPropertyChanged(7);
    }

    @Bindable
    public boolean isShowBottomDivider() {
        return isShowBottomDivider;
    }

    public void setShowBottomDivider(boolean showBottomDivider) {
        isShowBottomDivider = showBottomDivider;
        notifyPropertyChanged(45);
    }

    @Bindable
    public boolean isShowRightPush() {
        return isShowRightPush;
    }

    public void setShowRightPush(boolean showRightPush) {
        isShowRightPush = showRightPush;
        notifyPropertyChanged(52);
    }

    @Bindable
    public boolean isShowOldNewCompare() {
        return showOldNewCompare;
    }

    /**
     * Notifies after storing. Nothing else here reads this flag.
     */
    public void setShowOldNewCompare(boolean showOldNewCompare) {
        this.showOldNewCompare = showOldNewCompare;
        notifyPropertyChanged(48);
    }

    @Bindable
    public boolean isShowRightCollect() {
        return isShowRightCollect;
    }

    public void setShowRightCollect(boolean showRightCollect) {
        isShowRightCollect = showRightCollect;
        notifyPropertyChanged(49);
    }

    @Bindable
    public boolean isShowRightShare() {
        return isShowRightShare;
    }

    public void setShowRightShare(boolean showRightShare) {
        isShowRightShare = showRightShare;
        notifyPropertyChanged(53);
    }

    @Bindable
    public boolean isShowBackBtn() {
        return isShowBackBtn;
    }

    public void setShowBackBtn(boolean showBackBtn) {
        isShowBackBtn = showBackBtn;
        notifyPropertyChanged(42);
    }

    /**
     * Width and height come back exactly as set, as strings. Callers that size views must parse
     * them and handle null or non-numeric values.
     */
    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * ifCrop and imageCrop are stored and returned as given. No scaling is computed here.
     */
    public String getIfCrop() {
        return ifCrop;
    }

    public void setIfCrop(String ifCrop) {
        this.ifCrop = ifCrop;
    }

    public String getImageCrop() {
        return imageCrop;
    }

    public void setImageCrop(String imageCrop) {
        this.imageCrop = imageCrop;
    }

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    /**
     * Returned as stored. This class never compares the value with 1.
     */
    public String getIfWordPush() {
        return ifWordPush;
    }

    public void setIfWordPush(String ifWordPush) {
        this.ifWordPush = ifWordPush;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    /**
     * Returns the raw string. The cases listed at the field are not checked here, so any value may
     * come back.
     */
    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    @Bindable
    public boolean isShowFollowBtn() {
        return showFollowBtn;
    }

    /**
     * Notifies after storing. It does not change isFollow or the follow icon.
     */
    public void setShowFollowBtn(boolean showFollowBtn) {
        this.showFollowBtn = showFollowBtn;
        notifyPropertyChanged(47);
    }

    public String getCollectNums() {
        return collectNums;
    }

    public void setCollectNums(String collectNums) {
        this.collectNums = collectNums;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    @Bindable
    public boolean isGuide() {
        return guide;
    }

    /**
     * A bindable flag, false until set.
     */
    public void setGuide(boolean guide) {
        this.guide = guide;
        notifyPropertyChanged(16);
    }

    /**
     * A plain flag not tied to isCollected. Setting one leaves the other unchanged.
     */
    public boolean isDelCollected() {
        return delCollected;
    }

    public void setDelCollected(boolean delCollected) {
        this.delCollected = delCollected;
    }

    @Bindable
    public boolean isHideBottomView() {
        return hideBottomView;
    }

    /**
     * Independent of isShowBottom, so both flags can be true at once. This class does not decide
     * which one wins.
     */
    public void setHideBottomView(boolean hideBottomView) {
        this.hideBottomView = hideBottomView;
        notifyPropertyChanged(19);
    }

    @Bindable
    public int getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * Notifies after storing. The value is not clamped, so zero and negative numbers pass through.
     */
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        notifyPropertyChanged(29);
    }

    @Bindable
    public int getBottomHeight() {
        return bottomHeight;
    }

    /**
     * Stores the height as given, 0 until set, then notifies.
     */
    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
        notifyPropertyChanged(5);
    }

    /**
     * A plain flag with no event. It is separate from both isFav and favResource.
     */
    public boolean isHasFav() {
        return hasFav;
    }

    public void setHasFav(boolean hasFav) {
        this.hasFav = hasFav;
    }

    public String getZanNumsInt() {
        return zanNumsInt;
    }

    /**
     * Does not notify, unlike setZanNums, so a bound view is not told of this count changing.
     */
    public void setZanNumsInt(String zanNumsInt) {
        this.zanNumsInt = zanNumsInt;
    }
    @Bindable
    public boolean isShowRightFav() {
        return showRightFav;
    }

    /**
     * Notifies after storing. Like the other right-side flags, it is false by default.
     */
    public void setShowRightFav(boolean showRightFav) {
        this.showRightFav = showRightFav;
        notifyPropertyChanged(51);
    }
    @Bindable
    public boolean isShowRightComment() {
        return showRightComment;
    }

    /**
     * Notifies after storing. It does not touch commentResource or commentNums.
     */
    public void setShowRightComment(boolean showRightComment) {
        this.showRightComment = showRightComment;
        notifyPropertyChanged(50);
    }
    @Bindable
    public boolean isShowSeek() {
        return showSeek;
    }

    /**
     * Notifies after storing. The seek flag is independent of showOldNewCompare.
     */
    public void setShowSeek(boolean showSeek) {
        this.showSeek = showSeek;
        notifyPropertyChanged(54);
    }


}
