/*
 * Wraps a static row view for a RecyclerView; it caches no child views and binds no data.
 */
package com.galmelix.client.mine.mygallery.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecentNoDrawingListTopViewHolder extends RecyclerView.ViewHolder {
    public RecentNoDrawingListTopViewHolder(View itemView) {
        super(itemView);
    }
}
