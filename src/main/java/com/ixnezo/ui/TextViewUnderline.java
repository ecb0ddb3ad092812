/*
 * Draws the text as usual, then paints a filled rectangle mUnderlineHeight pixels tall across the
 * full width at the bottom edge, light grey unless setUnderLineColor is called.
 */
package com.ixnezo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 类描述：仅仅在下方显示下划线的TextView
 */

public class TextViewUnderline extends TextView {

	private int underLineColor = Color.LTGRAY;
	private Paint mPaint = new Paint();
	/**
	 * Thickness in pixels; setUnderlineHeight does not invalidate, so a new value appears on the
	 * next redraw.
	 */
	private int mUnderlineHeight = 1;
	
	public TextViewUnderline(Context context) {
		this(context, null);
	}

	public TextViewUnderline(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewUnderline(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context,attrs);
	}

	public void setUnderLineColor(int color) {
		this.underLineColor = color;
		mPaint.setColor(this.underLineColor);
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeight) {
		this.mUnderlineHeight = underlineHeight;
	}
	
	/**
	 * context and attrs are not read here; only the default colour goes to the paint.
	 */
	private void init(Context context, AttributeSet attrs) {
		mPaint.setColor(this.underLineColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, getHeight() - mUnderlineHeight,
				getWidth(), getHeight(), mPaint);
	}

}
