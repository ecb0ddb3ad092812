package com.galmelix.client.view.flowView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} of tags made by a {@link TagAdapter}. A tap selects or unselects the tag (at most
 * {@link #setMaxSelectCount} at once, selected views get {@link View#setSelected}) and is passed to the
 * {@link OnTagClickListener}.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(mSelectedView);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        adapter.setOnDataChangedListener(() -> {
            mSelectedView.clear();
            changeAdapter();
        });
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            addView(tagView);
            if (adapter.setSelected(i, adapter.getItem(i))) {
                mSelectedView.add(i);
            }
            tagView.setSelected(mSelectedView.contains(i));
            final int position = i;
            tagView.setOnClickListener(v -> onTagTap(v, position));
        }
    }

    private void onTagTap(View view, int position) {
        if (mSelectedMax != 0) {
            if (mSelectedView.contains(position)) {
                mSelectedView.remove(position);
                view.setSelected(false);
            } else {
                if (mSelectedMax == 1 && !mSelectedView.isEmpty()) {
                    int old = mSelectedView.iterator().next();
                    getChildAt(old).setSelected(false);
                    mSelectedView.clear();
                }
                if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
                    mSelectedView.add(position);
                    view.setSelected(true);
                }
            }
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(view, position, this);
        }
    }
}
