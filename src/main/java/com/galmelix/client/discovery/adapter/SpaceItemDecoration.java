/*
 * Adds margins around grid items while skipping the first headerViewCount positions. Outer columns
 * get edgeSpace at the screen edge and half of decorationSpace toward their neighbour, so two
 * adjacent items add up to one full gap. The column comes from the span index of a
 * GridLayoutManager or StaggeredGridLayoutManager.
 */
package com.galmelix.client.discovery.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 类说明:分割线
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int edgeSpace;
    private int decorationSpace;
    private int spanCount;
    private int headerViewCount;
    private int spanIndex;

    /**
     * @param edgeSpace       左右间距
     * @param decorationSpace item间间距
     * @param headerViewCount 头部数量
     */
    public SpaceItemDecoration(int edgeSpace, int decorationSpace, int headerViewCount) {
        this.edgeSpace = edgeSpace;
        this.decorationSpace = decorationSpace;

        // A negative header count is rejected at construction time with a RuntimeException.
        if (headerViewCount < 0) {
            throw new RuntimeException("Invalid head view count");
        } else {
            this.headerViewCount = headerViewCount;
        }
    }

    /**
     * 每个item设置上下左右间距
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(view);
        // Header items keep a zero offset on all sides.
        if (itemPosition < headerViewCount) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        //一行几个item
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();

        }
        if (spanIndex == 0) {
            //左边那一列
            outRect.left = edgeSpace;
            // With edgeSpace 16 and decorationSpace 20, the left column gets 16 / 10 and the right
            // column 10 / 16, leaving a 20 px gap between them. An odd value truncates: 15 gives 7
            // per side and a 14 px gap.
            outRect.right = decorationSpace / 2;
        } else if (spanIndex == spanCount - 1) {
            //最右边那一列
            outRect.left = decorationSpace / 2;
            outRect.right = edgeSpace;
        } else {
            //中间列  中间只有内部的一半
            outRect.left = decorationSpace / 2;
            outRect.right = decorationSpace / 2;
        }
        //上下间距
        outRect.top = decorationSpace / 2;
        outRect.bottom = decorationSpace / 2;
    }
}
