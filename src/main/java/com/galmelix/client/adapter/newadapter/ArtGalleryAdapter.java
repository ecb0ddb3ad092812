/*
 * Binds ArtGalleryBean rows, which RecycleBaseAdapter keeps in mItemList, to ItemArtGalleryHolder
 * views. The FOOT_TYPE view and BaseNoDataHolder binding are left to the base class. Each row also
 * gets the artist list set through setArtList and its own position. When the RecyclerView uses a
 * GridLayoutManager, every row is stretched across all spans.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemArtGalleryHolder;
import com.galmelix.client.bean.newbean.ArtGalleryBean;
import com.galmelix.client.bean.newbean.ArtistBean;

import java.util.ArrayList;

public class ArtGalleryAdapter extends RecycleBaseAdapter<ArtGalleryBean> {
    /**
     * Set only by setArtList, so it may be null until then; every row holder gets this same list.
     */
    private ArrayList<ArtistBean> artistList;

    public ArtGalleryAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //暂无数据
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        Context context =parent.getContext();
        return new ItemArtGalleryHolder(inflateView(context, R.layout.activity_art_gallery_item, parent, false));

    }






    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
            return;
        }
        ArtGalleryBean itemInfo = mItemList.get(position);
        if (holder instanceof ItemArtGalleryHolder) {
            ItemArtGalleryHolder itemgHolder = (ItemArtGalleryHolder) holder;
            itemgHolder.setArtGalleryViewData(mContext, itemInfo);
             itemgHolder.setArtistList(artistList, position);


        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The lookup is set here because the layout manager can only be reached once the adapter
        // is attached.
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // With 3 spans, each position returns 3, so the grid shows one item per row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // every item takes the full row
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    public void setArtList(ArrayList<ArtistBean> artistList) {
        this.artistList = artistList;
        // Rebinds all rows so each holder gets the new list.
        notifyDataSetChanged();
    }


}
