/*
 * Pads items by adapter position parity: even positions get the gap on their left, odd positions
 * on their right, and every item gets it below.
 */
package com.galmelix.client.drawinglist.adapter.ItemDecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Alternating left/right spacing by adapter position.
 */
public class DrawingListItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public DrawingListItemDecoration(int space, Context context) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // getChildAdapterPosition returns -1 for a view with no adapter position, and -1 % 2 is -1
        // in Java, so such views take the odd branch.
        if (((parent.getChildAdapterPosition(view)) % 2) == 0) {
            outRect.right = 0;
            outRect.left = space;
        } else {
            outRect.left = 0;
            outRect.right = space;
        }
        outRect.bottom = space;
    }

}
