/*
 * Adds spacing around items in a grid or staggered grid, using the view's span index to decide
 * which side gets the full space. With count 0 every item is spaced. Otherwise the first count
 * adapter positions and the author, activity-video, description and video-title holders get no
 * offsets.
 */
package com.galmelix.client.community.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    /**
     * Number of leading adapter positions left unspaced; it must not be negative.
     */
    private int count;  //头的数量

    public MyItemDecoration(int space, int count) {
        this.space = space;
        if (count < 0) {
            throw new RuntimeException("Invalid head view count");
        }
        this.count = count;//头的数量，因为不管有是没有头，position总是从0开始，所以第一个recyclerview view也是从0开始
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Holds the span index, not the span count. It stays 0 for other layout managers, so those
        // items are treated as left-column.
        int spanCount = 0;
        //1.获取一个view处于布局的第几列
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {//针对瀑布流设置
            spanCount = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (layoutParams instanceof GridLayoutManager.LayoutParams) {//针对网格设置
            spanCount = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // For example, with space 20, column-0 items get left 20 and right 10, while the other
        // columns get left 10 and right 20. The gap between columns (10 + 10) then equals each
        // edge, and top and bottom of 10 each put rows 20 apart.
        if (count == 0) {
            if (spanCount == 0) {//左边
                outRect.right = space / 2;
                outRect.left = space;
            } else {//右边
                outRect.left = space / 2;
                outRect.right = space;
            }
            outRect.bottom = space / 2;//底部
            outRect.top = space / 2;//顶部
        } else {
            // A view without an adapter position gives -1, which is also below count and so is
            // skipped.
            if (parent.getChildAdapterPosition(view) < count) {//指定前count个不设置
                return;
            }
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            // These holder types keep zero offsets even when they appear after the first count
            // positions.
            if (holder instanceof ExhibitionAuthorVH
                    || holder instanceof ExhibitionActivityVideoListVH
                    || holder instanceof ExhibitionDescriptionVH
                    || holder instanceof ExhibitionVideoTitleVH) {
                return;
            } else {
                if (spanCount == 0) {//左边
                    outRect.right = space / 2;
                    outRect.left = space;
                } else {//右边
                    outRect.left = space / 2;
                    outRect.right = space;
                }
                outRect.bottom = space / 2;//底部
                outRect.top = space / 2;//顶部
            }
        }
    }
}
