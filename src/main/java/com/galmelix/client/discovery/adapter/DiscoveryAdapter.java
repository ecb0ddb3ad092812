/*
 * Serves a mixed discovery feed in a RecyclerView, where each DiscoveryBean's type picks one of
 * eight holder kinds. setDataList adopts the caller's list and expands each type-7 group's
 * children into separate type-8 items, then sorts the list. In a grid, type-8 items take one span
 * each and every other row takes the full width. The adapter keeps the last bound
 * ArtRecyclerViewHolder and exposes it through a getter.
 */
package com.galmelix.client.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.discovery.bean.DiscoveryBean;
import com.galmelix.client.discovery.viewholder.AppreciateRecyclerViewHolder;
import com.galmelix.client.discovery.viewholder.ArtRecyclerViewHolder;
import com.galmelix.client.discovery.viewholder.BJHotHeaderRecyclerViewHolder;
import com.galmelix.client.discovery.viewholder.BJHotRecyclerViewHolder;
import com.galmelix.client.discovery.viewholder.DayRecommendRecyclerViewHolder;
import com.galmelix.client.discovery.viewholder.FeatureRecyclerViewHolder;
import com.galmelix.client.discovery.viewholder.PictureAlbumViewHolder;
import com.galmelix.client.discovery.viewholder.SpecialAndActiveRecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DiscoveryBean> dataList = new ArrayList<>();
    /**
     * Set in formatHolder whenever an art row is bound, so it holds the most recently bound one.
     * It stays null until then.
     */
    private ArtRecyclerViewHolder artRecyclerViewHolder;

    private static int count = 0;

    public ArtRecyclerViewHolder getArtRecyclerViewHolder() {
        return artRecyclerViewHolder;
    }

    public DiscoveryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDataList(List<DiscoveryBean> dataList) {
        this.dataList.clear();
        // The adapter keeps the caller's list itself, so the additions and the sort below also
        // change the caller's list. No notify call is made here, so the caller must refresh the
        // view.
        this.dataList = dataList;

        // collected separately so the list is not modified while it is iterated
        List<DiscoveryBean> hotItems = new ArrayList<>();
        for (DiscoveryBean g : dataList) {
            // The type-7 bean stays in the list as a group header. Each of its children becomes a
            // new type-8 bean that copies the child's title, image, id, hot type and channel.
            if (g.getType() == 7) {
                for (DiscoveryBean.ListBean l : g.getList()) {
                    DiscoveryBean b = new DiscoveryBean();
                    b.setTitle(l.getTitle());
                    b.setImage(l.getImage());
                    b.setId(Integer.valueOf(l.getId()));
                    b.setType(8);
                    b.setHotType(l.getTypeX());
                    b.setChannel(l.getChannelX());
                    b.setImage(l.getImage());
                    hotItems.add(b);
                }
            }
        }
        dataList.addAll(hotItems);
        // Collections.sort uses DiscoveryBean's own ordering, so that ordering, not the append
        // order, decides where the expanded type-8 items end up.
        Collections.sort(dataList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only types 1 to 8 have a holder; any other type gets an empty placeholder view.
        switch (viewType) {
            case 1:
                holder = new FeatureRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feature_holder, parent, false));
                break;
            case 2:
                holder = new AppreciateRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_appreciate_holder, parent, false));
                break;
            case 3:
                holder = new ArtRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_art_holder, parent, false));
                break;
            case 4:
                holder = new SpecialAndActiveRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_special_holder, parent, false));
                break;
            case 5:
                holder = new PictureAlbumViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_picture_album_holder, parent, false));
                break;
            case 6:
                holder = new DayRecommendRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_daily_recommend_holder, parent, false));
                break;
            case 7:
                holder = new BJHotHeaderRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bjhot_header_holder, parent, false));
                break;
            case 8:
                holder = new BJHotRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bjhot_holder, parent, false));
                break;
            default:
                holder = new RecyclerView.ViewHolder(new View(mContext)) {
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // All binding goes through formatHolder. The placeholder holder from onCreateViewHolder
        // matches no branch there, so nothing is bound to it.
        formatHolder(holder, i);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type doubles as the view type, which is why onCreateViewHolder switches on
        // the same values 1 to 8.
        return (dataList != null && dataList.size() > 0) ? dataList.get(position).getType() : super.getItemViewType(position);
    }

    private void formatHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoveryBean data = dataList.get(position);
        if (holder instanceof FeatureRecyclerViewHolder) {
            ((FeatureRecyclerViewHolder) holder).setData(data);
        } else if (holder instanceof AppreciateRecyclerViewHolder) {
            ((AppreciateRecyclerViewHolder) holder).setData(data);
        } else if (holder instanceof ArtRecyclerViewHolder) {
            // The reference is replaced on every art bind, including when RecyclerView rebinds a
            // recycled holder.
            artRecyclerViewHolder = (ArtRecyclerViewHolder) holder;
            ((ArtRecyclerViewHolder) holder).setData(data);
        } else if (holder instanceof SpecialAndActiveRecyclerViewHolder) {
            ((SpecialAndActiveRecyclerViewHolder) holder).setData(data);
        } else if (holder instanceof PictureAlbumViewHolder) {
            ((PictureAlbumViewHolder) holder).setData(data);
        } else if (holder instanceof DayRecommendRecyclerViewHolder) {
            ((DayRecommendRecyclerViewHolder) holder).setData(data);
        } else if (holder instanceof BJHotHeaderRecyclerViewHolder) {
            ((BJHotHeaderRecyclerViewHolder) holder).setData(data);
        } else if (holder instanceof BJHotRecyclerViewHolder) {
            ((BJHotRecyclerViewHolder) holder).setData(data);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span rule. With a span count of 2, type-8 items sit
        // two per row and every other item fills a whole row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    final int viewType = getItemViewType(position);
                    if (viewType == 8) {
                        return 1;
                    } else {
                        return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Returns the live list, not a copy, so changes made to it show up in the adapter.
     */
    public List<DiscoveryBean> getDataList() {
        return dataList;
    }

}
