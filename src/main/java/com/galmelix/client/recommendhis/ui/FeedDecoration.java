/*
 * Draws a solid-colour divider, mHeight pixels thick, after RecyclerView items in a vertical or a
 * horizontal layout. getItemOffsets reserves a gap below each qualifying child in a vertical
 * layout, or to its right in a horizontal one. onDraw paints the ColorDrawable into that same gap,
 * inset by the side paddings. Header and footer counts are known only when the adapter is a
 * RecyclerArrayAdapter; for any other adapter every position counts as content. mDrawLastItem and
 * mDrawHeaderFooter decide which edge positions get a line.
 */
package com.galmelix.client.recommendhis.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

@SuppressWarnings({"unused", "WeakerAccess"})
public class FeedDecoration extends RecyclerView.ItemDecoration {

    private ColorDrawable mColorDrawable;
    private int mHeight;
    // Insets at the line's two ends; in a horizontal layout they apply at the top and bottom
    // instead. Both are zero with the two-argument constructor.
    private int mPaddingLeft;
    private int mPaddingRight;
    // Only onDraw reads this flag, so getItemOffsets keeps the gap for the last content item
    // either way.
    private boolean mDrawLastItem = true;
    // When true, header and footer positions get both the gap and the line, in addition to content
    // positions.
    private boolean mDrawHeaderFooter = false;

    public FeedDecoration(int color, int height) {
        this.mColorDrawable = new ColorDrawable(color);
        this.mHeight = height;
    }

    public FeedDecoration(int color, int height, int paddingLeft, int paddingRight) {
        this.mColorDrawable = new ColorDrawable(color);
        this.mHeight = height;
        this.mPaddingLeft = paddingLeft;
        this.mPaddingRight = paddingRight;
    }

    // Takes the colour, the thickness and both side insets from app resources: the standard_line
    // colour and the space dimensions.
    public FeedDecoration(Context context) {
        this.mColorDrawable = new ColorDrawable(context.getResources().getColor(R.color.standard_line));
        this.mHeight = context.getResources().getDimensionPixelOffset(R.dimen.space1);
        this.mPaddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.space30);
        this.mPaddingRight = context.getResources().getDimensionPixelOffset(R.dimen.space30);
    }

    public void setDrawLastItem(boolean mDrawLastItem) {
        this.mDrawLastItem = mDrawLastItem;
    }

    public void setDrawHeaderFooter(boolean mDrawHeaderFooter) {
        this.mDrawHeaderFooter = mDrawHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView returns NO_POSITION (-1) for a view with no adapter position. Since -1 is
        // below any header count, such a view gets no gap unless mDrawHeaderFooter is set.
        int position = parent.getChildAdapterPosition(view);

        int headerViewCount = 0;
        int footerViewCount = 0;

        if (parent.getAdapter() instanceof RecyclerArrayAdapter) {
            headerViewCount = ((RecyclerArrayAdapter) parent.getAdapter()).getHeaderCount();
            footerViewCount = ((RecyclerArrayAdapter) parent.getAdapter()).getFooterCount();
        }

        // HORIZONTAL is the fallback when the layout manager is none of the three checked kinds.
        // GridLayoutManager extends LinearLayoutManager, so both branches read the same
        // orientation method.
        int orientation = RecyclerView.HORIZONTAL;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        }

        // With 1 header, 1 footer and 7 adapter rows, positions 1 to 5 get the gap. Positions 0
        // and 6 get it only when mDrawHeaderFooter is set.
        if ((position >= headerViewCount && position < (parent.getAdapter().getItemCount() - footerViewCount)) || mDrawHeaderFooter) {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = mHeight;
            } else {
                outRect.right = mHeight;
            }
        }
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, RecyclerView.State state) {
        int headerViewCount = 0;
        int footerViewCount = 0;
        int itemCount;

        if (parent.getAdapter() instanceof RecyclerArrayAdapter) {
            headerViewCount = ((RecyclerArrayAdapter) parent.getAdapter()).getHeaderCount();
            footerViewCount = ((RecyclerArrayAdapter) parent.getAdapter()).getFooterCount();
            itemCount = ((RecyclerArrayAdapter) parent.getAdapter()).getCount();
        } else {
            itemCount = parent.getAdapter().getItemCount();
            // Without a RecyclerArrayAdapter no header is assumed, so itemCount stays
            // getItemCount().
            headerViewCount = 0;
        }
        // From here on, itemCount is the index one past the last content item, so itemCount - 1 is
        // the last content position.
        itemCount = itemCount + headerViewCount;

        int orientation = RecyclerView.HORIZONTAL;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        }

        // In a vertical list, left and right are x bounds across the parent. In a horizontal list
        // the same two values become the top and bottom of each vertical line. For example, with
        // width 1080, no parent padding and 30 px insets, a vertical list's line runs from x 30 to
        // 1050.
        int left = (orientation == RecyclerView.VERTICAL) ? parent.getPaddingLeft() + mPaddingLeft : parent.getPaddingTop() + mPaddingLeft;

        int right = (orientation == RecyclerView.VERTICAL) ?
                parent.getWidth() - parent.getPaddingRight() - mPaddingRight :
                parent.getHeight() - parent.getPaddingBottom() - mPaddingRight;

        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // With 2 headers and 5 items, positions 2 to 5 always get a divider, 6 only with
            // mDrawLastItem, and 0 to 1 or 7 and above only with mDrawHeaderFooter.
            if (!((position >= headerViewCount && position < itemCount - 1))
                    && !(position == (itemCount - 1) && mDrawLastItem)
                    && !((position < headerViewCount || position >= itemCount) && mDrawHeaderFooter)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Adding the bottom margin starts the line just past the child's margin box,
                // inside the gap that getItemOffsets reserved.
                int top = child.getBottom() + layoutParams.bottomMargin;
                int bottom = top + mHeight;
                mColorDrawable.setBounds(left, top, right, bottom);
                mColorDrawable.draw(canvas);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The same placement along x applies in a horizontal list, with the line spanning
                // the inset range computed above.
                final int itemLeft = child.getRight() + layoutParams.rightMargin;
                final int itemRight = itemLeft + mHeight;
                mColorDrawable.setBounds(itemLeft, left, itemRight, right);
                mColorDrawable.draw(canvas);
            }
        }
    }
}
