/*
 * Draws a horizontal row of dots centred in the view, one painted in a highlight colour to mark
 * the current page, and measures itself just large enough to hold that row. Callers set the number
 * of dots with setCount and move the highlight with setSeletion, selectNext or selectPrevious; of
 * these, only setSeletion asks for a redraw. The same radius and gap values feed both onDraw and
 * the two measure helpers, so the measured size matches what is drawn.
 */
package com.ralvodex.apps.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EmojiFlowIndicatorView extends View {
	private int dotCount = 4;
	private float dotSpacing = 20;
	private float dotRadius = 6;
	/**
	 * Colours are ARGB ints: unselected dots are translucent black and the selected one is fully
	 * opaque.
	 */
	private int normalColor = 0x45000000;
	private int selectedColor = 0xff506491;
    private int selectedIndex = 0;

	public EmojiFlowIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * There is no range check; an index outside 0..dotCount-1 leaves every dot in the normal
	 * colour, because onDraw only highlights the dot whose position equals it.
	 */
	public void setSeletion(int index){
	    selectedIndex = index;
	    invalidate();
	}
	
	/**
	 * Neither a re-measure nor a redraw is requested here, and selectedIndex is not clamped, so
	 * the new count shows on the next layout and draw pass.
	 */
	public void setCount(int count){
	    dotCount = count;
	}
	
    /**
     * Wraps forward: with 4 dots, index 3 goes back to 0. The view is not invalidated, so the
     * caller must trigger a redraw.
     */
    public void selectNext() {
        if(selectedIndex < dotCount-1){
            selectedIndex++;
        }else{
            selectedIndex = 0;
        }
    }   
	
    /**
     * Wraps backward: index 0 becomes dotCount - 1, which is 3 with 4 dots and -1 with none.
     */
    public void selectPrevious() {
        if(selectedIndex > 0){
            selectedIndex--;
        }else{
            selectedIndex = dotCount - 1;
        }
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        
		// Left edge of the centred row of dots.
		float spacing = dotRadius * 2 * dotCount + dotSpacing * (dotCount - 1);
		// Centring ignores padding, and the left padding is added per dot below. With the defaults
		// of 4 dots, radius 6 and gap 20, the row is 48 + 60 = 108 px wide, so in a 200 px view it
		// starts at 46.
		float left = (getWidth() - spacing) / 2;
		// Each centre is padding + left + radius + i * (gap + diameter), vertically centred. In
		// the 200 px example the step is 32 and the centres fall at 52, 84, 116 and 148 px, so the
		// last edge lands at 154 = 46 + 108.
		for (int i = 0; i < dotCount; i++) {
			// Paint the selected differently
		    if(i == selectedIndex){
	            paint.setColor(selectedColor);
		    }else{
		        paint.setColor(normalColor);
		    }

			// Paint the dot.
			canvas.drawCircle(getPaddingLeft() + left + dotRadius + i * (dotSpacing + dotRadius + dotRadius), getHeight() / 2, dotRadius, paint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // Each axis is sized independently by the helpers below.
	    setMeasuredDimension(measureWidth(widthMeasureSpec),
	            measureHeight(heightMeasureSpec));
	}

	/**
	 * An EXACTLY spec is used as given; otherwise the width is horizontal padding + row width + 1,
	 * capped at the spec size under AT_MOST. With the defaults and no padding this gives 108 + 1 =
	 * 109 px.
	 */
	private int measureWidth(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
        	// UNSPECIFIED or AT_MOST mode
            result = (int) (getPaddingLeft() + getPaddingRight() + dotCount * 2 * dotRadius + (dotCount - 1) * dotSpacing + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                // Can't be bigger than the given size
                result = Math.min(result, specSize);
            }
        } else {
        	// EXACTLY mode
            result = specSize;
        }

        return result;
    }
	
	/**
	 * Works like measureWidth but for one dot's diameter: with radius 6 and no padding, 12 + 1 =
	 * 13 px, capped under AT_MOST.
	 */
	private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
        	// UNSPECIFIED or AT_MOST mode
            result = (int) (dotRadius * 2 + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                // Can't be bigger than the given size
                result = Math.min(result, specSize);
            }
        } else {
        	// EXACTLY mode
            result = specSize;
        }

        return result;
    }
}
