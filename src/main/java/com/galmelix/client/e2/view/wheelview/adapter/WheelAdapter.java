package com.galmelix.client.e2.view.wheelview.adapter;

/** The items a WheelView turns through. */
public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);
}
