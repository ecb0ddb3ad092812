/*
 * Models a home recommendation feed in two levels. The outer list holds sections, and each section
 * pairs an int type code with a groomList of item entries. Both levels of list start empty, so a
 * payload without those keys still yields empty lists. An explicit null or a setter call can still
 * replace them with null. Item getters for text fields pass the value through
 * CommonUtils.getDataNotNull, while the flag fields are returned raw. The nested classes implement
 * Serializable, so instances can go through Java serialization.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeRecDataBean extends MvvmBaseModel {

    /**
     * The field starts as an empty list, so deserializing a payload without a list key leaves
     * callers a non-null list. Only setList can replace it, including with null.
     */
    private ArrayList<HomeRecMultiTypeItemData> list = new ArrayList<>();

    public ArrayList<HomeRecMultiTypeItemData> getList() {
        return list;
    }

    public void setList(ArrayList<HomeRecMultiTypeItemData> list) {
        this.list = list;
    }


    /**
     * One recommended entry. The getters for id, image, title, content, productNum, video, plates
     * and Athena wrap the field with CommonUtils.getDataNotNull. The getters for entityType,
     * userType, ifAI, ifPictureBook and ifAudio return the field as stored, which stays null when
     * the key is absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HomeRecItemData implements Serializable {
        private String id;//Id
        private String entityType;//类型,推荐位类型1.官方作品/2.拍画作品/3.典藏作品/4.专题
        private String image;//封面
        private String title;//作品名称
        private String content;//作品描述
        private String productNum;//作品集数
        /**
         * This field is a primitive int, so an absent key leaves 0 rather than null.
         */
        private int browseNum;//浏览次数
        private String video;//视频地址
        private String plates;//所属板块,1-官方作品 2-拍画作品 3-典藏作品
        private String Athena;//视频唯一ID
        /**
         * This field is a primitive int, so an absent key leaves 0, which matches neither of the
         * two codes listed beside it.
         */
        private int type;//是否是视频 1文字 2 视频
        private String userType;
        private String ifAI;//0 不是AI作品，1 kxAI，2 线上作者AI
        private String ifPictureBook;//是否讲绘本 1视频，2音频
        private String ifAudio;//是否是音频 0不是 1是


        /**
         * Returned as stored, with no CommonUtils wrapping, so callers comparing it must handle
         * null.
         */
        public String getIfAI() {
            return ifAI;
        }

        public void setIfAI(String ifAI) {
            this.ifAI = ifAI;
        }

        public String getIfPictureBook() {
            return ifPictureBook;
        }

        public void setIfPictureBook(String ifPictureBook) {
            this.ifPictureBook = ifPictureBook;
        }

        public String getIfAudio() {
            return ifAudio;
        }

        public void setIfAudio(String ifAudio) {
            this.ifAudio = ifAudio;
        }

        /**
         * Unlike the flag getters above, this getter passes the value through
         * CommonUtils.getDataNotNull before returning it.
         */
        public String getId() {
            return CommonUtils.getDataNotNull(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEntityType() {
            return entityType;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }

        public String getImage() {
            return CommonUtils.getDataNotNull(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return CommonUtils.getDataNotNull(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return CommonUtils.getDataNotNull(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getProductNum() {
            return CommonUtils.getDataNotNull(productNum);
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public String getVideo() {
            return CommonUtils.getDataNotNull(video);
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getPlates() {
            return CommonUtils.getDataNotNull(plates);
        }

        public void setPlates(String plates) {
            this.plates = plates;
        }

        public String getAthena() {
            return CommonUtils.getDataNotNull(Athena);
        }

        /**
         * The parameter is lower-case athena and the field is capital Athena, so the plain
         * assignment reaches the field without needing this.
         */
        public void setAthena(String athena) {
            Athena = athena;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }

    /**
     * One section of the feed, grouping an int type code with the entries listed under it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HomeRecMultiTypeItemData implements Serializable {

        /**
         * This is a primitive field, so an absent key gives 0, which is the first code in the
         * range noted beside it.
         */
        private int type;//0-1-2-3-4
        /**
         * The list defaults to empty in the same way as the outer list, so iterating a section
         * that lacked the key does not hit null.
         */
        private ArrayList<HomeRecItemData> groomList = new ArrayList<>();

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ArrayList<HomeRecItemData> getGroomList() {
            return groomList;
        }

        public void setGroomList(ArrayList<HomeRecItemData> groomList) {
            this.groomList = groomList;
        }
    }


}
