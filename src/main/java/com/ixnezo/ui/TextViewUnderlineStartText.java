/*
 * Draws a TextView with a bottom line whose thickness and colour come from the TvUnderline styled
 * attributes. The line starts to the right of the left compound drawable when there is one,
 * instead of at the view's left edge.
 */
package com.ixnezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnezo.R;

/**
 * 类描述：下方显示下划线的TextView，且下划线与左侧图片或文字左边有固定间隔
 */
public class TextViewUnderlineStartText extends TextView {

	private int underLineColor = Color.LTGRAY;
	private Paint mPaint = new Paint();
	private int mUnderlineHeight = 1;
	
	public TextViewUnderlineStartText(Context context) {
		this(context, null);
	}

	public TextViewUnderlineStartText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewUnderlineStartText(Context context, AttributeSet attrs, int defStyle) {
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
	
	private void init(Context context, AttributeSet attrs) {
		
		// Missing attributes fall back to 1 px and light grey, and the finally block recycles the
		// TypedArray even if a read throws.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TvUnderline);
		if (a != null) {
			try {
				mUnderlineHeight = a.getDimensionPixelSize(R.styleable.TvUnderline_underline_height, 1);
				underLineColor = a.getColor(R.styleable.TvUnderline_underline_color, Color.LTGRAY);
				mPaint.setColor(this.underLineColor);
				mPaint.setTextSize(getTextSize());
			} finally {
				a.recycle();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Drawable[] drawables = getCompoundDrawables(); // 获取四周的图片
		// Without a left drawable, the line starts at 0, the view's own left edge in canvas
		// coordinates.
		int startX=0;
		if(null!=drawables){
			// getCompoundDrawables returns left, top, right and bottom, so index 0 is the left
			// drawable.
			Drawable drawableLeft=drawables[0];
			if(null!=drawableLeft){
				int padding =getCompoundDrawablePadding();
				Rect rect=drawableLeft.getBounds();
				// The line begins at the drawable's bounds right edge plus the drawable padding;
				// bounds ending at 48 with padding 8 start it at x 56.
				startX=rect.right+padding;
			}
		}
		
		canvas.drawRect(startX, getHeight() - mUnderlineHeight,
				getWidth(), getHeight(), mPaint);
	}

}
