/*
 * Holds one goods item of a special page parsed from JSON: prices, image, title, seller nickname
 * and id, plus a header flag. Unknown keys are ignored, and it is Serializable for Intent extras.
 */
package com.galmelix.client.ui.findSubUi.xmlbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialGoodsItemXmlBean extends BaseResponseModel implements Serializable {
    private String discountPrice;
    /**
     * A single string, even though the name is plural.
     */
    private String images;
    private String price;
    private String title;
    private String userNick;
    /**
     * Jackson takes the property name from the getgId/setgId pair, so the accessors must keep this
     * casing for the key to bind.
     */
    private String gId;
    /**
     * Primitive, so it is false unless set or present in the JSON.
     */
    private boolean showHeader;

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }
}
