/*
 * Shows a buyer's order detail screen for normal and collection orders, built from a
 * MyOrderListBean passed in the fragment arguments. init unpacks the arguments into the order and
 * refund beans, and bindView inflates the data-binding layout. setUpData then fills the refund
 * panel, the order fields and the status buttons, and starts a countdown that ticks once per
 * second. The countdown runs on a Timer thread and hands each tick to a Handler built in the
 * constructor, which writes the remaining time or, once the deadline passes, hides the pay and
 * cancel buttons. Button clicks go to the hosting activity through FragmentClick, which onAttach
 * requires; onDestroy and onDetach cancel the timer and drop queued messages.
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
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.bean.newbean.OrderRefundBean;
import com.galmelix.client.databinding.FragmentOrderDetailBuyerNormalBinding;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.mine.myorder.view.callback.FragmentClick;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 普通，征集   订单详情
 */
public class MyOrderDetailBuyerNormalFragment extends BaseFragment {

    /**
     * Stored under the "tag" argument key by newInstance.
     */
    public static final String TAG = "MyOrderDetailBuyerNormalFragment";

    /**
     * Order data taken from the list bean in init; every view-filling method and the countdown
     * read its status, type and payType codes.
     */
    private OrderInfoBean mOrderInfoBean;
    /**
     * Refund record for the order, possibly null; setRefundView hides the refund panel when it is
     * null or its state or orderRefunds text is empty, and the countdown reads its request time
     * for status "7".
     */
    private OrderRefundBean mOrderRefundBean;
    /**
     * Host activity cast in onAttach, which throws unless the context implements FragmentClick, so
     * after attach it is non-null.
     */
    private FragmentClick fragmentClick;
    /**
     * Read from the "isBuy" argument in init, defaulting to true when the key is absent.
     */
    private boolean isBuy;

    //倒计时
    private long createOrderDate = 0;
    /**
     * Null until myTimer creates it; myTimer only schedules when it is null, so a second call
     * while one timer runs does not start another.
     */
    private Timer timer;
    /**
     * Message code for a countdown tick: the handler redraws tvTimeOrder from days, hour, minutes
     * and seconds.
     */
    private final int MsgTime = 0;
    /**
     * Message code sent once when the deadline has passed; the handler then hides the pay and
     * cancel buttons.
     */
    private final int MsgTimeStop = 1;
    /**
     * Receives messages sent from the Timer thread; created in the constructor, so it is bound to
     * the looper of the thread that constructs the fragment.
     */
    private Handler handler;
    /**
     * Countdown parts written by the timer task and read by the handler; for statuses "2" and "7"
     * seconds is not recomputed, and for other statuses days and hour are not.
     */
    private long hour, minutes, seconds, days;

    /**
     * Set in bindView; all view access goes through it, so setUpView and setUpData need bindView
     * to have run first.
     */
    private FragmentOrderDetailBuyerNormalBinding binding;
    /**
     * When true, setOrderInfoView hides the address block before anything else, whatever the order
     * type.
     */
    private boolean hideAddress;
    /**
     * Deserialized from the "bean" argument; init reads the order and refund beans from it.
     */
    private MyOrderListBean orderListBean;


    /**
     * Packs the list bean, the buy flag and the hide-address flag into arguments under the keys
     * init reads back; the bean goes through putSerializable, so it must be Serializable.
     */
    public static MyOrderDetailBuyerNormalFragment newInstance(MyOrderListBean bean, boolean isBuy, boolean hideAddress) {
        MyOrderDetailBuyerNormalFragment fragment = new MyOrderDetailBuyerNormalFragment();
        Bundle args = new Bundle();
        args.putString("tag", TAG);
        args.putBoolean("isBuy", isBuy);
        args.putSerializable("bean", bean);
        args.putBoolean("hideAddress", hideAddress);
        fragment.setArguments(args);
        return fragment;
    }

    public MyOrderDetailBuyerNormalFragment(){
        // Ticks arrive from the Timer thread, which must not touch views, so the task only
        // computes numbers and sends a message here to draw them.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Negative parts are clamped to 0 before they are shown.
                if (msg.what == MsgTime) {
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

                    // Long deadlines (statuses "2" and "7", counted in days) show days, hours and
                    // minutes; the short payment window shows minutes and seconds, e.g. 125,000 ms
                    // left shows 2 min 5 s.
                    if ("2".equals(mOrderInfoBean.getStatus()) || "7".equals(mOrderInfoBean.getStatus())) {
                        // 待收货/取消申请状态
                        binding.orderStatus.tvTimeOrder.setText(getResources().getString(R.string.to_pay_of_txt) + days + getResources().getString(R.string.to_pay_of_day_txt) + hour + getResources().getString(R.string.to_pay_of_hour_txt) + minutes + getResources().getString(R.string.cancel_money_of_min_txt));
                    } else {
                        binding.orderStatus.tvTimeOrder.setText(getResources().getString(R.string.to_pay_of_txt) + minutes + getResources().getString(R.string.to_pay_of_min_txt) + seconds + getResources().getString(R.string.to_pay_of_sec_txt));
                    }
                } else if (msg.what == MsgTimeStop) {
                    //倒计时结束监听
                    binding.btnCollectPayMoney.setVisibility(View.GONE);
                    binding.btnCollectCancel.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected void init(){
        super.init();
        // Without arguments the host activity is finished; the reads below expect "bean" to hold a
        // MyOrderListBean whose order every later step uses.
        if(getArguments() == null){
            if (getActivity() == null) return;
            getActivity().finish();
        }
        // Defaults: isBuy true and hideAddress false when the keys are absent.
        isBuy = getArguments().getBoolean("isBuy",true);
        hideAddress = getArguments().getBoolean("hideAddress",false);
        orderListBean = (MyOrderListBean) getArguments().getSerializable("bean");
        // Both beans are pulled out here once; the view code later reads these fields rather than
        // orderListBean.
        mOrderInfoBean = orderListBean.getOrder();
        mOrderRefundBean = orderListBean.getOrderRefund();
    }

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_order_detail_buyer_normal,container,false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with IllegalArgumentException when the host does not implement FragmentClick,
        // so the click handlers always have a host callback after attach.
        if(context instanceof FragmentClick){
            fragmentClick = (FragmentClick) context;
        }else{
            throw  new IllegalArgumentException("activity must implements FragmentClick");
        }
    }

    /**
     * Wires each clickable view to the host callback; the listeners read mOrderInfoBean at click
     * time, so they act on the order loaded in init.
     */
    @Override
    protected void setUpView() {

        // Opens the work detail, passing the order type and whether payType is "8", the code this
        // class treats as a points order throughout.
        binding.goodsInfoView.layoutWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( mOrderInfoBean != null && fragmentClick!=null) {
                    fragmentClick.jumpDetail(mOrderInfoBean.getType(),
                            "8".equals(mOrderInfoBean.getPayType()));
                }
            }
        });

        // Starts a chat with the seller by id and nickname.
        binding.goodsInfoView.ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( mOrderInfoBean != null && fragmentClick!=null) {
                    fragmentClick.chat(mOrderInfoBean.getSellerId(),mOrderInfoBean.getSellerNike());
                }
            }
        });

        //申请退款
        binding.btnApplytoCancleMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each action button checks that the order and host exist before forwarding to the
                // host, which carries out the actual request.
                if ( mOrderInfoBean != null && fragmentClick!=null) {
                    fragmentClick.applyRefund();
                }
            }
        });

        //取消订单
        binding.btnCollectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( mOrderInfoBean != null && fragmentClick!=null) {
                    fragmentClick.cancelOrder();
                }
            }
        });

        //继续付款
        binding.btnCollectPayMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( mOrderInfoBean != null && fragmentClick!=null) {
                    // Type "1" orders hide the delivery method and address blocks before payment
                    // continues, the same layout setOrderInfoView gives that type.
                    if("1".equals(mOrderInfoBean.getType())){
                        binding.expressView.layoutSendType.setVisibility(View.GONE);
                        binding.expressView.layoutAddressCollect.setVisibility(View.GONE);
                    }
                    fragmentClick.continuePay(mOrderInfoBean.getType());
                }
            }
        });

        //确认收货
        binding.btnCollectGoodsOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( mOrderInfoBean != null && fragmentClick!=null) {
                    fragmentClick.expressDoneConfirm();
                }
            }
        });
        // Tapping the seller name opens the user page through the host.
        binding.goodsInfoView.tvOrderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClick.jumpUserPage();
            }
        });

    }

    @Override
    protected void setUpData() {
        // Order matters: the refund panel and order fields are drawn before the countdown starts,
        // and the countdown reads the order status and, for status "7", the refund request time.
        setRefundView();
        setOrderInfoView();
        myTimer();
    }

    /**
     * Fills the refund panel only when a refund record exists with non-empty refundState and
     * orderRefunds; otherwise both the refund panel and the seller-response block are hidden.
     */
    private void setRefundView() {

        // The contract price tip is hidden on every call, whatever the refund state.
        binding.goodsInfoView.orderContractPriceTips.setVisibility(View.GONE);

        if(mOrderRefundBean != null && !TextUtils.isEmpty(mOrderRefundBean.getRefundState()) && !TextUtils.isEmpty(mOrderRefundBean.getOrderRefunds())){

            // The seller response is drawn first; refundState is non-empty at this point, which
            // the string switch in setSellerRefundStatus relies on.
            setSellerRefundStatus();

            binding.refundView.cancelLl.setVisibility(View.VISIBLE);

            if(mOrderRefundBean.getRequestTime() != null){
                binding.refundView.cancelOrderTime.setText(mOrderRefundBean.getRequestTime());
            }

            if(mOrderRefundBean.getGenre() != null){
                // Genre "1" and "2" pick the two refund kind texts; any other or missing genre
                // clears the label.
                if("1".equals(mOrderRefundBean.getGenre())){
                    binding.refundView.cancleSellOrderState.setText(R.string.cancel_money_message_station_tex_cash_only);
                }else if("2".equals(mOrderRefundBean.getGenre())){
                    binding.refundView.cancleSellOrderState.setText(R.string.cancel_money_message_station_tex_cash_goods);
                }else {
                    binding.refundView.cancleSellOrderState.setText("");
                }

            }else {
                binding.refundView.cancleSellOrderState.setText("");
            }

            if(mOrderRefundBean.getContent() != null){
                // Reason codes 1 to 4 map to the four preset reason strings; any other code leaves
                // the label as the layout set it.
                int reason = mOrderRefundBean.getContent();
                if(reason == 1){
                    binding.refundView.cancleSellOrderReason.setText(R.string.select_cancle_order_reason1);
                }else if(reason == 2){
                    binding.refundView.cancleSellOrderReason.setText(R.string.select_cancle_order_reason2);
                }else if(reason == 3){
                    binding.refundView.cancleSellOrderReason.setText(R.string.select_cancle_order_reason3);
                }else if(reason == 4){
                    binding.refundView.cancleSellOrderReason.setText(R.string.select_cancle_order_reason4);
                }
            }

            if(mOrderRefundBean.getPrice() != null){
                // Points orders (payType "8") show the amount followed by the points unit, so 300
                // shows as 300 plus R.string.points; other orders put the currency symbol in
                // front.
                if("8".equals(mOrderInfoBean.getPayType())){
                    binding.refundView.cancleSellOrderPrice.setText(mOrderRefundBean.getPrice()+getContext().getResources().getString(R.string.points));
                }else {
                    binding.refundView.cancleSellOrderPrice.setText(getString(R.string.monetary_unit_icon) + mOrderRefundBean.getPrice());
                }
            }
            if(mOrderRefundBean.getReason() != null){
                binding.refundView.cancleSellOrderReasons.setText(mOrderRefundBean.getReason());
            }

            // Proof images and their caption show only when the list is non-empty; the same list
            // is passed for both image arguments.
            if(mOrderRefundBean.getProof() != null && mOrderRefundBean.getProof().size() > 0){
                binding.refundView.cancleOrderImagesTv.setVisibility(View.VISIBLE);
                binding.refundView.cancleOrderImagesView.setVisibility(View.VISIBLE);

                binding.refundView.cancleOrderImagesView.setViewsData(getActivity(), mOrderRefundBean.getProof(), mOrderRefundBean.getProof(), null, null, true);

            }else {
                binding.refundView.cancleOrderImagesTv.setVisibility(View.GONE);
                binding.refundView.cancleOrderImagesView.setVisibility(View.GONE);
            }
        }else {
            binding.refundView.cancelLl.setVisibility(View.GONE);
            binding.refundView.noagreeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the seller's answer to the refund request: state "1" shows the agreed text, "2" shows
     * the refusal with its reason and any proof images, and "3" or any other state changes
     * nothing.
     */
    private void setSellerRefundStatus() {

        String status = mOrderRefundBean.getRefundState();
        switch (status) {
            case "1":
                binding.refundView.noagreeLayout.setVisibility(View.VISIBLE);
                binding.refundView.cancelMoneyState.setText(R.string.cancle_money_agree);
                break;

            case "2"://已拒绝
                binding.refundView.noagreeLayout.setVisibility(View.VISIBLE);

                binding.refundView.cancelMoneyReason.setText(mOrderRefundBean.getRefundReason());
                binding.refundView.cancelMoneyReasonTxt.setVisibility(View.VISIBLE);
                binding.refundView.cancelMoneyState.setText(R.string.cancle_money_noagree);

                // Refusal proof images and their caption appear only when the list is non-empty,
                // the same rule setRefundView uses for the buyer's proofs.
                if (mOrderRefundBean.getRefundProofs() != null && mOrderRefundBean.getRefundProofs().size() > 0) {
                    binding.refundView.cancelMoneyReasonimgTxt.setVisibility(View.VISIBLE);
                    binding.refundView.applycancleOrderImagesNoAgree.setVisibility(View.VISIBLE);
                    binding.refundView.applycancleOrderImagesNoAgree.setViewsData(getActivity(), mOrderRefundBean.getRefundProofs(), mOrderRefundBean.getRefundProofs(), null, null, true);
                } else {
                    binding.refundView.cancelMoneyReasonimgTxt.setVisibility(View.GONE);
                    binding.refundView.applycancleOrderImagesNoAgree.setVisibility(View.GONE);
                }
                break;

            case "3":
                break;
        }
    }


    /**
     * Fills the order card field by field; several later steps overwrite earlier ones, so their
     * order sets the final state of shared views such as layoutSendType, tvWorkMoney1 and
     * layoutPayType.
     */
    private void setOrderInfoView() {
        // The address block hidden here is never made visible again by the later steps, so this
        // flag overrides the order type.
        if(hideAddress){
            binding.expressView.layoutAddressCollect.setVisibility(View.GONE);
        }

        //征集
        if (mOrderInfoBean.getImages() != null && mOrderInfoBean.getImages().size() > 0) {
            // Collection-order images are passed as both image lists with the final flag false,
            // while the refund proofs pass true.
            binding.userMarkView.userCommonImgLL.setVisibility(View.VISIBLE);
            binding.userMarkView.userCommonImgView.setViewsData(getActivity(), mOrderInfoBean.getImages(), mOrderInfoBean.getImages(), null, null, false);
        } else {
            binding.userMarkView.userCommonImgLL.setVisibility(View.GONE);
        }

        //备注
        if (TextUtils.isEmpty(mOrderInfoBean.getOrderContent())) {
            // An empty order note shows the placeholder text in markEmptyTv, and a present note
            // shows in tvOrderBeizhu, so only one of the two is visible.
            binding.goodsMarkView.tvBeizhuLyt.setVisibility(View.VISIBLE);
            binding.goodsMarkView.markEmptyTv.setVisibility(View.VISIBLE);
            binding.goodsMarkView.markEmptyTv.setText(getString(R.string.marks_tips));
            binding.goodsMarkView.tvOrderBeizhu.setVisibility(View.GONE);
        } else {
            binding.goodsMarkView.tvBeizhuLyt.setVisibility(View.VISIBLE);
            binding.goodsMarkView.markEmptyTv.setVisibility(View.GONE);
            binding.goodsMarkView.tvOrderBeizhu.setVisibility(View.VISIBLE);
            binding.goodsMarkView.tvOrderBeizhu.setText(mOrderInfoBean.getOrderContent());
        }

        // getPrice must parse as a number: parseDouble throws NullPointerException for null and
        // NumberFormatException for other text. A non-zero price shows the split between art
        // points and cash actually paid; a zero price hides it.
        if (Double.parseDouble(mOrderInfoBean.getPrice()) != 0) {
            binding.goodsInfoView.layoutPayType.setVisibility(View.VISIBLE);
            String str = mOrderInfoBean.getArtPoints() + getString(R.string.point_string);
            binding.goodsInfoView.tvArtcoinNum.setText(str);

            // getActuallyPay is turned into text with toString, so it must be non-null whenever
            // the price is non-zero.
            String str2 = getString(R.string.monetary_unit_icon) + mOrderInfoBean.getActuallyPay().toString();
            binding.goodsInfoView.tvMoneyNum.setText(str2);
        } else {
            binding.goodsInfoView.layoutPayType.setVisibility(View.GONE);
        }

        // 订单编号
        if (!TextUtils.isEmpty(mOrderInfoBean.getPurOrder())) {
            binding.orderInfoView.tvOrderNumber.setText(mOrderInfoBean.getPurOrder());
        }

        // 创建时间
        if (!TextUtils.isEmpty(mOrderInfoBean.getCreateTime())) {
            // createTime is formatted here by TimeUtil, while the countdown separately reads the
            // same value as seconds.
            String time = TimeUtil.getSimpleTimeSecond(mOrderInfoBean.getCreateTime());
            binding.orderInfoView.tvOrderTime.setText(time);
        }

        //卖家名称
        if (!TextUtils.isEmpty(mOrderInfoBean.getSellerNike())) {
            binding.goodsInfoView.tvOrderName.setText(mOrderInfoBean.getSellerNike());
        }
        // 作品图片
        if (!TextUtils.isEmpty(mOrderInfoBean.getImage())) {
            ImageLoaderV4.getInstance().displayImage(getContext(), mOrderInfoBean.getImage(), binding.goodsInfoView.ivWorkPhoto, R.drawable.default_bg_cdb3dd);
        }
        // 作品名称
        if (!TextUtils.isEmpty(mOrderInfoBean.getTitle())) {
            binding.goodsInfoView.tvWorkName.setText(mOrderInfoBean.getTitle());
        }

        // ------收货地址信息------
        if (!TextUtils.isEmpty(mOrderInfoBean.getPhone())) {
            binding.expressView.tvCollectPhone.setText(mOrderInfoBean.getPhone());
        }
        if (!TextUtils.isEmpty(mOrderInfoBean.getAddress())) {
            binding.expressView.tvCollectAddress.setText(mOrderInfoBean.getAddress());
        }
        if (!TextUtils.isEmpty(mOrderInfoBean.getConsignee())) {
            binding.expressView.tvCollectname.setText(mOrderInfoBean.getConsignee());//征集订单为收件人
        }

        //发货方式
        if (!TextUtils.isEmpty(mOrderInfoBean.getExpressOrder())) {
            binding.expressView.tvSendNumber.setText(mOrderInfoBean.getExpressOrder());
        }
        if (!TextUtils.isEmpty(mOrderInfoBean.getShipping())) {
            binding.expressView.tvSendType.setText(mOrderInfoBean.getShipping());
        }

        // Unit price and total are written as raw strings here; the points branch below replaces
        // both for payType "8".
        if (!TextUtils.isEmpty(mOrderInfoBean.getPrice())) {
            binding.goodsInfoView.tvWorkMoney1.setText(mOrderInfoBean.getPrice());
        }
        if (!TextUtils.isEmpty(mOrderInfoBean.getTotal())){
            binding.goodsInfoView.tvWorkMoney.setText(mOrderInfoBean.getTotal());
        }

        if (!TextUtils.isEmpty(mOrderInfoBean.getNum())) {
            binding.goodsInfoView.tvWorkNumber1.setText(mOrderInfoBean.getNum());
        }

        if (mOrderInfoBean.getType()!=null){
            String orderType =mOrderInfoBean.getType();
            // type must be an integer string, or parseInt throws NumberFormatException. Type 1
            // hides delivery and address, type 4 hides the chat icon, and 999999 hides delivery
            // and address, sets the picture story type text and hides the quantity and its x tip;
            // other types keep the layout.
            switch (Integer.parseInt(orderType)) {
                case 1:
                    binding.expressView.layoutSendType.setVisibility(View.GONE);
                    binding.expressView.layoutAddressCollect.setVisibility(View.GONE);
                    break;
                case 4:
                    binding.goodsInfoView.ivMessage.setVisibility(View.GONE);
                    break;
                case 999999:
                    binding.expressView.layoutSendType.setVisibility(View.GONE);
                    binding.expressView.layoutAddressCollect.setVisibility(View.GONE);
                    binding.goodsInfoView.tvWorkType.setText(R.string.picture_story_text);
                    binding.goodsInfoView.xTipsTv.setVisibility(View.INVISIBLE);
                    binding.goodsInfoView.tvWorkNumber1.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        // Runs after the type switch, so it sets the final visibility of layoutSendType: a
        // non-empty express order number shows it even for types 1 and 999999, which the switch
        // hid.
        if(TextUtils.isEmpty(mOrderInfoBean.getExpressOrder())){
            binding.expressView.layoutSendType.setVisibility(View.GONE);
        }else{
            binding.expressView.layoutSendType.setVisibility(View.VISIBLE);
        }

        // A non-empty typeTitle replaces the work type text, including the text type 999999 set
        // above.
        if (!TextUtils.isEmpty(mOrderInfoBean.getTypeTitle())) {
            binding.goodsInfoView.tvWorkType.setText(mOrderInfoBean.getTypeTitle());
        }

        // The pay type rows are hidden for every order on this screen.
        binding.orderInfoView.orderPayTypeTipsTv.setVisibility(View.GONE);
        binding.orderInfoView.orderPayTypeTv.setVisibility(View.GONE);

        // Status drawing happens before the points branch and does not touch the money fields that
        // branch rewrites.
        setOrderStatus();

        if ("8".equals(mOrderInfoBean.getPayType())) {//兑换艺术点
            binding.goodsInfoView.tvWorkMoneyTips.setVisibility(View.GONE);
            binding.goodsInfoView.workMoneyTipsTv2.setVisibility(View.GONE);
            Double price = 0.00;
            // Unit points = total points / quantity, shown with two decimals: points "300" and num
            // "4" give 75.00. Both strings must parse as numbers, or Double.valueOf throws.
            price =  (Double.valueOf(mOrderInfoBean.getPoints())/Double.valueOf(mOrderInfoBean.getNum()));
            binding.goodsInfoView.tvWorkMoney1.setText(String.format("%.2f", price) + getContext().getResources().getString(R.string.points));
            binding.goodsInfoView.tvWorkMoney.setText(mOrderInfoBean.getPoints() + getContext().getResources().getString(R.string.points));
            // Points orders have no cash split, so the payment layout shown earlier for a non-zero
            // price is hidden again.
            binding.goodsInfoView.layoutPayType.setVisibility(View.GONE);
        }

        // A sku subtitle is wrapped in the market_select format string; without one the row is
        // hidden.
        if(!TextUtils.isEmpty(mOrderInfoBean.getSkuSubTitle())){
            binding.goodsInfoView.skuTitleTv.setVisibility(View.VISIBLE);
            binding.goodsInfoView.skuTitleTv.setText(getString(R.string.market_select,mOrderInfoBean.getSkuSubTitle()));
        }else {
            binding.goodsInfoView.skuTitleTv.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the order status code to the header icon and text and to which action buttons show;
     * status must be non-null, since switching on a null String throws NullPointerException, and
     * unlisted codes leave the layout as it is. tvTimeOrder is made visible only for "0", "2" and
     * "7".
     */
    private void setOrderStatus() {
        //最外层的状态
        switch (mOrderInfoBean.getStatus()) {
            case "0"://待付款
                binding.orderStatus.tvSendState.setText(R.string.wait_for_pay_txt);
                binding.orderStatus.imgOrderState.setImageResource(R.mipmap.wait_pay);
                binding.orderStatus.tvSendState.setTextColor(getResources().getColor(R.color.white));
                // In this state pay and cancel are shown; the countdown's stop message hides both
                // again once the 30-minute window runs out.
                binding.btnCollectPayMoney.setVisibility(View.VISIBLE);
                binding.btnCollectCancel.setVisibility(View.VISIBLE);
                binding.btnCollectGoodsOk.setVisibility(View.GONE);
                binding.orderStatus.tvTimeOrder.setVisibility(View.VISIBLE);
                break;
            case "1":
                binding.orderStatus.tvTimeOrder.setVisibility(View.GONE);
                // Paid type "1" orders go straight to the finished state and post a
                // collect_done_repay event carrying the order id; other types wait for delivery
                // and offer a refund only when allowRefund is "1".
                if ("1".equals(mOrderInfoBean.getType())){
                    binding.orderStatus.tvSendState.setText(R.string.order_finish_txt);
                    binding.orderStatus.imgOrderState.setImageResource(R.mipmap.order_sucss);

                    // Posted on every setOrderStatus call in this state, so EventBus subscribers
                    // get the order id each time the screen is filled.
                    OrderListsBean message = new OrderListsBean();
                    message.setoId(mOrderInfoBean.getoId());
                    message.setBaseTag("collect_done_repay");
                    EventBus.getDefault().post(message);

                    binding.btnCollectPayMoney.setVisibility(View.GONE);
                    binding.btnCollectGoodsOk.setVisibility(View.GONE);
                    binding.btnCollectCancel.setVisibility(View.GONE);
                }else{
                    binding.orderStatus.imgOrderState.setImageResource(R.mipmap.wait_send_goods);
                    binding.orderStatus.tvSendState.setText(R.string.wait_for_delivery_txt);
                    binding.btnCollectPayMoney.setVisibility(View.GONE);
                    binding.btnCollectGoodsOk.setVisibility(View.GONE);
                    if ("1".equals(mOrderInfoBean.getAllowRefund())){
                        binding.btnApplytoCancleMoney.setVisibility(View.VISIBLE);
                        // In this state the refund button also gets the blue text and background
                        // styling.
                        binding.btnApplytoCancleMoney.setTextColor(getResources().getColor(R.color.text_white_blue_selector));
                        binding.btnApplytoCancleMoney.setBackgroundResource(R.drawable.btn_bg_stroke_blue_solid_blue);
                    }else{
                        binding.btnApplytoCancleMoney.setVisibility(View.GONE);
                    }
                    binding.btnCollectCancel.setVisibility(View.GONE);
                }
                break;
            case "2"://待收货
                binding.orderStatus.tvTimeOrder.setVisibility(View.VISIBLE);
                binding.orderStatus.imgOrderState.setImageResource(R.mipmap.already_send_goods);
                binding.orderStatus.tvSendState.setText(R.string.delivered_txt);
                binding.btnCollectPayMoney.setVisibility(View.GONE);
                binding.btnCollectGoodsOk.setVisibility(View.VISIBLE);
                binding.btnCollectCancel.setVisibility(View.GONE);
                // Delivered orders can confirm receipt; a refund is offered only when allowRefund
                // is "1".
                if ("1".equals(mOrderInfoBean.getAllowRefund())){
                    binding.btnApplytoCancleMoney.setVisibility(View.VISIBLE);
                }else{
                    binding.btnApplytoCancleMoney.setVisibility(View.GONE);
                }
                break;
            case "4":
                binding.orderStatus.tvTimeOrder.setVisibility(View.GONE);
                binding.orderStatus.imgOrderState.setImageResource(R.mipmap.cancel_pay_ing);
                binding.orderStatus.tvSendState.setText(R.string.wait_for_reimburse_txt);
                binding.btnCollectPayMoney.setVisibility(View.GONE);
                binding.btnCollectGoodsOk.setVisibility(View.GONE);
                binding.btnCollectCancel.setVisibility(View.GONE);
                break;
            case "5":
                binding.orderStatus.tvTimeOrder.setVisibility(View.GONE);
                binding.orderStatus.imgOrderState.setImageResource(R.mipmap.order_refunded_icon);
                binding.orderStatus.tvSendState.setText(R.string.reimburse_finish_txt);
                binding.btnCollectPayMoney.setVisibility(View.GONE);
                binding.btnCollectGoodsOk.setVisibility(View.GONE);
                binding.btnCollectCancel.setVisibility(View.GONE);
                break;
            case "6":
                // Type 999999 cancellations use their own icon and header background.
                if("999999".equals(mOrderInfoBean.getType())){
                    binding.orderStatus.imgOrderState.setImageResource(R.mipmap.contract_status_cancel_icon);
                    binding.orderStatus.waitToPayRl.setBackgroundResource(R.drawable.bg_contract_cancel);
                }else {
                    binding.orderStatus.imgOrderState.setImageResource(R.mipmap.cancel_order);
                }
                binding.orderStatus.tvSendState.setText(R.string.canceled_txt);
                binding.btnCollectPayMoney.setVisibility(View.GONE);
                binding.btnCollectGoodsOk.setVisibility(View.GONE);
                binding.orderStatus.tvTimeOrder.setVisibility(View.GONE);
                binding.btnCollectCancel.setVisibility(View.GONE);
                break;
            case "7":
                // Status "7" keeps the countdown visible and hides every action, including the
                // refund button.
                binding.orderStatus.tvTimeOrder.setVisibility(View.VISIBLE);
                binding.orderStatus.imgOrderState.setImageResource(R.mipmap.cancel_pay_wating);
                binding.orderStatus.tvSendState.setText(R.string.apply_cancle_money_to_agree);
                binding.btnCollectPayMoney.setVisibility(View.GONE);
                binding.btnCollectGoodsOk.setVisibility(View.GONE);
                binding.btnCollectCancel.setVisibility(View.GONE);
                binding.btnApplytoCancleMoney.setVisibility(View.GONE);
                break;
            case "3":
                binding.orderStatus.tvTimeOrder.setVisibility(View.GONE);
                binding.orderStatus.imgOrderState.setImageResource(R.mipmap.order_sucss);
                binding.orderStatus.tvSendState.setText(R.string.order_finish_txt);
                binding.btnCollectPayMoney.setVisibility(View.GONE);
                binding.btnCollectGoodsOk.setVisibility(View.GONE);
                binding.btnCollectCancel.setVisibility(View.GONE);
                // Same event as the paid type "1" case, so both finished paths notify subscribers
                // with the order id.
                OrderListsBean message = new OrderListsBean();
                message.setoId(mOrderInfoBean.getoId());
                message.setBaseTag("collect_done_repay");
                EventBus.getDefault().post(message);
                break;

        }
    }

    /**
     * Schedules one repeating task, run at once and then every 1000 ms; it returns without
     * scheduling when a timer already exists or no order is loaded.
     */
    private void myTimer() {
        if (timer == null) {
            if (mOrderInfoBean == null) return;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 计算倒计时截止时间
                    if(createOrderDate == 0){
                        // The deadline is computed once and cached in createOrderDate, where 0
                        // means not yet computed. Status "7" counts 3 days (259,200,000 ms) from
                        // the refund request time, so mOrderRefundBean must be present; status "2"
                        // counts 15 days (1,296,000,000 ms) from the send time; any other status
                        // counts 30 minutes (1,800,000 ms) from createTime.
                        if ("7".equals(mOrderInfoBean.getStatus())) {
                            // 取消退款 3 天时间
                            createOrderDate = DateUtil.dateStrTomillisecond(mOrderRefundBean.getRequestTime(),"yyyy-MM-dd HH:mm:ss");
                            createOrderDate = createOrderDate + ((60 * 60 * 24 * 3 * 1000));
                        }else if("2".equals(mOrderInfoBean.getStatus())){//自动收货
                            createOrderDate = DateUtil.dateStrTomillisecond(mOrderInfoBean.getSendTime(),"yyyy-MM-dd HH:mm:ss");
                            createOrderDate = createOrderDate + ((15 * 60 * 60 * 24 * 1000));
                        }
                        else{
                            // 累计 30 分钟
                            createOrderDate = Long.parseLong(mOrderInfoBean.getCreateTime() + "000");
                            // createTime holds seconds; appending "000" to the text turns it into
                            // milliseconds, so "1234567890" becomes 1234567890000, before the 30
                            // minutes are added. It must be a digit string, or parseLong throws
                            // NumberFormatException.
                            createOrderDate = createOrderDate + ((60 * 30 * 1000));
                        }
                    }

                    // If the deadline still came out as 0, this tick draws nothing and the next
                    // tick tries to compute it again.
                    if (createOrderDate != 0) {
                        long systemTime = System.currentTimeMillis();
                        if (createOrderDate > systemTime) {
                            long leftTime = createOrderDate - systemTime;
                            //处理 倒计时
                            if(mOrderInfoBean.getStatus().equals("2") || "7".equals(mOrderInfoBean.getStatus())){
                                // Splits the remaining ms into days, hours and minutes: 90,061,000
                                // ms gives 1 day (86,400,000), 1 hour (3,600,000) and 1 minute
                                // from the 61,000 left over; the remaining seconds are dropped.
                                days = (leftTime) / (60 * 60 * 1000 * 24);
                                hour = (leftTime - days * (60 * 60 * 1000 * 24)) / (60 * 60 * 1000);
                                minutes = (leftTime - days * (60 * 60 * 1000 * 24) - hour * (60 * 60 * 1000)) / (60 * 1000);
                                handler.sendEmptyMessage(MsgTime);
                            }else{
                                // Short window: whole minutes, then seconds from the remainder,
                                // e.g. 125,000 ms gives 2 minutes and 5 seconds; minutes is not
                                // capped at 59.
                                minutes = leftTime / (60 * 1000);
                                seconds = leftTime % (60 * 1000) / 1000;
                                handler.sendEmptyMessage(MsgTime);
                            }
                        } else {
                            // 超时取消订单
                            if (timer != null) {
                                // At or past the deadline the stop message is sent once and the
                                // timer is cancelled and cleared, so no further ticks run.
                                handler.sendEmptyMessage(MsgTimeStop);
                                timer.cancel();
                                timer = null;
                            }
                        }
                    }

                }
            }, 0, 1000);
        }
    }


    /**
     * Cancels the timer and removes queued tick and stop messages so the handler does not draw
     * into views that are being torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(MsgTime);
        handler.removeMessages(MsgTimeStop);
    }

    /**
     * Repeats the cleanup from onDestroy; whichever runs first stops the ticks, and cancelling a
     * Timer that is already cancelled has no effect.
     */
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
