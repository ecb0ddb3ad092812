package com.galmelix.client.cms.utils

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.widget.TextView

/**
 * Styled text built piece by piece: `style(text) { foregroundColor(c) }` makes a styled piece,
 * `plus` appends pieces or plain text.
 */
class TextSpan(text: CharSequence) : SpannableStringBuilder(text) {

    /** Colours the whole text of this piece. */
    fun foregroundColor(color: Int) {
        setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /** Replaces the text of this piece by the drawable, width x height px, centred on the line. */
    fun centerImage(drawable: Drawable, width: Int, height: Int) {
        drawable.setBounds(0, 0, width, height)
        setSpan(ImageSpan(drawable, ImageSpan.ALIGN_CENTER), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun plus(text: CharSequence): TextSpan {
        append(text)
        return this
    }
}

fun style(text: CharSequence, block: TextSpan.() -> Unit): TextSpan = TextSpan(text).apply(block)

@JvmName("styleInfix")
infix fun CharSequence.style(block: TextSpan.() -> Unit): TextSpan = style(this, block)

fun TextView.setText(span: TextSpan) {
    text = span
}
