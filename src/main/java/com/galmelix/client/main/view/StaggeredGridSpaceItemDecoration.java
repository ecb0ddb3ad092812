/*
 * Spaces the items of a two-column staggered grid evenly and paints a colored band behind each
 * row. The context argument is not used.
 */
package com.galmelix.client.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredGridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private Paint paint;

    public StaggeredGridSpaceItemDecoration(Context context, int space, int color) {
        this.space = space;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams lp =
                (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        // 当前布局列是第几列
        int column = lp.getSpanIndex();

        // 第一列
        if (column == 0) {
            outRect.right = space/2;
            outRect.left = space;
        } else {
            outRect.left = space/2;
            outRect.right = space;
        }

        // Half the space above and below each item adds up to the full space between rows.
        outRect.bottom = space/2;
        outRect.top = space/2;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // 通过Rect画出一个框
            Rect rec = new Rect(left, child.getTop() - space, right,
                    child.getBottom() + space);
            c.drawRect(rec, paint);
        }
    }
}
