/*
 * Holds a label-section title row and binds nothing, so the row shows only its layout's content.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LableTitleHolder extends RecyclerView.ViewHolder {

    public LableTitleHolder(View itemView) {
        super(itemView);

    }
}
