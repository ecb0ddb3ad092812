/*
 * Holds the values for a repayment-plan block of an order detail: status icon and text, repayment
 * detail, next deadline and its label, two button texts and backgrounds, a click type, a buyer
 * flag, a contract status, and the ids oId, pId and buyerId. All accessors are plain reads and
 * writes with no binding notification, so values set after binding show only on a later rebind. No
 * field depends on another.
 */
package com.galmelix.client.mine.myorder.view.xmlbean;

import androidx.databinding.BaseObservable;

/**
 * 订单详情-逾期还款数据结构
 */
public class MyOrderDetailRepayInfoXmlBean extends BaseObservable {

    private boolean isContainerDrawableBg; //容器背景

    public boolean isContainerDrawableBg() {
        return isContainerDrawableBg;
    }

    public void setContainerDrawableBg(boolean containerDrawableBg) {
        isContainerDrawableBg = containerDrawableBg;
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

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    /**
     * 商品id
     */
    private String pId;

    /**
     * 逾期还款计划按钮文案
     */
    private String repayBtnTips;
    /**
     * repayBtnTips and btnTips are separate fields; setting one leaves the other as it was, so a
     * caller must fill whichever one the bound view reads.
     */
    public String getRepayBtnTips() {
        return repayBtnTips;
    }

    public void setRepayBtnTips(String repayBtnTips) {
        this.repayBtnTips = repayBtnTips;
    }

    public int getRepayBtnBgResource() {
        return repayBtnBgResource;
    }

    public void setRepayBtnBgResource(int repayBtnBgResource) {
        this.repayBtnBgResource = repayBtnBgResource;
    }

    /**
     * 逾期还款计划按钮背景
     */
    private int repayBtnBgResource;

    /**
     * 逾期还款状态图标
     */
    private int repayStatusIconResource;

    public int getRepayStatusIconResource() {
        return repayStatusIconResource;
    }

    public void setRepayStatusIconResource(int repayStatusIconResource) {
        this.repayStatusIconResource = repayStatusIconResource;
    }

    public String getRepayStatusTips() {
        return repayStatusTips;
    }

    public void setRepayStatusTips(String repayStatusTips) {
        this.repayStatusTips = repayStatusTips;
    }

    public String getRepayDetail() {
        return repayDetail;
    }

    public void setRepayDetail(String repayDetail) {
        this.repayDetail = repayDetail;
    }

    public String getNextDeadLine() {
        return nextDeadLine;
    }

    public void setNextDeadLine(String nextDeadLine) {
        this.nextDeadLine = nextDeadLine;
    }

    public String getBtnTips() {
        return btnTips;
    }

    public void setBtnTips(String btnTips) {
        this.btnTips = btnTips;
    }

    /**
     * 逾期还款状态文案
     */
    private String repayStatusTips;

    /**
     * 逾期还款明细
     */
    private String repayDetail;

    /**
     * 下期截止时间
     */
    private String nextDeadLine;
    private String btnTips;


    /**
     * isbuyer defaults to false, so a bean built without a call to setIsbuyer reports not-buyer to
     * anything that checks this flag.
     */
    public boolean isIsbuyer() {
        return isbuyer;
    }

    public void setIsbuyer(boolean isbuyer) {
        this.isbuyer = isbuyer;
    }

    /**
     * The contract status is an opaque String; the bean does not parse or compare it.
     */
    public String getContractOrderStatus() {
        return contractOrderStatus;
    }

    public void setContractOrderStatus(String contractOrderStatus) {
        this.contractOrderStatus = contractOrderStatus;
    }

    /**
     * sellerBgResource is kept apart from repayBtnBgResource; both are 0 until set, and neither
     * falls back to the other.
     */
    public int getSellerBgResource() {
        return sellerBgResource;
    }

    public void setSellerBgResource(int sellerBgResource) {
        this.sellerBgResource = sellerBgResource;
    }

    public String getDeadLineTips() {
        return deadLineTips;
    }

    public void setDeadLineTips(String deadLineTips) {
        this.deadLineTips = deadLineTips;
    }

    private boolean isbuyer; //是否为买家
    private String contractOrderStatus; //签约状态
    private int sellerBgResource;  //卖家的背景


    private String deadLineTips; //截止还款日期文案

    /**
     * clickType starts at 0, so an unset bean carries the first option listed in the comment on
     * the field.
     */
    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /**
     * 点击类型 0-详细还款计划 1-解除签约
     */
    private int clickType;

    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    /**
     * 订单id
     */
    private String oId;
}
