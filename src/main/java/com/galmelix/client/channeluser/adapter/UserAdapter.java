/*
 * Shows promoted users as rows whose wide content scrolls sideways, and keeps all rows plus an
 * external header scroll view at the same horizontal offset. Every created row holder is kept in
 * holders. Scrolling one row moves the header and all other kept rows and saves the offset in
 * offestX. The header's listener from setView moves all rows likewise. A one-shot layout listener
 * moves each row to offestX the first time it lays out. An optional footer after the data reads no
 * more data.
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
import com.galmelix.client.channeluser.bean.UserBean;
import com.galmelix.client.channeluser.listener.RecyclerClickListener;
import com.galmelix.client.channeluser.listener.ScrollListener;
import com.galmelix.client.channeluser.view.SyncHorizontalScrollView;
import com.galmelix.client.channeluser.viewholder.UserViewHolder;

import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The value -1 marks the footer, while data rows use the default type 0.
     */
    private final int footType = -1;
    private ArrayList<UserBean.PromoteUserListBean> dataList;
    private boolean showFooter = false;
    private SyncHorizontalScrollView syncHorizontalScrollView;
    /**
     * All row holders built so far, whether on screen or not, so none fall out of step. This class
     * only adds to it.
     */
    private ArrayList<UserViewHolder> holders;
    /**
     * The most recent sideways offset from a row or the header. Rows laid out later start from it.
     */
    private int offestX = 0;

    /**
     * Callers get the live list, not a copy.
     */
    public ArrayList<UserViewHolder> getHolders() {
        return holders;
    }

    public int getOffestX() {
        return offestX;
    }

    private RecyclerClickListener recyclerClickListener;

    public UserAdapter() {
        dataList = new ArrayList<>();
        holders = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != footType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_user_holder, parent, false);
            UserViewHolder holder = new UserViewHolder(view);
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
        if (holder instanceof UserViewHolder) {
            final UserViewHolder viewHolder = (UserViewHolder) holder;
            viewHolder.setData(dataList.get(position));
            // A new listener is set on each bind so it points at the holder being bound now. That
            // row is skipped in the loop because it has already moved.
            viewHolder.horizontalScrollView.setScrollListener(new ScrollListener() {
                @Override
                public void scrollTo(int l, int t) {
                    // The header is moved only after setView has set it.
                    if (syncHorizontalScrollView != null) {
                        syncHorizontalScrollView.scrollTo(l, t);
                    }
                    for (UserViewHolder h : holders) {
                        if (h != viewHolder) {
                            h.horizontalScrollView.scrollTo(l, t);
                        }
                    }
                    // Saved last, so later rows pick up this offset in their first layout.
                    offestX = l;
                }
            });
            viewHolder.horizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once and is removed, so rebinding does not pile listeners up. The saved
                    // offset is applied once per holder. After that the flag keeps later binds from
                    // undoing the user's scroll.
                    viewHolder.horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (!viewHolder.isLayoutFinish()) {
                        viewHolder.horizontalScrollView.scrollTo(offestX, 0);
                        viewHolder.setLayoutFinish(true);
                    }
                }
            });
            // Row and content clicks both pass the row view and the position fixed at this bind.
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

    public void setDataList(ArrayList<UserBean.PromoteUserListBean> dataList) {
        // The list reference is kept, not copied. Holders and offestX survive the swap.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * The view must not be null. Its listener moves all kept rows and saves the offset, and the
     * row listeners move it back, so scrolling either one keeps both in step.
     */
    public void setView(SyncHorizontalScrollView view) {
        syncHorizontalScrollView = view;
        syncHorizontalScrollView.setScrollListener(new ScrollListener() {
            @Override
            public void scrollTo(int l, int t) {
                for (UserViewHolder h : holders) {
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
            // A null list is treated as empty, so with the footer on one row remains.
            count = dataList != null ? dataList.size() + 1 : 1;
        } else {
            count = dataList != null ? dataList.size() : 0;
        }
        return count;
    }

    public void setShowFooter(boolean ifShow) {
        // Nothing is notified when the flag does not change.
        if (showFooter == ifShow) {
            return;
        }
        showFooter = ifShow;
        if (ifShow) {
            // With 3 rows, showing the footer gives a count of 4 and an insert at 3. Hiding it
            // gives 3 and a removal at 3, the former footer position.
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position right after the data, dataList.size().
        if (showFooter && position == dataList.size()) {
            return footType;
        }
        return super.getItemViewType(position);
    }

    public void setRecyclerClickListener(RecyclerClickListener listener) {
        recyclerClickListener = listener;
    }
}
