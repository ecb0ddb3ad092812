/*
 * Pads grid cells: span 0 gets a full gap on its left, other spans on their right, with half gaps
 * between spans and above and below; the first count adapter positions can be left unpadded as
 * headers.
 */
package com.galmelix.client.drawinglist.adapter.ItemDecoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Grid spacing that skips the first {@code count} header items.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int count;

    public SpaceItemDecoration(int space, int count) {
        this.space = space;
        if (count < 0)
            throw new RuntimeException("Invalid head view count");
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Stays 0 for layout managers that are neither staggered nor grid, so their items get the
        // span-0 offsets.
        int spanIndex = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = p.getSpanIndex();
        } else if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams p = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = p.getSpanIndex();
        }
        if(count == 0){
            // With space 12, span 0 gets left 12 and right 6, other spans get left 6 and right 12,
            // and top and bottom get 6, so rows meet at 12; odd space rounds down, as 11 / 2 is 5.
            if (spanIndex == 0) {
                outRect.right = space/2;
                outRect.left = space;
            } else {
                outRect.left = space/2;
                outRect.right = space;
            }
            outRect.bottom = space/2;
            outRect.top = space/2;
        } else {
            int childAdapterPos = parent.getChildAdapterPosition(view);

            // Also true for -1, the position of a view without an adapter position; returning
            // leaves outRect as it was passed in.
            if (childAdapterPos < count) {
                return;
            }

            if (spanIndex == 0) {
                outRect.right = space/2;
                outRect.left = space;
            } else {
                outRect.left = space/2;
                outRect.right = space;
            }
            outRect.bottom = space/2;
            outRect.top = space/2;
        }
    }

}
