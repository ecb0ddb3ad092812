/*
 * Fits text into a TextView by deferring the work to the next global layout pass, when the view's
 * width, Layout and line count are known. Each helper registers a one-shot OnGlobalLayoutListener
 * that removes itself through removeGlobalOnLayoutListener and then sets either the full text or a
 * shortened version. Nothing happens until the view is laid out after the call.
 */
package com.galmelix.client.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextViewUtil {

    /**
     * Runs on the next layout pass and trims the text to fit in maxLines. The listener is then
     * removed. maxLines must be at least 1.
     */
    public static void setMaxEcplise(final TextView mTextView, final int maxLines, final String content){
        mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

             @Override
             public void onGlobalLayout() {
                 // The full content is set first, so the line count checked below is that of the
                 // untrimmed text.
                 mTextView.setText(content);
                 removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                 if (mTextView.getLineCount() > maxLines) {
                     // getLineEnd takes a 0-based line index, so maxLines - 1 is the last allowed
                     // line. Its result is the character offset just after that line. For example,
                     // with maxLines 2 and a second line ending at offset 40, the text becomes the
                     // first 39 characters plus "...".
                     int lineEndIndex = mTextView.getLayout().getLineEnd(maxLines - 1);
                     String text = content.subSequence(0, lineEndIndex - 1) + "...";
                     mTextView.setText(text);
                 } else {
                     removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                 }
             }
         });
    }

    /**
     * Does nothing for a null observer. Below API 16 it uses the older removal method name; from
     * API 16 on it uses removeOnGlobalLayoutListener.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private static void removeGlobalOnLayoutListener(ViewTreeObserver obs,
                                                  ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (obs == null)
            return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            obs.removeGlobalOnLayoutListener(listener);
        } else {
            obs.removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * <br>功能描述:控制文字伸缩
     */
    public static void toggleEllipsize(final Context context, final TextView textView, final int minLines, final String originText, final String endText, final int endColorID,final boolean isExpand) {
        // Null or empty text returns before any listener is registered, leaving the view
        // untouched.
        if (TextUtils.isEmpty(originText)) return ;
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so setting text below does not make it run again
                // on the next layout.
                removeGlobalOnLayoutListener(textView.getViewTreeObserver(), this);
                if (isExpand) {
                    textView.setText(originText);
                } else {
                    if (TextUtils.isEmpty(originText)) {
                        return;
                    }
                    int paddingLeft = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    TextPaint paint = textView.getPaint();
                    // Estimates the end text's width as text size times character count, which
                    // treats each character as a square as wide as the font size.
                    float endTextInScreenWidth = textView.getTextSize() *  endText.length();
                    // Estimates how many characters fit in minLines. For example, width 300,
                    // padding 10 each side, minLines 2 and text size 40 give 280 * 2 / 40 = 14,
                    // plus one, so 15.
                    int oneLineMaxCount = (int) ((textView.getWidth()  - paddingLeft - paddingRight ) * minLines / textView.getTextSize()) + 1 ;
                    if (originText.length() < oneLineMaxCount) {
                        textView.setText(originText);
                        return;
                    }

                    // Ellipsizes against the total width of minLines lines minus the end text
                    // estimate. With the numbers above and a 2-character end text, that is 560 -
                    // 80 = 480 px.
                    CharSequence ellipsize = TextUtils.ellipsize(originText, paint, (textView.getWidth()  - paddingLeft - paddingRight ) * minLines - endTextInScreenWidth, TextUtils.TruncateAt.END);
                    // A shorter result means truncation happened, so endText is appended after the
                    // ellipsis and coloured.
                    if (ellipsize.length() < originText.length()) {
                        CharSequence seeLessEllipsize = ellipsize + endText;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(seeLessEllipsize);
                        // The span covers exactly the appended endText, the last endText.length()
                        // characters.
                        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(endColorID))
                                ,seeLessEllipsize.length() - endText.length() , seeLessEllipsize.length()
                                ,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(ssb);
                    } else {
                        textView.setText(originText);
                    }
                }
            }
        });

    }

}
