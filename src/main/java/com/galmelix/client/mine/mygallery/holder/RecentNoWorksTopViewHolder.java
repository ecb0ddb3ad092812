/*
 * Wraps a static row view for a RecyclerView, with no cached children and no data binding.
 */
package com.galmelix.client.mine.mygallery.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecentNoWorksTopViewHolder extends RecyclerView.ViewHolder {
    public RecentNoWorksTopViewHolder(View itemView) {
        super(itemView);
    }
}
