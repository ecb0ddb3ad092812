/*
 * Models one section of a discovery feed as Jackson reads it from JSON. A section has a numeric
 * type, title, image and id, and carries a list of ListBean items, each of which may carry a
 * further list of ListBeanY entries. Unknown JSON keys are ignored at all three levels, so extra
 * keys in a response do not make parsing fail. Sections compare by type, so sorting a list of them
 * puts them in ascending type order. For types set to the constants below, that order runs from
 * FEATURE (1) to BJHOTITEM (8).
 */
package com.galmelix.client.discovery.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DiscoveryBean extends BaseResponseModel implements Comparable{
    private String channel;
    /**
     * Section type codes that type may hold. Nothing in this class checks that type is one of
     * them, so any other int is accepted and still sorts by its numeric value.
     */
    public  static final int FEATURE = 1;//精选
    public  static final int APPRECIATE = 2;//鉴赏
    public  static final int ART = 3;//艺术百科
    public  static final int SPECIAL = 4;//专题
    public  static final int PICTUREABUM = 5;//画册
    public  static final int DAYRECOMMEND = 6;//每日推荐
    public  static final int BJHOT = 7;//首页北京时间
    public  static final int BJHOTITEM = 8;//北京时间具体item
    /**
     * Sort key used by compareTo. A missing JSON key leaves it 0, which sorts before every
     * constant above.
     */
    private int type;
    private String image;
    private String title;
    /**
     * Numeric here, while ListBean holds its id as a String.
     */
    private int id;
    private int hotType;
    /**
     * Items of this section. It stays null when the JSON has no list key, so iterating it without
     * a check throws NullPointerException.
     */
    private List<ListBean> list;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHotType() {
        return hotType;
    }

    public void setHotType(int hotType) {
        this.hotType = hotType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Orders ascending by type. For example, a section of type 2 against one of type 5 returns 2 -
     * 5 = -3, so it sorts first, and equal types return 0 and keep their relative order under a
     * stable sort such as Collections.sort. Comparable is used raw, so the argument arrives as
     * Object and is cast: passing null throws NullPointerException and any non-DiscoveryBean
     * throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        DiscoveryBean bean=(DiscoveryBean)o;
        return this.type-bean.getType();
    }

    /**
     * One item inside a section. Its own list holds ListBeanY entries, giving the nesting
     * DiscoveryListBean, then DiscoveryBean, then ListBean, then ListBeanY.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ListBean extends  BaseResponseModel{
        private String image;
        /**
         * Binds the JSON key "type" to typeX, so the property keeps the name "type" in JSON while
         * getTypeX and setTypeX are its accessors.
         */
        @JsonProperty("type")
        private int typeX;
        private String title;
        private List<ListBeanY> list;
        /**
         * Kept as a String, unlike the int ids of DiscoveryBean and ListBeanY, so a numeric JSON
         * value is read in as text.
         */
        private String id;
        private String linkId;
        private String linkType;
        /**
         * Both this and browseNum are held as text, so sorting or counting with them needs parsing
         * first.
         */
        private String orderNum;
        private String browseNum;
        private String video;
        private String ifAudio;
        private String ifPictureBook;
        private int plates;
        private String athena;
        /**
         * Binds the JSON key "channel" to channelX, the same way typeX is bound to "type".
         */
        @JsonProperty("channel")
        private String channelX;
        private String urlType;//跳转类型
        private String urlValue;//跳转的url地址
        private String jumpTitle;
        private String jumpId;
        private int cid;

        public String getUrlType() {
            return urlType;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }

        public String getUrlValue() {
            return urlValue;
        }

        public void setUrlValue(String urlValue) {
            this.urlValue = urlValue;
        }

        public String getJumpTitle() {
            return jumpTitle;
        }

        public void setJumpTitle(String jumpTitle) {
            this.jumpTitle = jumpTitle;
        }

        public String getJumpId() {
            return jumpId;
        }

        public void setJumpId(String jumpId) {
            this.jumpId = jumpId;
        }

        public String getChannelX() {
            return channelX;
        }

        public void setChannelX(String channelX) {
            this.channelX = channelX;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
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

        public int getTypeX() {
            return typeX;
        }

        public void setTypeX(int typeX) {
            this.typeX = typeX;
        }

        public List<ListBeanY> getList() {
            return list;
        }

        public void setList(List<ListBeanY> list) {
            this.list = list;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLinkId() {
            return linkId;
        }

        public void setLinkId(String linkId) {
            this.linkId = linkId;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getIfAudio() {
            return ifAudio;
        }

        public void setIfAudio(String ifAudio) {
            this.ifAudio = ifAudio;
        }

        public String getIfPictureBook() {
            return ifPictureBook;
        }

        public void setIfPictureBook(String ifPictureBook) {
            this.ifPictureBook = ifPictureBook;
        }

        public int getPlates() {
            return plates;
        }

        public void setPlates(int plates) {
            this.plates = plates;
        }

        public String getAthena() {
            return athena;
        }

        public void setAthena(String athena) {
            this.athena = athena;
        }


        /**
         * Builds a debug string in which the nested list prints through ListBeanY.toString.
         * urlType, urlValue, jumpTitle, jumpId, channelX and cid are not included in it.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "image='" + image + '\'' +
                    ", title='" + title + '\'' +
                    ", typeX=" + typeX +
                    ", list=" + list +
                    ", id='" + id + '\'' +
                    ", linkId='" + linkId + '\'' +
                    ", linkType='" + linkType + '\'' +
                    ", orderNum='" + orderNum + '\'' +
                    ", browseNum='" + browseNum + '\'' +
                    ", video='" + video + '\'' +
                    ", ifAudio='" + ifAudio + '\'' +
                    ", ifPictureBook='" + ifPictureBook + '\'' +
                    ", plates=" + plates +
                    ", athena='" + athena + '\'' +
                    '}';
        }
    }

    /**
     * Leaf entry in an item's list, the deepest level of the nesting.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ListBeanY  extends  BaseResponseModel{
        /**
         * The JSON key "image" is read into imageX.
         */
        @JsonProperty("image")
        private String imageX;
        private String productImage;
        private String nike;
        private int id;
        private String attentionState;

        public String getImageX() {
            return imageX;
        }

        public void setImageX(String imageX) {
            this.imageX = imageX;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getNike() {
            return nike;
        }

        public void setNike(String nike) {
            this.nike = nike;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAttentionState() {
            return attentionState;
        }

        public void setAttentionState(String attentionState) {
            this.attentionState = attentionState;
        }

        /**
         * Debug string covering all five fields of the entry.
         */
        @Override
        public String toString() {
            return "ListBeanY{" +
                    "imageX='" + imageX + '\'' +
                    ", productImage='" + productImage + '\'' +
                    ", nike='" + nike + '\'' +
                    ", id=" + id +
                    ", attentionState='" + attentionState + '\'' +
                    '}';
        }
    }

}
