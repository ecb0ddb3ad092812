/*
 * Feeds a RecyclerView with income-history rows and, when enabled, one extra footer row after
 * them. The caller replaces the row list with setData. The footer flag changes the item count, the
 * view type of the position after the data, and which holder is built and bound. setShowFooter
 * tells the RecyclerView about that single inserted or removed row.
 */
package com.galmelix.client.channeluser.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.channeluser.bean.HistorysList;
import com.galmelix.client.channeluser.viewholder.ChannelIncomeHisHolder;

import java.util.ArrayList;
import java.util.List;

public class ChannelIncomeHisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The value -1 keeps the footer apart from the data rows, which get the default type 0 from
     * super.getItemViewType.
     */
    private final int footType = -1;
    private List<HistorysList.HistorysBean> dataList;
    private boolean showFooter = false;

    public ChannelIncomeHisAdapter() {
        dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than footType builds a history row.
        if (viewType != footType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channelincomehis, parent, false);
            return new ChannelIncomeHisHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.igallery_no_data_layout, parent, false);
            return new BaseNoDataHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelIncomeHisHolder) {
            ChannelIncomeHisHolder viewHolder = (ChannelIncomeHisHolder) holder;
            // Only positions below dataList.size() get this holder type, because the footer takes
            // the position right after them.
            viewHolder.setData(dataList.get(position));
        } else if (holder instanceof BaseNoDataHolder) {
            BaseNoDataHolder viewHolder = (BaseNoDataHolder) holder;
            // The footer shows the end view in black.
            viewHolder.endView.setVisibility(View.VISIBLE);
            viewHolder.endView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        int count;
        if (showFooter) {
            // A null list counts as empty, so with the footer on the adapter still reports one
            // row.
            count = dataList != null ? dataList.size() + 1 : 1;
        } else {
            count = dataList != null ? dataList.size() : 0;
        }
        return count;
    }

    public void setData(List<HistorysList.HistorysBean> beans) {
        // The list is kept as given, not copied, and may be null.
        dataList = beans;
        notifyDataSetChanged();
    }

    public void setShowFooter(boolean ifShow) {
        // Returning when nothing changed keeps the RecyclerView from being told about a row that
        // did not move.
        if (showFooter == ifShow) {
            return;
        }
        showFooter = ifShow;
        if (ifShow) {
            // With 5 rows, turning the footer on makes the count 6 and notifies an insert at 5.
            // Turning it off makes the count 5 and notifies a removal at 5, the old footer
            // position.
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position dataList.size(), right after the last data row; a null list
        // counts as empty, as in getItemCount.
        if (showFooter && position == (dataList != null ? dataList.size() : 0)) {
            return footType;
        }
        return super.getItemViewType(position);
    }
}
