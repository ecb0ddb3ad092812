/*
 * Arranges up to nine equal square image cells, either in rows of three or in one shared row.
 * setImagesData picks the grid shape, reuses or creates a cell per item and asks the adapter to
 * load each one. onMeasure then derives the cell side from the available width, and onLayout
 * places each cell by its index. Cells stay in imageViews across calls so a later data set reuses
 * them. The adapter has to be set before setImagesData: cells made without it are plain ImageViews
 * and no image is loaded into them.
 */
package com.galmelix.client.thirdparty.view.nineGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to nine square pictures. {@link #STYLE_GRID} puts them in rows of three;
 * {@link #STYLE_FILL} puts them all in one row that they share. Cells are made, loaded and
 * clicked through the {@link NineGridImageViewAdapter}, which must be set before the data.
 */
public class NineGridImageView<T> extends ViewGroup {
    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;

    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;

    /**
     * Spacing between cells in pixels; it starts at 5 dp and setGap replaces it.
     */
    private int gap;
    private int showStyle = STYLE_GRID;
    /**
     * columnCount and rowCount are set by setImagesData and read by onMeasure and onLayout.
     */
    private int columnCount;
    private int rowCount;
    /**
     * Side of each square cell, computed in onMeasure and reused in onLayout.
     */
    private int gridSize;
    /**
     * Every cell ever created, indexed by position; cells leave the layout on each new data set
     * but stay here for reuse.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private List<T> imgDataList;
    private NineGridImageViewAdapter<T> mAdapter;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setGap(int gap) {
        this.gap = gap;
        requestLayout();
    }

    public void setImagesData(List<T> lists) {
        setImagesData(lists, STYLE_GRID);
    }

    /**
     * Shows the first nine items of lists in the given style; an empty list hides the view.
     */
    public void setImagesData(List<T> lists, int showStyle) {
        this.showStyle = showStyle;
        removeAllViews();
        if (lists == null || lists.isEmpty()) {
            imgDataList = null;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Copies at most the first nine items, so later changes to the caller's list do not alter
        // what is shown or what click handlers receive.
        imgDataList = new ArrayList<>(lists.subList(0, Math.min(lists.size(), MAX_SIZE)));
        int count = imgDataList.size();
        if (showStyle == STYLE_FILL) {
            // All items share one row: 4 items make four columns of narrower cells.
            columnCount = count;
            rowCount = 1;
        } else {
            columnCount = COLUMNS;
            // Ceiling division: 4 items give (4 + 2) / 3 = 2 rows, and 9 give 3.
            rowCount = (count + COLUMNS - 1) / COLUMNS;
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            if (mAdapter != null) {
                mAdapter.onDisplayImage(getContext(), imageView, imgDataList.get(i));
            }
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        ImageView imageView;
        if (position < imageViews.size()) {
            imageView = imageViews.get(position);
        } else {
            imageView = mAdapter != null ? mAdapter.generateImageView(getContext()) : new ImageView(getContext());
            imageViews.add(imageView);
        }
        final ImageView cell = imageView;
        // A fresh listener each time keeps position in step with the current data; a reused cell
        // drops its old listener.
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgDataList is null after an empty data set, so a tap then does nothing.
                if (mAdapter != null && imgDataList != null) {
                    mAdapter.onItemImageClick(getContext(), cell, position, imgDataList);
                }
            }
        });
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        // With no data or no usable width, the height stays 0 and the children are not measured.
        if (imgDataList != null && !imgDataList.isEmpty() && totalWidth > 0) {
            // Example: width 320, gap 10 and three columns give (320 - 20) / 3 = 100 px cells; two
            // rows then give 100 * 2 + 10 = 210 px plus vertical padding.
            gridSize = (totalWidth - gap * (columnCount - 1)) / columnCount;
            height = gridSize * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int childSpec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        // The width is taken from the parent's spec whatever its mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // In three columns, index 4 lands at column 1, row 1, so left = paddingLeft +
            // (gridSize + gap).
            int left = getPaddingLeft() + (gridSize + gap) * (i % columnCount);
            int top = getPaddingTop() + (gridSize + gap) * (i / columnCount);
            child.layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
