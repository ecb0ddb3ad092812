/*
 * Builds the market home list by mapping each item's getViewType to an info banner, a goods card
 * or a sub-category row, plus a footer row supplied by the base adapter. When the list sits in a
 * GridLayoutManager, goods cards take one column each while every other row spans the full width,
 * so goods form a grid between full-width sections. The category string given to the two-argument
 * constructor is passed to each goods holder; with the one-argument constructor it stays null.
 */
package com.galmelix.client.ui.market.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.CommonInfoAlertBean;
import com.galmelix.client.bean.newbean.MarketSubCategoryListBean;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.galmelix.client.ui.market.holder.MarketGoodsHolder;
import com.galmelix.client.ui.market.holder.MarketInfoHolder;
import com.galmelix.client.ui.market.holder.MarketSubCategoryHolder;

public class MarketHomeListAdapter extends RecycleBaseAdapter<BaseResponseModel> {
    private Context ctx;

    public static final int VIEW_TYPE_INFO_ALERT = 1;
    public static final int VIEW_TYPE_GOODS = 2;
    public static final int VIEW_TYPE_SUB_CATEGORY = 3;
    private String cate;

    public static final String PARENT_LEVEL="1";
    public static final String CHILD_LEVEL="2";

    public MarketHomeListAdapter(Context context, String cate) {
        super(context);
        ctx = context;
        this.cate = cate;
    }
    public MarketHomeListAdapter(Context context) {
        super(context);
        ctx=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_INFO_ALERT:
                return new MarketInfoHolder(ctx, inflateView(ctx, R.layout.item_market_home_info_holder, parent, false));
            case VIEW_TYPE_GOODS:
                return new MarketGoodsHolder(ctx, inflateView(ctx, R.layout.item_market_home_goods_holder, parent, false),cate);
            case VIEW_TYPE_SUB_CATEGORY:
                return new MarketSubCategoryHolder(ctx, inflateView(ctx, R.layout.item_market_home_sub_category_holder, parent, false));
            // 10000 is the footer type that getItemViewType returns when the base adapter has a
            // footer added, and its holder comes from the base class.
            case 10000:
                return super.onCreateViewHolder(parent, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holder is bound by the base class. The other branches cast the item to the
        // bean their holder expects, and info rows always pass the string "1".
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else if (holder instanceof MarketInfoHolder) {
            ((MarketInfoHolder) holder).setData((CommonInfoAlertBean) mItemList.get(position),"1");
        } else if (holder instanceof MarketGoodsHolder) {
            ((MarketGoodsHolder) holder).setData((MarketHomeGoodsBean) mItemList.get(position),position);
        } else if (holder instanceof MarketSubCategoryHolder) {
            ((MarketSubCategoryHolder) holder).setData(((MarketSubCategoryListBean) mItemList.get(position)).getSubCategoryBeanList());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) lm;
            // The lookup's argument is an adapter position despite its name. With a span count of
            // 2, a goods item returns 1 so two sit side by side. An info, sub-category or footer
            // row returns 2 and fills its row.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int viewType) {
                    if (getItemViewType(viewType) == VIEW_TYPE_GOODS) {
                        return 1;
                    }
                    else {
                        return manager.getSpanCount();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last item. With 5 items and a footer, position 5 returns
        // 10000 instead of indexing past the end of the list.
        if(mFooterAdded&&mItemList!=null&&position==mItemList.size()){
            return 10000;
        }
        return mItemList == null ? 0 : mItemList.get(position).getViewType();
    }
}
