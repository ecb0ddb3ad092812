/*
 * Fills one goods entry in the user's store list: the image, title, price with a currency prefix,
 * and a tap that opens the market detail. The status string is read as an integer and picks one of
 * four looks for the state label and the action button. In the listed state the button sends a
 * delist request. On success the row flips to the delisted label, but only if the holder still
 * shows the same goods, and a String event is posted on the default EventBus. The constructor
 * keeps the label's original colors so later bindings can restore them.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.GoodsListBean;
import com.galmelix.client.bean.newbean.MyStoreListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.MyStoreDownGoodsRequestApi;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import org.greenrobot.eventbus.EventBus;

public class ItemStoreListHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;
    private TextView mstore_name_tv;
    private TextView mystore_payNumber;
    private TextView sellstate;          //状态显示
    private final TextView tv_todowan;
    private final View userStoreItem;
    /**
     * Captured before any binding recolors the label, so case 3 can undo the blue that case 1 set
     * on a reused holder.
     */
    private final android.content.res.ColorStateList sellstateDefaultColors;
    /**
     * The goods this holder last showed. The delist callback compares against it by identity so a
     * late response does not change a row now showing other goods.
     */
    private GoodsListBean mBoundGoods;
    /**
     * Values 1 to 4 match the integer cases in setArtGalleryLibsData. The empty value never
     * reaches that switch safely, because Integer.parseInt throws on an empty string.
     */
    public static final String STORE_LIST_ALLGOODS = "";   //全部作品
    public static final String STORE_LIST_TO_REVIEWGOODS = "1";    //待审核
    public static final String STORE_LIST_UPGOODS = "2";    //已上架
    public static final String STORE_LIST_NOT_REVIEWGOODS = "3";    //审核未通过
    public static final String STORE_LIST_DOWNGOODS = "4";  //已下架
    public ItemStoreListHolder(View itemView) {
        super(itemView);

        mImageView = itemView.findViewById(R.id.mystore_iv);

        mstore_name_tv=itemView.findViewById(R.id.mystore_title_tv);
        mystore_payNumber =itemView.findViewById(R.id.mystore_pay_tv);
        userStoreItem = itemView.findViewById(R.id.user_store_item);
        sellstate =itemView.findViewById(R.id.mystore_state_tips);
        tv_todowan =itemView.findViewById(R.id.mystore_todown_tips);
        sellstateDefaultColors = sellstate.getTextColors();
    }

    public void setArtGalleryLibsData(final Context context, final String state,
                                      final GoodsListBean mGoodsListsBean) {

       if (mGoodsListsBean != null) {
            mBoundGoods = mGoodsListsBean;
            ImageLoaderV4.getInstance().displayImage(context,mGoodsListsBean.getImages(), mImageView,R.drawable.default_bg_cdb3dd);
            mstore_name_tv.setText(mGoodsListsBean.getTitle());
            // The currency text comes from resources, with the price appended as it is.
            mystore_payNumber.setText(context.getString(R.string.price_rmb)+mGoodsListsBean.getPrice());
            userStoreItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {    //点击跳转市场详情
                    MarketGoodsDetailActivity.launch(context,mGoodsListsBean.getgId());
                }
            });
            // A null or non-numeric status throws NumberFormatException. A number outside 1 to 4
            // matches no case, so the label and button keep whatever the previous binding left.
            switch (Integer.parseInt(mGoodsListsBean.getStatus())){
                // Pending review: the button is hidden and the label is shown in blue.
                case 1:
                    tv_todowan.setVisibility(View.GONE);
                    sellstate.setVisibility(View.VISIBLE);
                    sellstate.setText(R.string.to_be_review);
                    sellstate.setTextColor(context.getResources().getColor(R.color.blue_018da7));
                    break;
                // Listed: the label is hidden and a blue-bordered button is shown that delists
                // this goods item.
                case 2:
                    sellstate.setVisibility(View.GONE);
                    tv_todowan.setBackgroundResource(R.drawable.btn_bg_white_blue_018d7a_round);
                    tv_todowan.setTextColor(context.getResources().getColor(R.color.blue_018da7));
                    tv_todowan.setVisibility(View.VISIBLE);
                    tv_todowan.setText(R.string.mystore_mall_tips);
                    tv_todowan.setOnClickListener(new View.OnClickListener() {  //  下架
                        @Override
                        public void onClick(View v) {
                            MyStoreDownGoodsRequestApi mApi = new MyStoreDownGoodsRequestApi(UserInfoUtil.getInstance().getAccountid(),
                                    mGoodsListsBean.getgId());
                            HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<MyStoreListBean>>() {
                                @Override
                                public void onSuccess(GalleryBaseModel<MyStoreListBean> mMyStoreListBean, String msg) {
                                    // Updates the views only if this holder is still bound to the
                                    // goods the request was for. The EventBus post below happens
                                    // either way.
                                    if (mBoundGoods == mGoodsListsBean) {
                                        sellstate.setVisibility(View.VISIBLE);
                                        sellstate.setText(R.string.mystore_downstore_tips);
                                        tv_todowan.setVisibility(View.GONE);
                                    }
                                    EventBus.getDefault().post("下架");
                                }
                                @Override
                                public void onError(Throwable error) {
                                    HandleExceptionUtil.handleException(error, context);
                                }

                                @Override
                                public void onFailed(GalleryBaseModel<MyStoreListBean> mMyStoreListBean, String failMessage) {
                                    // A failed response passes its header to the shared handler
                                    // with the bound context.
                                    HandleExceptionUtil.handleException(mMyStoreListBean.getResHeader(), context);
                                }
                            });
                        }
                    });
                    break;
                // Rejected: the label is shown with its original colors restored.
                case 3:
                    tv_todowan.setVisibility(View.GONE);
                    sellstate.setVisibility(View.VISIBLE);
                    sellstate.setText(R.string.product_apply_reject_tips);
                    sellstate.setTextColor(sellstateDefaultColors);
                    break;
                // Delisted: a grey-bordered button shows the delisted text.
                case 4:
                    tv_todowan.setBackgroundResource(R.drawable.border_929292_round_20_bg);
                    sellstate.setVisibility(View.GONE);
                    tv_todowan.setTextColor(context.getResources().getColor(R.color.c5));
                    tv_todowan.setVisibility(View.VISIBLE);
                    tv_todowan.setText(R.string.mystore_downstore_tips);
                    // Clears the delist listener a case 2 binding may have left, so tapping the
                    // button here does nothing.
                    tv_todowan.setOnClickListener(null);
                    break;
            }
       }
    }

}
