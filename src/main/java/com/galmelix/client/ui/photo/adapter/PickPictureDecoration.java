/*
 * Spaces a three-column grid so each horizontal gap between neighbours is theoreticalSpace times
 * two and the outer columns have no edge margin. Each item also gets the same amount of space
 * below it.
 */
package com.galmelix.client.ui.photo.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 选择图片列表的间隔，按每行三列计算
 */
public class PickPictureDecoration extends RecyclerView.ItemDecoration {

    private int theoreticalSpace; // 理论上横向图片之间的间隙
    private int actualEdgeInnerSpace; // 边缘列靠内一侧的间隙
    private int actualInnerSpace; // 中间列两侧的间隙

    public PickPictureDecoration(int theoreticalSpace, int actualEdgeInnerSpace) {
        this.theoreticalSpace = theoreticalSpace;
        this.actualEdgeInnerSpace = actualEdgeInnerSpace;
        // Chosen so that both gaps match: with theoreticalSpace 4 and actualEdgeInnerSpace 5, the
        // inner value is 3, and 5 + 3 = 8 = 4 × 2 on each side of the middle column.
        actualInnerSpace = theoreticalSpace * 2 - actualEdgeInnerSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column comes from the adapter position mod 3. A view with no adapter position (-1)
        // gives -1 and takes the last branch.
        int positionInRow = parent.getChildAdapterPosition(view) % 3;
        if (positionInRow == 0) {
            outRect.left = 0;
            outRect.right = actualEdgeInnerSpace;
        } else if (positionInRow == 1) {
            outRect.left = actualInnerSpace;
            outRect.right = actualInnerSpace;
        } else {
            outRect.left = actualEdgeInnerSpace;
            outRect.right = 0;
        }
        outRect.bottom = theoreticalSpace * 2;
    }
}
