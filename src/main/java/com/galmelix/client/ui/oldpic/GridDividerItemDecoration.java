/*
 * Spaces and draws dividers around the cells of a RecyclerView laid out by a GridLayoutManager.
 * getItemOffsets reserves a full divider on the outer edges and splits the inner gaps so each
 * column gives up about the same width; onDraw then paints a bottom and a right bar for every
 * attached child, plus top and left bars for the first row and column. Row and column come from
 * each child's layout position and the span count, so the arithmetic matches the grid only when
 * every item spans one cell.
 */
package com.galmelix.client.ui.oldpic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    //间隔
    private int mDividerWidth;
    /**
     * mPaint draws the bars in the given color; mClearPaint fills white beneath the first-row and
     * first-column bars before they are painted.
     */
    private Paint mPaint,mClearPaint;

    public GridDividerItemDecoration( int mDividerWidth, @ColorInt int color) {
        this.mDividerWidth = mDividerWidth;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClearPaint.setColor(Color.WHITE);
        mClearPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }
    /**
     * 确定间隔
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

        int position = params.getViewLayoutPosition();
        // The layout manager is cast to GridLayoutManager, so any other manager throws
        // ClassCastException.
        int mSpanCount= getSpanCount(parent);

        // 是否为第一列
        boolean isfirsColumn = isfirsColumn(position, mSpanCount);
        // 是否为最后一列
        boolean isLastColumn = isLastColumn(position, mSpanCount);
        boolean isfirstRow = isfirstRow(position, mSpanCount);// 是否为第一行

        // Integer math, e.g. span 3 and divider 12 gives columnWidth 16 and leftOffset 12, 8, 4.
        // Offsets are 12+4, 8+8 and 4+12 for columns 0, 1, 2.
        int columnWidth = (mSpanCount+1) * mDividerWidth / mSpanCount; //平分宽度
        int leftOffset = mDividerWidth - (position % mSpanCount) * mDividerWidth / mSpanCount; //按所在列计算的左偏移
        int left = isfirsColumn ? mDividerWidth : leftOffset;
        int top = isfirstRow ? mDividerWidth : 0;
        int right = isLastColumn ? mDividerWidth : columnWidth - leftOffset;
        // Every item gets a divider below it, so the last row also keeps a bottom gap.
        int bottom = mDividerWidth;

        outRect.set(left,top,right,bottom);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //使用画笔绘制间隔
        draw(c,parent);
    }

    private void draw(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();

        // i is the index among the attached children; the first row and column checks below use
        // each child's layout position instead.
        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            //绘制下边横框
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerWidth;
            c.drawRect(left, top, right, bottom, mPaint);

            //绘制右边竖框，变量在此处复用：left为上边，right为下边，top为左边，bottom为右边
            left = child.getTop();
            // The vertical bar runs one divider past the child's bottom so it meets the horizontal
            // bar drawn below the child.
            right = child.getBottom() + mDividerWidth;
            top = child.getRight() + params.rightMargin;
            bottom = top + mDividerWidth;

            c.drawRect(top,left, bottom,right,  mPaint);

            int mSpanCount = getSpanCount(parent);
            int position = params.getViewLayoutPosition();
            if (isfirstRow(position, mSpanCount)) {  //第一行绘制上边横框
                //先用白色清除，再绘制
                c.drawRect(0,0, bottom,mDividerWidth,  mClearPaint);

                c.drawRect(0, 0, bottom, mDividerWidth, mPaint);
            }
            if (isfirsColumn(position, mSpanCount)) {  //第一列绘制左边竖框
                //先用白色清除，再绘制
                c.drawRect(0,0, mDividerWidth, right,  mClearPaint);
                // right holds the vertical bar's lower end, so the left bar runs from the canvas
                // top to one divider below this child.
                c.drawRect(0, 0, mDividerWidth, right, mPaint);
            }
        }
    }

    private boolean isfirstRow(int pos, int spanCount) { //是否为第一排
        // Integer division: with span 3, positions 0 to 2 give 1 and count as the first row.
        int childCount = pos / spanCount + 1;
        if (childCount == 1) {
            return true;
        }
        return false;
    }

    private boolean isfirsColumn(int pos, int spanCount) { //是否为第一列
        if (pos % spanCount == 0) {
            return true;
        }
        return false;
    }

    private boolean isLastColumn(int pos, int spanCount) { //是否为最后一列
        // True when pos+1 is a multiple of spanCount, e.g. positions 2, 5, 8 for span 3. For
        // smaller positions the value is negative and Java's remainder keeps the sign, so pos 0
        // with span 3 gives -2 and is false; with span 1 every position is true.
        if ((pos - spanCount + 1) % spanCount == 0)
        {
            return true;
        }
        return false;
    }

    //获取网格布局的列数
    private int getSpanCount(RecyclerView parent) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        return spanCount;
    }
}
