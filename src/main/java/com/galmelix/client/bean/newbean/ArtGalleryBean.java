/*
 * Jackson model for one gallery entry. The server keys museumImage, museumNm and museumId are
 * renamed onto the artGallery* fields, while artGalleryType and museumProductNum bind under their
 * own names. Unknown keys are ignored.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtGalleryBean extends BaseResponseModel {

    /**
     * The explicit name is used both when reading and when writing, so serialising this bean emits
     * "museumImage", not "artGalleryUrl".
     */
    @JsonProperty("museumImage")
    private String artGalleryUrl; //美术馆的图片链接

    @JsonProperty("museumNm")
    private String artGalleryName; //美术馆的名字

    @JsonProperty("museumId")
    private String artGalleryId; //美术馆的id

    private String artGalleryType; //美术馆的类型

    /**
     * Primitive int: a missing key leaves 0, so an absent count cannot be told apart from a real
     * zero.
     */
    private int museumProductNum; //美术馆的作品数量

    public int getMuseumProductNum() {
        return museumProductNum;
    }

    public void setMuseumProductNum(int museumProductNum) {
        this.museumProductNum = museumProductNum;
    }

    public String getArtGalleryUrl() {
        return artGalleryUrl;
    }

    public void setArtGalleryUrl(String artGalleryUrl) {
        this.artGalleryUrl = artGalleryUrl;
    }

    public String getArtGalleryName() {
        return artGalleryName;
    }

    public void setArtGalleryName(String artGalleryName) {
        this.artGalleryName = artGalleryName;
    }

    public String getArtGalleryId() {
        return artGalleryId;
    }

    public void setArtGalleryId(String artGalleryId) {
        this.artGalleryId = artGalleryId;
    }

    public String getArtGalleryType() {
        return artGalleryType;
    }

    public void setArtGalleryType(String artGalleryType) {
        this.artGalleryType = artGalleryType;
    }
}
