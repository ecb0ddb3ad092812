/*
 * Carries the state of one order detail screen to a data-binding layout. It holds eight nested
 * sub-beans, one per section (user mark, deposit tips, express, unpaid, goods, order info, repay,
 * refund), plus boolean flags that pick which sections, contract entries and dividers are shown.
 * Screen-building code fills everything through the setters, and the layout reads it back through
 * the getters and is-methods. No method derives one value from another or checks a flag against
 * its sub-bean, so keeping them consistent is the caller's job.
 */
package com.galmelix.client.mine.myorder.view.xmlbean;

import androidx.databinding.BaseObservable;

public class MyOrderDetailXmlBean extends BaseObservable {

    /**
     * 提示措施（用户标识，押金说明）
     */
    private MyOrderDetailUserMarkXmlBean myOrderDetailUserMarkXmlBean;
    /**
     * 押金信息
     */
    private MyOrderDetailDepositTipsXmlBean myOrderDetailDepositTipsXmlBean;
    /**
     * 物流信息（待收货，待归还）
     */
    private MyOrderDetailExpressXmlBean myOrderDetailExpressXmlBean;
    /**
     * 未付款
     */
    private MyOrderDetailUnPayXmlBean myOrderDetailUnPayXmlBean;
    /**
     * 商品信息(支持多个商品信息)
     */
    private MyOrderDetailGoodsInfoXmlBean myOrderDetailGoodsInfoXmlBean;
    /**
     * 商品订单信息
     */
    private MyOrderDetailOrderInfoXmlBean myOrderDetailOrderInfoXmlBean;
    /**
     * 小回退结清程度信息
     */
    private MyOrderDetailRepayInfoXmlBean myOrderDetailRepayInfoXmlBean;
    /**
     * 退款相关信息
     */
    private MyOrderRefundInfoXmlBean myOrderRefundInfoXmlBean;
    /**
     * 是否显示退款相关信息，默认不显示
     */
    private boolean isShowRefundView;
    /**
     * 是否显示未付款等待信息，默认不显示
     */
    private boolean isShowUnPayView;
    /**
     * 是否显示等待订单押金与租金支付，默认不显示
     */
    private boolean isShowWaitToPayExpressView;
    /**
     * 付款取消订单操作 默认不显示
     */
    private boolean isShowPayCancelView;
    /**
     * 判别显示合同信息：归还方 退还租金合同信息
     */
    private boolean isShowContractGoingBuyer;
    /**
     * 判别显示合同信息：发货方 偿还租金合同信息
     */
    private boolean isShowContractGoingSeller;
    /**
     * 判别显示合同信息：买家 违约合同
     */
    private boolean isShowContractBrokenBuyer;
    /**
     * 判别显示合同信息：买家 物流合同
     */
    private boolean isShowContractExpressInfo;
    /**
     * 判别显示合同信息：买家 押金协议
     */
    private boolean isShowContractDepositInfo;
    /**
     * 押金协议分割线
     */
    private boolean isShowContractDepositInfoDivider;
    /**
     * 判断没有支付时 展示支付用户标识功能
     */
    private boolean isSHowUnpayDivider;
    /**
     * Returns null until the matching setter has run, because the field has no initializer; the
     * same holds for every sub-bean getter below.
     */
    public MyOrderRefundInfoXmlBean getMyOrderRefundInfoXmlBean() {
        return myOrderRefundInfoXmlBean;
    }

    /**
     * Keeps the passed reference rather than a copy, so later edits to that bean show through the
     * getter.
     */
    public void setMyOrderRefundInfoXmlBean(MyOrderRefundInfoXmlBean myOrderRefundInfoXmlBean) {
        this.myOrderRefundInfoXmlBean = myOrderRefundInfoXmlBean;
    }

    /**
     * Controls visibility of the refund section only; it neither creates nor clears the refund
     * sub-bean, so showing it with a null bean leaves the layout to handle a null source.
     */
    public boolean isShowRefundView() {
        return isShowRefundView;
    }

    public void setShowRefundView(boolean showRefundView) {
        isShowRefundView = showRefundView;
    }

    /**
     * Unpaid-section flag, set independently of myOrderDetailUnPayXmlBean and of the wait-to-pay
     * and divider flags.
     */
    public boolean isShowUnPayView() {
        return isShowUnPayView;
    }

    public void setShowUnPayView(boolean showUnPayView) {
        isShowUnPayView = showUnPayView;
    }

    public boolean isShowWaitToPayExpressView() {
        return isShowWaitToPayExpressView;
    }

    public void setShowWaitToPayExpressView(boolean showWaitToPayExpressView) {
        isShowWaitToPayExpressView = showWaitToPayExpressView;
    }

    /**
     * The capital H is part of the accessor names, so layout expressions and callers must spell
     * isSHowUnpayDivider and setSHowUnpayDivider exactly this way.
     */
    public boolean isSHowUnpayDivider() {
        return isSHowUnpayDivider;
    }

    public void setSHowUnpayDivider(boolean SHowUnpayDivider) {
        isSHowUnpayDivider = SHowUnpayDivider;
    }

    /**
     * The five contract flags from here down are separate booleans; setting one never resets
     * another, so several contract entries can be visible at once.
     */
    public boolean isShowContractGoingBuyer() {
        return isShowContractGoingBuyer;
    }

    public void setShowContractGoingBuyer(boolean showContractGoingBuyer) {
        isShowContractGoingBuyer = showContractGoingBuyer;
    }

    public boolean isShowContractGoingSeller() {
        return isShowContractGoingSeller;
    }

    public void setShowContractGoingSeller(boolean showContractGoingSeller) {
        isShowContractGoingSeller = showContractGoingSeller;
    }

    public boolean isShowContractBrokenBuyer() {
        return isShowContractBrokenBuyer;
    }

    public void setShowContractBrokenBuyer(boolean showContractBrokenBuyer) {
        isShowContractBrokenBuyer = showContractBrokenBuyer;
    }

    public boolean isShowContractExpressInfo() {
        return isShowContractExpressInfo;
    }

    public void setShowContractExpressInfo(boolean showContractExpressInfo) {
        isShowContractExpressInfo = showContractExpressInfo;
    }

    public boolean isShowContractDepositInfo() {
        return isShowContractDepositInfo;
    }

    public void setShowContractDepositInfo(boolean showContractDepositInfo) {
        isShowContractDepositInfo = showContractDepositInfo;
    }

    /**
     * This divider flag is not tied to isShowContractDepositInfo, so callers must set both to keep
     * the divider in step with the deposit agreement entry.
     */
    public boolean isShowContractDepositInfoDivider() {
        return isShowContractDepositInfoDivider;
    }

    public void setShowContractDepositInfoDivider(boolean showContractDepositInfoDivider) {
        isShowContractDepositInfoDivider = showContractDepositInfoDivider;
    }

    /**
     * Pay-cancel action visibility, held apart from the unpaid view flag so that either one can be
     * shown without the other.
     */
    public boolean isShowPayCancelView() {
        return isShowPayCancelView;
    }

    public void setShowPayCancelView(boolean showPayCancelView) {
        isShowPayCancelView = showPayCancelView;
    }

    public MyOrderDetailDepositTipsXmlBean getMyOrderDetailDepositTipsXmlBean() {
        return myOrderDetailDepositTipsXmlBean;
    }

    public void setMyOrderDetailDepositTipsXmlBean(MyOrderDetailDepositTipsXmlBean myOrderDetailDepositTipsXmlBean) {
        this.myOrderDetailDepositTipsXmlBean = myOrderDetailDepositTipsXmlBean;
    }

    public MyOrderDetailExpressXmlBean getMyOrderDetailExpressXmlBean() {
        return myOrderDetailExpressXmlBean;
    }

    public void setMyOrderDetailExpressXmlBean(MyOrderDetailExpressXmlBean myOrderDetailExpressXmlBean) {
        this.myOrderDetailExpressXmlBean = myOrderDetailExpressXmlBean;
    }

    /**
     * Returns a single bean even though the field note says several goods are supported, so any
     * set of goods has to be held inside MyOrderDetailGoodsInfoXmlBean.
     */
    public MyOrderDetailGoodsInfoXmlBean getMyOrderDetailGoodsInfoXmlBean() {
        return myOrderDetailGoodsInfoXmlBean;
    }

    public void setMyOrderDetailGoodsInfoXmlBean(MyOrderDetailGoodsInfoXmlBean myOrderDetailGoodsInfoXmlBean) {
        this.myOrderDetailGoodsInfoXmlBean = myOrderDetailGoodsInfoXmlBean;
    }

    public MyOrderDetailOrderInfoXmlBean getMyOrderDetailOrderInfoXmlBean() {
        return myOrderDetailOrderInfoXmlBean;
    }

    public void setMyOrderDetailOrderInfoXmlBean(MyOrderDetailOrderInfoXmlBean myOrderDetailOrderInfoXmlBean) {
        this.myOrderDetailOrderInfoXmlBean = myOrderDetailOrderInfoXmlBean;
    }

    /**
     * Like the other getters, this returns the stored reference, so edits made through it change
     * the state this bean holds.
     */
    public MyOrderDetailRepayInfoXmlBean getMyOrderDetailRepayInfoXmlBean() {
        return myOrderDetailRepayInfoXmlBean;
    }

    public void setMyOrderDetailRepayInfoXmlBean(MyOrderDetailRepayInfoXmlBean myOrderDetailRepayInfoXmlBean) {
        this.myOrderDetailRepayInfoXmlBean = myOrderDetailRepayInfoXmlBean;
    }

    public MyOrderDetailUnPayXmlBean getMyOrderDetailUnPayXmlBean() {
        return myOrderDetailUnPayXmlBean;
    }

    public void setMyOrderDetailUnPayXmlBean(MyOrderDetailUnPayXmlBean myOrderDetailUnPayXmlBean) {
        this.myOrderDetailUnPayXmlBean = myOrderDetailUnPayXmlBean;
    }

    public MyOrderDetailUserMarkXmlBean getMyOrderDetailUserMarkXmlBean() {
        return myOrderDetailUserMarkXmlBean;
    }

    public void setMyOrderDetailUserMarkXmlBean(MyOrderDetailUserMarkXmlBean myOrderDetailUserMarkXmlBean) {
        // Plain assignment with no null check; passing null clears the data source of the user
        // mark section.
        this.myOrderDetailUserMarkXmlBean = myOrderDetailUserMarkXmlBean;
    }
}
