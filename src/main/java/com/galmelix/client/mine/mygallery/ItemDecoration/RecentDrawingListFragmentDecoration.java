/*
 * Spaces a two-column recent-drawings list. When the adapter's first item is the no-drawings
 * header, every child gets only a bottom gap of vSpace. Otherwise children alternate between the
 * columns by adapter position, with hSpace split across the inner edge and vSpace below each.
 */
package com.galmelix.client.mine.mygallery.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.mine.mygallery.adapter.RecentDrawingListOrWorksAdapter;

public class RecentDrawingListFragmentDecoration extends RecyclerView.ItemDecoration {
    private int hSpace;
    private int vSpace;

    public RecentDrawingListFragmentDecoration(int hSpace, int vSpace) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        boolean isNoDataViewType = adapter.getItemViewType(0) == RecentDrawingListOrWorksAdapter.TYPE_NO_RECENT_DRAWING_LIST_TOP;
        if (isNoDataViewType) {
            outRect.bottom = vSpace;
            return;
        }
        int itemPosition = parent.getChildAdapterPosition(view);
        // Odd positions sit on the right and even ones on the left: with hSpace 20, position 3
        // gets left 10 and position 4 gets right 10, so the columns end up 20 apart.
        boolean isOdd = itemPosition % 2 == 1;
        if (isOdd) {
            outRect.right = 0;
            outRect.left = hSpace / 2;
        } else {
            outRect.left = 0;
            outRect.right = hSpace / 2;
        }
        outRect.bottom = vSpace;

    }
}
