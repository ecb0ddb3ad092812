/*
 * Adds a solid-colour gap after list rows, reserving the space in getItemOffsets and painting it
 * in onDraw with one ColorDrawable. Both methods pick rows through hasDivider. With a
 * RecyclerArrayAdapter it skips headers, footers and the more row unless setDrawHeaderFooter(true)
 * is called, and setDrawLastItem(false) drops the gap after the last picked row. Orientation is
 * read from the layout manager on each call; anything other than a horizontal LinearLayoutManager
 * gets its gaps below rows.
 */
package com.galmelix.client.view.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A coloured gap of a given size between the rows of a linear list (beside them in a horizontal one).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final ColorDrawable mColorDrawable;
    private final int mHeight;
    private boolean mDrawLastItem = true;
    private boolean mDrawHeaderFooter = false;

    public DividerDecoration(int color, int height) {
        mColorDrawable = new ColorDrawable(color);
        mHeight = height;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        mDrawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        mDrawHeaderFooter = drawHeaderFooter;
    }

    private boolean hasDivider(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter the range is empty, so no row gets a gap. With a RecyclerArrayAdapter
        // and headers excluded, 2 headers and 5 items give first 2 and end 7, so only positions 2
        // to 6 qualify.
        int first = 0, end = adapter == null ? 0 : adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter && !mDrawHeaderFooter) {
            first = ((RecyclerArrayAdapter<?>) adapter).getHeaderCount();
            end = first + ((RecyclerArrayAdapter<?>) adapter).getCount();
        }
        if (position < first || position >= end) {
            return false;
        }
        // Continuing the example with end 7, position 6 keeps its gap only when mDrawLastItem is
        // true.
        return mDrawLastItem || position < end - 1;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasDivider(parent, view)) {
            if (isHorizontal(parent)) {
                outRect.right = mHeight;
            } else {
                outRect.bottom = mHeight;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            if (horizontal) {
                // The gap is painted just outside the child, in the space getItemOffsets reserved.
                // getRight and getBottom ignore translation, so a row that is moving draws its gap
                // at its laid-out place.
                mColorDrawable.setBounds(child.getRight(), child.getTop(), child.getRight() + mHeight, child.getBottom());
            } else {
                mColorDrawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight);
            }
            mColorDrawable.draw(c);
        }
    }
}
