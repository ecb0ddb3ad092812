/*
 * Supplies the first RecyclerView among its direct children as its scrollable view, through
 * ScrollableHelper.ScrollableContainer.
 */
package com.galmelix.client.drawinglist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.thirdparty.view.refresh.scrollable.ScrollableHelper;

public class RecyclerViewContainerLayout extends LinearLayout implements ScrollableHelper.ScrollableContainer {
    public RecyclerViewContainerLayout(Context context) {
        super(context);
    }

    public RecyclerViewContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getScrollableView() {
        // Returns null when there are no children or none is a RecyclerView; nested RecyclerViews
        // are not searched.
        if (this.getChildCount() == 0) {
            return null;
        } else {

            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RecyclerView) {
                    return getChildAt(i);
                }
            }

            return null;
        }
    }
}
