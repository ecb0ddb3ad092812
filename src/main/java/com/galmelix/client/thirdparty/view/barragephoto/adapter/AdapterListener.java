package com.galmelix.client.thirdparty.view.barragephoto.adapter;

/**
 * Told when a barrage item is tapped (only when the view's options allow clicks).
 */
public interface AdapterListener<T> {
    void onItemClick(BarrageAdapter.BarrageViewHolder<T> holder, T item);
}
