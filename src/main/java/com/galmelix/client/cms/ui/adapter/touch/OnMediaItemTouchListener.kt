package com.galmelix.client.cms.ui.adapter.touch

import androidx.recyclerview.widget.RecyclerView

/**
 * Both positions and both ViewHolders come in one call. The Boolean result goes back to whoever
 * calls onItemMove.
 */
interface OnMediaItemTouchListener {
    /**
     * item移动
     * @param oldPosition 移动前下标
     * @param targetPosition 移动后下标
     * @param viewHolder 移动ViewHolder
     * @param targetViewHolder 目标移动的ViewHolder
     */
    fun onItemMove(
        oldPosition: Int,
        targetPosition: Int,
        viewHolder: RecyclerView.ViewHolder?,
        targetViewHolder: RecyclerView.ViewHolder?
    ): Boolean
}
