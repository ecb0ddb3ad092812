/*
 * Groups the values for an order status block: a container background, icon, alert text and
 * countdown, plus flags that show or hide the buyer refund and confirm-receipt views, the seller
 * shipping-number button and the seller refund handling view, along with the order's ids and
 * price. Two properties are observable: the seller refund handling flag and countTime, each with a
 * @Bindable getter and a setter that notifies listeners. The remaining setters only write their
 * field, so their changes reach a bound view on the next rebind.
 */
package com.galmelix.client.mine.myorder.view.xmlbean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * 我的订单-订单详情-非待支付模块中的数据结构
 */
public class MyOrderDetailUnPayXmlBean  extends BaseObservable {

    private boolean isContainerDrawableBg; //容器背景

    public boolean isContainerDrawableBg() {
        return isContainerDrawableBg;
    }

    public void setContainerDrawableBg(boolean containerDrawableBg) {
        isContainerDrawableBg = containerDrawableBg;
    }

    /**
     * 商品价格
     */
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * 买家Id
     */
    private String buyerId;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    /**
     * 是否显示买家申请退款或者买家确认收货的View
     */
    private boolean isShowBuyerRefundOrConfirmView;


    public boolean isShowBuyerRefundOrConfirmView() {
        return isShowBuyerRefundOrConfirmView;
    }

    public void setShowBuyerRefundOrConfirmView(boolean showBuyerRefundOrConfirmView) {
        isShowBuyerRefundOrConfirmView = showBuyerRefundOrConfirmView;
    }

    public boolean isShowSellerSendBtn() {
        return isShowSellerSendBtn;
    }

    public void setShowSellerSendBtn(boolean showSellerSendBtn) {
        isShowSellerSendBtn = showSellerSendBtn;
    }

    private boolean isShowSellerSendBtn; //是否展示 卖家输入快递单号


    private boolean isShowSellerRefundHandleView; //是否显示卖家退款处理界面

    /**
     * Unlike the other show flags, this one can be flipped after binding and the view updates at
     * once, through the notify in its setter.
     */
    @Bindable
    public boolean isShowSellerRefundHandleView() {
        return isShowSellerRefundHandleView;
    }

    public void setShowSellerRefundHandleView(boolean showSellerRefundHandleView) {
        isShowSellerRefundHandleView = showSellerRefundHandleView;
        // Called after the write so listeners read the new value; the id must be the one the
        // binding layer assigned to this property for the view to react.
        notifyPropertyChanged(56);
    }

    public int getApplyRefundBtnTvColor() {
        return applyRefundBtnTvColor;
    }

    public void setApplyRefundBtnTvColor(int applyRefundBtnTvColor) {
        this.applyRefundBtnTvColor = applyRefundBtnTvColor;
    }

    /**
     * 申请退款按钮文字颜色
     */
    private int applyRefundBtnTvColor;

    public boolean isShowApplyRefundBtn() {
        return isShowApplyRefundBtn;
    }

    public void setShowApplyRefundBtn(boolean showApplyRefundBtn) {
        isShowApplyRefundBtn = showApplyRefundBtn;
    }

    public boolean isShowConfirmExpressBtn() {
        return isShowConfirmExpressBtn;
    }

    public void setShowConfirmExpressBtn(boolean showConfirmExpressBtn) {
        isShowConfirmExpressBtn = showConfirmExpressBtn;
    }

    public int getApplyRefundBtnBg() {
        return applyRefundBtnBg;
    }

    public void setApplyRefundBtnBg(int applyRefundBtnBg) {
        this.applyRefundBtnBg = applyRefundBtnBg;
    }

    private boolean isShowApplyRefundBtn; //是否显示申请退款按钮
    private boolean isShowConfirmExpressBtn; //是否显示确定收货按钮
    private int applyRefundBtnBg; //退款icon的背景

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A String here, while the sibling beans use an int clickType, so code checking it must
     * compare strings, and an unset value is null rather than 0.
     */
    private String type; //点击类型  0-申请退款 1-确认收货

    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    private String oId;
    private String pId;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    private String orderType;

    /**
     * Of these four, only countTime notifies observers; containerBg, imgResource and alertInfo are
     * picked up only when the binding runs.
     */
    private int containerBg; //背景图
    private int imgResource; //icon图标
    private String alertInfo; //左容器文字提示文案
    private String countTime; //倒计时间

    public int getContainerBg() {
        return containerBg;
    }

    public void setContainerBg(int containerBg) {
        this.containerBg = containerBg;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public String getAlertInfo() {
        return alertInfo;
    }

    public void setAlertInfo(String alertInfo) {
        this.alertInfo = alertInfo;
    }


    @Bindable
    public String getCountTime() {
        return countTime;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
        // Notifying on each set lets a caller update the countdown text repeatedly without
        // rebinding the whole bean.
        notifyPropertyChanged(12);
    }

    public boolean isUnPay() {
        return isUnPay;
    }

    public void setUnPay(boolean unPay) {
        isUnPay = unPay;
    }

    /**
     * isUnPay is false until set and is stored with no check against the other flags in this bean.
     */
    private boolean isUnPay; //是否为待支付
}
