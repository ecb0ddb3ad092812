package com.galmelix.client.drawinglist.listener;

/**
 * Lets a view holder react when it is selected and when cleared.
 */
public interface ItemTouchViewHolder {
    //ItemView Clear方法
    void onItemClear();
    //ItemView Selected方法
    void onItemSelected();
}
