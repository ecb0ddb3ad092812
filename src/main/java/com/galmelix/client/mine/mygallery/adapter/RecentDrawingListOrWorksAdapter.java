/*
 * Feeds a RecyclerView of recent drawings or works, where each DrawingProductDataBean names its
 * own view type and the adapter picks the matching holder, layout and click callback. The slot
 * after the last item and BaseNoDataHolder rows are left to RecycleBaseAdapter. On attach it also
 * fixes span sizes: in a grid, the no-drawings header and drawing recommendations cover two spans.
 * In a staggered grid, the no-works header fills the full width.
 */
package com.galmelix.client.mine.mygallery.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.mine.mygallery.holder.RecentDrawingListRecommendHolder;
import com.galmelix.client.mine.mygallery.holder.RecentDrawingListViewHolder;
import com.galmelix.client.mine.mygallery.holder.RecentNoDrawingListTopViewHolder;
import com.galmelix.client.mine.mygallery.holder.RecentNoWorksTopViewHolder;
import com.galmelix.client.mine.mygallery.holder.RecentWorksRecommendHolder;
import com.galmelix.client.mine.mygallery.holder.RecentWorksViewHolder;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class RecentDrawingListOrWorksAdapter extends RecycleBaseAdapter<DrawingProductDataBean> {

    /**
     * These values are what each item's getViewType must return; apart from the base class footer
     * type, any other value makes onCreateViewHolder throw.
     */
    public static final int TYPE_RECENT_DRAWING_LIST = 1;// 最近浏览 - 绘图列表
    public static final int TYPE_RECENT_WORKS = 2;// 最近浏览 - 作品列表
    public static final int TYPE_RECENT_DRAWING_LIST_RECOMMEND = 3;
    public static final int TYPE_RECENT_WORKS_RECOMMEND = 4;
    public static final int TYPE_NO_RECENT_DRAWING_LIST_TOP = 5;// 没有最近浏览的绘图 top 数据
    public static final int TYPE_NO_RECENT_WORKS_TOP = 6;// 没有最近浏览的作品 top 数据

    private DrawClick drawClick;

    private ProductClick productClick;

    private int imgWidth;

    public RecentDrawingListOrWorksAdapter(Context context, ProductClick productClick, DrawClick drawClick) {
        super(context);

        // Half the screen width in pixels, passed to the works and works-recommendation holders.
        imgWidth = ScreenUtil.getScreenWidth(context) / 2;

        this.productClick = productClick;
        this.drawClick = drawClick;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 10000: 基类处理的视图类型
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        Context context = parent.getContext();

        // Drawing and works rows also receive the context; the header and recommendation holders
        // get only the inflated view.
        if (viewType == TYPE_RECENT_DRAWING_LIST) {
            return new RecentDrawingListViewHolder(inflateView(context, R.layout.item_recent_drawing_list_view, parent, false), context);
        } else if (viewType == TYPE_RECENT_WORKS) {
            return new RecentWorksViewHolder(inflateView(context, R.layout.item_recent_works_view, parent, false), context);
        } else if (viewType == TYPE_NO_RECENT_DRAWING_LIST_TOP) {
            return new RecentNoDrawingListTopViewHolder(inflateView(context, R.layout.item_recent_no_drawing_list_view_top, parent, false));
        } else if (viewType == TYPE_NO_RECENT_WORKS_TOP) {
            return new RecentNoWorksTopViewHolder(inflateView(context, R.layout.item_recent_no_work_view_top, parent, false));
        } else if (viewType == TYPE_RECENT_DRAWING_LIST_RECOMMEND) {
            return new RecentDrawingListRecommendHolder(inflateView(context, R.layout.item_recent_drawing_list_recommend, parent, false));
        } else if (viewType == TYPE_RECENT_WORKS_RECOMMEND) {
            // The works recommendation reuses the ordinary works row layout but binds it through
            // its own holder.
            return new RecentWorksRecommendHolder(inflateView(context, R.layout.item_recent_works_view, parent, false));
        }

        throw new RuntimeException("Illegal type exception : don't exist this type");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Delegated before any mItemList lookup, so the base class alone binds these rows.
        if (holder instanceof BaseNoDataHolder) {// 没有任何数据 头部或者尾部
            super.onBindViewHolder(holder, position);
            return;
        }

        // Recommendation rows bind the nested data held by this item, getRecommendItemData or
        // getRecommendDetailBean, rather than the item itself; the two empty-state header branches
        // bind nothing.
        DrawingProductDataBean item = mItemList.get(position);

        if (holder instanceof RecentDrawingListViewHolder) {// 绘图
            RecentDrawingListViewHolder holder1 = (RecentDrawingListViewHolder) holder;
            holder1.setData(item, position, drawClick);
        } else if (holder instanceof RecentWorksViewHolder) {// 作品
            RecentWorksViewHolder holder2 = (RecentWorksViewHolder) holder;
            // Works rows get imgWidth and productClick; drawing rows get drawClick instead.
            holder2.setData(item, imgWidth, position, productClick);
        } else if (holder instanceof RecentNoDrawingListTopViewHolder) {// 没有最近浏览的绘图
        } else if (holder instanceof RecentNoWorksTopViewHolder) {// 没有最近浏览的作品
        } else if (holder instanceof RecentDrawingListRecommendHolder) {
            ((RecentDrawingListRecommendHolder) holder).setHolderData(mContext, item.getRecommendItemData(), position,drawClick);
        } else if (holder instanceof RecentWorksRecommendHolder) {
            ((RecentWorksRecommendHolder) holder).setHolderData(mContext, imgWidth, item.getRecommendDetailBean(), position, productClick);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With n items, position n, one past the last item, gets the base class type, and every
        // other position gets its item's own view type.
        if (mItemList != null && position == mItemList.size()) return super.getItemViewType(position);
        return mItemList == null ? 0 : mItemList.get(position).getViewType();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {

        // Only the no-works header is stretched, and only when its layout params come from a
        // staggered grid; other holders keep their span.
        if (holder instanceof RecentNoWorksTopViewHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (null != lp && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
                layoutParams.setFullSpan(true);
            }
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.getSpanSizeLookup();
            // Replaces any existing lookup. For example, in a two-span grid the no-drawings header
            // and drawing recommendations each take a full row while drawing items pair up.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_NO_RECENT_DRAWING_LIST_TOP || getItemViewType(position) == TYPE_RECENT_DRAWING_LIST_RECOMMEND) {
                        return 2;
                    }
                    return 1;
                }
            });

            manager.setSpanCount(manager.getSpanCount());
        }
        super.onAttachedToRecyclerView(recyclerView);
    }
}
