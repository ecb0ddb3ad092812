/*
 * Makes a RelativeLayout whose height matches the width it is given, by taking the offered size
 * and then forcing both dimensions to that width.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 基于RelativeLayout的正方形布局
 */
public class SquareLayout extends RelativeLayout
{ 
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr)
    { super(context, attrs, defStyleAttr);  }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED. For
        // example, width EXACTLY 300 with height AT_MOST 800 gives width 300, both specs become
        // EXACTLY 300, and children lay out in a 300 by 300 box; an UNSPECIFIED width yields a 0
        // by 0 square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // 当布局的大小是AT_MOST,getDefaultSize获取到的就是父类传过来的size
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // 高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
    }
}
