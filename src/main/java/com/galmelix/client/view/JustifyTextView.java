/*
 * Replaces the TextView's own text drawing whenever a layout exists. It walks the layout's
 * existing line breaks, draws each line at its baseline, and passes lines that should be stretched
 * to drawJustified. drawJustified places one code point at a time with an even extra gap.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that spreads each full line to both edges by widening the gaps between its
 * characters. The last line of a paragraph, and a line cut short with an ellipsis, stay left
 * aligned.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there is no Layout, so the normal TextView drawing runs
        // instead.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The colour and drawable state are copied onto the paint, so state-list text colours,
        // e.g. pressed, apply to the manual drawing.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        // The width available to text is the measured width minus the compound paddings, which
        // include any compound drawables; lines are stretched to this width.
        int viewWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int left = getCompoundPaddingLeft();
        int top = getExtendedPaddingTop();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            // Layout baselines are measured from the layout's top, so the extended top padding is
            // added.
            float baseline = top + layout.getLineBaseline(i);
            int ellipsisCount = layout.getEllipsisCount(i);
            // A line with an ellipsis is drawn left-aligned up to the ellipsis start, followed by
            // "…", and no later lines are drawn.
            if (ellipsisCount > 0) {
                // keep is clamped to 0..line.length() so substring cannot go out of range.
                int keep = Math.max(0, Math.min(line.length(), layout.getEllipsisStart(i)));
                canvas.drawText(line.substring(0, keep) + "\u2026", left, baseline, paint);
                break;
            }
            // A line ending in a newline, or the layout's last line, is drawn as is; so is a line
            // shorter than two chars, which has no gap to widen.
            boolean paragraphEnd = line.endsWith("\n") || i == layout.getLineCount() - 1;
            String shown = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            if (paragraphEnd || shown.length() < 2) {
                canvas.drawText(shown, left, baseline, paint);
            } else {
                drawJustified(canvas, shown, left, baseline, viewWidth, paint);
            }
        }
    }

    private void drawJustified(Canvas canvas, String line, float left, float baseline, int width, TextPaint paint) {
        float lineWidth = paint.measureText(line);
        int count = line.codePointCount(0, line.length());
        if (count < 2) {
            canvas.drawText(line, left, baseline, paint);
            return;
        }
        float gap = Math.max(0, (width - lineWidth) / (count - 1));
        float x = left;
        // Steps by code point, so a surrogate pair such as an emoji is drawn and measured as one
        // unit.
        for (int i = 0; i < line.length(); ) {
            int next = line.offsetByCodePoints(i, 1);
            String c = line.substring(i, next);
            canvas.drawText(c, x, baseline, paint);
            x += paint.measureText(c) + gap;
            i = next;
        }
    }
}
