/*
 * Computes each item's offsets in getItemOffsets from its adapter position, column and row, and
 * onDraw paints those offset areas with mPaint. The span count comes from a GridLayoutManager, or
 * is 1 for any other layout manager. Both border flags are read in getItemOffsets, so a change
 * applies to offsets computed after it.
 */
package com.galmelix.client.ui.market;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid divider of the mall lists: gaps of dividerWidth between columns and dividerHeight between
 * rows, painted in the given colour. The outer border (top/bottom, left/right) is drawn too unless
 * switched off.
 */
public class MarketDividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint;
    private final float mDividerWidth;
    private final float mDividerHeight;
    /**
     * Both flags default to true, so borders are drawn unless a setter turns them off.
     */
    private boolean drawBorderTopAndBottom = true;
    private boolean drawBorderLeftAndRight = true;

    public MarketDividerGridItemDecoration(Context context, int color, float dividerWidth, float dividerHeight) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mDividerWidth = dividerWidth;
        mDividerHeight = dividerHeight;
    }

    public void setDrawBorderTopAndBottom(boolean drawBorderTopAndBottom) {
        this.drawBorderTopAndBottom = drawBorderTopAndBottom;
    }

    public void setDrawBorderLeftAndRight(boolean drawBorderLeftAndRight) {
        this.drawBorderLeftAndRight = drawBorderLeftAndRight;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int column = position % spanCount;
        boolean firstRow = position < spanCount;
        // Marks the items of the final, possibly partial, row. With 7 items and 3 spans, 7 % 3 =
        // 1, so only position 6 is in the last row; with 6 items the remainder is 0, so positions
        // 3 to 5 are.
        boolean lastRow = position >= itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        // Each item takes an equal share of the column gaps (and borders), so all cells keep the
        // same width.
        float width = mDividerWidth;
        int left;
        int right;
        if (drawBorderLeftAndRight) {
            // With borders, 3 spans and width 30, columns 0, 1 and 2 get left/right of 30/10,
            // 20/20 and 10/30. Each item takes 40, and each inner gap is 10 + 20 = 30. Without
            // borders they get 0/20, 10/10 and 20/0, so each takes 20 and the gaps are still 30.
            left = (int) (width - column * width / spanCount);
            right = (int) ((column + 1) * width / spanCount);
        } else {
            left = (int) (column * width / spanCount);
            right = (int) (width - (column + 1) * width / spanCount);
        }
        int top = firstRow && drawBorderTopAndBottom ? (int) mDividerHeight : 0;
        // Every row gets a bottom gap except the last row when borders are off; a top gap is added
        // only above the first row and only with borders.
        int bottom = lastRow && !drawBorderTopAndBottom ? 0 : (int) mDividerHeight;
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            // Fills offsets with the child's bounds plus its decoration offsets and margins, so
            // the strips drawn below cover exactly the gaps set in getItemOffsets.
            parent.getDecoratedBoundsWithMargins(child, offsets);
            // Left, right, top and bottom strips between the decorated bounds and the child.
            c.drawRect(offsets.left, offsets.top, child.getLeft(), offsets.bottom, mPaint);
            c.drawRect(child.getRight(), offsets.top, offsets.right, offsets.bottom, mPaint);
            c.drawRect(child.getLeft(), offsets.top, child.getRight(), child.getTop(), mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), offsets.bottom, mPaint);
        }
    }
}
