/*
 * Callback invoked with the RecyclerView ViewHolder whose drag is starting.
 */
package com.galmelix.client.drawinglist.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface StartDragListener {

    /**
     * 开始拖拽了
     *
     * @param viewHolder viewHolder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
