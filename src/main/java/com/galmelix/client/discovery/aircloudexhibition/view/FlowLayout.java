/*
 * Lays children out in wrapped rows like tags. Every second row is inset by 100 px on each side,
 * and spare width in a row is shared out between its children. onMeasure walks the children to
 * total up line widths and heights for its own size. onLayout repeats the wrapping, stores each
 * line's views, height and width in mAllViews, mLineHeight and mLineWidth, then places the
 * children row by row. Gravity comes from the TagFlowLayout attribute and is mirrored for
 * right-to-left locales; both passes cast children to MarginLayoutParams.
 */
package com.galmelix.client.discovery.aircloudexhibition.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;

import com.galmelix.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 类说明:Tag流式布局
 */
public class FlowLayout extends ViewGroup {
    private static final int LEFT = -1;
    private static final int CENTER = 0;
    private static final int RIGHT = 1;
    protected List<List<View>> mAllViews = new ArrayList<>();
    protected List<Integer> mLineHeight = new ArrayList<>();
    protected List<Integer> mLineWidth = new ArrayList<>();
    private static final String TAG = "FlowLayout";
    private int mGravity;
    /**
     * The extra inset on each side of the line being filled: 0 on even lines and 100 on odd ones.
     * It is shared by both passes.
     */
    private int line2Padding = 0;

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // LEFT is the default when the attribute is absent.
        mGravity = a.getInt(R.styleable.TagFlowLayout_tag_gravity, LEFT);
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // In a right-to-left locale LEFT becomes RIGHT, and any other value becomes LEFT.
            mGravity = mGravity == LEFT ? RIGHT : LEFT;
        }
        a.recycle();
    }


    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * This is the line being filled during onLayout. It gets a fresh list after each wrap because
     * the old one stays in mAllViews.
     */
    private List<View> lineViews = new ArrayList<>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int height = 0;
        int width = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        int cLine = 0;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // A trailing GONE child still records the width and height of the line in progress.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                    cLine++;
                }
                continue;
            }

            //测量子View的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //得到layoutparams
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //子View占的宽和高
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The parity of the lines counted so far picks the inset before the fit test, so odd
            // lines have 200 px less room.
            if (cLine % 2 == 0) {
                this.line2Padding = 0;
            } else {
                this.line2Padding = 100;
            }
            // For example, at width 1000 with no padding on an odd line, the room is 800; a line
            // at 700 plus a 150 px child reaches 850 and wraps.
            if ((lineWidth + childWidth) >  sizeWidth - getPaddingLeft() - getPaddingRight() - this.line2Padding * 2) {
                //换行
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                cLine++;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                //未换行
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The last child closes the final line, adding its width and height to the totals.
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
                cLine++;
            }
        }
        // The total height is the sum of the heights of all lines.
        int flowLayoutTotalHeight = height;
        //wrap_content
        if (modeWidth != MeasureSpec.EXACTLY) {
            width = width + getPaddingLeft() + getPaddingRight();
        } else {
            width = sizeWidth;
        }
        if (modeHeight != MeasureSpec.EXACTLY) {
            height = flowLayoutTotalHeight + getPaddingTop() + getPaddingBottom();
        } else {
            height = sizeHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //清空上次存的数据
        mAllViews.clear();
        mLineHeight.clear();
        mLineWidth.clear();
        lineViews.clear();

        int flowLayoutWidth = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        // Reset so the first line starts without an inset.
        this.line2Padding = 0;
        //遍历测量子View 存入List变量
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // The inset follows the count of closed lines: one closed line means the second line,
            // index 1, is filling, so it gets 100.
            if (mAllViews.size() != 0) {
                if (mAllViews.size() % 2 == 0) {
                    this.line2Padding = 0;
                } else {
                    this.line2Padding = 100;
                }
            }
            // This repeats the measure test, but against the laid-out width from getWidth().
            if ((childWidth + lineWidth + lp.leftMargin + lp.rightMargin) >
                    (flowLayoutWidth - this.getPaddingLeft() - getPaddingRight() - this.line2Padding * 2)) {
                //换行
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                mLineWidth.add(lineWidth);
                //新的换行的开始宽度及其高
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // The line still open is stored after the loop, so with no visible children one empty line
        // of height 0 is recorded.
        mLineHeight.add(lineHeight);
        mLineWidth.add(lineWidth);
        mAllViews.add(lineViews);
        int top = getPaddingTop();
        int lineNum = mAllViews.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            int currentLineWidth;
            int lineLeft = getPaddingLeft();
            int cb = 0;

           // Odd lines start 100 px further in; both branches total the line's widths and margins
           // the same way.
           cb = i % 2;
            // 奇数行左右各缩进100
            if (cb != 0) {
                lineLeft = lineLeft + 100;
                currentLineWidth = 0;
                for (int j = 0; j < lineViews.size(); j++) {
                    final View child = lineViews.get(j);

                    if (child.getVisibility() == View.GONE) {
                        continue;
                    }
                    MarginLayoutParams lp = (MarginLayoutParams) child
                            .getLayoutParams();
                    currentLineWidth = currentLineWidth + lp.leftMargin
                            + lp.rightMargin + child.getMeasuredWidth();
                }
            } else {
                currentLineWidth = 0;
                for (int j = 0; j < lineViews.size(); j++) {
                    final View child = lineViews.get(j);

                    if (child.getVisibility() == View.GONE) {
                        continue;
                    }
                    MarginLayoutParams lp = (MarginLayoutParams) child
                            .getLayoutParams();
                    currentLineWidth = currentLineWidth + lp.leftMargin
                            + lp.rightMargin + child.getMeasuredWidth();
                }
                cb = 0;
            }

            // 耗费的单个的x和剩余空白的和做平分
            int extra = 0;
            if (lineViews.size() != 0) {
                // The spare width is shared per child and assumes equal room on both sides. At
                // width 1000 with no padding, an odd line (lineLeft 100) holding 500 px of
                // children gets (1000 - 200 - 500) / 2 = 150.
                cb = (getWidth() - lineLeft * 2 - currentLineWidth) / lineViews.size();
                extra = (getWidth() - lineLeft * 2 - currentLineWidth) / lineViews.size();
            }
            // A single child gets no share and sits at lineLeft.
            if (lineViews.size() == 1) {
                cb = 0;
                extra = 0;
            }
            for (int j = 0; j < lineViews.size(); j++) {
                final View child = lineViews.get(j);

                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                int lc = 0;
                // lc ends up as the per-child share in either branch.
                if (cb != 0) {
                    lc = cb;
                } else if (cb == 0) {
                    lc = extra;
                }
                // lineLeft below advances only by width and margins, so every child in the line is
                // offset by the same lc from its packed position.
                int cc = lc + lp.leftMargin + lineLeft;
                int tc = top + lp.topMargin;
                int rc = cc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                 child.layout(cc, tc, rc, bc);
                 lineLeft += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;

            }
            // 行的头部 加上行的高度
            top += lineHeight;
        }
    }


    /**
     * 与当前ViewGroup对应的LayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margins from XML are read here, which the MarginLayoutParams casts in both passes rely
        // on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // A child added without params is given WRAP_CONTENT in both directions.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

}
