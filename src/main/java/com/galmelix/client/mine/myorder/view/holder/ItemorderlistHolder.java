/*
 * Binds one order row of a RecyclerView list, either from the buyer's side or the seller's side.
 * Callers pass a side flag and an OrderListsBean to setArtGalleryLibsData. It fills the shared
 * image, user and type views, then routes to the buy or sell branch. Each branch splits again into
 * contract orders (orderType "1") and normal orders, and afterwards prices are overridden when
 * payType is "8". Status codes pick the state label, its colour and a single action button. Clicks
 * open other screens or send requests whose results go out through EventBus or a launched screen.
 * Every launch casts the stored Context to Activity, so the holder must be built with an Activity
 * context.
 */
package com.galmelix.client.mine.myorder.view.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryCollectionOrderBean;
import com.galmelix.client.bean.newbean.MyorderListBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.order.SetshipOrderRequestApi;
import com.galmelix.client.httpApi.work.GetWorksAddOrderRequestApi;
import com.galmelix.client.mine.myorder.view.ui.MyOrderDetailBaseActivity;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.market.MarketGoodPayActivity;
import com.galmelix.client.ui.market.MarketOptimalGoodsPayActivity;
import com.galmelix.client.ui.market.OptimalRepaymentActivity;
import com.galmelix.client.ui.user.SendGoodsActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.IGalleryNewWorksCollectPayActivity;
import com.galmelix.client.ui.works.PaySuccActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class ItemorderlistHolder extends RecyclerView.ViewHolder {

    private Context context;
    /**
     * Thumbnail target size in pixels, computed once in the constructor and re-applied to
     * mImageView on every bind.
     */
    private int imgHeight;
    private int imgWidths;
    private ImageView mImageView;
    private TextView order_username;
    private TextView priceall;
    private TextView tv_work_money;
    private TextView tv_work_number_1;
    private TextView titleTv;
    private TextView tv_work_type;
    private View iv_work_photo_r;
    private TextView sellstate;
    private ImageView orderIconImg;
    /**
     * Single action button shared by all statuses; each bind sets its visibility and, where shown,
     * its text and a new listener that replaces the previous one.
     */
    private final TextView tv_topay;
    private LinearLayout oneLl;
    private LinearLayout twoLl;
    private TextView yibiTv;
    private TextView cashTv;
    /**
     * Request codes passed to the start-for-result helpers: 1 for a normal sold order's detail, 2
     * for bought orders and sold contract orders, 3 for the ship-goods screen.
     */
    private int SELL_ORDER_LAUNCH_SUCC = 1;
    private int ORDER_INFO_UPDATE_SUCC = 2;
    private TextView contractTv;
    private int SELL_INFO_SENDGOODS_SUCC = 3;//卖出订单发货成功
    private TextView numTv;
    private TextView skuTitleTv;
    private TextView tvWorkMoneyTips;
    private TextView totalMoneyTips;

    /**
     * Looks up every child view once so that binds only set values; context is kept for resources,
     * image loading and launching screens.
     */
    public ItemorderlistHolder(View view, Context context) {
        super(view);
        this.context = context;
        // 80dp is converted to pixels for the current screen density and used as both thumbnail
        // width and height.
        imgWidths = ScreenUtil.dip2px(context, 80.0F);
        imgHeight = ScreenUtil.dip2px(context, 80.0F);
        mImageView = (ImageView) view.findViewById(R.id.iv_work_photo);
        order_username = view.findViewById(R.id.item_works_purchase_name);
        priceall = view.findViewById(R.id.tv_trade_money);
        tv_work_money = view.findViewById(R.id.tv_work_money);
        tv_work_number_1 = view.findViewById(R.id.tv_work_number_1);
        titleTv = view.findViewById(R.id.tv_work_name);
        tv_work_type = view.findViewById(R.id.tv_work_type);
        iv_work_photo_r = view.findViewById(R.id.iv_work_photo_R);
        sellstate = view.findViewById(R.id.item_works_pay_state);
        orderIconImg = view.findViewById(R.id.orderIconImg);
        tv_topay = view.findViewById(R.id.tv_topay);
        oneLl = view.findViewById(R.id.onePayLl);
        twoLl = view.findViewById(R.id.twoPayLl);
        yibiTv = view.findViewById(R.id.yibiPayTv);
        cashTv = view.findViewById(R.id.cashPayTv);
        contractTv = view.findViewById(R.id.contractDescTv);
        numTv = view.findViewById(R.id.numTv);
        skuTitleTv = view.findViewById(R.id.skuTitleTv);
        tvWorkMoneyTips = view.findViewById(R.id.tv_work_money_tips);
        totalMoneyTips = view.findViewById(R.id.totalMoneyTips);
    }

    /**
     * type 2 renders the buyer side and 1 the seller side; any other value fills only the shared
     * parts and the points override. A null bean leaves the row untouched.
     */
    public void setArtGalleryLibsData(int type, final OrderListsBean mOrderListsBean) {
        if (mOrderListsBean != null) {
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            params.width = imgWidths;
            params.height = imgHeight;
            mImageView.setLayoutParams(params);
            // Both the icon and the name open the counterparty's profile for the bean's uId; the
            // listeners capture this bean, so a rebind replaces them.
            orderIconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailInfoActivity.launch(context, mOrderListsBean.getuId(), -1, "");
                }
            });
            order_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailInfoActivity.launch(context, mOrderListsBean.getuId(), -1, "");
                }
            });
            ImageLoaderV4.getInstance().displayImage(context, mOrderListsBean.getImage(), mImageView, R.drawable.default_bg_cdb3dd);
            // Type label, quantity, unit price and sku line are filled only when the order has no
            // contract type name; contract rows get their type text from setContractView, which
            // runs later.
            if (TextUtils.isEmpty(mOrderListsBean.getContractTypeName())) {
                // Type "1" and "999999" map to fixed labels, and a non-empty typeTitle then
                // overrides either of them.
                if ("1".equals(mOrderListsBean.getType())) {
                    tv_work_type.setText(R.string.collection_electronic_txt);
                } else if ("999999".equals(mOrderListsBean.getType())) {
                    tv_work_type.setText(R.string.picture_story_text);
                }
                if (!TextUtils.isEmpty(mOrderListsBean.getTypeTitle())) {
                    tv_work_type.setText(mOrderListsBean.getTypeTitle());
                }
                tv_work_number_1.setText(mOrderListsBean.getNum());
                tv_work_money.setText(mOrderListsBean.getPrice());
                // Example: skuSubTitle "Red, L" shows the already_select_works_ text followed by
                // "Red, L"; an empty value hides the line.
                if (!TextUtils.isEmpty(mOrderListsBean.getSkuSubTitle())) {
                    String titles = context.getResources().getString(R.string.already_select_works_) + mOrderListsBean.getSkuSubTitle();
                    skuTitleTv.setText(titles);
                    skuTitleTv.setVisibility(View.VISIBLE);
                } else {
                    skuTitleTv.setVisibility(View.GONE);
                }
            }
            if (type == 2) {//我买的
                setBuyView(mOrderListsBean);
            } else if (type == 1) {//我卖的
                setSellView(mOrderListsBean);
            }
            // Runs after the side-specific bind so its points figures replace the prices that bind
            // set. Example: points "250" and num "2" give a unit price of 125.00 followed by the
            // points label and a total of 250 with the same label. Both strings must parse as
            // numbers or Double.valueOf throws.
            if ("8".equals(mOrderListsBean.getPayType())) {
                tvWorkMoneyTips.setVisibility(View.INVISIBLE);
                totalMoneyTips.setVisibility(View.GONE);
                double workUnitPrice = Double.valueOf(mOrderListsBean.getPoints()) / Double.valueOf(mOrderListsBean.getNum());
                tv_work_money.setText(String.format("%.2f", workUnitPrice) + context.getResources().getString(R.string.points));
                priceall.setText(mOrderListsBean.getPoints() + context.getResources().getString(R.string.points));
            } else {
                totalMoneyTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Buyer side: sets the buy icon and counterparty nickname, and opens the detail in buyer mode
     * (true) with request code 2. Then orderType "1" goes to the contract layout with type 2 and
     * everything else to the normal purchase layout.
     */
    private void setBuyView(final OrderListsBean orderlistbean) {
        orderIconImg.setImageResource(R.mipmap.buy_icon);
        order_username.setText(orderlistbean.getNike());
        iv_work_photo_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast fails with ClassCastException at click time if the holder was created
                // with a non-Activity context.
                MyOrderDetailBaseActivity.startActivityForResult((Activity) context, orderlistbean.getoId(), true, ORDER_INFO_UPDATE_SUCC);
            }
        });
        if ("1".equals(orderlistbean.getOrderType())) {
            setContractView(orderlistbean, 2);
        } else {
            setBuyNormalView(orderlistbean);
        }
    }

    /**
     * 购买流程
     *
     * @param orderlistbean
     */
    private void setBuyNormalView(final OrderListsBean orderlistbean) {
        titleTv.setText(orderlistbean.getTitle());
        // All three amounts must be numeric strings; Float.parseFloat throws on null or any other
        // text.
        float actuallyPay = Float.parseFloat(orderlistbean.getActuallyPay());
        float total = Float.parseFloat(orderlistbean.getTotal());
        float artpoint = Float.parseFloat(orderlistbean.getArtPoint());
        // Type "999999" hides quantity, unit price and the price tip, and shows only the single
        // total layout.
        if ("999999".equals(orderlistbean.getType())) {
            setViewVisiable(View.INVISIBLE);
            twoLl.setVisibility(View.GONE);
            oneLl.setVisibility(View.VISIBLE);
            priceall.setText(orderlistbean.getTotal());
        } else {
            setViewVisiable(View.VISIBLE);
            // Non-zero cash and non-zero artPoint together mean a mixed payment, shown in the
            // two-part layout; if either is zero, only the total is shown. Example: actuallyPay
            // "50" with artPoint "20" shows 20 and 50 separately, while actuallyPay "0" shows the
            // total alone.
            if (actuallyPay != 0 && artpoint != 0) {
                twoLl.setVisibility(View.VISIBLE);
                oneLl.setVisibility(View.GONE);
                yibiTv.setText(orderlistbean.getArtPoint());
                cashTv.setText(orderlistbean.getActuallyPay());
            } else {
                twoLl.setVisibility(View.GONE);
                oneLl.setVisibility(View.VISIBLE);
                priceall.setText(orderlistbean.getTotal());
            }
        }
        contractTv.setVisibility(View.GONE);
        // Status picks the label, its colour and the action button. This runs after the layout
        // choice above, so status "0" forces the single total even for a mixed amount. An unlisted
        // status leaves the label and button unchanged by this method.
        switch (orderlistbean.getStatus()) {
            case "0"://待付款
                twoLl.setVisibility(View.GONE);
                oneLl.setVisibility(View.VISIBLE);
                priceall.setText(orderlistbean.getTotal());
                sellstate.setText(R.string.wait_for_pay_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.blue_018da7));
                tv_topay.setVisibility(View.VISIBLE);
                tv_topay.setText(R.string.go_to_pay);
                tv_topay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "1" orders go through the collection order request, which decides
                        // between the success screen and continued payment; others open the market
                        // pay screen with the product and order ids.
                        if ("1".equals(orderlistbean.getType())) {
                            getCollectOrder(orderlistbean.getpId(), orderlistbean.getoId(), context);
                        } else {
                            MarketGoodPayActivity.launch(context, orderlistbean.getpId(), orderlistbean.getoId());
                        }
                    }
                });
                break;
            case "1"://待发货
                sellstate.setText(R.string.wait_for_delivery_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.blue_018da7));
                tv_topay.setVisibility(View.GONE);
                break;
            case "2"://已发货
                sellstate.setText(R.string.delivered_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.c5));
                tv_topay.setVisibility(View.VISIBLE);
                tv_topay.setText(R.string.btn_collect_goods_ok_txt);
                tv_topay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the server to set this order to "3", the same value the switch
                        // treats as completed.
                        SetshipOrderRequestApi setshipOrderRequestApi = new SetshipOrderRequestApi(orderlistbean.getoId(), "3");
                        HttpEngine.getInstance().doHttpRequest(setshipOrderRequestApi, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
                            @Override
                            public void onSuccess(GalleryBaseModel<MyorderListBean> model, String msg) {
                                // On success a new bean carrying only the order id and the tag
                                // "receiveGoodsSucc" is posted, so EventBus subscribers can pick
                                // out and refresh that order; the row itself is not changed here.
                                OrderListsBean orderListsBean = new OrderListsBean();
                                orderListsBean.setoId(orderlistbean.getoId());
                                orderListsBean.setBaseTag("receiveGoodsSucc");
                                EventBus.getDefault().post(orderListsBean);

                            }

                            @Override
                            public void onFailed(GalleryBaseModel<MyorderListBean> model, String msg) {
                                // A failure hands the response header to HandleExceptionUtil and
                                // an error hands over the throwable, both with the same context.
                                HandleExceptionUtil.handleException(model.getResHeader(), context);
                            }

                            @Override
                            public void onError(Throwable e) {
                                HandleExceptionUtil.handleException(e, context);
                            }
                        });
                    }
                });
                break;
            case "3"://已完成
                sellstate.setText(R.string.order_finish_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.c5));
                tv_topay.setVisibility(View.GONE);
                break;
            case "4"://待退款
                sellstate.setText(R.string.wait_for_reimburse_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.c5));
                tv_topay.setVisibility(View.GONE);
                break;
            case "5"://退款完成
                sellstate.setText(R.string.reimburse_finish_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.c5));
                tv_topay.setVisibility(View.GONE);
                break;
            case "6"://已取消
                sellstate.setText(R.string.canceled_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.c5));
                tv_topay.setVisibility(View.GONE);
                break;
            case "7":
                sellstate.setText(R.string.apply_cancle_money_to_agree);
                sellstate.setTextColor(context.getResources().getColor(R.color.blue_text));
                tv_topay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shared by both sides; type is 2 for the buyer and 1 for the seller and only affects the pay
     * button. The type line shows deposit and first price. setViewVisiable(GONE) hides quantity,
     * unit price and both price layouts, so only contractTv carries amount text.
     */
    private void setContractView(final OrderListsBean orderlistbean, int type) {
        titleTv.setText(orderlistbean.getTitle());
        tv_work_type.setText(context.getResources().getString(R.string.contract_first_price_and_deposit_tips, orderlistbean.getDeposit(), orderlistbean.getFirstPrice()));
        setViewVisiable(View.GONE);
        contractTv.setVisibility(View.VISIBLE);
        setContractStatus(orderlistbean, type);
    }


    /**
     * 合同状态
     **/
    private void setContractStatus(final OrderListsBean orderlistbean, int type) {
        // Hidden first so that every contract status except buyer-side "0" ends without the
        // button.
        tv_topay.setVisibility(View.GONE);
        switch (orderlistbean.getContractStatus()) {
            case "0"://待支付全款
                // Statuses "0", "3" and "4" show the total through the
                // contract_order_total_price_tips format; "1" and "2" show the server's
                // repayDetail text instead.
                contractTv.setText(context.getString(R.string.contract_order_total_price_tips, orderlistbean.getTotal()));
                sellstate.setText(R.string.wait_for_pay_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.blue_018da7));
                if (2 == type) {
                    tv_topay.setVisibility(View.VISIBLE);
                    tv_topay.setText(R.string.go_to_pay);
                    tv_topay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The status is read again at click time. "0" opens the full-price
                            // payment screen. Any other value needs a cached user whose authens is
                            // "2" to open the repayment screen, otherwise a toast explains the
                            // check; with no cached user nothing happens.
                            if ("0".equals(orderlistbean.getContractStatus())) {
                                MarketOptimalGoodsPayActivity.launch(context, orderlistbean.getpId(), orderlistbean.getoId());
                            } else {
                                UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
                                if (userBean != null) {
                                    if ("2".equals(userBean.getAuthens())) {
                                        OptimalRepaymentActivity.launch(context, orderlistbean.getpId(), orderlistbean.getoId());
                                    } else {
                                        ToastUtils.showToast(R.string.contract_repay_check_alert_tips);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    tv_topay.setVisibility(View.GONE);
                }

                break;
            case "1"://还款中
                sellstate.setText(R.string.contract_order_status_going);
                sellstate.setTextColor(context.getResources().getColor(R.color.blue_018da7));
                contractTv.setText(orderlistbean.getRepayDetail());
                break;
            case "2"://违约
                sellstate.setText(R.string.contract_order_status_broken);
                sellstate.setTextColor(context.getResources().getColor(R.color.c7));
                contractTv.setText(orderlistbean.getRepayDetail());
                break;
            case "3"://已还款=已完结
                contractTv.setText(context.getString(R.string.contract_order_total_price_tips, orderlistbean.getTotal()));
                sellstate.setText(R.string.order_finish_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.c5));
                break;
            case "4"://已取消
                contractTv.setText(context.getString(R.string.contract_order_total_price_tips, orderlistbean.getTotal()));
                sellstate.setText(R.string.canceled_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.c5));
                break;

        }
    }

    /**
     * Toggles quantity, unit price, price tip and both payment layouts together. Because it
     * overrides oneLl and twoLl, callers that need one layout visible set it after this call.
     */
    private void setViewVisiable(int visiable) {
        numTv.setVisibility(visiable);
        tv_work_number_1.setVisibility(visiable);
        tv_work_money.setVisibility(visiable);
        tvWorkMoneyTips.setVisibility(visiable);
        oneLl.setVisibility(visiable);
        twoLl.setVisibility(visiable);
    }

    /**
     * Seller side: opens the detail in seller mode (false), with request code 2 for contract
     * orders and 1 for normal ones. It then applies the same contract/normal split as the buyer
     * side, using contract type 1, which never shows the pay button.
     */
    private void setSellView(final OrderListsBean orderlistbean) {
        orderIconImg.setImageResource(R.mipmap.item_icon_goumai);
        order_username.setText(orderlistbean.getNike());

        iv_work_photo_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(orderlistbean.getOrderType())) {
                    //合同订单
                    MyOrderDetailBaseActivity.startActivityForResult((Activity) context, orderlistbean.getoId(), false, ORDER_INFO_UPDATE_SUCC);
                } else {
                    MyOrderDetailBaseActivity.startActivityForResult((Activity) context, orderlistbean.getoId(), false, SELL_ORDER_LAUNCH_SUCC);
                }
            }
        });
        if ("1".equals(orderlistbean.getOrderType())) {
            setContractView(orderlistbean, 1);
        } else {
            setSellNormalView(orderlistbean);
        }
    }

    /**
     * 卖出普通流程
     *
     * @param orderlistbean
     */
    private void setSellNormalView(final OrderListsBean orderlistbean) {
        //  钱不拆开显示
        titleTv.setText(orderlistbean.getTitle());
        // Seller rows always show the single total layout; the buyer's mixed split is not used
        // here.
        priceall.setText(orderlistbean.getTotal());
        String status = orderlistbean.getStatus();
        setViewVisiable(View.VISIBLE);
        oneLl.setVisibility(View.VISIBLE);
        twoLl.setVisibility(View.GONE);
        contractTv.setVisibility(View.GONE);
        // Only status "1" shows an action, the ship button, which opens SendGoodsActivity for
        // result with code 3. The other listed statuses hide the button, and unlisted values leave
        // label and button unchanged by this method.
        switch (status) {
            case "0"://待付款
                sellstate.setText(R.string.wait_for_pay_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.c1));
                tv_topay.setVisibility(View.GONE);
                break;
            case "1"://待发货
                sellstate.setText(R.string.wait_for_delivery_txt);
                sellstate.setTextColor(context.getResources().getColor(R.color.c1));
                tv_topay.setVisibility(View.VISIBLE);
                tv_topay.setText(R.string.label_send);

                tv_topay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendGoodsActivity.startActivityForResult((Activity) context, orderlistbean.getoId(), SELL_INFO_SENDGOODS_SUCC);
                    }
                });
                break;
            case "2"://已发货
                sellstate.setText(R.string.delivered_txt);
                sellstate.setTextColor(Color.GRAY);
                tv_topay.setVisibility(View.GONE);
                break;
            case "3"://已完成
                sellstate.setText(R.string.order_finish_txt);
                sellstate.setTextColor(Color.GRAY);

                tv_topay.setVisibility(View.GONE);
                break;
            case "4"://待退款
                sellstate.setText(R.string.wait_for_reimburse_txt);
                sellstate.setTextColor(Color.GRAY);
                tv_topay.setVisibility(View.GONE);
                break;
            case "5"://退款完成
                sellstate.setText(R.string.reimburse_finish_txt);
                sellstate.setTextColor(Color.GRAY);
                tv_topay.setVisibility(View.GONE);
                break;
            case "6"://已取消
                sellstate.setText(R.string.canceled_txt);
                sellstate.setTextColor(Color.GRAY);
                tv_topay.setVisibility(View.GONE);
                break;
            case "7"://已取消
                sellstate.setText(R.string.canceled_order_state);
                sellstate.setTextColor(context.getResources().getColor(R.color.blue_text));
                tv_topay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates or resumes a collection order for worksId, using the current account id and the
     * existing order id.
     */
    private void getCollectOrder(final String worksId, final String orderId, final Context context) {
        GetWorksAddOrderRequestApi getUserArtGraphyListApi = new GetWorksAddOrderRequestApi(
                worksId, UserInfoUtil.getInstance().getAccountid(), orderId);
        HttpEngine.getInstance().doHttpRequest(getUserArtGraphyListApi, new HttpRequestListener<GalleryBaseModel<IGalleryCollectionOrderBean>>() {
            @Override
            public void onSuccess(final GalleryBaseModel<IGalleryCollectionOrderBean> model, String message) {
                // Response data must be non-null. A "paySuccess" method means no further payment
                // is needed, so the success screen opens. Any other value sends the returned data,
                // stamped with the works and order ids, to the collection pay screen in "continue"
                // mode.
                IGalleryCollectionOrderBean data = model.getData();
                String method = data.getMethod();
                if ("paySuccess".equals(method)) {
                    PaySuccActivity.startActivity((Activity) context, "收藏成功", "");
                } else {
                    data.setWorksId(worksId);
                    data.setoId(orderId);
                    IGalleryNewWorksCollectPayActivity.launch((Activity) context, data, "continue");
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCollectionOrderBean> model, String message) {
                // Failures pass the response header, and errors the throwable, to
                // HandleExceptionUtil with the caller's context.
                HandleExceptionUtil.handleException(model.getResHeader(), context);
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, context);
            }
        });
    }

}
