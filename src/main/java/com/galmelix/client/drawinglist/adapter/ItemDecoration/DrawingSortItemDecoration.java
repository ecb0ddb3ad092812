/*
 * Pads by adapter position parity: even positions get the edge gap on their left, odd ones on
 * their right; the other side gets half the inner gap and the bottom gets the full inner gap.
 */
package com.galmelix.client.drawinglist.adapter.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Edge spacing on the outer side, half of the inner spacing between columns.
 */

public class DrawingSortItemDecoration extends RecyclerView.ItemDecoration {
    private int edgeSpace;
    private int innerSpace;

    public DrawingSortItemDecoration(int edgeSpace, int innerSpace) {
        this.edgeSpace = edgeSpace;
        this.innerSpace = innerSpace;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if( ( (parent.getChildAdapterPosition(view)) %2) == 1){
            outRect.right = edgeSpace;
            // innerSpace >> 1 halves it; with edge 16 and inner 10 a pair reads 16|5 and 5|16, so
            // neighbours meet at 10.
            outRect.left = innerSpace >> 1;
        } else {
            outRect.left = edgeSpace;
            outRect.right = innerSpace >> 1;
        }

        outRect.bottom = innerSpace;
    }
}
