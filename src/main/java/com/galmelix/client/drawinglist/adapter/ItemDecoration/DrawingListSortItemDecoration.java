/*
 * Mirrors the parity rule: odd adapter positions get the gap on their left, even positions on
 * their right, and every item gets it below.
 */
package com.galmelix.client.drawinglist.adapter.ItemDecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Alternating spacing by adapter position, odd positions on the left offset.
 */
public class DrawingListSortItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public DrawingListSortItemDecoration(int space, Context context) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only a remainder of exactly 1 picks the left gap, so a view without an adapter position
        // (-1, remainder -1) falls to the right-gap branch.
        if (((parent.getChildAdapterPosition(view)) % 2) == 1) {
            outRect.right = 0;
            outRect.left = space;
        } else {
            outRect.left = 0;
            outRect.right = space;
        }
        outRect.bottom = space;
    }

}
