/*
 * Loads one order through MyOrderRepository, decides whether the signed-in account is its buyer or
 * its seller, and turns the order and refund beans into display beans for each section of the
 * detail screen. The section beans are collected in one MyOrderDetailXmlBean and posted through a
 * single BaseLiveData, wrapped in a MyOrderDetailBean. Each outcome is marked by a response code:
 * 100 success, 101 empty data, 102 no account, another user's order or an exception, 107 failure,
 * and 105 and 106 from the before and after callbacks. Rental orders (orderType "1") and normal
 * orders fill different sets of sections. Every countdown goes through one shared CountDownTimer
 * field, which setCountDown replaces and onCleared cancels.
 */
package com.galmelix.client.mine.myorder.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.OrderInfoBean;
import com.galmelix.client.bean.newbean.OrderRefundBean;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;
import com.galmelix.client.mine.myorder.service.model.MyOrderDetailBean;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.mine.myorder.service.repository.MyOrderRepository;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailDepositTipsXmlBean;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailExpressXmlBean;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailGoodsInfoXmlBean;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailOrderInfoXmlBean;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailRepayInfoXmlBean;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailUnPayXmlBean;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailUserMarkXmlBean;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailXmlBean;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderRefundInfoXmlBean;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.galmelix.client.util.UserInfoUtil;

public class MyOrderDetailViewModel extends AndroidViewModel {
    public static final String TAG = "MyOrderDetailViewModel";
    /**
     * Holds the Application passed to the constructor; both getString helpers read resources
     * through it.
     */
    private Context context;
    private MyOrderRepository myOrderRepository;
    /**
     * The only running countdown. setCountDown cancels the previous timer before it starts a new
     * one, so when one build calls it more than once, the last call decides which text keeps
     * ticking.
     */
    private CountDownTimer countDownTimer;
    /**
     * The single stream for every outcome of getOrderDetail. Each callback posts a new
     * MyOrderDetailBean instead of changing an earlier one.
     */
    private BaseLiveData<MyOrderDetailBean> mLiveData = new BaseLiveData<>();

    public MyOrderDetailViewModel(Application application) {
        super(application);
        this.context = application;
        // One repository instance for the whole life of the ViewModel.
        myOrderRepository = new MyOrderRepository();
    }

    /**
     * Posts results only through mLiveData and returns nothing itself. The callback decides the
     * viewer role and builds the section beans through transData.
     */
    public void getOrderDetail(String orderId) {
        myOrderRepository.getOrderDetail(orderId, new ResponseCallBack<MyOrderListBean>() {
            @Override
            public void loadSuccess(MyOrderListBean data) {
                // The response code is set further down; the display bean is attached only on the
                // buyer and seller paths.
                MyOrderDetailBean orderDetailBean = new MyOrderDetailBean();
                // With no order there is nothing to build, so only code 101 is posted, with no
                // display bean.
                if (data == null || data.getOrder() == null) {
                    //接口返回异常
                    orderDetailBean.setResponseCode(101);
                    mLiveData.setValue(orderDetailBean);
                    return;
                }
                // Code 100 is set before the account checks. The paths below that reject the
                // viewer make a fresh bean, so 100 never goes out together with 102.
                orderDetailBean.setResponseCode(100);
                String accountid = UserInfoUtil.getInstance().getAccountid();
                // With no signed-in account id the viewer's role can't be decided, so the request
                // ends as 102.
                if (TextUtils.isEmpty(accountid)) {
                    orderDetailBean = new MyOrderDetailBean();
                    orderDetailBean.setResponseCode(102);
                    mLiveData.setValue(orderDetailBean);
                    return;
                }
                OrderInfoBean orderBean = data.getOrder();
                // The buyer check runs first: an account that is both buyer and seller of the
                // order gets the buyer view.
                if (accountid.equals(orderBean.getBuyerId())) {
                    //购买者视角
                    orderDetailBean.setMyOrderDetailXmlBean(transData(data, true));
                    mLiveData.setValue(orderDetailBean);
                } else if (accountid.equals(orderBean.getSellerId())) {
                    //销售者视角
                    orderDetailBean.setMyOrderDetailXmlBean(transData(data, false));
                    mLiveData.setValue(orderDetailBean);
                } else {
                    //他人的订单
                    orderDetailBean = new MyOrderDetailBean();
                    // An order that belongs to neither party gets the same 102 as a missing
                    // account, and no section data.
                    orderDetailBean.setResponseCode(102);
                    mLiveData.setValue(orderDetailBean);
                }
            }

            // The failed response's header is posted under 107. errData is dereferenced
            // directly, so it must not be null.
            @Override
            public void loadFail(MyOrderListBean errData) {
                //失败
                MyOrderDetailBean orderDetailBean = new MyOrderDetailBean();
                orderDetailBean.setHeader(errData.getHeader());
                orderDetailBean.setResponseCode(107);
                mLiveData.setValue(orderDetailBean);
            }

            // Shares code 102 with the account checks in loadSuccess; only this path attaches the
            // Throwable to the bean.
            @Override
            public void loadError(Throwable e) {
                //异常
                MyOrderDetailBean orderDetailBean = new MyOrderDetailBean();
                orderDetailBean.setResponseCode(102);
                orderDetailBean.setException(e);
                mLiveData.setValue(orderDetailBean);
            }

            // Code 105 goes out on an empty bean, with no order data.
            @Override
            public void before() {
                MyOrderDetailBean orderDetailBean = new MyOrderDetailBean();
                orderDetailBean.setResponseCode(105);
                mLiveData.setValue(orderDetailBean);
            }

            // Code 106 goes out on its own empty bean, which replaces whatever value the stream
            // held before.
            @Override
            public void after() {
                MyOrderDetailBean orderDetailBean = new MyOrderDetailBean();
                orderDetailBean.setResponseCode(106);
                mLiveData.setValue(orderDetailBean);
            }
        });
    }

    /**
     * Fills a new MyOrderDetailXmlBean section by section. Rental orders pick their top section
     * from contractStatus; all other order types are treated as normal orders and also get the
     * refund section. Switching on a null contractStatus String throws NullPointerException. A
     * status outside "0" to "4" leaves both the top section and the order-info section unset.
     */
    private MyOrderDetailXmlBean transData(MyOrderListBean data, boolean isBuyer) {
        MyOrderDetailXmlBean detailXmlData = new MyOrderDetailXmlBean();
        OrderInfoBean orderBean = data.getOrder();
        OrderRefundBean orderRefund = data.getOrderRefund();
        if ("1".equals(orderBean.getOrderType())) {
            //租赁订单
            //快递信息
            setExpressInfo(detailXmlData, orderBean, isBuyer);
            //商品信息
            setGoodsInfo(detailXmlData, orderBean, isBuyer);
            //用户备注信息 状态为一致
            setUserTipsMark(detailXmlData, orderBean);
            //合同的状态，每个阶段跟付款前不一样，需要动态判断生成
            switch (orderBean.getContractStatus()) {
                // For rental status "0", setExpressInfo above may already have started a receipt
                // countdown. The pay countdown started here then cancels it, because only one
                // timer exists.
                case "0":
                    //待付款
                    setTopInfoUnpayOrCancel(detailXmlData, orderBean, orderRefund, isBuyer);
                    //订单信息 状态为一致
                    setOrderInfo(detailXmlData, orderBean);
                    break;
                // Cases "1" to "4" run the same two calls; setContractTopInfo reads contractStatus
                // again to tell them apart.
                case "1":
                    //进行中
                    setContractTopInfo(detailXmlData, orderBean, isBuyer);
                    setOrderInfo(detailXmlData, orderBean);
                    break;
                case "2":
                    //已违约
                    setContractTopInfo(detailXmlData, orderBean, isBuyer);
                    setOrderInfo(detailXmlData, orderBean);
                    break;
                case "3":
                    //还款完成
                    setContractTopInfo(detailXmlData, orderBean, isBuyer);
                    setOrderInfo(detailXmlData, orderBean);
                    break;
                case "4":
                    //已取消
                    setContractTopInfo(detailXmlData, orderBean, isBuyer);
                    setOrderInfo(detailXmlData, orderBean);
                    break;
            }
        } else {
            //普通订单TOP倒计时模块  状态繁杂
            setTopInfoUnpayOrCancel(detailXmlData, orderBean, orderRefund, isBuyer);
            //快递信息
            setExpressInfo(detailXmlData, orderBean, isBuyer);
            //商品信息
            setGoodsInfo(detailXmlData, orderBean, isBuyer);
            //用户备注信息 状态为一致
            setUserTipsMark(detailXmlData, orderBean);
            //订单信息 状态为一致
            setOrderInfo(detailXmlData, orderBean);
            //退款的信息页面 状态为一致
            setRefundInfo(detailXmlData, orderRefund);
        }
        // Sections that were never set stay at whatever default MyOrderDetailXmlBean gives them.
        return detailXmlData;
    }

    /**
     * ********************************************************************************************
     * 订单详情-顶部状态栏的信息
     * 订单状态，租赁和普通信息和ui样式不同，需要分开构建
     * 都是公用Layout，控制内容和按钮的展示和隐藏
     */
    private void setTopInfoUnpayOrCancel(MyOrderDetailXmlBean detailXmlData, OrderInfoBean orderBean, OrderRefundBean orderRefund, boolean isBuyer) {
        // The three ids are copied in every branch, so the top bean always identifies the order,
        // product and buyer, even when no status text is set.
        MyOrderDetailUnPayXmlBean unPayData = new MyOrderDetailUnPayXmlBean();
        unPayData.setoId(orderBean.getoId());
        unPayData.setBuyerId(orderBean.getBuyerId());
        unPayData.setpId(orderBean.getpId());
        // Awaiting payment means a rental with contractStatus "0" or a normal order with status
        // "0". Rentals are judged only by contract status and normal orders only by order status.
        if (("0".equals(orderBean.getContractStatus()) && "1".equals(orderBean.getOrderType()))
                || ("0".equals(orderBean.getStatus()) && "0".equals(orderBean.getOrderType()))) {
            //等待付款
            unPayData.setAlertInfo(getString(R.string.wait_for_pay_txt_buy));
            // Without a create time there is no deadline to count down to, so the pay and cancel
            // area stays hidden. Otherwise the seconds string gets "000" appended to become
            // milliseconds, and 1800000 ms (30 minutes) is added: "5" gives 5000 + 1800000 =
            // 1805000. A create time that isn't numeric makes Long.parseLong throw.
            if (TextUtils.isEmpty(orderBean.getCreateTime())) {
                detailXmlData.setShowPayCancelView(false);
            } else {
                //创建时间为秒级时间戳，30分钟内付款
                setCountDown(Long.parseLong(orderBean.getCreateTime() + "000") + 1800000L, 1, null, unPayData);
                detailXmlData.setShowPayCancelView(true);
            }
            // Both order types get the same unpaid flag and icon; only the container colour below
            // depends on the order type.
            unPayData.setUnPay(true);
            unPayData.setImgResource(R.mipmap.wait_pay);
            if ("0".equals(orderBean.getOrderType())) {
                unPayData.setContainerBg(R.color.blue_018da7);
                unPayData.setContainerDrawableBg(false);
            } else {
                unPayData.setContainerBg(R.color.color_1199b4);
                unPayData.setContainerDrawableBg(false);
            }
        } else if (("4".equals(orderBean.getContractStatus()) && "1".equals(orderBean.getOrderType()))
                || ("6".equals(orderBean.getStatus()) && "0".equals(orderBean.getOrderType()))) {
            //交易已取消
            unPayData.setAlertInfo(getString(R.string.canceled_txt));
            // Cancelled means a rental with contractStatus "4" or a normal order with status "6".
            // No countdown is started.
            unPayData.setUnPay(false);
            // Normal orders use a plain colour. Rentals use a drawable, and
            // setContainerDrawableBg(true) marks that the background value is a drawable id rather
            // than a colour id.
            if ("0".equals(orderBean.getOrderType())) {
                unPayData.setContainerBg(R.color.blue_018da7);
                unPayData.setContainerDrawableBg(false);
                unPayData.setImgResource(R.mipmap.cancel_order);
            } else {
                unPayData.setContainerBg(R.drawable.bg_contract_cancel);
                unPayData.setContainerDrawableBg(true);
                unPayData.setImgResource(R.mipmap.contract_status_cancel_icon);
            }
        } else if ("0".equals(orderBean.getOrderType())) {
            //普通订单
            setNormalOrderInfo(detailXmlData, unPayData, orderBean, orderRefund, isBuyer);
        }
        // Runs after all three branches, and also when none of them matches; in that case
        // unPayData carries only the three ids.
        detailXmlData.setShowUnPayView(true);
        detailXmlData.setMyOrderDetailUnPayXmlBean(unPayData);
    }

    /**
     * 订单详情-顶部状态栏 普通订单信息
     */
    private void setNormalOrderInfo(MyOrderDetailXmlBean detailXmlData, MyOrderDetailUnPayXmlBean unPayData,
                                    OrderInfoBean orderBean, OrderRefundBean orderRefund, boolean isBuyer) {
        // These defaults hold for every status. Statuses "0" and "6" never reach this method, and
        // a status not listed in the switch keeps only these defaults and no alert text.
        unPayData.setUnPay(false);
        unPayData.setContainerBg(R.color.blue_018da7);
        unPayData.setContainerDrawableBg(false);
        // Switching on a null status String throws NullPointerException.
        switch (orderBean.getStatus()) {
            case "1":
                //待发货
                unPayData.setCountTime("");
                // A goods type of "1" needs no delivery, so a paid order of that type is shown as
                // finished rather than waiting for shipment.
                if ("1".equals(orderBean.getType())) {
                    //无需配送
                    unPayData.setAlertInfo(getString(R.string.order_finish_txt));
                    unPayData.setImgResource(R.mipmap.order_sucss);
                    detailXmlData.setShowUnPayView(false);
                } else {
                    //待发货
                    unPayData.setAlertInfo(getString(R.string.wait_for_delivery_txt));
                    unPayData.setImgResource(R.mipmap.wait_send_goods);
                    // The buyer gets a refund button only when allowRefund is "1". It is styled as
                    // white text on blue.
                    if (isBuyer) {
                        //买家视图
                        if ("1".equals(orderBean.getAllowRefund())) {
                            unPayData.setShowApplyRefundBtn(true);
                            detailXmlData.setShowPayCancelView(true);
                            unPayData.setShowBuyerRefundOrConfirmView(true);
                            unPayData.setApplyRefundBtnTvColor(R.color.white);
                            unPayData.setApplyRefundBtnBg(R.color.blue_018da7);
                            unPayData.setContainerDrawableBg(false);
                        } else {
                            unPayData.setShowApplyRefundBtn(false);
                        }
                    } else {
                        //卖家视图
                        unPayData.setShowSellerSendBtn(true);
                        // The seller's ship button also needs the pay/cancel area shown.
                        detailXmlData.setShowPayCancelView(true);
                    }
                }
                break;
            case "2":
                //待收货,可能出现买家确认或不确认，卖家提醒主动确认， 买家展示申请退款
                unPayData.setAlertInfo(getString(R.string.delivered_txt));
                unPayData.setImgResource(R.mipmap.already_send_goods);
                // 1296000000 ms is 15 × 86400000 ms, so the deadline is 15 days after the send
                // time, read in the pattern yyyy-MM-dd HH:mm:ss.
                long therapyTime = DateUtil.dateStrTomillisecond(orderBean.getSendTime(), "yyyy-MM-dd HH:mm:ss") + 1296000000L;
                // Type 2 with a null express bean sends the countdown text to unPayData.
                setCountDown(therapyTime, 2, null, unPayData);
                if (isBuyer) {
                    //买家视角
                    unPayData.setShowBuyerRefundOrConfirmView(true);
                    unPayData.setShowConfirmExpressBtn(true);
                    detailXmlData.setShowPayCancelView(true);
                    // Here the refund button colours are the reverse of status "1": c4 text on a
                    // white background, next to the confirm-receipt button.
                    unPayData.setApplyRefundBtnTvColor(R.color.c4);
                    unPayData.setApplyRefundBtnBg(R.color.white);
                    unPayData.setContainerDrawableBg(false);
                    // The confirm area is shown even when a refund isn't allowed; only the refund
                    // button depends on allowRefund.
                    if ("1".equals(orderBean.getAllowRefund())) {
                        unPayData.setShowApplyRefundBtn(true);
                    } else {
                        unPayData.setShowApplyRefundBtn(false);
                    }
                }
                break;
            case "3":
                //交易成功
                unPayData.setAlertInfo(getString(R.string.order_finish_txt));
                unPayData.setImgResource(R.mipmap.order_sucss);
                // Statuses "3", "4" and "5" set only text and an icon, with no buttons, countdown
                // or role difference.
                break;
            case "4":
                //申请退货
                unPayData.setAlertInfo(getString(R.string.wait_for_reimburse_txt));
                unPayData.setImgResource(R.mipmap.cancel_pay_ing);
                break;
            case "5":
                //退货退款
                unPayData.setAlertInfo(getString(R.string.reimburse_finish_txt));
                unPayData.setImgResource(R.mipmap.order_refunded_icon);
                break;
            case "7":
                //申请退款
                unPayData.setAlertInfo(getString(R.string.apply_cancle_money_to_agree));
                unPayData.setImgResource(R.mipmap.cancel_pay_wating);
                // The seller has 259200000 ms (3 × 86400000, three days) from the refund request
                // time. Without a refund record or a request time, no countdown is started.
                if (!(orderRefund == null)) {
                    if (!TextUtils.isEmpty(orderRefund.getRequestTime())) {
                        long requestTime = DateUtil.dateStrTomillisecond(orderRefund.getRequestTime(), "yyyy-MM-dd HH:mm:ss");
                        setCountDown(requestTime + 259200000L, 3, null, unPayData);
                    }
                }
                // Only the seller gets the refund-handling view, together with the order total to
                // refund.
                if (!isBuyer) {
                    //申请退款，卖家视角才拥有
                    unPayData.setShowSellerRefundHandleView(true);
                    unPayData.setPrice(orderBean.getTotal());
                    detailXmlData.setShowPayCancelView(true);
                }
                break;
        }
    }

    /**
     * 订单详情-顶部状态栏 租赁订单信息
     */
    private void setContractTopInfo(MyOrderDetailXmlBean detailXmlData, OrderInfoBean orderBean, boolean isBuyer) {
        // Builds the top section of a started rental, which is kept in its own repay bean,
        // separate from the unpaid/cancel bean. The three ids are copied first for every status.
        // For contractStatus "4" no role branch matches, so the bean gets only those ids, the
        // repay detail and, for a seller, the repay warning.
        MyOrderDetailRepayInfoXmlBean repayInfo = new MyOrderDetailRepayInfoXmlBean();
        repayInfo.setBuyerId(orderBean.getBuyerId());
        repayInfo.setoId(orderBean.getoId());
        repayInfo.setpId(orderBean.getpId());
        // The buyer branches set clickType to tell the view what the button does: 1 for repay now,
        // 3 for the broken contract here, and 2 for a deposit refund in
        // setContractTopInfoComplete.
        if (isBuyer) {
            //买家视角
            if ("1".equals(orderBean.getContractStatus())) {
                //进行中
                repayInfo.setRepayStatusIconResource(R.mipmap.contract_status_going_icon);
                repayInfo.setRepayStatusTips(getString(R.string.contract_order_status_going));
                detailXmlData.setShowContractGoingBuyer(true);
                repayInfo.setRepayBtnTips(getString(R.string.contract_repayment_now_tips));
                repayInfo.setClickType(1);
                repayInfo.setRepayBtnBgResource(R.mipmap.contract_order_repayment_btn_bg);
                repayInfo.setContainerDrawableBg(true);
            } else if ("2".equals(orderBean.getContractStatus())) {
                //已违约
                detailXmlData.setShowContractBrokenBuyer(true);
                repayInfo.setRepayStatusIconResource(R.mipmap.contract_status_broken_icon);
                repayInfo.setRepayStatusTips(getString(R.string.contract_status_broken_tips));
                repayInfo.setClickType(3);
                // The repay warning is split on spaces, and its last piece is used as the deadline
                // with a label: "a b c" gives "c". A warning without a space after its text is
                // used whole with no label. Trailing spaces are dropped by split, so "a " gives
                // one piece, and the deadline is the full "a ".
                if (TextUtils.isEmpty(orderBean.getRepayWarn())) {
                    repayInfo.setNextDeadLine("");
                    repayInfo.setDeadLineTips("");
                } else {
                    String[] nextDataStr = orderBean.getRepayWarn().split(" ");
                    if (nextDataStr.length > 1) {
                        repayInfo.setNextDeadLine(nextDataStr[nextDataStr.length - 1]);
                        repayInfo.setDeadLineTips(getString(R.string.contract_order_repayment_data_tips));
                    } else {
                        repayInfo.setDeadLineTips("");
                        repayInfo.setNextDeadLine(orderBean.getRepayWarn());
                    }
                }
            } else if ("3".equals(orderBean.getContractStatus())) {
                //还款完成 , 展示底部申请退款状态
                setContractTopInfoComplete(detailXmlData, orderBean, repayInfo,isBuyer);
            }
            // The repay detail is set for every buyer status, including statuses that match no
            // branch above.
            repayInfo.setRepayDetail(orderBean.getRepayDetail());
        } else {
            //卖家视角
            detailXmlData.setShowContractGoingSeller(true);
            if ("1".equals(orderBean.getContractStatus())) {
                //进行中
                repayInfo.setRepayStatusIconResource(R.mipmap.contract_status_going_icon);
                repayInfo.setRepayStatusTips(getString(R.string.contract_order_status_going));
                repayInfo.setSellerBgResource(R.mipmap.contract_status_bg);
                repayInfo.setContainerDrawableBg(true);

            } else if ("3".equals(orderBean.getContractStatus())) {
                //还款完成
                setContractTopInfoComplete(detailXmlData, orderBean, repayInfo, isBuyer);
            } else if ("2".equals(orderBean.getContractStatus())) {
                //已违约
                repayInfo.setRepayStatusIconResource(R.mipmap.contract_status_broken_icon);
                repayInfo.setRepayStatusTips(getString(R.string.contract_status_broken_tips));
                repayInfo.setSellerBgResource(R.drawable.bg_contract_broken);
                repayInfo.setContainerDrawableBg(true);
            }
            repayInfo.setRepayDetail(orderBean.getRepayDetail());
            // The seller gets the raw repay warning, without the space splitting used for the
            // buyer.
            repayInfo.setNextDeadLine(orderBean.getRepayWarn());
        }
        detailXmlData.setMyOrderDetailRepayInfoXmlBean(repayInfo);
    }


    /**
     * Fills the section for a finished rental into the repay bean from setContractTopInfo. For the
     * buyer, the deposit status chooses the button. For the seller, the status line is set and the
     * deposit tip is built in setSellerDepositView.
     */
    private void setContractTopInfoComplete(MyOrderDetailXmlBean detailXmlData, OrderInfoBean orderBean, MyOrderDetailRepayInfoXmlBean repayInfo, boolean isBuyer) {
        //还款完成
        if (isBuyer) {
            detailXmlData.setShowContractGoingBuyer(true);
            repayInfo.setRepayStatusIconResource(R.mipmap.contract_status_done_icon);
            repayInfo.setRepayStatusTips(getString(R.string.order_finish_txt));
            repayInfo.setNextDeadLine("");
            repayInfo.setDeadLineTips(getString(R.string.contract_status_done_tips));
            // Deposit status "1" is the only case with a click action (type 2). A deposit status
            // not listed leaves the button text unset, and a null one throws NullPointerException
            // in the switch.
            switch (orderBean.getDepositStatus()) {
                case "1":
                    repayInfo.setRepayBtnTips(getString(R.string.refund_deposit_tips));
                    repayInfo.setClickType(2);
                    repayInfo.setRepayBtnBgResource(R.mipmap.contract_order_repayment_btn_bg);
                    repayInfo.setContainerDrawableBg(true);
                    break;
                case "2":
                // Statuses "2" to "4" share the refunding text and background. Like "5", they set
                // no clickType.
                case "3":
                case "4":
                    //申请押金退款的状态下,没有相关事件,只需展示退款中UI
                    repayInfo.setRepayBtnTips(getString(R.string.refunding_deposit_tips));
                    repayInfo.setRepayBtnBgResource(R.mipmap.deposit_refunding_bg);
                    repayInfo.setContainerDrawableBg(true);
                    break;
                case "5":
                    repayInfo.setRepayBtnTips(getString(R.string.refunded_deposit_tips));
                    repayInfo.setRepayBtnBgResource(R.mipmap.deposit_refunding_bg);
                    repayInfo.setContainerDrawableBg(true);
                    break;
            }
        } else {
            detailXmlData.setShowContractGoingSeller(true);
            repayInfo.setSellerBgResource(R.mipmap.contract_status_bg);
            repayInfo.setContainerDrawableBg(true);
            repayInfo.setRepayStatusIconResource(R.mipmap.contract_status_done_icon);
            repayInfo.setRepayStatusTips(getString(R.string.order_finish_txt));
            setSellerDepositView(detailXmlData, orderBean);
        }
    }

    /**
     * The deposit tip and its divider are shown only once the order has a send time or an express
     * number. With both empty, no tip bean is attached.
     */
    private void setSellerDepositView(MyOrderDetailXmlBean detailXmlData, OrderInfoBean orderBean) {
        if (TextUtils.isEmpty(orderBean.getSendTime()) && TextUtils.isEmpty(orderBean.getExpressOrder())) {
            detailXmlData.setShowContractDepositInfo(false);
            detailXmlData.setShowContractDepositInfoDivider(false);
        } else {
            MyOrderDetailDepositTipsXmlBean depositTips = new MyOrderDetailDepositTipsXmlBean();
            detailXmlData.setShowContractDepositInfo(true);
            detailXmlData.setShowContractDepositInfoDivider(true);
            // Deposit statuses "2" to "4" share the highlighted colours. A status not listed
            // leaves the tip bean empty but still attached.
            switch (orderBean.getDepositStatus()) {
                case "1":
                    //没有申请
                    depositTips.setDepositBgResource(R.color.white);
                    depositTips.setContainerDrawableBg(false);
                    depositTips.setDepositTips(getString(R.string.deposit_status_not_apply_tips));
                    depositTips.setDepositTipsColor(R.color.c4);
                    break;
                case "2":
                case "3":
                case "4":
                    //押金申请
                    depositTips.setDepositBgResource(R.color.color_e58282);
                    depositTips.setContainerDrawableBg(false);
                    depositTips.setDepositTips(getString(R.string.deposit_status_apply_tips));
                    depositTips.setDepositTipsColor(R.color.color_fffefe);
                    break;
                case "5":
                    //押金返回给买家
                    depositTips.setDepositBgResource(R.color.white);
                    depositTips.setContainerDrawableBg(false);
                    depositTips.setDepositTips(getString(R.string.refunded_deposit_tips));
                    depositTips.setDepositTipsColor(R.color.c4);
                    break;
            }
            detailXmlData.setMyOrderDetailDepositTipsXmlBean(depositTips);
        }

    }

    /**
     * 倒计时：1 待付款，2 待确认收货，3 待卖家处理退款
     */
    private void setCountDown(long therapyTime, int type, MyOrderDetailExpressXmlBean expressXmlData, MyOrderDetailUnPayXmlBean unPayXmlData) {
        long timeObj = System.currentTimeMillis();
        // A deadline that has already passed returns at once, without clearing any text or
        // starting a timer.
        if (therapyTime <= timeObj) {
            return;
        }
        long countTime = therapyTime - timeObj;
        // Clears the target text first, so the field is empty until the first tick writes to it.
        if (type == 2) {
            if (expressXmlData != null) {
                expressXmlData.setExpressCountTime("");
            } else {
                unPayXmlData.setCountTime("");
            }
        } else {
            unPayXmlData.setCountTime("");
        }

        // Only one countdown can run at a time; this cancel is why each new call replaces the
        // timer started before it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // A 1 ms interval asks for ticks as often as CountDownTimer can deliver them. Each tick
        // writes the text straight into the bean given to this call.
        countDownTimer = new CountDownTimer(countTime, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows minutes and seconds with no hour part, so minutes can go past 59: 1805000
                // ms gives 30 min 5 s.
                if (type == 1) {
                    long minut = millisUntilFinished / (60 * 1000);
                    long sec = (millisUntilFinished % (60 * 1000)) / 1000;
                    String countTime = getString(R.string.to_pay_of_txt) + minut + getString(R.string.to_pay_of_min_txt) + sec + getString(R.string.to_pay_of_sec_txt);
                    unPayXmlData.setCountTime(countTime);
                } else if (type == 2) {
                    //待买家确认收货
                    long day = millisUntilFinished / 86400000L;
                    // Splits the remaining time into days, hours and minutes, and drops the
                    // seconds. For example, 90061000 ms gives day 1; the 3661000 ms left give 1
                    // hour and 1 minute.
                    long surplusTimes = millisUntilFinished - day * 86400000L;
                    long hours = surplusTimes / 3600000L;
                    long min = (surplusTimes - hours * 3600000L) / 60000L;
                    String countTime = getString(R.string.to_pay_of_txt) + day +
                            getString(R.string.to_pay_of_day_txt) + hours +
                            getString(R.string.to_pay_of_hour_txt) + min +
                            getString(R.string.to_pay_of_min_txt)+getString(R.string.auto_receviced_tips);
                    if (expressXmlData != null) {
                        expressXmlData.setExpressCountTime(countTime);
                    } else {
                        unPayXmlData.setCountTime(countTime);
                    }
                } else if (type == 3) {
                    //三天,待卖家同意退款
                    long day = millisUntilFinished / 86400000L;
                    // Uses the same day/hour/minute split as type 2, but with the refund-wait
                    // suffix. It always writes to unPayXmlData.
                    long surplusTimes = millisUntilFinished - day * 86400000L;
                    long hours = surplusTimes / 3600000L;
                    long min = (surplusTimes - hours * 3600000L) / 60000L;
                    String countTime = getString(R.string.to_pay_of_txt) + day +
                            getString(R.string.to_pay_of_day_txt) + hours +
                            getString(R.string.to_pay_of_hour_txt) + min +
                            getString(R.string.cancel_money_of_min_txt);
                    unPayXmlData.setCountTime(countTime);
                }
            }

            // Nothing happens on finish, so the text from the last tick stays in the bean.
            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();

    }

    /**
     * ********************************************************************************************
     * 订单详情-物流信息
     * 物流信息，租赁和普通信息ui样式不同，需要分开构建。
     * 都是公用Layout，控制内容和按钮的展示和隐藏
     */
    private void setExpressInfo(MyOrderDetailXmlBean detailXmlData, OrderInfoBean orderBean, boolean isBuyer) {
        // Builds the express card. Normal orders and unpaid rentals show it in the top style; a
        // started rental gets the full rental card with shipping actions. The expressData
        // clickType values (1 remind the seller to ship, 2 confirm receipt, 3 ship) are separate
        // from the repay bean's clickType values.
        MyOrderDetailExpressXmlBean expressData = new MyOrderDetailExpressXmlBean();
        expressData.setoId(orderBean.getoId());
        expressData.setpId(orderBean.getpId());
        expressData.setBuyerId(orderBean.getBuyerId());
        expressData.setBuyer(isBuyer);
        //收货地址模块
        if (TextUtils.isEmpty(orderBean.getAddress()) && TextUtils.isEmpty(orderBean.getConsignee()) && TextUtils.isEmpty(orderBean.getPhone())) {
            // The receiver block is hidden only when address, consignee and phone are all empty;
            // any one of them shows it.
            expressData.setShowReceiverView(false);
        } else {
            expressData.setShowReceiverView(true);
            expressData.setReceiverAddress(orderBean.getAddress());
            expressData.setReceiverName(orderBean.getConsignee());
            expressData.setReceiverPhone(orderBean.getPhone());
        }

        // The second half of the condition alone matches every normal order, so normal orders
        // always take this branch whatever their status.
        if (("0".equals(orderBean.getContractStatus()) && "1".equals(orderBean.getOrderType()))
                || ("0".equals(orderBean.getOrderType()))) {
            //租赁未确认的状态和普通都需要展示底部待付款的快递卡片
            expressData.setShowBrokenExpressTips(false);
            // May start the 15-day receipt countdown, but only for a rental without a confirmed
            // receipt.
            setExpressDetailInfo(expressData, orderBean);
            expressData.setShowOperateView(false);
            expressData.setTopView(true);
            detailXmlData.setShowWaitToPayExpressView(true);
            // The divider follows the receiver block, so this check must come after the receiver
            // fields are set.
            if (expressData.isShowReceiverView()) {
                detailXmlData.setSHowUnpayDivider(true);
            } else {
                detailXmlData.setSHowUnpayDivider(false);
            }
        } else {
            //租赁订单信息
            if (!isBuyer && "2".equals(orderBean.getContractStatus())
                    && TextUtils.isEmpty(orderBean.getConfirmReceiveTime())) {
                //违约条件--未收货以及卖家， 展示已违约
                expressData.setShowBrokenExpressTips(true);
            } else {
                expressData.setShowBrokenExpressTips(false);
            }
            // Must run before the isShowExpressView check below, because that flag is set here.
            setExpressDetailInfo(expressData, orderBean);
            if (expressData.isShowExpressView()) {
                // An empty confirm-receive time counts as not yet received.
                if (TextUtils.isEmpty(orderBean.getConfirmReceiveTime())) {
                    //租赁，未收货
                    expressData.setShowOperateView(true);
                    expressData.setExpressStatusAlertTips(getString(R.string.express_status_transporting));
                    if (isBuyer) {
                        //买家视角
                        expressData.setExpressOperateIconResource(R.mipmap.express_shipped_icon);
                        expressData.setExpressOperateTips(getString(R.string.order_shipped_tips));
                        expressData.setExpressOperateBtnBgResource(R.drawable.btn_bg_order_express);
                        expressData.setContainerDrawableBg(true);
                        expressData.setExpressOperateBtnTips(getString(R.string.btn_collect_goods_ok_txt));
                        // Only the buyer's in-transit button has an action (confirm receipt). The
                        // seller sees a wait note on a transparent background with no clickType.
                        expressData.setClickType(2);
                    } else {
                        //卖家视角
                        expressData.setExpressOperateIconResource(R.mipmap.express_shipped_icon);
                        expressData.setExpressOperateTips(getString(R.string.order_shipped_tips));
                        expressData.setExpressOperateBtnBgResource(R.color.trans);
                        expressData.setContainerDrawableBg(false);
                        expressData.setExpressOperateBtnTips(getString(R.string.order_seller_express_wait_tips));
                    }
                } else {
                    //已收货
                    expressData.setShowOperateView(false);
                    expressData.setExpressStatusAlertTips(getString(R.string.express_status_recevied));
                }
            } else {
                //尚无物流信息
                if ("2".equals(orderBean.getContractStatus())) {
                    // A broken contract with no shipping data shows no action row; the seller
                    // instead sees the broken-contract tip set above.
                    expressData.setShowOperateView(false);
                } else {
                    //待发货
                    expressData.setShowOperateView(true);
                    // Not yet shipped: the buyer can remind the seller (clickType 1) and the
                    // seller can ship (clickType 3), on the same button style.
                    expressData.setExpressOperateIconResource(R.mipmap.express_tobeshipped_icon);
                    expressData.setExpressOperateTips(getString(R.string.order_to_be_shipped_tips));
                    expressData.setExpressOperateBtnBgResource(R.drawable.btn_bg_order_express);
                    expressData.setContainerDrawableBg(true);
                    if (isBuyer) {
                        expressData.setExpressOperateBtnTips(getString(R.string.order_notify_to_ship_tips));
                        expressData.setClickType(1);
                    } else {
                        expressData.setExpressOperateBtnTips(getString(R.string.label_send));
                        expressData.setClickType(3);
                    }
                }
            }
            // Every started rental turns off the top-style card and the unpaid divider and turns
            // on the rental express section.
            expressData.setTopView(false);
            detailXmlData.setShowWaitToPayExpressView(false);
            detailXmlData.setShowContractExpressInfo(true);
            detailXmlData.setSHowUnpayDivider(false);
        }
        detailXmlData.setMyOrderDetailExpressXmlBean(expressData);
    }

    /**
     * 填充物流详情
     */
    private void setExpressDetailInfo(MyOrderDetailExpressXmlBean expressData, OrderInfoBean orderBean) {
        // The shipping details are hidden only when send time, express number and carrier are all
        // empty.
        if (TextUtils.isEmpty(orderBean.getSendTime()) && TextUtils.isEmpty(orderBean.getExpressOrder()) && TextUtils.isEmpty(orderBean.getShipping())) {
            expressData.setShowExpressView(false);
        } else {
            expressData.setShowExpressView(true);
            expressData.setExpressSendTime(orderBean.getSendTime());
            expressData.setExpressId(orderBean.getExpressOrder());
            expressData.setExpressBrand(orderBean.getShipping());
            // The 15-day auto-receipt countdown (1296000000 ms) runs only for rentals that are not
            // yet received. Its text goes to the express bean, because expressData is passed and
            // the unpaid bean is null.
            if (TextUtils.isEmpty(orderBean.getConfirmReceiveTime()) && "1".equals(orderBean.getOrderType())) {
                //发货15天后自动确认收货 --- 租赁订单
                long therapyTime = DateUtil.dateStrTomillisecond(orderBean.getSendTime(), "yyyy-MM-dd HH:mm:ss") + 1296000000L;
                setCountDown(therapyTime, 2, expressData, null);
            }
        }
    }

    /**
     * ********************************************************************************************
     * 订单详情-商品信息
     */
    private void setGoodsInfo(MyOrderDetailXmlBean detailXmlData, OrderInfoBean orderBean, boolean isBuyer) {
        // Fills the goods card and the other party's identity. The price text depends on the order
        // type, the rental status and, for normal orders, whether the cash price is zero.
        MyOrderDetailGoodsInfoXmlBean goodsData = new MyOrderDetailGoodsInfoXmlBean();
        goodsData.setpId(orderBean.getpId());
        goodsData.setpTitle(orderBean.getTitle());
        goodsData.setType(orderBean.getType());
        // getActuallyPay must be non-null here and in the later reformatting, because toString is
        // called on it directly.
        goodsData.setActualPay(orderBean.getActuallyPay().toString());
        goodsData.setDeposit(orderBean.getDeposit());
        goodsData.setFirstPrice(orderBean.getFirstPrice());

        // A default description that only rentals keep; normal orders overwrite it further down.
        goodsData.setGoodsDesc(getString(R.string.order_contract_tips));
        goodsData.setGoodsImgUrl(orderBean.getImage());
        goodsData.setGoodsTitle(orderBean.getTitle());
        goodsData.setShowPayDetailType(false);
        if ("1".equals(orderBean.getOrderType())) {
            //租赁订单
            goodsData.setContract(true);
            // Unpaid ("0") and cancelled ("4") rentals show the deposit and first payment; the
            // other statuses add the instalment period.
            if (("0".equals(orderBean.getContractStatus())
                    || "4".equals(orderBean.getContractStatus()))) {
                //待付款
                goodsData.setPriceOneTips(getString(R.string.contract_detail_first_price_and_deposit_tips, orderBean.getDeposit(), orderBean.getFirstPrice()));
            } else {
                //分期购买
                String installment = orderBean.getReturnPeriod();
                // Without a return period, the error template is used and formatted with only the
                // deposit and the first price.
                if (TextUtils.isEmpty(installment)) {
                    goodsData.setPriceOneTips(getString(R.string.contract_detail_instalment_price_and_deposit_error_tips,
                            orderBean.getDeposit(), orderBean.getFirstPrice()));
                } else {
                    goodsData.setPriceOneTips(getString(R.string.contract_detail_instalment_price_and_deposit_tips,
                            orderBean.getDeposit(), orderBean.getFirstPrice(), installment));
                }

            }
            // Replaces the plain amount set earlier with the rental's formatted actual-pay text.
            goodsData.setActualPay(getString(R.string.contract_detail_actual_price_tips, orderBean.getActuallyPay().toString()));
        } else {
            //普通订单
            goodsData.setContract(false);
            goodsData.setGoodsPrice(orderBean.getPrice());
            goodsData.setPriceOneTips(getString(R.string.tv_order_nomal_total_price_txt, orderBean.getTotal()));
            // Double.parseDouble throws on a null or non-numeric price. A price of exactly zero
            // skips art points and the currency prefix, so actualPay keeps the plain toString
            // value set at the top.
            if (Double.parseDouble(orderBean.getPrice()) != 0) {
                //人民币购买 or 艺术点加人民币购买
                if (isBuyer) {
                    //买家视角，需要显示订单详情小卡片
                    goodsData.setShowPayDetailType(true);
                }
                goodsData.setArtPoint(orderBean.getArtPoints() + getString(R.string.point_string));
                goodsData.setActualPay(getString(R.string.monetary_unit_icon) + orderBean.getActuallyPay().toString());
            }
            goodsData.setNums(orderBean.getNum());
            // Goods type "1" gets the fixed electronic-item text; other types use the server's
            // type title.
            if ("1".equals(orderBean.getType())) {
                goodsData.setGoodsDesc(getString(R.string.collection_electronic_txt));
            } else {
                goodsData.setGoodsDesc(orderBean.getTypeTitle());
            }
        }

        // Shows the other party: a buyer sees the seller's id and nick, and a seller sees the
        // buyer's.
        if (isBuyer) {
            goodsData.setIconResource(R.mipmap.buy_icon);
            goodsData.setUserId(orderBean.getSellerId());
            goodsData.setUserNick(orderBean.getSellerNike());
        } else {
            goodsData.setIconResource(R.mipmap.item_icon_goumai);
            goodsData.setUserId(orderBean.getBuyerId());
            goodsData.setUserNick(orderBean.getBuyerNike());
        }
        detailXmlData.setMyOrderDetailGoodsInfoXmlBean(goodsData);
    }

    /**
     * ********************************************************************************************
     * 订单详情-用户备注信息
     */
    private void setUserTipsMark(MyOrderDetailXmlBean detailXmlData, OrderInfoBean orderBean) {
        MyOrderDetailUserMarkXmlBean userTips = new MyOrderDetailUserMarkXmlBean();
        userTips.setUserMark(orderBean.getOrderContent());
        // The images row is shown only for a non-null, non-empty list, so the view never gets an
        // empty list.
        if (orderBean.getImages() != null && orderBean.getImages().size() > 0) {
            userTips.setShowImgs(true);
            userTips.setImages(orderBean.getImages());
        } else {
            userTips.setShowImgs(false);
        }
        detailXmlData.setMyOrderDetailUserMarkXmlBean(userTips);
    }

    /**
     * ********************************************************************************************
     * 订单详情-订单信息
     */
    private void setOrderInfo(MyOrderDetailXmlBean detailXmlData, OrderInfoBean orderBean) {
        // Builds the section shared by all order types. An empty create time becomes empty text
        // and is not passed to TimeUtil.
        MyOrderDetailOrderInfoXmlBean orderInfoData = new MyOrderDetailOrderInfoXmlBean();
        if (TextUtils.isEmpty(orderBean.getCreateTime())) {
            orderInfoData.setOrderCreateTime("");
        } else {
            orderInfoData.setOrderCreateTime(TimeUtil.getSimpleTimeSecond(orderBean.getCreateTime()));
        }
        orderInfoData.setOrderNum(orderBean.getPurOrder());
        // Pay way "2" and "1" map to the two payment labels; any other value, null included, shows
        // empty text.
        if ("2".equals(orderBean.getPayWay())) {
            orderInfoData.setPayType(getString(R.string.weixin_txt));
        } else if ("1".equals(orderBean.getPayWay())) {
            orderInfoData.setPayType(getString(R.string.alipay_txt));
        } else {
            orderInfoData.setPayType("");
        }
        detailXmlData.setMyOrderDetailOrderInfoXmlBean(orderInfoData);
    }

    /**
     * ********************************************************************************************
     * 订单详情-退款信息
     */
    private void setRefundInfo(MyOrderDetailXmlBean detailXmlData, OrderRefundBean orderRefund) {
        // Used only for normal orders. Without a refund record the section is hidden, but an empty
        // bean is still attached.
        MyOrderRefundInfoXmlBean refundInfo = new MyOrderRefundInfoXmlBean();
        if (orderRefund == null) {
            detailXmlData.setShowRefundView(false);
            detailXmlData.setMyOrderRefundInfoXmlBean(refundInfo);
            return;
        }
        refundInfo.setApplyRefundTime(orderRefund.getRequestTime());
        if ("1".equals(orderRefund.getGenre())) {
            refundInfo.setRefundType(getString(R.string.cancel_money_message_station_tex_cash_only));
        } else if ("2".equals(orderRefund.getGenre())) {
            refundInfo.setRefundType(getString(R.string.cancel_money_message_station_tex_cash_goods));
        } else {
            refundInfo.setRefundType("");
        }

        // The reason is stored as an index from 1 to 4. Any other value leaves the reason text
        // unset.
        int refundReasonIndex = orderRefund.getContent();
        if (refundReasonIndex == 1) {
            refundInfo.setRefundReason(getString(R.string.select_cancle_order_reason1));
        } else if (refundReasonIndex == 2) {
            refundInfo.setRefundReason(getString(R.string.select_cancle_order_reason2));
        } else if (refundReasonIndex == 3) {
            refundInfo.setRefundReason(getString(R.string.select_cancle_order_reason3));
        } else if (refundReasonIndex == 4) {
            refundInfo.setRefundReason(getString(R.string.select_cancle_order_reason4));
        }
        refundInfo.setRefundPrice(getString(R.string.monetary_unit_icon) + orderRefund.getPrice());
        refundInfo.setRefundTips(orderRefund.getReason());
        // The applicant's images are shown only when the proof list is non-null and non-empty.
        if (orderRefund.getProof() == null || orderRefund.getProof().size() == 0) {
            refundInfo.setShowApplyImgs(false);
        } else {
            refundInfo.setShowApplyImgs(true);
            refundInfo.setRefundImgs(orderRefund.getProof());
        }
        refundInfo.setRefundConfirmTime(orderRefund.getRefundTime());
        // Refund state "1" (agreed) and "2" (rejected) show the seller's response; only a
        // rejection adds a reason and optional proof images. Any other state hides the seller
        // part.
        if ("1".equals(orderRefund.getRefundState())) {
            //同意退款
            refundInfo.setShowSellerInfo(true);
            refundInfo.setRefundRejected(false);
            refundInfo.setRefundStatus(getString(R.string.cancle_money_agree));
        } else if ("2".equals(orderRefund.getRefundState())) {
            //不同意
            refundInfo.setShowSellerInfo(true);
            refundInfo.setRefundRejected(true);
            refundInfo.setRefundStatus(getString(R.string.cancel_money_message_noagree));
            refundInfo.setRefundConfirmTips(orderRefund.getRefundReason());
            if (orderRefund.getRefundProofs() == null || orderRefund.getRefundProofs().size() == 0) {
                refundInfo.setShowRejectImgs(false);
            } else {
                refundInfo.setShowRejectImgs(true);
                refundInfo.setRefundConfirmImg(orderRefund.getRefundProofs());
            }
        } else {
            refundInfo.setRefundRejected(false);
            refundInfo.setShowSellerInfo(false);
        }

        // This line is reached only with a refund record, so the section is shown for every state,
        // including one the seller hasn't answered.
        detailXmlData.setShowRefundView(true);
        detailXmlData.setMyOrderRefundInfoXmlBean(refundInfo);
    }

    /**
     * The stream every outcome of getOrderDetail is posted to; observers attach here before
     * calling it.
     */
    public BaseLiveData<MyOrderDetailBean> getObserve() {
        return mLiveData;
    }

    /**
     * Resolves a string through the Application context, so it needs no Activity.
     */
    private String getString(int res) {
        return context.getString(res);
    }

    /**
     * Passes params to Context.getString as format arguments for the resource's placeholders.
     * Calls with only an id resolve to the single-argument helper.
     */
    private String getString(int res, Object... params) {
        return context.getString(res, params);
    }

    /**
     * Cancels any countdown still running, so no ticks reach the beans after the ViewModel is
     * cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
