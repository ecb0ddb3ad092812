/*
 * Carries the values for an item-and-payment block of an order detail: item image, title and
 * description, the seller's nick, id and icon, several price and amount strings, and two flags.
 * Each field is set and read through a plain accessor with no notification, so the bound view sees
 * values as they were when the binding last ran. Nothing here computes one amount from another.
 */
package com.galmelix.client.mine.myorder.view.xmlbean;

import androidx.databinding.BaseObservable;

/**
 * 我的订单-订单详情-商品信息模块数据结构
 */
public class MyOrderDetailGoodsInfoXmlBean  extends BaseObservable {


    private boolean isShowPayDetailType; //是否显示支付方式

    /**
     * False until set, which is the default for isShowPayDetailType and isContract alike.
     */
    public boolean isShowPayDetailType() {
        return isShowPayDetailType;
    }

    public void setShowPayDetailType(boolean showPayDetailType) {
        isShowPayDetailType = showPayDetailType;
    }

    /**
     * 商品价格
     */
    private String goodsPrice;

    /**
     * Prices, counts and amounts in this bean are Strings, so no arithmetic, rounding or currency
     * formatting happens here; a bound view gets exactly the text set, or null if none was.
     */
    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    /**
     * 数量
     */
    private String nums;

    private String  artPoint;

    public String getArtPoint() {
        return artPoint;
    }

    public void setArtPoint(String artPoint) {
        this.artPoint = artPoint;
    }

    /**
     * 实付款
     */

    private String totalPrice;

    /**
     * 点数消耗
     */
    private String type;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    private String pId;

    private String pTitle;

    public boolean isContract() {
        return isContract;
    }

    public void setContract(boolean contract) {
        isContract = contract;
    }

    private boolean isContract; //是否需要跳转签约详情页面

    public String getPriceOneTips() {
        return priceOneTips;
    }

    public void setPriceOneTips(String priceOneTips) {
        this.priceOneTips = priceOneTips;
    }

    private String priceOneTips;

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * 店铺昵称
     */
    private String userNick;
    /**
     * 用户icon
     */
    private int iconResource;

    /**
     * iconResource is 0 until set, and 0 is not a valid Android resource id, so a caller must set
     * it before the view tries to load the icon.
     */
    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 用户id
     */
    private String userId;

    /**
     * 商品图片
     */
    private String goodsImgUrl;
    /**
     * 商品标题
     */
    private String goodsTitle;
    /**
     * 商品详情
     */
    private String goodsDesc;

    /**
     * Stored as given, with no check that it is a well-formed URL.
     */
    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

    public String getActualPay() {
        return actualPay;
    }

    public void setActualPay(String actualPay) {
        this.actualPay = actualPay;
    }

    /**
     * deposit, firstPrice and actualPay sit beside goodsPrice and totalPrice with no link between
     * them: setting one never updates another, so callers keep them consistent.
     */
    private String deposit;

    private String firstPrice;

    private String actualPay;

}
