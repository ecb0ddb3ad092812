/*
 * Fills the header row of the goods detail page from one top bean: a styled title with optional
 * author, the seller, stock and tags, a price block that switches between points and money
 * pricing, an optional linked artwork panel and an optional SKU row. All views are looked up once
 * in the constructor. setData sets the visibility of every optional part on each bind, so a reused
 * holder does not keep parts from a previous bean. Tapping the SKU row opens the selection dialog
 * with the bean's SKU data.
 */
package com.galmelix.client.ui.market.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.ui.market.SkuSelectDialogFragment;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailTopBean;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class MarketGoodsDetailTopHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView titleTv;
    private TextView authorTv;
    private TextView tagsTv;
    //原价
    private TextView priceTv;
    //库存
    private TextView storageTv;
    //藏品标签和标题
    private TextView eTagsTv;
    private TextView eTitleTv;
    private ImageView eImg;
    private View ePicRl;
    //商品价格
    private TextView discountTv;
    private View discountTvPoint;
    private View priceTvPoint;
    private View rlSku;
    private TextView mTvSkvName;
    private TextView mTvSkvSelect;
    /**
     * Gravity the SKU name had in the layout, kept so that a one-line name can be restored after a
     * multi-line name switched it to left.
     */
    private int mSkuNameGravity;

    public MarketGoodsDetailTopHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        titleTv = itemView.findViewById(R.id.titleTv);
        authorTv = itemView.findViewById(R.id.authorTv);
        tagsTv = itemView.findViewById(R.id.tagsTv);
        priceTv = itemView.findViewById(R.id.priceTv);
        storageTv = itemView.findViewById(R.id.storageTv);
        eTagsTv = itemView.findViewById(R.id.eTagsTv);
        eTitleTv = itemView.findViewById(R.id.eTitleTv);
        eImg = itemView.findViewById(R.id.eImg);
        ePicRl = itemView.findViewById(R.id.eArtRl);
        discountTv = itemView.findViewById(R.id.discountTv);
        discountTvPoint = itemView.findViewById(R.id.discountTv_point);
        priceTvPoint = itemView.findViewById(R.id.priceTv_point);
        rlSku = itemView.findViewById(R.id.rl_sku);
        mTvSkvSelect = itemView.findViewById(R.id.tv_skv_select);
        mTvSkvName = itemView.findViewById(R.id.tv_sku_name);
        mSkuNameGravity = mTvSkvName.getGravity();
        ImageView eTagsIv = itemView.findViewById(R.id.eTagsIv);
        // 标签图标着色为黑色
        eTagsIv.setColorFilter(Color.BLACK);
    }

    public void setData(MarketGoodsDetailTopBean bean){
        if(!TextUtils.isEmpty(bean.getoAuthor())){
            // With an author the text is "title | author". The title part gets color c4 and bold,
            // and the rest, separator included, gets color c5 at 14dp; for example, a 4-character
            // title puts the first two spans on 0..4 and the other two on 4 to the end.
            SpannableString spannableString = new SpannableString(bean.getTitle() + " | " + bean.getoAuthor());
            ForegroundColorSpan foregroundColorSpanOne = new ForegroundColorSpan(context.getResources().getColor(R.color.c4));
            ForegroundColorSpan foregroundColorSpanTwo = new ForegroundColorSpan(context.getResources().getColor(R.color.c5));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14,true);
            spannableString.setSpan(foregroundColorSpanOne,0,bean.getTitle().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(styleSpan,0,bean.getTitle().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(foregroundColorSpanTwo,bean.getTitle().length(),spannableString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan,bean.getTitle().length(),spannableString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleTv.setText(spannableString);
        }else{
            SpannableString spannableString = new SpannableString(bean.getTitle());
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan,0,bean.getTitle().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleTv.setText(spannableString);
        }
        authorTv.setText(bean.getSeller());

        storageTv.setText(context.getString(R.string.store_nums) + bean.getStorage());
        tagsTv.setText(bean.getTags());
        String discountP = bean.getDiscountPrice();
        // An empty discount price becomes the "-1" sentinel, which below means no discount; any
        // other non-numeric text makes parseFloat throw. The parse runs for points goods too.
        if (TextUtils.isEmpty(discountP)){
            discountP = "-1";
        }
        float discountPrice = Float.parseFloat(discountP);


        // Points goods show the points marker and take both prices from the point fields; the
        // money discount parsed above is not used in this branch.
        if (bean.getIsPointsGoods()==1){
            discountTvPoint.setVisibility(View.VISIBLE);
            // Without a point discount only the point price shows; with one, the discounted points
            // go in discountTv and the full point price is struck through in priceTv.
            if (TextUtils.isEmpty(bean.getPointPriceDiscount())){
                discountTv.setText(bean.getPointPrice());
                priceTv.setVisibility(View.GONE);
                priceTvPoint.setVisibility(View.GONE);
            }else{
                priceTvPoint.setVisibility(View.VISIBLE);
                discountTv.setText(bean.getPointPriceDiscount());
                priceTv.setVisibility(View.VISIBLE);
                priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceTv.setText(bean.getPointPrice());
            }
        }else{
            discountTvPoint.setVisibility(View.GONE);
            priceTvPoint.setVisibility(View.GONE);
            // A money discount equal to -1, whether from the sentinel or sent as such, counts as
            // no discount, so only the list price is shown.
            if(-1 == discountPrice){
                discountTv.setText(context.getString(R.string.monetary_unit_icon)+bean.getPrice());
                priceTv.setVisibility(View.GONE);
            }else{
                //折后价
                discountTv.setText(context.getString(R.string.monetary_unit_icon)+bean.getDiscountPrice());
                priceTv.setVisibility(View.VISIBLE);
                // The strike flag is added to the existing paint flags. Each branch that hides
                // priceTv leaves the flag set, but it only shows in the branches that make priceTv
                // visible.
                priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                //原价
                priceTv.setText(context.getString(R.string.monetary_unit_icon)+bean.getPrice());
            }
        }


        //商品画作组件
        if("1".equals(bean.getIfProduct())){
            setEArtViewVisiable(View.VISIBLE);
            ImageLoaderV4.getInstance().displayImage(context,bean.geteImgUrl(),eImg, R.drawable.default_bg_cdb3dd);
            eTitleTv.setText(bean.geteTitle());
            eTagsTv.setText(bean.geteTags());
            // The listener is attached only when the panel is shown and opens the artwork detail
            // for the bean's eId.
            ePicRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到艺术品详情
                    ArtBaseDetailActivity.launchSingleProduct(context,bean.geteId());
                }
            });
        }else{
            setEArtViewVisiable(View.GONE);
        }

        // The SKU row needs both a SKU object and its id; if either is null the row is hidden and
        // no click listener is set.
        if (bean.getSkuGoods() == null || bean.getSkuGoods().getId() == null) {
            rlSku.setVisibility(View.GONE);
        } else {
            rlSku.setVisibility(View.VISIBLE);
            mTvSkvName.setText(bean.getSkuTitle());
            // Posting defers the check until the TextView has laid out the new text, when
            // getLineCount reflects wrapping. A wrapped name is left-aligned; otherwise the
            // layout's original gravity comes back.
            mTvSkvName.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvSkvName.getLineCount() > 1) {
                        mTvSkvName.setGravity(Gravity.LEFT);
                    } else {
                        mTvSkvName.setGravity(mSkuNameGravity);
                    }
                }
            });
            // The subtitle and the chosen count fill the two placeholders of the market_sku_select
            // string.
            mTvSkvSelect.setText(context.getString(R.string.market_sku_select, bean.getSkuSubTitle(), String.valueOf(bean.getChooseNum())));
            rlSku.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkuSelectDialogFragment fragment = new SkuSelectDialogFragment();
                    Bundle bundle = new Bundle();
                    // The arguments are packed under these four keys at tap time, from the bean
                    // captured at the last bind.
                    bundle.putSerializable("goodsSku", bean.getSkuGoods());
                    bundle.putSerializable("selectSkuId", bean.getSelectSkuId());
                    bundle.putSerializable("chooseNum", bean.getChooseNum());
                    bundle.putSerializable("isPointsGoods",bean.getIsPointsGoods());
                    fragment.setArguments(bundle);
                    // The cast requires the context given to the constructor to be a
                    // FragmentActivity.
                    fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "SkuSelectDialogFragment");
                }
            });
        }
    }

    private void setEArtViewVisiable(int visiable){
        ePicRl.setVisibility(visiable);
    }
}
