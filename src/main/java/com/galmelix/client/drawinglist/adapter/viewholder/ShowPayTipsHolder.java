/*
 * Keeps a reference to its row view but binds no data, so the row shows only its layout's static
 * content.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ShowPayTipsHolder extends RecyclerView.ViewHolder {
    private View itemView;

    public ShowPayTipsHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
