/*
 * A tab row for a ViewPager, kept in step with it. setViewPager must come before
 * notifyDataSetChanged, which reads the pager to build one TextView tab for each page. A
 * PageListener registered on the pager writes currentPosition and currentPositionOffset, scrolls
 * the row and redraws; onDraw reads the same two fields to slide the indicator between tabs.
 * updateTabStyles restyles the selected and unselected tabs whenever the selection or a text style
 * changes, while layout options are read only when the tabs are built.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.base.MyDoubleClickCallBack;

/**
 * A row of tabs for a ViewPager, one a page titled by the adapter's page titles, with an indicator under the
 * selected tab. A tap opens the page; a second tap on the selected tab within {@link #DOUBLE_CLICK_TIME} ms calls
 * the double-click callback. Text sizes are in pixels.
 */
public class PagerSlidingTabStrip2 extends HorizontalScrollView {
    /**
     * Longest gap in milliseconds between two taps for them to count as a double click.
     */
    public static final int DOUBLE_CLICK_TIME = 300;

    protected final LinearLayout tabsContainer;
    protected ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private MyDoubleClickCallBack doubleClickCallBack;
    /**
     * Time of the last tap on any tab; a double click compares against it.
     */
    private long lastClickTime;

    /**
     * Index of the selected tab for styling. While a page is dragged it is the page at the left of
     * the drag, which onDraw uses as the indicator's starting tab.
     */
    protected int currentPosition;
    /**
     * Fraction from 0 up to 1 of the way from currentPosition toward the next tab; 0 when at rest.
     */
    private float currentPositionOffset;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = 0xFF1E88E5;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    /**
     * 0 means the indicator spans the whole tab; a positive value gives a fixed width centred on
     * the tab.
     */
    private int indicatorWidth;
    private float indicatorRoundRadius;
    private int underlineHeight;
    private int dividerPadding;
    private boolean needUnderLine = true;
    private boolean shouldExpand;
    private boolean needScrollAnim = true;
    private boolean allCaps;
    private int tabPaddingLeftRight;
    private boolean onlyPaddingLeft, onlyPaddingRight;
    private int textViewGravity = Gravity.CENTER;

    private int tabTextSize;
    private int selectTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF333333;
    private int tabTextColorResource;
    private int selectedTabTextColorResource;
    private Typeface tabTypeface;
    private int tabTypefaceStyle = Typeface.NORMAL;
    private Typeface selectedTypeface;
    private int selectedTypefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip2(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to the strip's width when the tabs are narrower, so weighted
        // tabs can fill it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator, underline and dividers
        // would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(2);
        // Half a dp rounded down plus one pixel, so at least 1 px: density 3 gives 3 / 2 + 1 = 2
        // px, density 1 gives 0 + 1 = 1 px.
        underlineHeight = dp(1) / 2 + 1;
        dividerPadding = dp(12);
        tabPaddingLeftRight = dp(12);
        tabTextSize = sp(14);
        selectTextSize = tabTextSize;
    }

    private int dp(float value) {
        // The cast truncates: at density 1.5, dp(1) is 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Each call registers another listener on the pager.
        pager.addOnPageChangeListener(new PageListener());
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // This listener gets every page event after the strip has handled it.
        delegatePageListener = listener;
    }

    public void setDoubleClickCallBack(MyDoubleClickCallBack callBack) {
        doubleClickCallBack = callBack;
    }

    /**
     * Builds the tabs again from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so shouldExpand, padding and gravity set since the last
        // build apply here.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title gives an empty tab.
            addTextTab(i, title == null ? "" : title.toString());
        }
        updateTabStyles();
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(textViewGravity);
        tab.setSingleLine();
        tab.setFocusable(true);
        // The position is captured when the tab is built; a rebuild is needed if pages move.
        tab.setOnClickListener(v -> onTabClick(position));
        // Expanded tabs get width 0 and weight 1, so they share the row equally; otherwise each is
        // as wide as its text plus padding.
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // onlyPaddingRight clears the left padding and onlyPaddingLeft clears the right; with both
        // false each side gets tabPaddingLeftRight.
        tab.setPadding(onlyPaddingRight ? 0 : tabPaddingLeftRight, 0, onlyPaddingLeft ? 0 : tabPaddingLeftRight, 0);
        tabsContainer.addView(tab, position, lp);
    }

    protected void onTabClick(int position) {
        long now = System.currentTimeMillis();
        // A double click needs a tap on the already selected tab within 300 ms of the previous
        // tap. Example: tapping tab 2 at 0 ms selects it; a second tap at 250 ms gives 250 < 300
        // and fires the callback.
        if (position == currentPosition && doubleClickCallBack != null && now - lastClickTime < DOUBLE_CLICK_TIME) {
            doubleClickCallBack.onDoubleClick();
        }
        // Updated on every tap, so a third quick tap can fire the callback again.
        lastClickTime = now;
        pager.setCurrentItem(position, needScrollAnim);
    }

    /**
     * Sizes are applied in pixels, and children that are not TextViews are skipped.
     */
    protected void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            if (!(v instanceof TextView)) {
                continue;
            }
            TextView tab = (TextView) v;
            boolean selected = i == currentPosition;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectTextSize : tabTextSize);
            tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
            // With no selected typeface, the selected tab uses the regular tab typeface and style.
            if (selected && selectedTypeface != null) {
                tab.setTypeface(selectedTypeface, selectedTypefaceStyle);
            } else {
                tab.setTypeface(tabTypeface, tabTypefaceStyle);
            }
            tab.setAllCaps(allCaps);
            tab.setSelected(selected);
        }
        invalidate();
    }

    /**
     * Selects the tab at this position (and the pager's page).
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        currentPositionOffset = 0;
        // Moves the pager only when it is not already on that page; the page listener then
        // restyles the tabs as well.
        if (pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position, needScrollAnim);
        }
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        // Clamped to the last tab in case currentPosition is past it, such as after the adapter
        // shrinks.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // Linear blend toward the next tab: with tab 0 spanning 0 to 100, tab 1 spanning 100 to
        // 250 and an offset of 0.4, left is 40 and right is 0.4 × 250 + 0.6 × 100 = 160.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        // A fixed width is centred on the blended span: a centre of 100 and a width of 40 give 80
        // to 120.
        if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRoundRect(new RectF(left, height - indicatorHeight, right, height), indicatorRoundRadius, indicatorRoundRadius, rectPaint);
        if (needUnderLine) {
            rectPaint.setColor(underlineColor);
            // The underline runs the whole content width and is painted after the indicator, so it
            // lies over the indicator's bottom pixels.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        }
        dividerPaint.setColor(dividerColor);
        // One divider at the right edge of each tab except the last, inset by dividerPadding at
        // the top and bottom.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Scrolls so the tab, moved on by the drag offset, sits a third of the strip's width in from
     * the left. Example: a strip 900 wide and a tab whose left edge is at 600 give a scroll of
     * 300.
     */
    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest is scrolled to its own left edge, without the one-third shift.
        if (position > 0 || offset > 0) {
            newScrollX -= getWidth() / 3;
        }
        scrollTo(newScrollX, 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Guards against the pager having more pages than there are tabs.
            if (tabsContainer.getChildCount() > position) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Text styles are not changed during a drag; only the indicator and the scroll
            // position follow it.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the drag ends, the row snaps to the current page with no drag offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Clears the drag offset so the indicator sits fully under the new tab.
            currentPosition = position;
            currentPositionOffset = 0;
            updateTabStyles();
            onTabSelected(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * Called when the page at this position becomes the selected one.
     */
    protected void onTabSelected(int position) {
    }

    // ---------------------------------------------------------------- style setters

    public void setShouldExpand(boolean shouldExpand) {
        // Read only when tabs are built; call notifyDataSetChanged afterwards.
        this.shouldExpand = shouldExpand;
    }

    /**
     * Used by both tab taps and setCurrentPosition when moving the pager.
     */
    public void setIsNeedScroolAnim(boolean needScrollAnim) {
        this.needScrollAnim = needScrollAnim;
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setIndicatorWidth(int indicatorWidthPx) {
        // Setting 0 makes the indicator span the whole tab again.
        indicatorWidth = indicatorWidthPx;
        invalidate();
    }

    public void setIndicatorDrawRoundRadius(float radius) {
        indicatorRoundRadius = radius;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setNeedUnderLine(boolean needUnderLine) {
        this.needUnderLine = needUnderLine;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setDividerPadding(int dividerPaddingPx) {
        dividerPadding = dividerPaddingPx;
        invalidate();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        // Read only when tabs are built, like the two padding flags below and the gravity.
        tabPaddingLeftRight = paddingPx;
    }

    public void setOnlyPaddingLeft(boolean onlyPaddingLeft) {
        this.onlyPaddingLeft = onlyPaddingLeft;
    }

    public void setOnlyPaddingRight(boolean onlyPaddingRight) {
        this.onlyPaddingRight = onlyPaddingRight;
    }

    public void setTextViewGravity(int gravity) {
        textViewGravity = gravity;
    }

    public void setAllCaps(boolean allCaps) {
        // Applied on the next updateTabStyles, since this setter does not restyle by itself.
        this.allCaps = allCaps;
    }

    public void setTextSize(int textSizePx) {
        tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setSelectTextSize(int textSizePx) {
        selectTextSize = textSizePx;
        updateTabStyles();
    }

    public int getTextSize() {
        return tabTextSize;
    }

    public int getSelectTextSize() {
        return selectTextSize;
    }

    /**
     * Holds 0 until the matching resource setter is called; colours set by default are not tracked
     * as resources.
     */
    public int getSelectedTabTextColorResource() {
        return selectedTabTextColorResource;
    }

    public int getUnselectedTabTextColorResource() {
        return tabTextColorResource;
    }

    public void setSelectedTabTextColorResource(int resId) {
        selectedTabTextColorResource = resId;
        selectedTabTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setUnselectedTabTextColorResource(int resId) {
        tabTextColorResource = resId;
        tabTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        tabTypeface = typeface;
        tabTypefaceStyle = style;
        updateTabStyles();
    }

    public void setSelectedTabTypeface(Typeface typeface, int style) {
        selectedTypeface = typeface;
        selectedTypefaceStyle = style;
        updateTabStyles();
    }

    public void setTextBold(boolean bold) {
        // Keeps the current tab typeface and changes only its style.
        setTypeface(tabTypeface, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setSelectedBold(boolean bold) {
        // When not bold, a null typeface makes the selected tab fall back to the unselected tab's
        // typeface and style.
        setSelectedTabTypeface(bold ? Typeface.DEFAULT_BOLD : null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
