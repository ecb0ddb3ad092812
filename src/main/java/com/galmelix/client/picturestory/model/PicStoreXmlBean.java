/*
 * Holds picture, author and price details plus payment-option state for a data-binding layout.
 * Four properties are bindable: the price and three image resource ids. Their setters call the
 * inherited notifyPropertyChanged so that bound views redraw. All other fields have plain getters
 * and setters, so changing them after binding does not refresh the layout until the binding is
 * evaluated again.
 */
package com.galmelix.client.picturestory.model;

import androidx.databinding.Bindable;

import com.galmelix.client.base.model.BaseXmlBean;

public class PicStoreXmlBean extends BaseXmlBean {
    private String remainYibi;
    private String imgUrl;
    private String picName;
    private String picAuthorName;
    private String picAuthorImg;
    private String picPrice;
    /**
     * Payment-method flags; as plain booleans they raise no change notification when set.
     */
    private boolean isAlipay, isWechat, isYidian;
    private String price;
    /**
     * Image resource ids shown for each payment option; each stays at 0 until its setter assigns
     * one.
     */
    private int alipayImgResource, weChatImgResource, yibiImgResource;

    public String getRemainYibi() {
        return remainYibi;
    }

    public void setRemainYibi(String remainYibi) {
        this.remainYibi = remainYibi;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicAuthorName() {
        return picAuthorName;
    }

    public void setPicAuthorName(String picAuthorName) {
        this.picAuthorName = picAuthorName;
    }

    public String getPicAuthorImg() {
        return picAuthorImg;
    }

    public void setPicAuthorImg(String picAuthorImg) {
        this.picAuthorImg = picAuthorImg;
    }

    public String getPicPrice() {
        return picPrice;
    }

    public void setPicPrice(String picPrice) {
        this.picPrice = picPrice;
    }

    public boolean isAlipay() {
        return isAlipay;
    }

    public void setAlipay(boolean alipay) {
        isAlipay = alipay;
    }

    public boolean isWechat() {
        return isWechat;
    }

    public void setWechat(boolean wechat) {
        isWechat = wechat;
    }

    public boolean isYidian() {
        return isYidian;
    }

    public void setYidian(boolean yidian) {
        isYidian = yidian;
    }

    @Bindable
    public String getPrice() {
        return price;
    }

    /**
     * The number passed must equal the id the binding library generated for price; a mismatch
     * makes bound views refresh the wrong property or none at all.
     */
    public void setPrice(String price) {
        this.price = price;
        // generated binding id for "price"
        notifyPropertyChanged(32);
    }

    @Bindable
    public int getAlipayImgResource() {
        return alipayImgResource;
    }

    /**
     * Each image setter notifies with its own id, so changing one icon re-evaluates only the
     * binding expressions that read that property.
     */
    public void setAlipayImgResource(int alipayImgResource) {
        this.alipayImgResource = alipayImgResource;
        // generated binding id for "alipayImgResource"
        notifyPropertyChanged(1);
    }

    @Bindable
    public int getWeChatImgResource() {
        return weChatImgResource;
    }

    public void setWeChatImgResource(int weChatImgResource) {
        this.weChatImgResource = weChatImgResource;
        // generated binding id for "weChatImgResource"
        notifyPropertyChanged(60);
    }

    @Bindable
    public int getYibiImgResource() {
        return yibiImgResource;
    }

    public void setYibiImgResource(int yibiImgResource) {
        this.yibiImgResource = yibiImgResource;
        // generated binding id for "yibiImgResource"
        notifyPropertyChanged(61);
    }
}
