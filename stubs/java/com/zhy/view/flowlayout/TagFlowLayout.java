// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout, not served), written from the app's
// callers: a FlowLayout of the adapter's tags, those the adapter marks selected starting selected;
// a tap selects or deselects a tag. With a maximum of
// one, a tap on another tag moves the selection; with a larger maximum, taps past it are ignored
// (-1: no maximum).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        this.adapter = adapter;
        selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(v -> toggle(position, v));
            if (adapter.setSelected(i, adapter.getItem(i))) {
                selected.add(i);
                tag.setSelected(true);
            }
            addView(tag);
        }
    }

    private void toggle(int position, View view) {
        if (selected.contains(position)) {
            selected.remove(position);
            view.setSelected(false);
            adapter.unSelected(position, view);
            return;
        }
        if (maxSelectCount == 1 && !selected.isEmpty()) {
            int old = selected.iterator().next();
            selected.clear();
            View oldView = getChildAt(old);
            oldView.setSelected(false);
            adapter.unSelected(old, oldView);
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            return;
        }
        selected.add(position);
        view.setSelected(true);
        adapter.onSelected(position, view);
    }
}
