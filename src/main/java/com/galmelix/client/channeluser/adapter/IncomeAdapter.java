/*
 * Lists promoted users' income rows whose wide content scrolls sideways, and keeps every row and
 * an external header scroll view at one horizontal offset. Each row holder created is kept in
 * holders. When one row scrolls, its listener moves the header and every other kept holder and
 * records the offset in offestX. The header's own listener, set in setView, moves all holders.
 * Rows laid out later start at offestX through a one-shot layout listener. An optional footer row
 * after the data shows a no-more-data message.
 */
package com.galmelix.client.channeluser.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.channeluser.bean.IncomeBean;
import com.galmelix.client.channeluser.listener.RecyclerClickListener;
import com.galmelix.client.channeluser.listener.ScrollListener;
import com.galmelix.client.channeluser.view.SyncHorizontalScrollView;
import com.galmelix.client.channeluser.viewholder.IncomeViewHolder;

import java.util.ArrayList;

public class IncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The value -1 keeps the footer apart from the data rows, which report the default type 0.
     */
    private final int footType = -1;
    private RecyclerClickListener recyclerClickListener;
    private ArrayList<IncomeBean.PromoteUserListBean> dataList;
    private boolean showFooter = false;
    private SyncHorizontalScrollView syncHorizontalScrollView;
    /**
     * Every row holder built so far, including rows scrolled off screen, so all of them stay
     * aligned. Entries are only ever added here.
     */
    private ArrayList<IncomeViewHolder> holders;

    /**
     * This returns the live list itself, so callers also see holders created later.
     */
    public ArrayList<IncomeViewHolder> getHolders() {
        return holders;
    }

    /**
     * The last horizontal offset reported by any row or by the header. Rows use it as their start
     * position when first laid out.
     */
    private int offestX = 0;

    public int getOffestX() {
        return offestX;
    }

    public IncomeAdapter() {
        dataList = new ArrayList<>();
        holders = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != footType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_income_holder, parent, false);
            IncomeViewHolder holder = new IncomeViewHolder(view);
            if (!holders.contains(holder)) {
                holders.add(holder);
            }
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.igallery_no_data_layout, parent, false);
            return new BaseNoDataHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IncomeViewHolder) {
            final IncomeViewHolder viewHolder = (IncomeViewHolder) holder;
            viewHolder.setData(dataList.get(position));
            // The listener is replaced on every bind, so it always refers to this bind's holder.
            // The source row is skipped because it is already at the new offset.
            viewHolder.horizontalScrollView.setScrollListener(new ScrollListener() {
                @Override
                public void scrollTo(int l, int t) {
                    // The header moves only once setView has supplied it.
                    if (syncHorizontalScrollView != null) {
                        syncHorizontalScrollView.scrollTo(l, t);
                    }
                    for (IncomeViewHolder h : holders) {
                        if (h != viewHolder) {
                            h.horizontalScrollView.scrollTo(l, t);
                        }
                    }
                    // Stored last, so a row created later in the same pass starts from this
                    // offset.
                    offestX = l;
                }
            });
            viewHolder.horizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once and is removed, so rebinding does not pile listeners up. Applies the
                    // saved offset once per holder. The flag stops later binds from resetting a
                    // scroll made since.
                    viewHolder.horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (!viewHolder.isLayoutFinish()) {
                        viewHolder.horizontalScrollView.scrollTo(offestX, 0);
                        viewHolder.setLayoutFinish(true);
                    }
                }
            });
            // Both the row and its content view report the row view and the position captured at
            // this bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerClickListener != null)
                        recyclerClickListener.click(holder.itemView, position);
                }
            });
            viewHolder.contentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerClickListener != null)
                        recyclerClickListener.click(holder.itemView, position);
                }
            });
        } else if (holder instanceof BaseNoDataHolder) {
            BaseNoDataHolder viewHolder = (BaseNoDataHolder) holder;
            viewHolder.endView.setVisibility(View.VISIBLE);
            viewHolder.endView.setTextColor(Color.BLACK);
            // The footer row shows the no-more-data text in black.
            viewHolder.endView.setText(R.string.no_more_data);
        }
    }

    public void setDataList(ArrayList<IncomeBean.PromoteUserListBean> dataList) {
        // The list is stored as given, not copied. The holders and offestX are kept across the
        // swap.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * The view must be non-null. Its listener moves every kept holder and saves the offset, and
     * each row's listener moves this view in turn, so scrolling either side keeps both aligned.
     */
    public void setView(SyncHorizontalScrollView view) {
        syncHorizontalScrollView = view;
        syncHorizontalScrollView.setScrollListener(new ScrollListener() {
            @Override
            public void scrollTo(int l, int t) {
                for (IncomeViewHolder h : holders) {
                    h.horizontalScrollView.scrollTo(l, t);
                }
                offestX = l;
            }
        });
    }

    @Override
    public int getItemCount() {
        int count;
        if (showFooter) {
            // A null list counts as empty, so with the footer on there is still one row.
            count = dataList != null ? dataList.size() + 1 : 1;
        } else {
            count = dataList != null ? dataList.size() : 0;
        }
        return count;
    }

    public void setShowFooter(boolean ifShow) {
        // Returning when nothing changed avoids notifying a row change that did not happen.
        if (showFooter == ifShow) {
            return;
        }
        showFooter = ifShow;
        if (ifShow) {
            // With 8 rows, turning the footer on gives a count of 9 and an insert at 8. Turning it
            // off gives 8 and a removal at 8, where the footer was.
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position dataList.size(), right after the last data row.
        if (showFooter && position == dataList.size()) {
            return footType;
        }
        return super.getItemViewType(position);
    }

    public void setRecyclerClickListener(RecyclerClickListener listener) {
        recyclerClickListener = listener;
    }
}
