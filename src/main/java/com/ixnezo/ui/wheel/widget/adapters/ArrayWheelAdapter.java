/*
 * Gives a wheel its rows from a list of beans: the row count is the list size, and a row's text is
 * the first text of the bean at that index.
 */
package com.ixnezo.ui.wheel.widget.adapters;

import android.content.Context;

import java.util.List;

/**
 * Rows of a wheel: each shows its bean's first text.
 */
public class ArrayWheelAdapter<T extends AbsWheelBean> {
    private final List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public T getItem(int index) {
        // An index outside 0 to count minus 1 throws from the list's get.
        return items.get(index);
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItemText(int index) {
        return items.get(index).getStrText();
    }
}
