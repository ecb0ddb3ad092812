/*
 * Collects the values a data-bound layout needs for a shipping-status block: the oId, pId and
 * buyer ids, receiver details, send and receipt times, visibility flags, and the text, icon and
 * background of an action area. Setters store each field and getters return it unchanged; nothing
 * here validates, formats or links one field to another. Only expressCountTime is observable: its
 * getter is @Bindable and its setter notifies listeners, so a repeating countdown can update the
 * view. Every other field reaches the view only when the binding runs again.
 */
package com.galmelix.client.mine.myorder.view.xmlbean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * 订单详情-物流状态栏数据结构
 */
public class MyOrderDetailExpressXmlBean  extends BaseObservable {

    /**
     * 订单id
     */
    private String oId;
    /**
     * 商品id
     */
    private String pId;


    private boolean isContainerDrawableBg;

    /**
     * 点击类型 0-确认收货 1-查看物流
     */
    private int clickType;

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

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

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * 买家Id
     */
    private String buyerId;


    /**
     * 订单类型
     */
    private String orderType;

    public boolean isContainerDrawableBg() {
        return isContainerDrawableBg;
    }

    public void setContainerDrawableBg(boolean containerDrawableBg) {
        isContainerDrawableBg = containerDrawableBg;
    }


    /**
     * Together with the notifyPropertyChanged call in setExpressCountTime, this annotation lets
     * bound text refresh each time the countdown string is set, without rebinding.
     */
    @Bindable
    public String getExpressCountTime() {
        return expressCountTime;
    }

    public void setExpressCountTime(String expressCountTime) {
        this.expressCountTime = expressCountTime;
        // The notify comes after the assignment so that listeners reading getExpressCountTime see
        // the new string; the id passed has to be the one the binding layer uses for this
        // property, or the view is not refreshed.
        notifyPropertyChanged(14);
    }

    private String expressCountTime;

    public boolean isShowBrokenExpressTips() {
        return isShowBrokenExpressTips;
    }

    public void setShowBrokenExpressTips(boolean showBrokenExpressTips) {
        isShowBrokenExpressTips = showBrokenExpressTips;
    }

    private boolean isShowBrokenExpressTips;  //是否显示物流宝损坏提示文案

    private boolean isBuyer;

    public boolean isBuyer() {
        return isBuyer;
    }

    public void setBuyer(boolean buyer) {
        isBuyer = buyer;
    }

    private String receiverName;
    private String receiverPhone;

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    /**
     * Like every boolean flag in this bean, isShowReceiverView is false until a setter turns it
     * on, so a fresh bean has all its show flags off.
     */
    public boolean isShowReceiverView() {
        return isShowReceiverView;
    }

    public void setShowReceiverView(boolean showReceiverView) {
        isShowReceiverView = showReceiverView;
    }

    private String receiverAddress;
    private boolean isShowReceiverView;

    private String expressId;

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getExpressBrand() {
        return expressBrand;
    }

    public void setExpressBrand(String expressBrand) {
        this.expressBrand = expressBrand;
    }

    private String expressBrand;


    public boolean isTopView() {
        return isTopView;
    }

    public void setTopView(boolean topView) {
        isTopView = topView;
    }

    private boolean isTopView; //是否置顶

    public String getExpressSendTime() {
        return expressSendTime;
    }

    public void setExpressSendTime(String expressSendTime) {
        this.expressSendTime = expressSendTime;
    }

    public String getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(String receivedTime) {
        this.receivedTime = receivedTime;
    }

    public boolean isShowExpressView() {
        return isShowExpressView;
    }

    public void setShowExpressView(boolean showExpressView) {
        isShowExpressView = showExpressView;
    }

    public boolean isShowOperateView() {
        return isShowOperateView;
    }

    public void setShowOperateView(boolean showOperateView) {
        isShowOperateView = showOperateView;
    }

    public int getExpressOperateIconResource() {
        return expressOperateIconResource;
    }

    public void setExpressOperateIconResource(int expressOperateIconResource) {
        this.expressOperateIconResource = expressOperateIconResource;
    }

    public String getExpressOperateTips() {
        return expressOperateTips;
    }

    public void setExpressOperateTips(String expressOperateTips) {
        this.expressOperateTips = expressOperateTips;
    }

    public String getExpressOperateBtnTips() {
        return expressOperateBtnTips;
    }

    public void setExpressOperateBtnTips(String expressOperateBtnTips) {
        this.expressOperateBtnTips = expressOperateBtnTips;
    }

    public int getExpressOperateBtnBgResource() {
        return expressOperateBtnBgResource;
    }

    public void setExpressOperateBtnBgResource(int expressOperateBtnBgResource) {
        this.expressOperateBtnBgResource = expressOperateBtnBgResource;
    }

    /**
     * Both times are Strings that the bean stores as given; it neither parses nor formats them,
     * and either one stays null until set.
     */
    private String expressSendTime; //卖家发货时间
    private String receivedTime;  //确认收获时间

    /**物流状态模块**/
    private boolean isShowExpressView;  //是否显示物流状态模块
    /**
     * The operate-area values below are independent of this flag: turning it off doesn't clear the
     * icon, tip or button values, and turning it on doesn't check that they were set.
     */
    private boolean isShowOperateView; //是否显示操作按钮
    /**
     * Resource-style int fields default to 0, which Android treats as no resource, so an unset
     * icon or button background gives the view nothing to load.
     */
    private int expressOperateIconResource; //操作区域图标
    private String expressOperateTips; //操作区域文案
    private String expressOperateBtnTips; //操作区域按钮文案
    private int expressOperateBtnBgResource; //操作区域按钮背景

    public String getExpressStatusAlertTips() {
        return expressStatusAlertTips;
    }

    public void setExpressStatusAlertTips(String expressStatusAlertTips) {
        this.expressStatusAlertTips = expressStatusAlertTips;
    }

    private String expressStatusAlertTips; //状态提醒

}
