/*
 * Reserves space below list rows and paints a divider over the children. The constructors validate
 * the orientation and read the theme's listDivider drawable. The drawable variant replaces that
 * drawable and takes its intrinsic height. The height-and-colour variant keeps the theme drawable
 * and adds a fill Paint, so both are painted whenever the theme drawable is non-null.
 * getItemOffsets gives every row a bottom gap of mDividerHeight, except TYPE_BLOCK and TYPE_FOCUS
 * rows, which get none. onDrawOver paints a strip beside each child for VERTICAL orientation and a
 * strip under each child for HORIZONTAL orientation.
 */
package com.galmelix.client.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;

/**
 * 列表分割线的实现
 */

public class HomeDividerOne extends RecyclerView.ItemDecoration {

    /**
     * Single theme attribute read by the two-argument constructor; index 0 in the TypedArray
     * refers to it.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Paint mPaint;
    private Drawable mDivider;
    /**
     * Thickness in px of both the reserved gap and the painted strip. It stays 2 unless a later
     * constructor replaces it.
     */
    private int mDividerHeight = 2;
    private int mOrientation;


    /**
     * 默认分割线：高度为2px
     *
     * @param orientation 列表方向
     */
    public HomeDividerOne(Context context, int orientation) {
        // Only the two LinearLayoutManager orientation constants are accepted; any other int
        // throws before any state is set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read from it.
        a.recycle();
    }

    /**
     * 自定义分割线
     *
     * @param orientation 列表方向
     * @param drawableId  分割线图片
     */
    public HomeDividerOne(Context context, int orientation, int drawableId) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // The strip thickness follows the image's own height instead of the default 2 px.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 自定义分割线
     *
     * @param orientation   列表方向
     * @param dividerHeight 分割线高度
     * @param dividerColor  分割线颜色
     */
    public HomeDividerOne(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        mDividerHeight = dividerHeight;
        // With this constructor, drawRect paints a solid strip in the given colour on top of any
        // theme drawable.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so the strips appear above the row
        // content.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The strip spans the parent's width inside its padding. For example, a child with bottom
        // 300 px, bottom margin 10 and thickness 2 gets a strip from 310 to 312.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (null != mDivider) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (null != mPaint) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The strip spans the parent's height inside its padding and starts at the child's right
        // edge plus its right margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            if (null != mDivider) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (null != mPaint) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }


    /**
     * Returns the span count for grid and staggered-grid managers and -1 for any other manager.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and passes this check;
        // StaggeredGridLayoutManager does not and throws here.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("The LayoutManager must be LinearLayoutManager or it's subclass!!!");
        }
        int columns = getSpanCount(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter.getItemCount();

        int spanIndex = 0; // 元素的列索引
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The layout position is used both for the span lookups and for the view type below.
        int position = params.getViewLayoutPosition();
        int spanSize = 1;

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            // 当前元素的列索引
            spanIndex = spanSizeLookup.getSpanIndex(position, columns);
            // 当前元素占的列数
            spanSize = spanSizeLookup.getSpanSize(position);
        }

        // 获取当前position下的ViewType
        int itemViewType = parent.getAdapter().getItemViewType(position);

        // Block and focus rows get no gap; every other row gets a bottom gap equal to the divider
        // thickness.
        if (itemViewType == AdapterDataTypeValues.TYPE_BLOCK.TYPE ||itemViewType == AdapterDataTypeValues.TYPE_FOCUS.TYPE ) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }


}
