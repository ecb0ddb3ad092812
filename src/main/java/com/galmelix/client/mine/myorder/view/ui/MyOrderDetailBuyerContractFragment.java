/*
 * Shows one contract order to either its buyer or its seller, as chosen by the isBuy argument, and
 * passes taps to the hosting activity through FragmentClick. newInstance packs the order, isBuy
 * and hideAddress into arguments, and init unpacks them into fields that the rest of the class
 * reads. setUpData picks a filler method from the contract status string, and each filler calls
 * shared helpers for the goods, express, order and remark sections. A java.util.Timer ticks once a
 * second off the main thread and writes the remaining time into shared fields. It then posts to
 * handler, which writes the countdown text or hides the pay buttons once time runs out.
 */
package com.galmelix.client.mine.myorder.view.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.newbean.OrderInfoBean;
import com.galmelix.client.bean.newbean.OrderRefundBean;
import com.galmelix.client.databinding.FragmentOrderDetailBuyerContractBinding;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.mine.myorder.view.callback.FragmentClick;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 合约订单详情，买卖家合并，通过isBuy判断
 */
public class MyOrderDetailBuyerContractFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stored in the arguments under "tag"; this class never reads that value back.
     */
    public static final String TAG = "MyOrderDetailBuyerContractFragment";

    /**
     * Set in bindView and used by every later method, so bindView has to run before setUpView,
     * setUpData or any timer tick.
     */
    private FragmentOrderDetailBuyerContractBinding binding;
    /**
     * Hosting activity cast in onAttach; onClick routes every action through it.
     */
    private FragmentClick fragmentClick;
    /**
     * Taken from orderListBean in init; every status branch, the timer and the handler read this
     * one order without checking it for null.
     */
    private OrderInfoBean mOrderInfoBean;
    private OrderRefundBean mOrderRefundBean;
    private MyOrderListBean orderListBean;
    /**
     * True shows the buyer's layouts and actions, false the seller's; most section helpers branch
     * on it.
     */
    private boolean isBuy;
    /**
     * When true, setOrderInfo hides both address blocks whatever the order holds.
     */
    private boolean hideAddress;

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        // The false attach flag leaves adding the root to container to the fragment framework,
        // which receives it as the return value.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_detail_buyer_contract, container, false);
        return binding.getRoot();

    }

    /**
     * The bundle keys written here must match the ones init reads: "bean", "isBuy" and
     * "hideAddress". The order bean goes in through putSerializable, so MyOrderListBean must be
     * Serializable for the arguments to be stored.
     */
    public static MyOrderDetailBuyerContractFragment newInstance(MyOrderListBean myOrderListBean, boolean isBuy, boolean hideAddress) {
        MyOrderDetailBuyerContractFragment myOrderDetailFragment = new MyOrderDetailBuyerContractFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", TAG);
        bundle.putBoolean("isBuy", isBuy);
        bundle.putBoolean("hideAddress", hideAddress);
        bundle.putSerializable("bean", myOrderListBean);
        myOrderDetailFragment.setArguments(bundle);
        return myOrderDetailFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with IllegalArgumentException when the host does not implement FragmentClick,
        // so later fragmentClick calls can assume a non-null listener.
        if (context instanceof FragmentClick) {
            fragmentClick = (FragmentClick) context;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentClick");
        }
    }

    @Override
    protected void init() {
        super.init();
        // With no arguments at all, there is no order to show, so the host activity is finished.
        if (getArguments() == null){
            if (getActivity() == null){
                return;
            }
            getActivity().finish();
        }
        orderListBean = (MyOrderListBean) getArguments().getSerializable("bean");
        // The defaults apply when a key is missing: the buyer view (isBuy true) and a visible
        // address (hideAddress false).
        isBuy = getArguments().getBoolean("isBuy", true);
        hideAddress = getArguments().getBoolean("hideAddress", false);
        // The order and refund parts are pulled out once here; later methods never read them again
        // from orderListBean.
        mOrderInfoBean = orderListBean.getOrder();
        mOrderRefundBean = orderListBean.getOrderRefund();
    }

    @Override
    protected void setUpView() {
        binding.contractGoodsInfo.ivMessage.setOnClickListener(this);
        binding.contractGoodsInfo.layoutWorks.setOnClickListener(this);
        binding.contractGoodsInfo.tvOrderName.setOnClickListener(this);
        binding.contractGoingBuyer.contactServerPhoneTv.setOnClickListener(this);
        binding.contractBrokenBuyer.contactServerPhoneTv.setOnClickListener(this);
    }

    @Override
    protected void setUpData() {
        // isBuy and the order are pushed into the data-binding layout so its own expressions can
        // pick which sub-layouts to show.
        binding.setIsBuy(isBuy);
        binding.setOrderInfo(mOrderInfoBean);
        //卖家视角且合约完成、已发货时展示保证金信息
        if (!isBuy && "3".equals(mOrderInfoBean.getContractStatus()) && "1".equals(mOrderInfoBean.getOrderType()) && !TextUtils.isEmpty(mOrderInfoBean.getSendTime())) {
            binding.setDepositVisible(true);
        } else {
            binding.setDepositVisible(false);
        }
        binding.contractPayInfo.btnCollectCancel.setOnClickListener(this);
        binding.contractPayInfo.btnCollectPayMoney.setOnClickListener(this);
        binding.contractGoingBuyer.contractRepaymentTv.setOnClickListener(this);
        binding.contractExpressInfo.expressStatusBtn.setOnClickListener(this);
        binding.contractGoingBuyer.contractRepaymentTv.setOnClickListener(this);
        binding.contractBrokenBuyer.contractRepaymentTv.setOnClickListener(this);

        // Routes on the contract status string: "0" to setStatusUnPay, "1" to setStatusGoing, "2"
        // to setStatusBroken, "3" to setStatusDone and "4" to setStatusCancel. Any other value
        // fills no section, and a null status makes the string switch throw NullPointerException.
        switch (mOrderInfoBean.getContractStatus()) {
            case "0":
                setStatusUnPay();
                break;
            case "1":
                setStatusGoing();
                break;
            case "2":
                setStatusBroken();
                break;
            case "3":
                setStatusDone();
                break;
            case "4":
                setStatusCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the pending-payment layout and starts the pay countdown. The contact fields are
     * written only when the order has a value, so empty fields keep whatever the layout already
     * shows.
     */
    private void setStatusUnPay() {
        binding.waitToPay.tvSendState.setText(R.string.wait_for_pay_txt_buy);
        binding.waitToPay.imgOrderState.setImageResource(R.mipmap.wait_pay);
        // Starts the once-a-second countdown; with status "0" it counts down 30 minutes from the
        // creation time.
        myTimer();
        binding.waitToPayExpress.layoutSendType.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mOrderInfoBean.getPhone())) {
            //联系电话
            binding.waitToPayExpress.tvCollectPhone.setText(mOrderInfoBean.getPhone());
        }
        if (!TextUtils.isEmpty(mOrderInfoBean.getConsignee())) {
            // 收件人
            binding.waitToPayExpress.tvCollectname.setText(mOrderInfoBean.getConsignee());
        }
        if (!TextUtils.isEmpty(mOrderInfoBean.getAddress())) {
            //地址
            binding.waitToPayExpress.tvCollectAddress.setText(mOrderInfoBean.getAddress());
        }

        setGoodsInfo();
        setGoodsMarks();
        setOrderInfo();

    }

    /**
     * Runs on the thread whose looper this Handler binds to, and only this thread touches the
     * views. It reads the days, hour, minutes and seconds fields that the timer thread wrote just
     * before sending the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MsgTime) {
                // Clamps each unit at zero before it is shown; the timer only sends MsgTime while
                // the remaining time is positive.
                if (days < 0) {
                    days = 0;
                }
                if (hour < 0) {
                    hour = 0;
                }
                if (minutes < 0) {
                    minutes = 0;
                }
                if (seconds < 0) {
                    seconds = 0;
                }
                // The pending-payment countdown shows minutes and seconds, for example 2 and 5
                // between the three resource strings. Every other status shows days, hours and
                // minutes in the express section. Each "+ +value" applies a unary plus to a long,
                // which is then concatenated as text.
                if ("0".equals(mOrderInfoBean.getContractStatus())) {
                    binding.waitToPay.tvTimeOrder.setVisibility(View.VISIBLE);
                    binding.waitToPay.tvTimeOrder.setText(
                            getResources().getString(R.string.to_pay_of_txt) +
                                    +minutes +
                                    getResources().getString(R.string.to_pay_of_min_txt) +
                                    +seconds + getResources().getString(R.string.to_pay_of_sec_txt)
                    );
                } else {    //待确认收货(已发货 还没点击确认收货)
                    binding.contractExpressInfo.expressAutoRecevicedTv.setVisibility(View.VISIBLE);
                    binding.contractExpressInfo.expressAutoRecevicedTv.setText(
                            getResources().getString(R.string.to_pay_of_txt) +
                                    +days +
                                    getResources().getString(R.string.to_pay_of_day_txt) +
                                    +hour +
                                    getResources().getString(R.string.to_pay_of_hour_txt) +
                                    +minutes +
                                    getResources().getString(R.string.auto_receviced_tips)
                    );
                }
            } else if (msg.what == MsgTimeStop) {
                // Time has run out, so the pay and cancel buttons are hidden. The same message is
                // sent on expiry for any status, not only for "0".
                binding.contractPayInfo.btnCollectPayMoney.setVisibility(View.GONE);
                binding.contractPayInfo.btnCollectCancel.setVisibility(View.GONE);
            }
        }
    };

    private Timer timer;
    /**
     * The countdown deadline in epoch milliseconds; 0 means it has not been worked out yet, and
     * each tick tries again until it is set.
     */
    private long createOrderDate = 0;
    /**
     * What codes the two message types that the timer sends to handler.
     */
    private final int MsgTime = 0;
    private final int MsgTimeStop = 1;
    /**
     * Written by the timer thread and read by handler. They hold only the units for the current
     * status: seconds are never set in the days branch.
     */
    private long days;
    private long hour;
    private long minutes;
    private long seconds;

    /**
     * Creates at most one timer, because of the null check, so the calls from setStatusUnPay and
     * setGoingExpress cannot start two. The task runs at once and then every 1000 ms on the
     * Timer's own thread.
     */
    private void myTimer() {
        if (null == timer) {
            if (null == mOrderInfoBean) {
                return;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The deadline is worked out lazily on the first tick that has enough data,
                    // then cached. For a create time of 1000 seconds, appending "000" gives
                    // 1,000,000 ms, and adding 1,800,000 (30 minutes) gives a deadline of
                    // 2,800,000 ms. The create time has to be a string of digits, or
                    // Long.parseLong throws on this thread.
                    if (createOrderDate == 0) {
                        if ("0".equals(mOrderInfoBean.getContractStatus())) {
                            // 待支付
                            if (TextUtils.isEmpty(mOrderInfoBean.getCreateTime())) {
                                return;
                            }
                            createOrderDate = Long.parseLong(mOrderInfoBean.getCreateTime() + "000");
                            createOrderDate += 30 * 60 * 1000L;
                        } else {
                            // 待确认收货
                            if (!TextUtils.isEmpty(mOrderInfoBean.getExpressOrder()) && "2".equals(mOrderInfoBean.getStatus())) {
                                if (TextUtils.isEmpty(mOrderInfoBean.getSendTime())) {
                                    return;
                                }
                                createOrderDate = DateUtil.dateStrTomillisecond(mOrderInfoBean.getSendTime(), "yyyy-MM-dd HH:mm:ss");
                                createOrderDate += 15 * 24 * 3600 * 1000L;
                            }
                        }
                    }

                    if (createOrderDate == 0) {
                        return;
                    }
                    long dateNow = System.currentTimeMillis();
                    if (createOrderDate > dateNow) {
                        long remainTime = createOrderDate - dateNow;
                        if ("0".equals(mOrderInfoBean.getContractStatus())) {
                            // With 125,000 ms left, minutes becomes 2 and seconds becomes 125,000
                            // % 60,000 / 1000 = 5.
                            minutes = remainTime / (60 * 1000);
                            seconds = remainTime % (60 * 1000) / 1000L;
                            handler.sendEmptyMessage(MsgTime);
                        } else {
                            // With 90,061,000 ms left, days is 1 (86,400,000 ms). The rest,
                            // 3,661,000, gives hour 1, and the final 61,000 gives minutes 1. A day
                            // of milliseconds fits in an int, and multiplying it by the long days
                            // keeps the arithmetic in long.
                            days = remainTime / (24 * 3600 * 1000);
                            hour = (remainTime - days * (24 * 3600 * 1000)) / (3600 * 1000);
                            minutes = (remainTime - days * (24 * 3600 * 1000) - hour * (3600 * 1000)) / (60 * 1000);
                            handler.sendEmptyMessage(MsgTime);
                        }
                    } else {
                        // On expiry the timer sends the stop message once, then cancels itself and
                        // clears the field, so no further ticks run.
                        if (timer != null) {
                            handler.sendEmptyMessage(MsgTimeStop);

                            timer.cancel();
                            timer = null;
                        }
                    }
                }
            }, 0, 1000);
        }
    }

    private void setStatusGoing() {
        setStatusGoingBuyTopInfo();
        setGoodsInfo();
        setGoingExpress();
        setOrderInfo();
        setGoodsMarks();
    }

    private void setStatusBroken() {
        setStatusBrokenTopInfo();
        setGoodsInfo();
        setGoingExpress();
        setOrderInfo();
        setGoodsMarks();
    }

    /**
     * Unlike the other fillers, this one fills the express section before the top section.
     */
    private void setStatusDone() {
        setGoodsInfo();
        setGoingExpress();
        setStatusDoneTopInfo();
        setOrderInfo();
        setGoodsMarks();
    }

    private void setStatusCancel() {
        setStatusCancelTopInfo();
        setGoodsInfo();
        setGoingExpress();
        setGoodsMarks();
        setOrderInfo();
    }

    /**
     * Fills the goods card. The buyer sees the seller's nickname and buy icon, and the seller sees
     * the buyer's. Quantity and per-item price views are hidden, and the price line comes from a
     * format string chosen by status.
     */
    private void setGoodsInfo() {
        binding.contractGoodsInfo.tvWorkName.getPaint().setFakeBoldText(true);
        if (isBuy) {
            binding.contractGoodsInfo.tvOrderName.setText(mOrderInfoBean.getSellerNike());
            binding.contractGoodsInfo.buySellIconIv.setImageResource(R.mipmap.buy_icon);
        } else {
            binding.contractGoodsInfo.tvOrderName.setText(mOrderInfoBean.getBuyerNike());
            binding.contractGoodsInfo.buySellIconIv.setImageResource(R.mipmap.item_icon_goumai);
        }
        ImageLoaderV4.getInstance().displayImage(getContext(), mOrderInfoBean.getImage(), binding.contractGoodsInfo.ivWorkPhoto, R.drawable.default_bg_cdb3dd);
        binding.contractGoodsInfo.tvWorkName.setText(mOrderInfoBean.getTitle());
        binding.contractGoodsInfo.tvWorkType.setText(R.string.order_contract_tips);
        binding.contractGoodsInfo.tvWorkMoneyTips.setVisibility(View.GONE);
        binding.contractGoodsInfo.tvWorkMoney1.setVisibility(View.GONE);
        binding.contractGoodsInfo.xTipsTv.setVisibility(View.GONE);
        binding.contractGoodsInfo.tvWorkNumber1.setVisibility(View.GONE);
        final String contractStatus = mOrderInfoBean.getContractStatus();
        // Status "0" or "4" formats deposit and first price only. Other statuses add the return
        // period, or use an error format when that period is empty.
        if ("0".equals(contractStatus) || "4".equals(contractStatus)) {
            binding.contractGoodsInfo.orderContractPriceTips.setText(getString(
                    R.string.contract_detail_first_price_and_deposit_tips,
                    mOrderInfoBean.getDeposit(),
                    mOrderInfoBean.getFirstPrice()
            ));
        } else {
            final String returnPeriod = mOrderInfoBean.getReturnPeriod();
            if (TextUtils.isEmpty(returnPeriod)) {
                binding.contractGoodsInfo.orderContractPriceTips.setText(getString(
                        R.string.contract_detail_instalment_price_and_deposit_error_tips,
                        mOrderInfoBean.getDeposit(),
                        mOrderInfoBean.getFirstPrice()
                ));
            } else {
                binding.contractGoodsInfo.orderContractPriceTips.setText(getString(
                        R.string.contract_detail_instalment_price_and_deposit_tips,
                        mOrderInfoBean.getDeposit(),
                        mOrderInfoBean.getFirstPrice(),
                        returnPeriod
                ));
            }
        }
        binding.contractGoodsInfo.workMoneyTipsTv.setVisibility(View.GONE);
        binding.contractGoodsInfo.workMoneyTipsTv2.setVisibility(View.GONE);

        binding.contractGoodsInfo.tvWorkMoney.getPaint().setFakeBoldText(true);
        binding.contractGoodsInfo.tvWorkMoney.setText(getString(R.string.contract_detail_actual_price_tips, mOrderInfoBean.getActuallyPay()));
        binding.contractGoodsInfo.tvWorkMoney.setTextColor(getResources().getColor(R.color.c4));
        binding.contractGoodsInfo.layoutPayType.setVisibility(View.GONE);
    }

    /**
     * The remark block is always visible. It shows either the placeholder text or the order
     * content, never both.
     */
    private void setGoodsMarks() {
        if (TextUtils.isEmpty(mOrderInfoBean.getOrderContent())) {
            binding.contractGoodsMark.tvBeizhuLyt.setVisibility(View.VISIBLE);
            binding.contractGoodsMark.markEmptyTv.setVisibility(View.VISIBLE);
            binding.contractGoodsMark.markEmptyTv.setText(getString(R.string.marks_tips));
            binding.contractGoodsMark.tvOrderBeizhu.setVisibility(View.GONE);
        } else {
            binding.contractGoodsMark.tvBeizhuLyt.setVisibility(View.VISIBLE);
            binding.contractGoodsMark.markEmptyTv.setVisibility(View.GONE);
            binding.contractGoodsMark.tvOrderBeizhu.setVisibility(View.VISIBLE);
            binding.contractGoodsMark.tvOrderBeizhu.setText(mOrderInfoBean.getOrderContent());
        }
    }

    private void setOrderInfo() {
        // Hides the address layouts of both the pending-payment and the express sections, because
        // either can be on screen depending on status.
        if (hideAddress) {
            binding.waitToPayExpress.layoutAddressCollect.setVisibility(View.GONE);
            binding.contractExpressInfo.layoutAddressCollect.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mOrderInfoBean.getPurOrder())) {
            binding.contractOrderInfo.tvOrderNumber.setText(mOrderInfoBean.getPurOrder());
        }
        if (!TextUtils.isEmpty(mOrderInfoBean.getCreateTime())) {
            String date = TimeUtil.getSimpleTimeSecond(mOrderInfoBean.getCreateTime());
            binding.contractOrderInfo.tvOrderTime.setText(date);
        }
        // Pay method "2" and "1" each get a label; any other value leaves the layout's own text.
        if ("2".equals(mOrderInfoBean.getPayWay())) {
            binding.contractOrderInfo.orderPayTypeTv.setText(R.string.weixin_txt);
        } else if ("1".equals(mOrderInfoBean.getPayWay())) {
            binding.contractOrderInfo.orderPayTypeTv.setText(R.string.alipay_txt);
        }
    }

    private void setStatusGoingBuyTopInfo() {
        if (isBuy) {
            binding.contractGoingBuyer.contractStatusIv.setImageResource(R.mipmap.contract_status_going_icon);
            binding.contractGoingBuyer.contractStatusTitleTv.setText(R.string.contract_order_status_going);
            binding.contractGoingBuyer.contractStatusDescTv.setText(mOrderInfoBean.getRepayDetail());
            // Splits the repay warning on spaces and shows only the last word in the date view.
            // For "pay by Friday" that is "Friday". A warning with no space is shown whole, and
            // the tips label is hidden.
            if (TextUtils.isEmpty(mOrderInfoBean.getRepayWarn())) {
                binding.contractGoingBuyer.repaymentTipsTv.setVisibility(View.GONE);
                binding.contractGoingBuyer.repaymentDataTv.setVisibility(View.GONE);
            } else {
                final String[] strings = mOrderInfoBean.getRepayWarn().split(" ");
                if (strings.length > 1) {
                    binding.contractGoingBuyer.repaymentDataTv.setText(strings[strings.length - 1]);
                } else {
                    binding.contractGoingBuyer.repaymentTipsTv.setVisibility(View.GONE);
                    binding.contractGoingBuyer.repaymentDataTv.setText(mOrderInfoBean.getRepayWarn());
                }
            }
        } else {
            binding.contractGoingSeller.contractStatusIv.setImageResource(R.mipmap.contract_status_going_icon);
            binding.contractGoingSeller.contractStatusTitleTv.setText(R.string.contract_order_status_going);
            binding.contractGoingSeller.contractStatusDescTv.setText(mOrderInfoBean.getRepayDetail());
            binding.contractGoingSeller.contractStatusDeadLineTv.setText(mOrderInfoBean.getRepayWarn());
        }
    }

    /**
     * Fills the express card. isHide stays true only when both the express number and the shipping
     * company are empty. Together with the send time, it picks one of three states: not yet
     * shipped, received, or shipped and waiting for receipt.
     */
    private void setGoingExpress() {
        if (!TextUtils.isEmpty(mOrderInfoBean.getPhone())) {
            binding.contractExpressInfo.tvCollectPhone.setText(mOrderInfoBean.getPhone());
        }
        if (!TextUtils.isEmpty(mOrderInfoBean.getAddress())) {
            binding.contractExpressInfo.tvCollectAddress.setText(mOrderInfoBean.getAddress());
        }
        if (!TextUtils.isEmpty(mOrderInfoBean.getConsignee())) {
            binding.contractExpressInfo.tvCollectname.setText(mOrderInfoBean.getConsignee());
        }

        boolean isHide = true;
        if (!TextUtils.isEmpty(mOrderInfoBean.getExpressOrder())) {
            String expressNumber = mOrderInfoBean.getExpressOrder();
            binding.contractExpressInfo.tvSendNumber.setText(expressNumber);
            isHide = false;
        }
        if (!TextUtils.isEmpty(mOrderInfoBean.getShipping())) {
            String expressType = mOrderInfoBean.getShipping();
            binding.contractExpressInfo.tvSendType.setText(expressType);
            isHide = false;
        }
        if (isHide) {
            binding.contractExpressInfo.layoutSendType.setVisibility(View.GONE);
        } else {
            binding.contractExpressInfo.layoutSendType.setVisibility(View.VISIBLE);
        }
        // Not shipped: status "2" hides the express status row altogether. Otherwise the button
        // reads as a ship reminder for the buyer, or as the send action for the seller.
        if (TextUtils.isEmpty(mOrderInfoBean.getSendTime()) && isHide) {
            binding.contractExpressInfo.layoutSendType.setVisibility(View.GONE);
            if ("2".equals(mOrderInfoBean.getContractStatus())) {
                binding.contractExpressInfo.expressStatusLl.setVisibility(View.GONE);
                binding.contractExpressInfo.expressStatusDivider.setVisibility(View.GONE);
            } else {
                binding.contractExpressInfo.expressStatusIv.setImageResource(R.mipmap.express_tobeshipped_icon);
                binding.contractExpressInfo.expressStatusTv.setText(R.string.order_to_be_shipped_tips);

                if (isBuy) {
                    binding.contractExpressInfo.expressStatusBtn.setText(R.string.order_notify_to_ship_tips);
                } else {
                    binding.contractExpressInfo.expressStatusBtn.setText(R.string.label_send);
                }
            }
        } else {
            // A confirm-receive time means goods arrived, so the status row and the auto-receive
            // countdown are hidden.
            if (!TextUtils.isEmpty(mOrderInfoBean.getConfirmReceiveTime())) {
                binding.contractExpressInfo.expressStatusLl.setVisibility(View.GONE);
                binding.contractExpressInfo.expressAutoRecevicedTv.setVisibility(View.GONE);
                binding.contractExpressInfo.expressStatusAlertTv.setText(R.string.express_status_recevied);
                binding.contractExpressInfo.expressStatusDivider.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(mOrderInfoBean.getSendTime())) {
                    binding.contractExpressInfo.expressAutoRecevicedTv.setVisibility(View.GONE);
                } else {
                    // Starts the auto-receive countdown; the timer shows it only once status "2"
                    // and an express number are also present.
                    myTimer();
                }
                if (isBuy) {
                    binding.contractExpressInfo.expressStatusIv.setImageResource(R.mipmap.express_shipped_icon);
                    binding.contractExpressInfo.expressStatusTv.setText(R.string.order_shipped_tips);

                    binding.contractExpressInfo.expressStatusBtn.setBackgroundResource(R.drawable.btn_bg_order_express);
                    binding.contractExpressInfo.expressStatusBtn.setText(R.string.btn_collect_goods_ok_txt);
                } else {
                    binding.contractExpressInfo.expressStatusIv.setImageResource(R.mipmap.express_shipped_icon);
                    binding.contractExpressInfo.expressStatusTv.setText(R.string.order_shipped_tips);

                    binding.contractExpressInfo.expressStatusBtn.setBackground(null);
                    binding.contractExpressInfo.expressStatusBtn.setText(R.string.order_seller_express_wait_tips);
                }
            }
        }
        // Runs last so that status "4" hides the express status row whatever the branches above
        // set.
        if ("4".equals(mOrderInfoBean.getContractStatus())) {
            //合约取消去掉发货的状态信息
            binding.contractExpressInfo.expressStatusLl.setVisibility(View.GONE);
            binding.contractExpressInfo.expressStatusDivider.setVisibility(View.GONE);
        }
    }

    private void setStatusBrokenTopInfo() {
        if (isBuy) {
            binding.contractBrokenBuyer.contractStatusIv.setImageResource(R.mipmap.contract_status_broken_icon);
            binding.contractBrokenBuyer.contractStatusTitleTv.setText(R.string.contract_status_broken_tips);
            binding.contractBrokenBuyer.contractStatusDescTv.setText(mOrderInfoBean.getRepayDetail());
            // Guards an empty warning with an empty array, which falls into the else branch and
            // shows the raw warning. The split keeps the last word the same way
            // setStatusGoingBuyTopInfo does.
            final String[] strings = TextUtils.isEmpty(mOrderInfoBean.getRepayWarn()) ? new String[0] : mOrderInfoBean.getRepayWarn().split(" ");
            if (strings.length > 1) {
                binding.contractBrokenBuyer.repaymentDataTv.setText(strings[strings.length - 1]);
            } else {
                binding.contractBrokenBuyer.repaymentTipsTv.setVisibility(View.GONE);
                binding.contractBrokenBuyer.repaymentDataTv.setText(mOrderInfoBean.getRepayWarn());
            }
        } else {
            // The seller's broken state reuses the ongoing seller layout and only swaps its
            // background, icon and texts.
            binding.contractGoingSeller.sellerTopRl.setBackgroundResource(R.drawable.bg_contract_broken);
            binding.contractGoingSeller.contractStatusIv.setImageResource(R.mipmap.contract_status_broken_icon);
            binding.contractGoingSeller.contractStatusTitleTv.setText(R.string.contract_status_broken_tips);
            binding.contractGoingSeller.contractStatusDescTv.setText(mOrderInfoBean.getRepayDetail());
            binding.contractGoingSeller.contractStatusDeadLineTv.setText(mOrderInfoBean.getRepayWarn());
        }
    }

    private void setStatusDoneTopInfo() {
        if (isBuy) {
            binding.contractGoingBuyer.contractStatusIv.setImageResource(R.mipmap.contract_status_done_icon);
            binding.contractGoingBuyer.contractStatusTitleTv.setText(R.string.order_finish_txt);
            binding.contractGoingBuyer.contractStatusDescTv.setText(mOrderInfoBean.getRepayDetail());

            binding.contractGoingBuyer.repaymentTipsTv.setText(R.string.contract_status_done_tips);
            binding.contractGoingBuyer.repaymentDataTv.setVisibility(View.GONE);

            // Deposit status "1" offers a refund request, "2" to "4" show refunding, and "5" shows
            // refunded; onClick acts on this button only for "1". A null deposit status makes this
            // switch throw NullPointerException.
            switch (mOrderInfoBean.getDepositStatus()) {
                case "1":
                    binding.contractGoingBuyer.contractRepaymentTv.setText(R.string.refund_deposit_tips);
                    break;
                case "2":
                case "3":
                case "4":
                    binding.contractGoingBuyer.contractRepaymentTv.setText(R.string.refunding_deposit_tips);
                    //退款中
                    binding.contractGoingBuyer.contractRepaymentTv.setBackgroundResource(R.mipmap.deposit_refunding_bg);
                    break;
                case "5":
                    binding.contractGoingBuyer.contractRepaymentTv.setText(R.string.refunded_deposit_tips);
                    //退款已完成
                    binding.contractGoingBuyer.contractRepaymentTv.setBackgroundResource(R.mipmap.deposit_refunding_bg);
                    break;
                default:
                    break;
            }
        } else {
            binding.contractGoingSeller.contractStatusIv.setImageResource(R.mipmap.contract_status_done_icon);
            binding.contractGoingSeller.contractStatusTitleTv.setText(R.string.order_finish_txt);
            binding.contractGoingSeller.contractStatusDescTv.setText(mOrderInfoBean.getRepayDetail());
            binding.contractGoingSeller.contractStatusDeadLineTv.setVisibility(View.GONE);
            // The seller sees deposit progress only once the order has a send time or an express
            // number.
            if (TextUtils.isEmpty(mOrderInfoBean.getSendTime()) && TextUtils.isEmpty(mOrderInfoBean.getExpressOrder())) {
                binding.contractDepositInfo.infoTv.setVisibility(View.GONE);
            } else {
                // 展示保证金
                switch (mOrderInfoBean.getDepositStatus()) {
                    case "1":
                        //未申请退保证金
                        binding.contractDepositInfo.infoTv.setBackgroundColor(getResources().getColor(R.color.white));
                        binding.contractDepositInfo.infoTv.setText(R.string.deposit_status_not_apply_tips);
                        binding.contractDepositInfo.infoTv.setTextColor(getResources().getColor(R.color.c4));
                        break;
                    case "2":
                    case "3":
                    case "4":
                        // 退款中
                        binding.contractDepositInfo.infoTv.setBackgroundColor(getResources().getColor(R.color.color_e58282));
                        binding.contractDepositInfo.infoTv.setText(R.string.deposit_status_apply_tips);
                        binding.contractDepositInfo.infoTv.setTextColor(getResources().getColor(R.color.color_fffefe));
                        break;
                    case "5":
                        // 退款已完成
                        binding.contractDepositInfo.infoTv.setBackgroundColor(getResources().getColor(R.color.white));
                        binding.contractDepositInfo.infoTv.setText(R.string.refunded_deposit_tips);
                        binding.contractDepositInfo.infoTv.setTextColor(getResources().getColor(R.color.c4));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Cancelled orders reuse the pending-payment header, with new icon, background and text.
     */
    private void setStatusCancelTopInfo() {
        binding.waitToPay.imgOrderState.setImageResource(R.mipmap.contract_status_cancel_icon);
        binding.waitToPay.waitToPayRl.setBackgroundResource(R.drawable.bg_contract_cancel);
        binding.waitToPay.tvSendState.setText(R.string.canceled_txt);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the binding's children; a click on an unregistered
        // view does nothing.
        if (v == binding.contractGoingBuyer.contractRepaymentTv) {
            // This button's action depends on contract status: status "3" asks for a deposit
            // refund only when deposit status is "1", status "1" continues payment, and other
            // statuses ignore the tap.
            if ("3".equals(mOrderInfoBean.getContractStatus())) {
                if ("1".equals(mOrderInfoBean.getDepositStatus())) {
                    fragmentClick.applyRefundDeposit();
                }
            } else if ("1".equals(mOrderInfoBean.getContractStatus())) {
                fragmentClick.continuePay(null);
            }
        } else if (v == binding.contractGoodsInfo.ivMessage) {
            fragmentClick.chat(mOrderInfoBean.getSellerId(), mOrderInfoBean.getSellerNike());
        } else if (v == binding.contractGoodsInfo.layoutWorks) {
            fragmentClick.jumpDetail(mOrderInfoBean.getpId(), false);
        } else if (v == binding.contractPayInfo.btnCollectCancel) {
            fragmentClick.cancelOrder();
        } else if (v == binding.contractPayInfo.btnCollectPayMoney) {
            fragmentClick.continuePay(null);
        } else if (v == binding.contractExpressInfo.expressStatusBtn) {
            // The buyer asks the seller to ship until an express number exists, then confirms
            // receipt. The seller can only trigger sending, and only while no express number
            // exists.
            if (isBuy) {
                if (TextUtils.isEmpty(mOrderInfoBean.getExpressOrder())) {
                    fragmentClick.notifySend();
                } else {
                    fragmentClick.expressDoneConfirm();
                }
            } else {
                if (TextUtils.isEmpty(mOrderInfoBean.getExpressOrder())) {
                    fragmentClick.send();
                }
            }
        } else if (v == binding.contractBrokenBuyer.contractRepaymentTv) {
            fragmentClick.contactService();
        } else if (v == binding.contractGoingBuyer.contactServerPhoneTv) {
            fragmentClick.contactService();
        } else if (v == binding.contractBrokenBuyer.contactServerPhoneTv) {
            fragmentClick.contactService();
        } else if (v == binding.contractGoodsInfo.tvOrderName) {
            fragmentClick.jumpUserPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(MsgTime);
        handler.removeMessages(MsgTimeStop);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(MsgTime);
        handler.removeMessages(MsgTimeStop);
    }
}
