package com.galmelix.client.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The selected item sits in the middle, large and dark; the
 * others shrink and fade with their distance from it. Dragging moves the wheel an item at a time
 * and, once released, it settles and reports the item under the middle through
 * {@link onSelectListener#onSelect}; a tap brings the tapped item to the middle and reports it
 * through {@link onSelectListener#onClick} as well.
 */
public class PickerScrollView extends View {

    public interface onSelectListener {
        void onSelect(String pickers, int position);

        void onClick(String pickers, int position);
    }

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint;
    private final float mMaxTextSize;
    private final float mMinTextSize;
    private final float mItemHeight;
    private final int mTouchSlop;
    private float mMoveLen;
    private float mLastDownY;
    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mSettle;
    private onSelectListener mSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mItemHeight = mMinTextSize * 2.8f;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Replaces the items; the first one is selected.
     */
    public void setData(List<String> datas) {
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Selects the item at the index, if there is one.
     */
    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    /**
     * Selects the first item equal to the text, if any.
     */
    public void setSelected(String mSelectItem) {
        setSelected(mDataList.indexOf(mSelectItem));
    }

    /**
     * @param colorRes a colour resource id
     */
    public void setBGColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int visible = (int) (getHeight() / mItemHeight / 2) + 2;
        for (int offset = -visible; offset <= visible; offset++) {
            int index = mCurrentSelected + offset;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + offset * mItemHeight + mMoveLen;
            // 1 in the middle, 0 a third of the height or more away.
            float scale = 1f - Math.min(1f, Math.abs(y - centerY) / (getHeight() / 3f + 1f));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            int color = offset == 0 && Math.abs(mMoveLen) < mItemHeight / 2 ? SELECTED_COLOR : NORMAL_COLOR;
            mPaint.setColor(Color.argb((int) (255 * (0.3f + 0.7f * scale)), Color.red(color), Color.green(color), Color.blue(color)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mDataList.get(index), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettle != null) {
                    mSettle.cancel();
                }
                mDownY = mLastDownY = event.getY();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mMoveLen += event.getY() - mLastDownY;
                    // Moving down past half an item brings the previous item to the middle.
                    while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                        mCurrentSelected--;
                        mMoveLen -= mItemHeight;
                    }
                    while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                        mCurrentSelected++;
                        mMoveLen += mItemHeight;
                    }
                    // The ends of the list go no further than half an item.
                    mMoveLen = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mMoveLen));
                    invalidate();
                }
                mLastDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    settle(false);
                } else {
                    int offset = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    int target = Math.max(0, Math.min(mDataList.size() - 1, mCurrentSelected + offset));
                    mMoveLen += (target - mCurrentSelected) * mItemHeight;
                    mCurrentSelected = target;
                    settle(true);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(false);
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Glides the wheel back so the selected item sits in the middle, then reports it.
     */
    private void settle(final boolean clicked) {
        mSettle = ValueAnimator.ofFloat(mMoveLen, 0f);
        mSettle.setDuration(150);
        mSettle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettle.start();
        if (mSelectListener != null) {
            String item = mDataList.get(mCurrentSelected);
            mSelectListener.onSelect(item, mCurrentSelected);
            if (clicked) {
                mSelectListener.onClick(item, mCurrentSelected);
            }
        }
    }
}
