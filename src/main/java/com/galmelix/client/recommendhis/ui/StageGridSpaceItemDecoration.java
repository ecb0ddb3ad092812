/*
 * Item decoration for a staggered grid. It splits a horizontal gap between adjacent columns, adds
 * a gap below every item and paints a colored band behind each visible child. getItemOffsets reads
 * the column from the item's StaggeredGridLayoutManager params and gives full-span items no
 * offsets. onDraw fills a rectangle across the parent's padded width, from space above to space
 * below each child, so the color shows through the gaps.
 */
package com.galmelix.client.recommendhis.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StageGridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private Paint paint;
    private int span;

    /**
     * span is the column count and is used to recognize the last column. color fills the band
     * painted in onDraw.
     */
    public StageGridSpaceItemDecoration(Context context, int space, int color, int span) {
        this.space = space;
        paint = new Paint();
        paint.setColor(color);
        this.span = span;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Stays 0 when the view lacks staggered params, so such a view gets first-column offsets.
        int position = 0;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            position = layoutParams.getSpanIndex();
            if (layoutParams.isFullSpan()) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
                return;
            }
        }
        // With space 12 and span 2, column 0 gets right 6 and column 1 gets left 6. The gap
        // between columns totals 12, the outer edges get none, and every item gets bottom 12.
        if (position == 0) { // 第一列
            outRect.right = space / 2;
            outRect.left = 0;
        } else if (position == span - 1) { // 最后一列
            outRect.right = 0;
            outRect.left = space / 2;
        } else { // 中间列
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
        outRect.bottom = space;
        outRect.top = 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        //遍历每个Item，分别获取它们的位置信息，然后再绘制对应的分割线
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Drawn in onDraw, beneath the item views, so only the offset gaps show the color.
            c.drawRect(left, child.getTop() - space, right, child.getBottom() + space, paint);
        }
    }
}
