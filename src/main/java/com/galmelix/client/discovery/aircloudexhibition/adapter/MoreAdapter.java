/*
 * Shows a list of MoreListBean items, and each item's own viewType picks its row. FOOTTER gives a
 * plain no-more-content row. Any other value gives an ItemHolder row that loads the item's
 * showImage into its picture view, shows the title, and opens ExhibitionDetailActivity with the
 * item's id on tap. setData replaces the whole list and redraws every row. footerStatus is only
 * stored and returned here, and no other method of the adapter reads it.
 */
package com.galmelix.client.discovery.aircloudexhibition.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.discovery.aircloudexhibition.bean.MoreArtCloud.MoreListBean;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the more-exhibitions screen: one row per exhibition (its picture and title; a tap opens
 * the exhibition), and a FOOTTER row the screen appends once no more pages come.
 */
public class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Value of MoreListBean.viewType that marks the footer row. Any other value, including the
     * bean's default 0, is an exhibition row.
     */
    public static final int FOOTTER = 1;

    /**
     * Starts empty, so getItemCount is 0 before setData. setData must not pass null, since
     * getItemCount calls size on the list.
     */
    private List<MoreListBean> mData = new ArrayList<>();
    /**
     * True while the footer row is in the list, so the screen appends it only once.
     */
    private boolean footerStatus;

    public void setData(List<MoreListBean> data) {
        // Keeps the caller's list object itself, not a copy.
        mData = data;
        // A full refresh with no item-level changes, so every visible row is bound again.
        notifyDataSetChanged();
    }

    public boolean getFooterStatus() {
        return footerStatus;
    }

    public void setFooterStatus(boolean footerStatus) {
        this.footerStatus = footerStatus;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the data, so the footer is a bean with viewType FOOTTER placed
        // in the list.
        return mData.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTTER) {
            // The footer binds nothing, so an empty anonymous subclass is enough. It is needed
            // because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_more_content_layout, parent, false)) {
            };
        }
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ace_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped, and only exhibition rows receive a bean.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).setData(mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView titleTv;

        ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            titleTv = itemView.findViewById(R.id.titleTv);
        }

        void setData(final MoreListBean bean) {
            // Requests showImage into imageView, with img_album_default_cover given as the
            // placeholder.
            CommonImageLoader.getLoader(itemView.getContext())
                    .placeholder(R.mipmap.img_album_default_cover)
                    .load(bean.getShowImage())
                    .display(imageView);
            titleTv.setText(bean.getTitle());
            // A new listener is set on every bind, so a recycled row opens the bean it shows now,
            // not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExhibitionDetailActivity.launch(v.getContext(), bean.getId(), true);
                }
            });
        }
    }
}
