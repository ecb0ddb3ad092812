package com.galmelix.client.view.listwidget.multitype.base;

import java.util.ArrayList;
import java.util.List;

/**
 * How one kind of item of a {@link com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter} is shown: its
 * layout and its binding. A group view holds child views instead; the first child whose
 * {@link #isForViewType} accepts an item shows it.
 */
public abstract class MultiItemView<T> {
    private final List<MultiItemView<T>> childItemViews = new ArrayList<>();

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(MultiViewHolder holder, T item, int position);

    public boolean isForViewType(T item, int position) {
        return true;
    }

    public void addChildeItemView(MultiItemView<T> childItemView) {
        childItemViews.add(childItemView);
    }

    public List<MultiItemView<T>> getChildItemViews() {
        return childItemViews;
    }

    public boolean haveChild() {
        return !childItemViews.isEmpty();
    }
}
