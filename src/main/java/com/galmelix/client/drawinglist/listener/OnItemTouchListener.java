package com.galmelix.client.drawinglist.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * onItemMove receives both view holders along with the two positions, and returns a boolean.
 */
public interface OnItemTouchListener {

    /**
     * 当两个Item位置互换的时候
     *
     * @param fromPosition 互换前的位置
     * @param toPosition   互换后的位置
     */
    boolean onItemMove(int fromPosition, int toPosition, RecyclerView.ViewHolder targetViewHolder, RecyclerView.ViewHolder holder);

    /**
     * 当某个Item被滑动删除的时候
     *
     * @param position 位置
     */
    void onSwipeDismiss(int position);
}
