/*
 * Spaces a two-column staggered grid: each cell gets a half gap on its inner side and a full gap
 * below, and the outer edges stay flush.
 */
package com.galmelix.client.drawinglist.adapter.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DetailsDecoration extends RecyclerView.ItemDecoration {
    private int rightTotalHeight;
    private int leftTotalHeight;
    private int space;

    public DetailsDecoration(int itemSpace) {
        this.space = itemSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a StaggeredGridLayoutManager; other layout params throw
        // ClassCastException.
        StaggeredGridLayoutManager.LayoutParams gridLayoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = gridLayoutParams.getSpanIndex();
        // Span 0 takes its half gap on the right and any other span takes it on the left; with
        // space 10 the columns meet at 5 + 5 = 10.
        if (spanIndex == 0) {
            outRect.left = 0;
            outRect.right = space / 2;
        } else {
            outRect.right = 0;
            outRect.left = space / 2;
        }
        outRect.bottom = space;
    }
}
