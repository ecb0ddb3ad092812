/*
 * Adds spacing around grid items and leaves the first headerViewCount adapter positions
 * undecorated. The constructor derives an inner spacing from its two inputs. getItemOffsets reads
 * the item's span index from a GridLayoutManager or StaggeredGridLayoutManager and picks
 * horizontal offsets by column.
 */
package com.galmelix.client.discovery.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private int theoreticalSpace;
    private int actualInnerSpace;
    private int actualEdgeInnerSpace;
    private int headerViewCount;

    public SpaceDecoration(int itemSpace, int itemEdgeSpace, int headerViewCount) {
        this.theoreticalSpace = itemSpace;
        this.actualEdgeInnerSpace = itemEdgeSpace;
        // For example, itemSpace 10 and itemEdgeSpace 6 give 2 * 10 - 6 = 14 on each side of a
        // middle column.
        this.actualInnerSpace = 2 * itemSpace - actualEdgeInnerSpace;
        this.headerViewCount = headerViewCount;
    }

    public void setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // Header positions return with outRect untouched, so they get no spacing.
        if (position < headerViewCount) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Under any other layout manager both values stay 0, so every item takes the first-column
        // branch.
        int spanCount = 0;
        int spanIndex = 0;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
        }
        // The first column gets nothing on its outer left; the last column mirrors it on the
        // right. With a single span, index 0 always takes this first branch.
        if (spanIndex == 0) {
            //左边那一列
            outRect.left = 0;
            outRect.right = actualEdgeInnerSpace;
        } else if (spanIndex == spanCount - 1) {
            //右边那一列
            outRect.left = actualEdgeInnerSpace;
            outRect.right = 0;
        } else {
            //中间
            outRect.left = actualInnerSpace;
            outRect.right = actualInnerSpace;
        }
        // Each item gets theoreticalSpace above and below, so rows end up 2 * theoreticalSpace
        // apart.
        outRect.top = theoreticalSpace;
        outRect.bottom = theoreticalSpace;
    }



}
