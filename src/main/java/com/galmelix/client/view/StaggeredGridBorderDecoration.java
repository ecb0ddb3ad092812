package com.galmelix.client.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Border of the given width around every cell of a staggered grid, painted with the given
 * drawable: half the width on each side of a cell, so neighbouring cells are a full width apart.
 */
public class StaggeredGridBorderDecoration extends RecyclerView.ItemDecoration {
    private final int borderWidth;
    private final Drawable divider;

    public StaggeredGridBorderDecoration(int borderWidth, Drawable divider) {
        this.borderWidth = borderWidth;
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int half = borderWidth / 2;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                && ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(half, half, half, half);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int half = borderWidth / 2;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            divider.setBounds(child.getLeft() - half, child.getTop() - half, child.getRight() + half, child.getBottom() + half);
            divider.draw(c);
        }
    }
}
