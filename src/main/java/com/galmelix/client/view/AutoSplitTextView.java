/*
 * Rewrites a text view's content with hard line breaks placed at the exact character where the
 * drawn width would overflow the content area. A measure pass with exact width and height, an
 * already laid-out view and splitting enabled rebuilds the text and sets it back. Every produced
 * line already fits, so a later pass gives the same string.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSplitTextView extends AppCompatTextView {
    private boolean mEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoSplitEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth() and getHeight() stay 0 until the first layout, so the first measure never
        // splits; the text is only rewritten once a size is known.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY &&
                View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY &&
                getWidth() > 0 &&
                getHeight() > 0 &&
                mEnabled) {
            String return_text = autoSplitText(this);
            if (!TextUtils.isEmpty(return_text)) {
                setText(return_text);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     *
     * @param textView 需要达到自动换行的TextView
     * @return 返回自动换行之后的字符串
     */
    private String autoSplitText(final TextView textView) {

        final String rawText = textView.getText().toString();
        final Paint tvPaint = textView.getPaint();
        final float tvWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        // Carriage returns are dropped, and split also discards trailing empty strings, so several
        // final newlines shrink to one.
        final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (final String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                sbNewText.append(rawTextLine);
            } else {
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    float chWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += chWidth;
                    // A character is always kept on a fresh line, even if it alone overflows.
                    if (lineWidth <= tvWidth || lineWidth == chWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Example with width 100 and each character 30 wide: the sums run 30, 60,
                        // 90, 120, so the fourth character is retried after a break and "abcde"
                        // becomes "abc\nde".
                        --cnt;
                    }
                }
            }
            sbNewText.append("\n");
        }

        // A newline was added after every source line; the last one is removed unless the input
        // ended with a newline. Empty input yields an empty string, which onMeasure leaves unset.
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }
}
