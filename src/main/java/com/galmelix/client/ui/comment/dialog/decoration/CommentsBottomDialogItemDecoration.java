/*
 * Gives every row of the comment dialog list fixed left and right insets and splits the vertical
 * gap between the top and bottom of each row.
 */
package com.galmelix.client.ui.comment.dialog.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述：评论dialog列表的间距装饰器
 */

public class CommentsBottomDialogItemDecoration extends RecyclerView.ItemDecoration{

    private int leftSpace;
    private int rightSpace;
    private int verticalSpace;

    public CommentsBottomDialogItemDecoration(int mLeftSpace, int mRightSpace, int mVerticalSpace){
        this.leftSpace = mLeftSpace;
        this.rightSpace = mRightSpace;
        this.verticalSpace = mVerticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = leftSpace;
        outRect.right = rightSpace;
        // The shift halves the gap so two neighbouring rows add up to the full spacing; with
        // verticalSpace 9 each side gets 4, leaving 8 between rows.
        outRect.top = verticalSpace >> 1;  //设置间距
        outRect.bottom = verticalSpace >> 1; //设置间距
    }
}
