/*
 * Renders a goods detail page as a RecyclerView of mixed rows. Each item's own getViewType picks
 * one of six holder layouts, and the bind step casts the item to the bean that holder expects.
 * Video rows are registered with the hosting activity's lifecycle from bind until recycle, so the
 * context passed in must be an AppCompatActivity. The top image pager row reports when it is
 * attached to or detached from the window by posting EventBus events that carry a window flag, so
 * subscribers elsewhere can react as it scrolls on or off screen.
 */
package com.galmelix.client.ui.market.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.eventbean.MarketVideoPlayEventBean;
import com.galmelix.client.bean.newbean.CommonInfoAlertBean;
import com.galmelix.client.ui.market.holder.MarketGoodsDetailImgHolder;
import com.galmelix.client.ui.market.holder.MarketGoodsDetailInfoHolder;
import com.galmelix.client.ui.market.holder.MarketGoodsDetailTopHolder;
import com.galmelix.client.ui.market.holder.MarketGoodsDetailTopImgsHolder;
import com.galmelix.client.ui.market.holder.MarketGoodsDetailVideoHolder;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailImgBean;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailTopBean;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailTopImgsBean;
import com.galmelix.client.ui.market.bean.MarketVideoBean;

import org.greenrobot.eventbus.EventBus;

public class MarketGoodsDetailListAdapter extends RecycleBaseAdapter<BaseResponseModel> {
    private Context ctx;

    /**
     * These are the row kinds returned by each item's getViewType. INFO_BIG and INFO_SMALL share
     * one holder and layout, and differ only in the number handed to that holder at bind time.
     */
    public static final int VIEW_TYPE_INFO_TOP = 1;
    public static final int VIEW_TYPE_INFO_BIG = 2;
    public static final int VIEW_TYPE_INFO_SMALL = 3;
    public static final int VIEW_TYPE_IMG = 4;
    public static final int VIEW_TYPE_TOP_IMGS = 5;
    public static final int VIEW_TYPE_VIDEO = 6;
    private int pos;

    public MarketGoodsDetailListAdapter(Context context) {
        super(context);
        ctx = context;
    }

    /**
     * Each case inflates its own row layout against the parent without attaching it, leaving the
     * RecyclerView to add the view.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_INFO_TOP:
                return new MarketGoodsDetailTopHolder(ctx, inflateView(ctx, R.layout.item_market_goods_detail_top_holder, parent, false));
            case VIEW_TYPE_INFO_BIG:
            case VIEW_TYPE_INFO_SMALL:
                return new MarketGoodsDetailInfoHolder(ctx, inflateView(ctx, R.layout.item_market_goods_detail_info_holder, parent, false));
            case VIEW_TYPE_IMG:
                return new MarketGoodsDetailImgHolder(ctx, inflateView(ctx, R.layout.item_market_goods_detail_img_holder, parent, false));
            case VIEW_TYPE_TOP_IMGS:
                return new MarketGoodsDetailTopImgsHolder(ctx, inflateView(ctx, R.layout.item_market_goods_detail_top_imgs_holder, parent, false));
            case VIEW_TYPE_VIDEO:
                return new MarketGoodsDetailVideoHolder(ctx, inflateView(ctx, R.layout.item_market_goods_detail_video_holder, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This dispatches on the holder's class rather than on the view type. The cast of the item
        // at the same position therefore relies on getItemViewType having chosen that holder; an
        // item whose view type and class disagree throws ClassCastException here.
        if (holder instanceof MarketGoodsDetailTopHolder) {
            ((MarketGoodsDetailTopHolder) holder).setData((MarketGoodsDetailTopBean) mItemList.get(position));
        } else if (holder instanceof MarketGoodsDetailInfoHolder) {
            // For a small info row (view type 3) the holder receives 13 together with the bean.
            // For any other info row, such as type 2, it receives 15.
            CommonInfoAlertBean bean = (CommonInfoAlertBean) mItemList.get(position);
            ((MarketGoodsDetailInfoHolder) holder).setData(3 == bean.getViewType() ? 13 : 15, bean);
        } else if (holder instanceof MarketGoodsDetailImgHolder) {
            ((MarketGoodsDetailImgHolder) holder).setData((MarketGoodsDetailImgBean) mItemList.get(position), position);
        } else if (holder instanceof MarketGoodsDetailTopImgsHolder) {
            ((MarketGoodsDetailTopImgsHolder) holder).setData((MarketGoodsDetailTopImgsBean) mItemList.get(position));
        } else if (holder instanceof MarketGoodsDetailVideoHolder) {
            // The holder is registered as a lifecycle observer on every bind so it gets the
            // activity's lifecycle events while bound. LifecycleRegistry ignores an observer that
            // is already registered, and the cast fails unless ctx is an AppCompatActivity.
            MarketGoodsDetailVideoHolder holder1 = (MarketGoodsDetailVideoHolder) holder;
            ((AppCompatActivity) ctx).getLifecycle().addObserver(holder1);
            holder1.setData((MarketVideoBean) mItemList.get(position));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Unregistering on recycle pairs with the registration in onBindViewHolder, so a holder
        // returned to the pool stops getting lifecycle callbacks for a row it no longer shows.
        if (holder instanceof MarketGoodsDetailVideoHolder) {
            ((AppCompatActivity) ctx).getLifecycle().removeObserver((MarketGoodsDetailVideoHolder) holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // This returns 0 while no list is set. Otherwise the bean at that position decides its row
        // kind, so beans must report one of the constants above.
        return mItemList == null ? 0 : mItemList.get(position).getViewType();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the top image pager row announces attachment. The event carries the pager's current
        // page from getPos, so a listener knows which page is showing.
        if (holder instanceof MarketGoodsDetailTopImgsHolder) {
            MarketVideoPlayEventBean bean = new MarketVideoPlayEventBean();
            bean.setAttachedFromWindow(true);
            bean.setDetachedFromWindow(false);
            bean.setWindowFlag(true);
            bean.setCurPos(((MarketGoodsDetailTopImgsHolder) holder).getPos());
            EventBus.getDefault().post(bean);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof MarketGoodsDetailVideoHolder) {

        } else if (holder instanceof MarketGoodsDetailTopImgsHolder) {
            // The detach event sets no current position, leaving curPos at the new bean's default.
            // It only flips the attached and detached flags and sets the window flag.
            MarketVideoPlayEventBean bean = new MarketVideoPlayEventBean();
            bean.setAttachedFromWindow(false);
            bean.setDetachedFromWindow(true);
            bean.setWindowFlag(true);
            EventBus.getDefault().post(bean);
        }
    }
}
