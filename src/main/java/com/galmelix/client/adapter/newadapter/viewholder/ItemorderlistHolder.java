/*
 * Binds one order row of a recycler list, filling the shared image, title, count and price views
 * from an OrderListsBean, then branching on whether the list shows buy or sell orders. Within each
 * branch the status string, parsed as an int, picks the status label, its colour, and whether the
 * single action button is shown and what it does: pay, confirm receipt or ship. Paying a type "1"
 * order goes through getCollectOrder, whose server reply opens either the pay-success screen or
 * the continue-payment screen. Confirming receipt posts an EventBus bean tagged receiveGoodsSucc
 * so the list can react. Tapping the item opens the buyer or seller order detail screen with one
 * of this class's request codes.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.order.SetshipOrderRequestApi;
import com.galmelix.client.httpApi.work.GetWorksAddOrderRequestApi;
import com.galmelix.client.mine.myorder.view.ui.MyOrderDetailBaseActivity;
import com.galmelix.client.ui.market.MarketGoodPayActivity;
import com.galmelix.client.ui.user.PurchaseOrderInfoActivity;
import com.galmelix.client.ui.user.SendGoodsActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.IGalleryNewWorksCollectPayActivity;
import com.galmelix.client.ui.works.PaySuccActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Child views are looked up once in the constructor, and setArtGalleryLibsData runs again on each
 * rebind. For status cases 0 to 7 the code sets the label, colour and button visibility anew. A
 * status outside 0 to 7 matches no case, so the label, colour and button keep whatever the
 * previous binding left.
 */
public class ItemorderlistHolder extends RecyclerView.ViewHolder {

    /**
     * Both are recomputed on every bind as 80dp converted to pixels by ScreenUtil.dip2px, before
     * the bean is checked for null.
     */
    private int imgWidths;
    private int imgHeight;
    //订单类型 卖出
    public static final int ORDER_LIST_SELL = 1;
    //订单类型买入
    public static final int ORDER_LIST_BUY = 2;

    /**
     * These are request codes for startActivityForResult on the seller detail, buyer detail and
     * ship screens. The results arrive in the Activity that hosts the list, because the holder
     * only casts its context to Activity and has no result handling of its own.
     */
    private int SELL_ORDER_LAUNCH_SUCC = 1;//卖出订单详情界面
    private int ORDER_INFO_UPDATE_SUCC = 2;//买入订单详情界面
    private int SELL_INFO_SENDGOODS_SUCC = 3;//卖出详情界面--发货

    /*订单状态*/
    //待支付
    public static final String ORDER_TYPE_UNPAY = "0";
    //已付款待发货
    public static final String ORDER_TYPE_PAIED_UNSEND = "1";
    //已发货
    public static final String ORDER_TYPE_SENDED = "2";

    //已完成
    public static final String ORDER_TYPE_DONE = "3";
    //退款中
    public static final String ORDER_TYPE_REFUNDING = "4";
    //已退款
    public static final String ORDER_TYPE_REFUNDED = "5";
    //已取消
    public static final String ORDER_TYPE_CANCEL = "6";
    //7取消审核
    public static final String ORDER_TYPE_REFUND_CONFIRM = "7";

    private ImageView mImageView;
    private TextView order_username, priceall;
    private TextView tv_work_money, tv_work_number_1, titleTv, tv_work_type;
    /**
     * This is the tap target that opens order details; the buyer or seller detail screen is chosen
     * by orderType.
     */
    private View iv_work_photo_r;
    private TextView sellstate;
    private ImageView orderIconImg;
    /**
     * One button serves pay, confirm receipt and ship. Its label and click listener are set only
     * in the status cases that show it.
     */
    private final TextView tv_topay;
    //钱和亿币
    private LinearLayout oneLl, twoLl;
    /**
     * These texts sit inside twoLl and are filled only for buy orders whose actual pay and
     * getArtPoint amounts are both nonzero.
     */
    private TextView yibiTv, cashTv;

    /**
     * Every child view is found once here so binding never repeats findViewById. Each id must
     * exist in the row layout, or the field stays null and binding throws NullPointerException.
     */
    public ItemorderlistHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv_work_photo);
        order_username = itemView.findViewById(R.id.item_works_purchase_name);//买家昵称
        priceall = itemView.findViewById(R.id.tv_trade_money);//总价格
        tv_work_money = itemView.findViewById(R.id.tv_work_money);//单价
        tv_work_number_1 = itemView.findViewById(R.id.tv_work_number_1);//件数
        titleTv = itemView.findViewById(R.id.tv_work_name);//作品名
        tv_work_type = itemView.findViewById(R.id.tv_work_type);//数字作品
        iv_work_photo_r = itemView.findViewById(R.id.iv_work_photo_R);
        sellstate = itemView.findViewById(R.id.item_works_pay_state);
        orderIconImg = itemView.findViewById(R.id.orderIconImg);
        tv_topay = itemView.findViewById(R.id.tv_topay);
        oneLl = itemView.findViewById(R.id.onePayLl);
        twoLl = itemView.findViewById(R.id.twoPayLl);
        yibiTv = itemView.findViewById(R.id.yibiPayTv);
        cashTv = itemView.findViewById(R.id.cashPayTv);
    }

    /**
     * @param orderType 标识订单类型，买入 卖出
     */
    public void setArtGalleryLibsData(Context context, int orderType, final OrderListsBean mOrderListsBean) {
        imgWidths = ScreenUtil.dip2px(context, 80);
        imgHeight = ScreenUtil.dip2px(context, 80);
        // A null bean returns without touching any view, so the row keeps the previous binding's
        // content.
        if (mOrderListsBean != null) {
            // This overrides the layout's own size with the fixed 80dp square computed above.
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            layoutParams.width = imgWidths;
            layoutParams.height = imgHeight;
            mImageView.setLayoutParams(layoutParams);

            // The listener is replaced on every non-null bind, so a tap opens the uId of the bean
            // bound most recently.
            order_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到他人的个人页
                    UserDetailInfoActivity.launch(context, mOrderListsBean.getuId(),-1,"");
                }
            });

            // The placeholder drawable shows until the image from getImage has loaded.
            CommonImageLoader.getLoader(context)
                    .placeholder(R.drawable.default_bg_cdb3dd)
                    .load(mOrderListsBean.getImage())
                    .display(mImageView);

            // Type "1" sets the electronic-collection label, but a non-null type title set just
            // after replaces it. If the type is not "1" and the title is null, tv_work_type keeps
            // its previous text.
            if (mOrderListsBean.getType() != null) {
                if ("1".equals(mOrderListsBean.getType())) {
                    tv_work_type.setText(R.string.collection_electronic_txt);
                }
            }
            if (mOrderListsBean.getTypeTitle() != null) {
                tv_work_type.setText(mOrderListsBean.getTypeTitle());
            }
            tv_work_number_1.setText(mOrderListsBean.getNum());
            tv_work_money.setText(mOrderListsBean.getPrice());

            // These stay 0 for sell orders; only the buy branch parses values into them.
            float one = 0;
            float tow = 0;
            float thr = 0;
            //买入订单
            if (orderType == ORDER_LIST_BUY) {
                orderIconImg.setImageResource(R.mipmap.buy_icon);
                titleTv.setText(mOrderListsBean.getTitle());
                //卖家昵称
                order_username.setText(mOrderListsBean.getNike());


                // The amounts arrive as strings. parseFloat throws NumberFormatException on a
                // non-numeric string and NullPointerException on null, so a buy order needs all
                // three fields to be numeric.
                one = Float.parseFloat(mOrderListsBean.getActuallyPay());
                thr = Float.parseFloat(mOrderListsBean.getTotal());
                tow = Float.parseFloat(mOrderListsBean.getArtPoint());
                //实付款包含艺点的话，才是艺点和人民币支付，否则就是人民币支付的
                if (one != 0f && tow != 0f) {
                    twoLl.setVisibility(View.VISIBLE);
                    oneLl.setVisibility(View.GONE);
                    //获得艺点数量
                    yibiTv.setText(mOrderListsBean.getArtPoint());
                    //实付款
                    cashTv.setText(mOrderListsBean.getActuallyPay());
                } else {
                    twoLl.setVisibility(View.GONE);
                    oneLl.setVisibility(View.VISIBLE);
                    //总价
                    priceall.setText(mOrderListsBean.getTotal());
                }


                // Integer.parseInt requires a numeric status. The cases use literals that match
                // the ORDER_TYPE_* string constants.
                switch (Integer.parseInt(mOrderListsBean.getStatus())) {
                    case 0:
                        //买家 待付款
                        twoLl.setVisibility(View.GONE);
                        oneLl.setVisibility(View.VISIBLE);
                        //总价
                        priceall.setText(mOrderListsBean.getTotal());

                        sellstate.setText(R.string.wait_for_pay_txt);
                        sellstate.setTextColor(context.getResources().getColor(R.color.c1));
                        tv_topay.setVisibility(View.VISIBLE);
                        tv_topay.setText(R.string.go_to_pay);
                        //进入支付订单界面
                        tv_topay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    // Type "1" first asks the server how to continue payment for
                                    // the existing order. Any other type, including null, opens
                                    // the market payment screen directly with the product and
                                    // order ids.
                                    if ("1".equals(mOrderListsBean.getType())) {
                                        //调用继续购买接口，取得支付方式
                                        getCollectOrder(mOrderListsBean.getpId(), mOrderListsBean.getoId(), context);
                                    } else {
                                        //商城购买数字作品买家 去支付
                                        MarketGoodPayActivity.launch(context, mOrderListsBean.getpId(), mOrderListsBean.getoId());
                                    }
                            }
                        });
                        break;
                    case 1:
                        //已付款，待发货
                        sellstate.setText(R.string.wait_for_delivery_txt);
                        sellstate.setTextColor(context.getResources().getColor(R.color.c1));
                        tv_topay.setVisibility(View.GONE);
                        break;
                    case 2:
                        //待收货
                        sellstate.setText(R.string.delivered_txt);
                        sellstate.setTextColor(Color.GRAY);
                        tv_topay.setVisibility(View.VISIBLE);
                        tv_topay.setText(R.string.btn_collect_goods_ok_txt);
                        //确认收货
                        tv_topay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends receipt confirmation for this oId with status "3", the
                                // same digit as ORDER_TYPE_DONE. This row's views are not updated
                                // here.
                                SetshipOrderRequestApi requestApi = new SetshipOrderRequestApi(mOrderListsBean.getoId(),"3");
                                HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<MyorderListBean>>() {
                                    @Override
                                    public void onSuccess(GalleryBaseModel<MyorderListBean> uploadHeadImgResponseModel, String message) {
                                        //通知订单列表收货成功
                                        OrderListsBean bean = new OrderListsBean();
                                        bean.setoId(mOrderListsBean.getoId());
                                        bean.setBaseTag("receiveGoodsSucc");
                                        EventBus.getDefault().post(bean);
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        HandleExceptionUtil.handleException(e, context);
                                    }

                                    @Override
                                    public void onFailed(GalleryBaseModel<MyorderListBean> response, String message) {
                                        // A server-side failure is reported through the response
                                        // header, while a transport error at onError goes through
                                        // the Throwable overload.
                                        HandleExceptionUtil.handleException(response.getResHeader(), context);
                                    }
                                });
                            }
                        });
                        break;
                    case 3:
                        //交易完成
                        sellstate.setText(R.string.order_finish_txt);
                        sellstate.setTextColor(Color.GRAY);
                        tv_topay.setVisibility(View.GONE);
                        break;
                    case 4:
                        //待退款
                        sellstate.setText(R.string.wait_for_reimburse_txt);
                        sellstate.setTextColor(Color.GRAY);
                        tv_topay.setVisibility(View.GONE);
                        break;

                    case 5:
                        //已退款
                        sellstate.setText(R.string.reimburse_finish_txt);
                        sellstate.setTextColor(Color.GRAY);
                        tv_topay.setVisibility(View.GONE);
                        break;
                    case 6:
                        //已取消
                        sellstate.setText(R.string.canceled_txt);
                        sellstate.setTextColor(Color.GRAY);
                        tv_topay.setVisibility(View.GONE);
                        break;
                    case 7:
                        //申请取消金额审核状态
                        sellstate.setText(R.string.apply_cancle_money_to_agree);
                        sellstate.setTextColor(context.getResources().getColor(R.color.blue_text));
                        tv_topay.setVisibility(View.GONE);
                        break;
                }

                //进入订单详情界面---买家进入该界面（买入,查看订单详情
                iv_work_photo_r.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires the holder to be bound with an Activity context,
                        // otherwise the tap throws ClassCastException.
                        PurchaseOrderInfoActivity.startActivityForResult((Activity) context, mOrderListsBean.getoId(), ORDER_INFO_UPDATE_SUCC);
                    }
                });
            } else if (orderType == ORDER_LIST_SELL) {
                // Sell rows always use the single-price layout with the total, whatever the
                // payment mix.
                orderIconImg.setImageResource(R.mipmap.item_icon_goumai);
                titleTv.setText(mOrderListsBean.getTitle());
                //买家昵称
                order_username.setText(mOrderListsBean.getNike());
                priceall.setText(mOrderListsBean.getTotal());

                int i = Integer.parseInt(mOrderListsBean.getStatus());
                oneLl.setVisibility(View.VISIBLE);
                twoLl.setVisibility(View.GONE);
                switch (i) {
                    case 0:
                        //待付款
                        sellstate.setText(R.string.wait_for_pay_txt);
                        sellstate.setTextColor(context.getResources().getColor(R.color.c1));
                        tv_topay.setVisibility(View.GONE);
                        break;
                    case 1:
                        //待发货
                        sellstate.setText(R.string.wait_for_delivery_txt);
                        sellstate.setTextColor(context.getResources().getColor(R.color.c1));
                        tv_topay.setVisibility(View.VISIBLE);
                        // Status 1 is the only case where the seller gets an action: the ship
                        // screen, opened with request code SELL_INFO_SENDGOODS_SUCC.
                        tv_topay.setText(R.string.label_send);
                        //去发货
                        tv_topay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SendGoodsActivity.startActivityForResult((Activity) context, mOrderListsBean.getoId(), SELL_INFO_SENDGOODS_SUCC);
                            }
                        });
                        break;
                    case 2:
                        //待收货
                        sellstate.setText(R.string.delivered_txt);
                        sellstate.setTextColor(Color.GRAY);
                        tv_topay.setVisibility(View.GONE);
                        break;
                    case 3:
                        //交易完成
                        sellstate.setText(R.string.order_finish_txt);
                        sellstate.setTextColor(Color.GRAY);
                        tv_topay.setVisibility(View.GONE);
                        break;
                    case 4:
                        //待退款
                        sellstate.setText(R.string.wait_for_reimburse_txt);
                        sellstate.setTextColor(Color.GRAY);
                        tv_topay.setVisibility(View.GONE);
                        break;

                    case 5:
                        //已退款
                        sellstate.setText(R.string.reimburse_finish_txt);
                        sellstate.setTextColor(Color.GRAY);
                        tv_topay.setVisibility(View.GONE);
                        break;

                    case 6:
                        //已取消
                        sellstate.setText(R.string.canceled_txt);
                        sellstate.setTextColor(Color.GRAY);
                        tv_topay.setVisibility(View.GONE);
                        break;

                    case 7:
                        //申请取消金额审核状态
                        sellstate.setText(R.string.canceled_order_state);
                        sellstate.setTextColor(context.getResources().getColor(R.color.blue_text));
                        tv_topay.setVisibility(View.GONE);
                        break;



                }

                //进入订单详情界面----卖家点击查看订单详情 卖出的
                iv_work_photo_r.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The seller detail screen opens with request code SELL_ORDER_LAUNCH_SUCC,
                        // and the cast needs an Activity context, as in the buy branch.
                        MyOrderDetailBaseActivity.startActivityForResult((Activity) context, mOrderListsBean.getoId(), false, SELL_ORDER_LAUNCH_SUCC);

                    }
                });
            }
        }
    }

    /**
     * 获取作品收藏订单
     * @param mPid 作品id
     * @param mWordId 订单id
     */
    private void getCollectOrder(String mPid, String mWordId, Context context) {
        // The request is built from the product id, the logged-in account id from UserInfoUtil and
        // the existing order id, so payment continues that order rather than creating one.
        GetWorksAddOrderRequestApi requestApi = new GetWorksAddOrderRequestApi(mPid,
                UserInfoUtil.getInstance().getAccountid(), mWordId);
        HttpEngine.getInstance().doHttpRequest(requestApi,
                new HttpRequestListener<GalleryBaseModel<IGalleryCollectionOrderBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryCollectionOrderBean> uploadHeadImgResponseModel, String message) {
                        IGalleryCollectionOrderBean iGalleryCollectionOrderBean =
                                uploadHeadImgResponseModel.getData();
                        // Method "paySuccess" means nothing more is due. Any other method,
                        // including null, copies the product and order ids onto the returned bean
                        // and opens the payment screen in "continue" mode.
                        if ("paySuccess".equals(iGalleryCollectionOrderBean.getMethod())) {
                            //艺点支付成功,跳转支付成功界面
                            PaySuccActivity.startActivity((Activity) context,"收藏成功","");
                        } else {
                            iGalleryCollectionOrderBean.setWorksId(mPid);
                            iGalleryCollectionOrderBean.setoId(mWordId);
                            IGalleryNewWorksCollectPayActivity.launch((Activity) context, iGalleryCollectionOrderBean, "continue");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HandleExceptionUtil.handleException(e, context);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryCollectionOrderBean> response, String message) {
                        HandleExceptionUtil.handleException(response.getResHeader(), context);
                    }
                });
    }
}
