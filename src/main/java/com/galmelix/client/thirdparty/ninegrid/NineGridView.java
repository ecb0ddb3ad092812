/*
 * Lays out a grid of square picture cells for a list supplied by a NineGridViewAdapter. setAdapter
 * keeps at most nine items, picks the row and column counts, reuses or creates one ImageView per
 * item and asks the adapter to load each one. onMeasure then derives the cell size from the
 * available width and the grid's height from the row count. onLayout places the children row by
 * row with that size. Taps on a cell go back to the adapter with the cell's index.
 */
package com.galmelix.client.thirdparty.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to nine pictures in a grid of three columns; four pictures make a 2x2 block and a
 * single picture is drawn alone at {@link #setSingleImageSize}, square, no wider than the view.
 */
public class NineGridView extends ViewGroup {
    /**
     * Items past the ninth in the adapter's list are never shown.
     */
    private static final int MAX_SIZE = 9;

    private int singleImageSize;
    private int gridSpacing;
    private int columnCount;
    private int rowCount;
    /**
     * Side of every cell in pixels, set in onMeasure and read in onLayout, so layout relies on a
     * measure pass having run first.
     */
    private int gridSize;
    private NineGridViewAdapter mAdapter;
    private List<ImageInfo> mImageInfo;
    /**
     * Cache of cells by position that survives setAdapter calls; it only grows, to at most nine
     * views, and position i always reuses the same view.
     */
    private final List<ImageView> imageViews = new ArrayList<>();

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults of 3dp spacing and 250dp single-picture size, converted to pixels for this
        // screen.
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        singleImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
    }

    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
        requestLayout();
    }

    public void setGridSpacing(int gridSpacing) {
        this.gridSpacing = gridSpacing;
        requestLayout();
    }

    public NineGridViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Builds one cell per picture (at most nine) and lays them out.
     */
    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        List<ImageInfo> imageInfo = adapter == null ? null : adapter.getImageInfo();
        // Old cells are removed and the list is reset before the empty check, so an empty or null
        // adapter leaves no stale cells and onMeasure sees a count of 0.
        removeAllViews();
        mImageInfo = new ArrayList<>();
        if (imageInfo == null || imageInfo.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < imageInfo.size() && i < MAX_SIZE; i++) {
            mImageInfo.add(imageInfo.get(i));
        }
        int count = mImageInfo.size();
        // Ceiling of count / 3, e.g. 7 pictures give 2 + 1 = 3 rows and 6 give exactly 2.
        rowCount = count / 3 + (count % 3 == 0 ? 0 : 1);
        columnCount = 3;
        // Four pictures become a 2x2 block, and one or two sit in a single row with that many
        // columns; every other count keeps three columns.
        if (count == 4) {
            rowCount = 2;
            columnCount = 2;
        } else if (count < 3) {
            rowCount = 1;
            columnCount = count;
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            mAdapter.onDisplayImage(getContext(), imageView, mImageInfo.get(i));
        }
        requestLayout();
    }

    /**
     * Reuses the cached view at this position or has the adapter build a new one, and replaces its
     * click listener each time so the tap reports this position. The listener passes the adapter's
     * full list, whose first nine items match the cells in order.
     */
    private ImageView getImageView(final int position) {
        ImageView imageView;
        if (position < imageViews.size()) {
            imageView = imageViews.get(position);
        } else {
            imageView = mAdapter.generateImageView(getContext());
            imageViews.add(imageView);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, position, mAdapter.getImageInfo());
                }
            }
        });
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is taken whatever its mode, so the view always claims that full width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        int count = mImageInfo == null ? 0 : mImageInfo.size();
        if (count > 0 && totalWidth > 0) {
            if (count == 1) {
                // A single picture is as large as the configured size allows but no wider than the
                // content area.
                gridSize = Math.min(singleImageSize, totalWidth);
            } else {
                // Two spacings separate three cells, e.g. width 300 and spacing 6 give (300 - 12)
                // / 3 = 96; with two or four pictures the cells keep this third-width size.
                gridSize = (totalWidth - gridSpacing * 2) / 3;
            }
            // With 3 rows, 96-pixel cells and spacing 6 the height is 288 + 12 = 300, plus top and
            // bottom padding.
            height = gridSize * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int childSpec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        // With no pictures or no usable width the height stays 0.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int row = i / columnCount;
            int column = i % columnCount;
            // E.g. child 4 with 3 columns is row 1, column 1, so with 96-pixel cells and spacing 6
            // it starts 102 pixels right and 102 down from the padding.
            int left = getPaddingLeft() + (gridSize + gridSpacing) * column;
            int top = getPaddingTop() + (gridSize + gridSpacing) * row;
            child.layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
