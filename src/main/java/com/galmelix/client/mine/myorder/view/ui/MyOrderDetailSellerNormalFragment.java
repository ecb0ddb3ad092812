/*
 * Shows one order's detail from the seller's side, built from a serialized order bean passed in
 * the fragment arguments. newInstance stores the bean, init splits it into the order part and the
 * optional refund part, setUpView wires the views and click handlers, and setUpData fills the
 * views and starts a once-a-second countdown. Most clicks go to the host activity through
 * FragmentClick. Agreeing to a refund sends a request from here and, on success, posts an event
 * and closes the activity. The countdown runs on a Timer thread and passes its results to a
 * Handler through shared time fields, and onDestroy and onDetach stop both.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.MyorderListBean;
import com.galmelix.client.bean.newbean.OrderInfoBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.bean.newbean.OrderRefundBean;
import com.galmelix.client.databinding.ActivitySellOrderInfoBinding;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.AgreeCancelMoneyRequestApi;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.mine.myorder.view.callback.FragmentClick;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.galmelix.client.ui.works.chat.ChatActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.view.communityview.CommunityArtAndImagesView;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Needs a host activity that implements FragmentClick. The view fields below are assigned once in
 * initViews and then reused by bindData, the agree dialog and the timer handler.
 */
public class MyOrderDetailSellerNormalFragment extends BaseFragment {
	public static final String TAG = "MyOrderDetailSellerNormalFragment";
	private View beizhu_ly, commotLayout, cancel_ordernum1, cancelLayout, cancel_bottom_layout;
	private RelativeLayout layout_pay_type, layoutAddress, layoutWorks,bottomRl;
	private TextView tv_order_beizhu, tvMoney, tvSellName, cancel_order_no_agree_reason_tips_tv,
			cancel_order_pingzheng_tv, tvSendState, tvSendType, tvSendNum, tvCollectName, tvCollectPhone,
			tvCollectAddress, tvWorkName, tvWorkType, tvWorkPrice, tvWorkNum1,
			cancel_ordernum, cancel_orderReason, cancel_orderPrice, tv_timer;
	private TextView cancel_orderState, cancel_ordertime_apply, cancel_ordertime, cancel_ordernumReason1,
			cancel_ordertime_apply1, cancel_orderstate_do;
	private LinearLayout layoutSendType, userCommonImgLL;
	private ImageView workImage, img_state, ivMessage;
	private OrderInfoBean mOrderInfoBean;
	private OrderRefundBean mOrderRefundBean;
	private Button btnSubmit, btn_agree, btn_no_agree;
	/**
	 * Null when no countdown is running. myTimer only starts one while this is null, and the timer
	 * task sets it back to null once the deadline has passed.
	 */
	private Timer timer;
	/**
	 * Countdown parts written by the timer thread and read by the handler. Days and hour are only
	 * filled for statuses "2" and "7", and seconds only for the others.
	 */
	private long days;
	private long hour;
	private long minutes;
	private long seconds;
	//  日期
	private long createOrderDate = 0;
	/**
	 * Created on first use in showAgreeCanclemoney and reused for later agree prompts.
	 */
	private PubDialogUtil dialog;
	private TextView noAgreeReasonTv;
	private ActivitySellOrderInfoBinding binding;

	private CommunityArtAndImagesView cancel_order_imageView, cancle_order_images_view_no_agree, userAddtionImgView;

	private FragmentClick fragmentClick;

	private MyOrderListBean orderListBean;

	/**
	 * Set in bindData only when the order bean has non-empty values, then passed to ChatActivity
	 * by the message icon. They stay null otherwise.
	 */
	private String buyersId;
	private String buyersNike;

	public MyOrderDetailSellerNormalFragment() {
	}


	/**
	 * Packs the order bean under "bean", which init reads back, and TAG under "tag". The bean goes
	 * into the Bundle as a Serializable.
	 */
	public static MyOrderDetailSellerNormalFragment newInstance(MyOrderListBean bean) {
		MyOrderDetailSellerNormalFragment fragment = new MyOrderDetailSellerNormalFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tag", TAG);
		bundle.putSerializable("bean", bean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected View bindView(LayoutInflater inflater, ViewGroup container) {
		binding = DataBindingUtil.inflate(inflater, R.layout.activity_sell_order_info, container, false);
		return binding.getRoot();
	}

	/**
	 * initViews must run before initData, because the click listeners are set on the view fields
	 * that initViews assigns.
	 */
	@Override
	protected void setUpView() {
		initViews();
		initData();
	}

	@Override
	protected void setUpData() {
		bindData();
		//		创建订单的时间天数
		myTimer();
	}

	@Override
	protected void init() {
		super.init();
		if (getArguments() == null) {
			if (getActivity() == null) {
				return;
			}
			getActivity().finish();
		}
		// The bean is split once here. bindData, the dialog and the timer all read these two
		// fields, and the refund part is null when there is no refund request.
		orderListBean = (MyOrderListBean) getArguments().getSerializable("bean");
		mOrderInfoBean = orderListBean.getOrder();
		mOrderRefundBean = orderListBean.getOrderRefund();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Fails at attach time, so every later fragmentClick call can rely on a host callback
		// being present.
		if (!(context instanceof FragmentClick)) {
			throw new IllegalArgumentException("activity must implements FragmentClick");
		}
		fragmentClick = (FragmentClick) context;
	}

	protected void initViews() {
		layoutSendType = binding.layoutSendTypeSell;
		layoutAddress = binding.layoutAddressCollectSell;
		layoutWorks = binding.layoutWorksSell;
		btnSubmit = binding.btnSnedStart;
		//		作品类型
		tvWorkType = binding.tvWorkType;
		tvWorkPrice = binding.tvWorkMoney1;
		tvWorkName = binding.tvWorkName;
		workImage = binding.ivWorkPhoto;

		tvSendState = binding.tvSellSendState;
		tvSendType = binding.tvSellSendType;
		tvSendNum = binding.tvSellSendNum;

		tvCollectName = binding.tvSellCollectName;
		tvCollectAddress = binding.tvSellCollectAddress;
		tvCollectPhone = binding.tvSellCollectPhone;

		tvSellName = binding.tvSellName;
		ivMessage = binding.ivSellMessage;
		tvWorkNum1 = binding.tvWorkNumber1;

		tvMoney = binding.tvSellWorkMoney;
		img_state = binding.imgOrderState;
		tv_timer = binding.tvTimeOrder;
		tv_order_beizhu = binding.tvOrderBeizhu;
		beizhu_ly = binding.tvBeizhuLyt;
		commotLayout = binding.commentLayout;
		cancelLayout = binding.cancelOrderLayout;
		cancel_ordernum = binding.cancleSellOrderNum;
		cancel_ordertime_apply = binding.cancleSellOrderTime;
		cancel_ordertime = binding.cancelOrderTime;
		cancel_orderState = binding.cancleSellOrderState;
		cancel_orderReason = binding.cancleSellOrderReason;
		cancel_orderPrice = binding.cancleSellOrderPrice;
		cancel_ordernumReason1 = binding.cancleSellOrderReasons;
		cancel_order_imageView = binding.cancleOrderImagesView;
		cancel_ordernum1 = binding.cancleSellOrderAgreeLayout;
		cancel_ordertime_apply1 = binding.cancelSellOrderDoTime;
		cancel_orderstate_do = binding.cancleSellOrderDoState;
		cancel_order_pingzheng_tv = binding.cancelOrderNoAgreePingzhengTv;
		cancle_order_images_view_no_agree = binding.cancleOrderImagesViewNoAgree;

		cancel_bottom_layout = binding.cancelSelectLayout;
		btn_no_agree = binding.btnCancelOrderMoneyNoAgree;
		btn_agree = binding.btnCancelOrderMoneyAgree;
		noAgreeReasonTv = binding.cancelOrderNoAgreeReasonTv;
		cancel_order_no_agree_reason_tips_tv = binding.cancelOrderNoAgreeReasonTipsTv;
		bottomRl = binding.bottomRl;

		layout_pay_type = binding.layoutPayType;
		layout_pay_type.setVisibility(View.GONE);
		userCommonImgLL = binding.userCommonImgLL;
		userAddtionImgView = binding.userCommonImgView;

	}

	/**
	 * Each listener either forwards to the host through FragmentClick or, for agreeing to a
	 * refund, opens the local confirm dialog. None of them refresh the views themselves.
	 */
	protected void initData() {
		ivMessage.setOnClickListener(view -> {
			ChatActivity.startActivity(getActivity(), buyersId, buyersNike);
		});
		//		发送
		btnSubmit.setOnClickListener(view -> {
			fragmentClick.send();
		});
		//  发货
		tvSendState.setOnClickListener(view -> {
			// Acts only while the state text shows the wait-for-delivery string, which bindData
			// sets for status 1. A tap on the state in any other status is ignored.
			if (getString(R.string.wait_for_delivery_txt).equals(tvSendState.getText().toString())) {
				fragmentClick.send();
			}
		});
		//  作品详情
		layoutWorks.setOnClickListener(view -> {
			fragmentClick.jumpDetail(null, false);
		});

		//  买家详情
		tvSellName.setOnClickListener(view -> {
			fragmentClick.jumpUserPage();
		});

		//  已同意
		btn_agree.setOnClickListener(view -> {
			showAgreeCanclemoney();
		});
		//  拒绝
		btn_no_agree.setOnClickListener(view -> {
			fragmentClick.refundReject();
		});
	}

	//  确认同意退款实现
	private void showAgreeCanclemoney() {
		if (dialog == null) {
			dialog = new PubDialogUtil(getContext(), 0.75f);
		}

		// A new layout is inflated for each prompt, while the dialog wrapper is reused.
		View layout = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
		TextView tv = (TextView) layout.findViewById(R.id.tv_dialog_text);
		TextView tittleTv = (TextView) layout.findViewById(R.id.tv_dialog_title);
		tittleTv.setVisibility(View.VISIBLE);
		// For pay type "8" the title shows points per unit instead of the refund price. For
		// example, points "10" and num "4" give 10.0 / 4.0 = 2.50 points. Both strings must parse
		// as numbers.
		if ("8".equals(mOrderInfoBean.getPayType())) {
			double Price = (Double.valueOf(mOrderInfoBean.getPoints()) / Double.valueOf(mOrderInfoBean.getNum()));
			tittleTv.setText(getString(R.string.cancel_agree_third_string) + String.format("%.2f", Price) + getContext().getResources().getString(R.string.points) + getString(R.string.cancel_agree_two_string));

		} else {
			tittleTv.setText(getString(R.string.cancel_agree_one_string) + mOrderRefundBean.getPrice() + getString(R.string.cancel_agree_two_string));
		}
		tv.setText(R.string.cancel_agree_alert_string);
		dialog.showDialog(layout, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//  退款成功：请求接口即可
				AgreeCancelMoneyRequestApi api = new AgreeCancelMoneyRequestApi(mOrderInfoBean.getoId());
				HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
					@Override
					public void onSuccess(GalleryBaseModel<MyorderListBean> returnObj, String apiName) {
						// The callback can arrive after the fragment has left its activity.
						// Returning here avoids touching views and resources without a host.
						if (getActivity() == null) {
							return;
						}
						showToast(getString(R.string.cancel_agree_string));
						//  显示申请时间
						cancel_bottom_layout.setVisibility(View.GONE);
						cancel_ordernum1.setVisibility(View.VISIBLE);
						cancel_orderstate_do.setText(R.string.cancle_money_agree);
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						long time = System.currentTimeMillis();
						String str = formatter.format(new Date(time));
						cancel_ordertime_apply1.setText(str);

						//  刷细我的订单：
						OrderListsBean eventBean = new OrderListsBean();
						eventBean.setoId(mOrderInfoBean.getoId());
						eventBean.setBaseTag("AgreecancelMoney");
						EventBus.getDefault().post(eventBean);
						getActivity().finish();
					}

					@Override
					public void onError(Throwable throwable) {
						HandleExceptionUtil.handleException(throwable, getContext());
					}

					@Override
					public void onFailed(GalleryBaseModel<MyorderListBean> errorObj, String msg) {
						// Server failures and transport errors both go to HandleExceptionUtil. The
						// views stay as they were, so the agree and reject buttons remain
						// available.
						HandleExceptionUtil.handleException(errorObj.getResHeader(), getContext());
					}
				});
				// Dismisses as soon as the request is sent, without waiting for the callback.
				dialog.dismiss();
			}
		}, false, null);
	}

	/**
	 * Fills the refund section first, then the order fields, then the status-driven visibility,
	 * and finally the points-based pricing for pay type "8". Later steps can override visibility
	 * set earlier. For example, status 7 forces cancelLayout and the agree/reject layout to be
	 * visible.
	 */
	private void bindData() {

		if (mOrderRefundBean != null) {
			cancelLayout.setVisibility(View.VISIBLE);
			//  取消订单详细信息显示
			if (mOrderRefundBean.getRequestTime() != null) {
				cancel_ordertime.setText(mOrderRefundBean.getRequestTime());
			}
			//  类型： 1.仅退款，2.退款退货
			if (mOrderRefundBean.getGenre() != null) {
				// A missing or unknown genre clears the text, so no value from the layout stays on
				// screen.
				if ("1".equals(mOrderRefundBean.getGenre())) {
					cancel_orderState.setText(R.string.cancel_money_message_station_tex_cash_only);
				} else if ("2".equals(mOrderRefundBean.getGenre())) {
					cancel_orderState.setText(R.string.cancel_money_message_station_tex_cash_goods);
				} else {
					cancel_orderState.setText("");
				}
			} else {
				cancel_orderState.setText("");
			}
			//  取消原因
			if (mOrderRefundBean.getContent() != null) {
				int content = mOrderRefundBean.getContent();
				// Only codes 1 to 4 map to a reason string. Any other value leaves the view's
				// layout text untouched.
				if (content == 1) {
					cancel_orderReason.setText(R.string.select_cancle_order_reason1);
				} else if (content == 2) {
					cancel_orderReason.setText(R.string.select_cancle_order_reason2);
				} else if (content == 3) {
					cancel_orderReason.setText(R.string.select_cancle_order_reason3);
				} else if (content == 4) {
					cancel_orderReason.setText(R.string.select_cancle_order_reason4);
				}
			}
			// 退款金额
			if (mOrderRefundBean.getPrice() != null) {
				cancel_orderPrice.setText(getString(R.string.monetary_unit_icon) + mOrderRefundBean.getPrice());
			}
			// With no free-text reason the whole reason row is hidden, not just emptied.
			if (!TextUtils.isEmpty(mOrderRefundBean.getReason())) {
				cancel_ordernumReason1.setText(mOrderRefundBean.getReason());
			} else {
//				  隐藏
				binding.cancleSellOrderReasonsLl.setVisibility(View.GONE);
			}
			//  图片凭证显示
			if (mOrderRefundBean.getProof() != null && mOrderRefundBean.getProof().size() > 0) {
				cancel_order_imageView.setVisibility(View.VISIBLE);
				// The same proof list is passed as both image arguments. The last flag is true
				// here and for the reject proofs, but false for the buyer's order images below.
				cancel_order_imageView.setViewsData(getActivity(), mOrderRefundBean.getProof(), mOrderRefundBean.getProof(), null, null, true);

			} else {
//				动态隐藏
				binding.cancleOrderImagesViewTips.setVisibility(View.GONE);
				cancel_order_imageView.setVisibility(View.GONE);
			}

			//  退款状态
			if (mOrderRefundBean.getRefundState() != null) {
				// A non-null refund state shows the handled row. States "1" and "2" fill it with
				// the refund time, and any other value hides it again.
				cancel_ordernum1.setVisibility(View.VISIBLE);
				if (mOrderRefundBean.getRefundState().equals("1")) {
					//                已同意
					cancel_ordertime_apply1.setText(mOrderRefundBean.getRefundTime());
					cancel_orderstate_do.setText(R.string.cancle_money_agree);
					cancel_order_no_agree_reason_tips_tv.setVisibility(View.GONE);
				} else if (mOrderRefundBean.getRefundState().equals("2")) {
//                拒绝
					cancel_ordertime_apply1.setText(mOrderRefundBean.getRefundTime());
					cancel_orderstate_do.setText(R.string.cancel_money_message_noagree);
					cancel_order_pingzheng_tv.setVisibility(View.VISIBLE);
					// After a rejection the agree/reject buttons are hidden. The reject reason
					// label and text appear only when a reason exists.
					cancel_bottom_layout.setVisibility(View.GONE);
					if (TextUtils.isEmpty(mOrderRefundBean.getRefundReason())) {
						cancel_order_no_agree_reason_tips_tv.setVisibility(View.GONE);
						noAgreeReasonTv.setVisibility(View.GONE);
					} else {
						cancel_order_no_agree_reason_tips_tv.setVisibility(View.VISIBLE);
						noAgreeReasonTv.setVisibility(View.VISIBLE);
						noAgreeReasonTv.setText(mOrderRefundBean.getRefundReason());
					}

					//  图片图片显示
					if (mOrderRefundBean.getRefundProofs() != null && mOrderRefundBean.getRefundProofs().size() > 0) {
						cancle_order_images_view_no_agree.setVisibility(View.VISIBLE);
						cancle_order_images_view_no_agree.setViewsData(getActivity(), mOrderRefundBean.getRefundProofs(), mOrderRefundBean.getRefundProofs(), null, null, true);

					} else {
						// With no reject proofs the proof label is hidden again, undoing the
						// VISIBLE set above.
						cancel_order_pingzheng_tv.setVisibility(View.GONE);
					}
				} else {
					cancel_ordernum1.setVisibility(View.GONE);
					cancel_order_no_agree_reason_tips_tv.setVisibility(View.GONE);
				}
			}
		} else {
			cancelLayout.setVisibility(View.GONE);
		}
		//  买家创建订单说明图片
		if (mOrderInfoBean.getImages() != null && mOrderInfoBean.getImages().size() > 0) {
			userCommonImgLL.setVisibility(View.VISIBLE);
			userAddtionImgView.setViewsData(getActivity(), mOrderInfoBean.getImages(), mOrderInfoBean.getImages(), null, null, false);
		} else {
			userCommonImgLL.setVisibility(View.GONE);
		}

		//  创建订单的备注信息：
		if (!TextUtils.isEmpty(mOrderInfoBean.getOrderContent())) {
			beizhu_ly.setVisibility(View.VISIBLE);
			tv_order_beizhu.setText(mOrderInfoBean.getOrderContent());
		}
		//  买家id
		if (!TextUtils.isEmpty(mOrderInfoBean.getBuyerId())) {
			buyersId = mOrderInfoBean.getBuyerId();
		}

		// Type "999999" always shows a fixed string resource. Other types show typeTitle only when
		// it is non-empty.
		if ("999999".equals(mOrderInfoBean.getType())) {
			tvWorkType.setText(R.string.picture_story_text);
		} else {
			if (!TextUtils.isEmpty(mOrderInfoBean.getTypeTitle())) {
				tvWorkType.setText(mOrderInfoBean.getTypeTitle());
			}
		}

		if (!TextUtils.isEmpty(mOrderInfoBean.getTitle())) {
			tvWorkName.setText(mOrderInfoBean.getTitle());
		}
		if (mOrderInfoBean.getImage() != null) {
			CommonImageLoader.getLoader(getContext()).placeholder(R.drawable.default_bg_cdb3dd).load(mOrderInfoBean.getImage()).display(workImage);
		}
		if (!TextUtils.isEmpty(mOrderInfoBean.getBuyerNike())) {
			tvSellName.setText(mOrderInfoBean.getBuyerNike());
			buyersNike = mOrderInfoBean.getBuyerNike();
		}
		if (!TextUtils.isEmpty(mOrderInfoBean.getPrice())) {
			tvWorkPrice.setText(mOrderInfoBean.getPrice());
		}
		if (!TextUtils.isEmpty(mOrderInfoBean.getTotal())) {
			tvMoney.setText(mOrderInfoBean.getTotal());
		}
		if (!TextUtils.isEmpty(mOrderInfoBean.getoId())) {
			cancel_ordernum.setText(mOrderInfoBean.getPurOrder());
		}
		if (!TextUtils.isEmpty(mOrderInfoBean.getShipping())) {
			tvSendType.setText(mOrderInfoBean.getShipping());
		}
		// The shipping row is shown only when an express number exists, but statuses 0, 1 and 6
		// below hide it again regardless.
		if (!TextUtils.isEmpty(mOrderInfoBean.getExpressOrder())) {
			tvSendNum.setText(mOrderInfoBean.getExpressOrder());
			layoutSendType.setVisibility(View.VISIBLE);
		} else {
			layoutSendType.setVisibility(View.GONE);
		}
		// Address row visibility depends only on the consignee. The phone and address text are
		// filled further down and do not affect it.
		if (TextUtils.isEmpty(mOrderInfoBean.getConsignee())) {
			layoutAddress.setVisibility(View.GONE);
		} else {
			layoutAddress.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(mOrderInfoBean.getNum())) {
			tvWorkNum1.setText(mOrderInfoBean.getNum());
		}

		if (mOrderInfoBean.getStatus() != null) {
			// The status string must be numeric for parseInt. Values outside 0 to 7 match no case
			// and leave the layout defaults.
			switch (Integer.parseInt(mOrderInfoBean.getStatus())) {
				case 0://                    待支付
					img_state.setImageResource(R.mipmap.wait_pay);
					tvSendState.setText(R.string.wait_for_pay_txt_buy);
					btnSubmit.setVisibility(View.GONE);
					layoutSendType.setVisibility(View.GONE);
					// The timer text is shown for statuses 0, 2 and 7, which match the three
					// deadline kinds computed in myTimer.
					tv_timer.setVisibility(View.VISIBLE);
					break;
				case 1://                    待发货
					layoutSendType.setVisibility(View.GONE);
					img_state.setImageResource(R.mipmap.wait_send_goods);
					tvSendState.setText(R.string.wait_for_delivery_txt);
					tv_timer.setVisibility(View.GONE);
					//  已支付
					btnSubmit.setVisibility(View.VISIBLE);
					break;
				case 2://                    已发货
					img_state.setImageResource(R.mipmap.already_send_goods);
					tvSendState.setText(R.string.delivered_txt);
					btnSubmit.setVisibility(View.GONE);
					tv_timer.setVisibility(View.VISIBLE);
					break;
				case 3://                    已完成
					img_state.setImageResource(R.mipmap.order_sucss);
					tvSendState.setText(R.string.order_finish_txt);
					tv_timer.setVisibility(View.GONE);
					btnSubmit.setVisibility(View.GONE);
					break;
				case 4://                    退款中
					img_state.setImageResource(R.mipmap.cancel_pay_ing);
					tvSendState.setText(R.string.wait_for_reimburse_txt);
					tv_timer.setVisibility(View.GONE);
					btnSubmit.setVisibility(View.GONE);
					break;
				case 5://                    已退款
					img_state.setImageResource(R.mipmap.order_refunded_icon);
					tvSendState.setText(R.string.reimburse_finish_txt);
					tv_timer.setVisibility(View.GONE);
					btnSubmit.setVisibility(View.GONE);
					break;
				case 6://                    已取消
					layoutSendType.setVisibility(View.GONE);
					img_state.setImageResource(R.mipmap.cancel_order);
					tvSendState.setText(R.string.canceled_txt);
					tv_timer.setVisibility(View.GONE);
					btnSubmit.setVisibility(View.GONE);
					break;
				case 7://                   取消订单中
					img_state.setImageResource(R.mipmap.cancel_pay_wating);
					tvSendState.setText(R.string.canceled_order_state);
					// Status 7 is the only case that shows the comment layout and the agree/reject
					// buttons, so a seller can answer a pending cancel only in this status.
					commotLayout.setVisibility(View.VISIBLE);
					btnSubmit.setVisibility(View.GONE);
					cancelLayout.setVisibility(View.VISIBLE);
					tv_timer.setVisibility(View.VISIBLE);
					cancel_bottom_layout.setVisibility(View.VISIBLE);

					break;
			}
		}

		if (!TextUtils.isEmpty(mOrderInfoBean.getCreateTime())) {
			// The creation time is formatted by TimeUtil into the apply-time row of the refund
			// section.
			String timeStr = TimeUtil.getSimpleTimeSecond(mOrderInfoBean.getCreateTime());
			cancel_ordertime_apply.setText(timeStr);
		}
		if (!TextUtils.isEmpty(mOrderInfoBean.getConsignee())) {
			tvCollectName.setText(mOrderInfoBean.getConsignee());
		}
		if (!TextUtils.isEmpty(mOrderInfoBean.getPhone())) {
			tvCollectPhone.setText(mOrderInfoBean.getPhone());
		}
		if (!TextUtils.isEmpty(mOrderInfoBean.getAddress())) {
			tvCollectAddress.setText(mOrderInfoBean.getAddress());
		}

		// Starts the countdown once all fields are bound. The guard in myTimer keeps the later
		// call from setUpData from starting a second Timer.
		myTimer();
		//		设置作品价格
		if ("8".equals(mOrderInfoBean.getPayType())) {
			// Pay type "8" switches prices to points. The unit price is points divided by num, to
			// two decimals, and the total is the raw points string plus the points suffix.
			binding.skuTitleTv.setVisibility(View.INVISIBLE);
			binding.tvWorkMoneyUnit.setVisibility(View.GONE);
			binding.tvTips.setVisibility(View.GONE);
			double Price = (Double.valueOf(mOrderInfoBean.getPoints()) / Double.valueOf(mOrderInfoBean.getNum()));
			binding.tvWorkMoney1.setText(String.format("%.2f", Price) + getContext().getResources().getString(R.string.points));
			//			总价的刷新
			binding.tvSellWorkMoney.setText(mOrderInfoBean.getPoints() + getContext().getResources().getString(R.string.points));
			//			积分支付的钱数
			if (mOrderRefundBean != null) {
				// Overwrites the shared refund bean's price with the points value. The refund
				// price text above was already set, so only later readers of the bean see this
				// value.
				mOrderRefundBean.setPrice(mOrderInfoBean.getPoints());
			}
		}
	}

	//  倒计时计算
	private void myTimer() {
		if (timer == null) {
			if (mOrderInfoBean == null) {
				return;
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (createOrderDate == 0) {
						// The deadline depends on the status. Status 7 uses the refund request
						// time plus 259200000 ms (3 days), status 2 uses the send time plus
						// 1296000000 ms (15 days), and any other status uses the creation time
						// plus 30 minutes.
						if ("7".equals(mOrderInfoBean.getStatus())) {
//							取消订单三天后订单失效
							if (TextUtils.isEmpty(mOrderRefundBean.getRequestTime())) {
								return;
							}
							createOrderDate = DateUtil.dateStrTomillisecond(mOrderRefundBean.getRequestTime(), "yyyy-MM-dd HH:mm:ss");
							createOrderDate = createOrderDate + 259200000;
						} else if ("2".equals(mOrderInfoBean.getStatus())) {
//					     已发货的倒计时：
							if (TextUtils.isEmpty(mOrderInfoBean.getSendTime())) {
								return;
							}
							createOrderDate = DateUtil.dateStrTomillisecond(mOrderInfoBean.getSendTime(), "yyyy-MM-dd HH:mm:ss");
							createOrderDate = createOrderDate + 1296000000;
						} else {
							if (TextUtils.isEmpty(mOrderInfoBean.getCreateTime())) {
								return;
							}
							// createTime is read as seconds. Appending "000" turns it into
							// milliseconds, so "123" becomes 123000.
							createOrderDate = Long.parseLong(mOrderInfoBean.getCreateTime() + "000");
							//  订单创建时间30分钟。
							createOrderDate = createOrderDate + 30 * 60 * 1000;
						}
					}
					if (createOrderDate != 0) {
						long nowDate = System.currentTimeMillis();
						if (createOrderDate > nowDate) {
							long lastTime = createOrderDate - nowDate;

							// Statuses 2 and 7 split the remaining time into days, hours and
							// minutes: 90061000 ms gives 1 day, 1 hour, 1 minute. Other statuses
							// show minutes and seconds: 125000 ms gives 2 minutes 5 seconds.
							// Values reach the views only through the handler, because this code
							// runs on the Timer thread.
							if (mOrderInfoBean.getStatus().equals("2") || "7".equals(mOrderInfoBean.getStatus())) {
								days = lastTime / (1 * 24 * 60 * 60 * 1000);
								hour = (lastTime - days * (1 * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
								minutes = (lastTime - days * (1 * 24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
								handler.sendEmptyMessage(MsgTime);
							} else {
								minutes = lastTime / (60 * 1000);
								seconds = lastTime % (60 * 1000) / 1000;
								handler.sendEmptyMessage(MsgTime);

							}
						} else {
							// Once the deadline passes, the timer stops itself and is cleared, so
							// a later myTimer call could start a new one. The last shown text
							// stays on screen.
							if (timer != null) {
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


	// 设置一个Handler对象
	private final int MsgTime = 0;
	private final int MsgTimeStop = 1;
	/**
	 * Bound to the looper of the thread that created this fragment. The timer thread sends only
	 * message codes, and the shared time fields are read here.
	 */
	private Handler handler = new Handler() {
		// handleMessage为处理消息的方法
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// msg.what对应为消息的标识
				case MsgTime:
					// Negative parts are clamped to zero before display.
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
					// The text format must match the split made in myTimer: days, hours and
					// minutes for statuses 2 and 7, and minutes and seconds otherwise.
					if ("2".equals(mOrderInfoBean.getStatus()) || "7".equals(mOrderInfoBean.getStatus())) {
						tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) +
								days + getResources().getString(R.string.to_pay_of_day_txt) + hour + getResources().getString(R.string.to_pay_of_hour_txt) + minutes + getResources().getString(R.string.cancel_money_of_min_txt));
					} else {
						tv_timer.setText(getResources().getString(R.string.to_pay_of_txt) +
								minutes + getResources().getString(R.string.to_pay_of_min_txt) + seconds + getResources().getString(R.string.to_pay_of_sec_txt));
					}
					break;
				// The stop message only ends the updates. Nothing changes on screen.
				case MsgTimeStop:
					break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both onDestroy and onDetach cancel the timer and drop queued messages, so no update
		// reaches the views after teardown. Cancelling a Timer twice has no further effect.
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
