/*
 * Spaces a staggered grid by span: items in span 0 get half of space on their right, items in any
 * other span get half on their left, and every item gets the full space below.
 */
package com.galmelix.client.mine.mygallery.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecentWorksFragmentDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public RecentWorksFragmentDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast holds only under a StaggeredGridLayoutManager; with space 16, two neighbouring
        // columns end up 8 + 8 = 16 apart.
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        if (spanIndex == 0) {
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
        }
        outRect.bottom = space;
    }
}
