/*
 * Spaces and colours the cells of a grid RecyclerView. getItemOffsets sets each item's margins
 * from its column, skipping leading header items when a header count is given. onDraw paints a
 * band around each visible child beneath the items, so the gaps show the paint colour. Item views
 * must carry GridLayoutManager layout params, since their span index is read from them.
 */
package com.galmelix.client.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int count;
    private Paint paint;
    /**
     * Column count from the five-argument constructor. It is 0 from the short constructor, in
     * which case the layout manager's own span count is read.
     */
    private int span;

    /**
     *  @param context
     * @param space 边距
     * @param count headerView数量
     */
    public GridSpaceItemDecoration(Context context, int space, int count){
        this.space = space;
        // Only this constructor rejects a negative header count, and it always paints white.
        if(count < 0){
            throw new RuntimeException("Invalid head view count");
        }
        this.count = count;
        this.paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white));
    }

    public GridSpaceItemDecoration(Context context, int space, int headCount, int color, int spanCount) {
        this.space = space;
        this.count = headCount;
        paint = new Paint();
        paint.setColor(color);
        span = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();// 所在的列
        // Without headers, outer edges get the full space and inner edges half. With space 20,
        // column 0 gets left 20 and right 10, other columns get left 10 and right 20, and every
        // item gets 10 above and below, so two columns sit 20 apart.
        if (count == 0) {
            if (column == 0) {  //左侧
                outRect.right = space / 2;
                outRect.left = space;
            } else {  //右侧
                outRect.left = space / 2;
                outRect.right = space;
            }
            outRect.bottom = space / 2;
            outRect.top = space / 2;
        } else {
            int position = parent.getChildAdapterPosition(view); // 获取itemView的位置
            // Header items keep the zero offsets RecyclerView hands in.
            if (position < count) // 跳过header部分
                return;
            // With headers, outer edges get no margin and inner edges half each. With space 20 and
            // 3 columns: left column 0/10, middle 10/10, right 10/0, each with bottom 20.
            if (column == 0) {  //左侧
                outRect.right = space / 2;
                outRect.left = 0;
            } else if (column == (span > 0 ? span : ((GridLayoutManager) parent.getLayoutManager()).getSpanCount()) - 1) {  //右侧
                outRect.right = 0;
                outRect.left = space / 2;
            } else {
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
            outRect.bottom = space;
            outRect.top = 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int index = 0;
        // Starts at child index count-1, which is an index among visible children, not an adapter
        // position. Each rectangle spans the padded width and extends space pixels past the
        // child's top and bottom.
        if (count != 0) {
            index = count - 1;
        }
        for (int i = index; i < childCount; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getTop() - space,
                    right, child.getBottom() + space, paint);
        }
    }

}
