/*
 * Holds one order's refund details for data binding. These cover the buyer's application (time,
 * type, reason, amount, note, images), the current status and rejection flag, the seller's
 * confirmation (time, fixed text, images), and three flags that control which image groups and
 * which seller block appear. Only the confirmation time, the confirmation text and the seller-info
 * flag are @Bindable and notify on change. The other setters just store values, so a bound view
 * sees those only on a fresh bind.
 */
package com.galmelix.client.mine.myorder.view.xmlbean;

import androidx.databinding.Bindable;

import com.galmelix.client.base.model.BaseXmlBean;

import java.util.List;

/**
 * 退款详情信息
 */

public class MyOrderRefundInfoXmlBean extends BaseXmlBean {
    /**
     * 申请时间
     */
    private String applyRefundTime;
    /**
     * 退款类型
     */
    private String refundType;
    /**
     * 退款理由
     */
    private String refundReason;
    /**
     * 退款金额
     */
    private String refundPrice;
    /**
     * 退款说明
     */
    private String refundTips;
    /**
     * 退款说明的图片
     */
    private List<String> refundImgs;
    /**
     * 退款状态 OrderStatusEnum
     * 与订单状态重合
     * 14 退款中 卖家审核同意退货
     * 15 退款中 卖家审核拒绝退货
     * 16 退款中 卖家确认收货
     * 17 退款中 卖家处理退款
     * 18 退款完成
     */
    private String refundStatus;
    /**
     * 是否拒绝
     */
    private boolean isRefundRejected;
    /**
     * 退款状态的时间
     */
    private String refundConfirmTime;

    /**
     * 退款状态固定文字显示内容
     */
    private String refundConfirmTips;
    /**
     * 退款状态上传的图片内容
     */
    private List<String> refundConfirmImg;
    /**
     * 是否展示申请退款说明图片
     */
    private boolean isShowApplyImgs;
    /**
     * 是否显示拒绝退款说明图片
     */
    private boolean isShowRejectImgs;
    /**
     * 是否展示卖家信息
     */
    private boolean isShowSellerInfo;

    public String getApplyRefundTime() {
        return applyRefundTime;
    }

    public void setApplyRefundTime(String applyRefundTime) {
        this.applyRefundTime = applyRefundTime;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getRefundTips() {
        return refundTips;
    }

    public void setRefundTips(String refundTips) {
        this.refundTips = refundTips;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes the images
     * this bean reports.
     */
    public List<String> getRefundImgs() {
        return refundImgs;
    }

    /**
     * Stores the reference as given; a null list stays null, and isShowApplyImgs is not updated to
     * match.
     */
    public void setRefundImgs(List<String> refundImgs) {
        this.refundImgs = refundImgs;
    }

    @Bindable
    public String getRefundConfirmTime() {
        return refundConfirmTime;
    }

    /**
     * Writes the field before notifying, so an observer that reacts by calling
     * getRefundConfirmTime reads the new value.
     */
    public void setRefundConfirmTime(String refundConfirmTime) {
        this.refundConfirmTime = refundConfirmTime;
        notifyPropertyChanged(38);
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    /**
     * The status arrives as a String, so the numeric statuses in the field note come in as text
     * and are not checked here.
     */
    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    @Bindable
    public String getRefundConfirmTips() {
        return refundConfirmTips;
    }

    /**
     * Uses the same write-then-notify order as setRefundConfirmTime, with its own property id.
     */
    public void setRefundConfirmTips(String refundConfirmTips) {
        this.refundConfirmTips = refundConfirmTips;
        notifyPropertyChanged(39);
    }

    public List<String> getRefundConfirmImg() {
        return refundConfirmImg;
    }

    public void setRefundConfirmImg(List<String> refundConfirmImg) {
        this.refundConfirmImg = refundConfirmImg;
    }

    public boolean isRefundRejected() {
        return isRefundRejected;
    }

    /**
     * Stored independently of refundStatus; nothing here keeps the rejection flag consistent with
     * the status value.
     */
    public void setRefundRejected(boolean refundRejected) {
        isRefundRejected = refundRejected;
    }

    public boolean isShowApplyImgs() {
        return isShowApplyImgs;
    }

    public void setShowApplyImgs(boolean showApplyImgs) {
        isShowApplyImgs = showApplyImgs;
    }

    public boolean isShowRejectImgs() {
        return isShowRejectImgs;
    }

    public void setShowRejectImgs(boolean showRejectImgs) {
        isShowRejectImgs = showRejectImgs;
    }

    @Bindable
    public boolean isShowSellerInfo() {
        return isShowSellerInfo;
    }

    /**
     * This is the only flag setter in the class that notifies, so the seller block can toggle on a
     * bound screen while the two image flags cannot.
     */
    public void setShowSellerInfo(boolean showSellerInfo) {
        isShowSellerInfo = showSellerInfo;
        notifyPropertyChanged(55);
    }
}
