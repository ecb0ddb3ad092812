package com.galmelix.client.cms.ui.custom

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The preview of a scrolling notice on the publish screen: the text runs from right to left over
 * a band of its background colour, at the chosen size, colour, speed and position. It follows the
 * screen's lifecycle: paused while the screen is paused, stopped when it is destroyed.
 */
class CmsNoticePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    private val bgView = View(context)
    private val textView = TextView(context).apply {
        maxLines = 1
        setSingleLine()
        setTextColor(Color.WHITE)
    }
    private var animator: ObjectAnimator? = null
    private var speed = 1f
    private var bgHeight = LayoutParams.MATCH_PARENT
    private var position = Gravity.CENTER_VERTICAL

    /** Lays out the band and the text in a preview of the given height. */
    fun initView(height: Int) {
        removeAllViews()
        bgHeight = height
        addView(bgView, LayoutParams(LayoutParams.MATCH_PARENT, bgHeight, position))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, position))
    }

    fun setTextAndStart(text: String) {
        textView.text = text
        post { start() }
    }

    fun stopScroll() {
        animator?.cancel()
        animator = null
        textView.text = ""
    }

    fun setTextSize(size: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        restart()
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setBgTextColor(color: Int) {
        bgView.setBackgroundColor(color)
    }

    fun setBgHeight(height: Int) {
        bgHeight = height
        (bgView.layoutParams as? LayoutParams)?.let {
            it.height = height
            bgView.layoutParams = it
        }
    }

    /** Places band and text at the top, middle or bottom (a vertical Gravity). */
    fun setRelativePosition(gravity: Int) {
        position = gravity
        listOf(bgView, textView).forEach { v ->
            (v.layoutParams as? LayoutParams)?.let {
                it.gravity = gravity
                v.layoutParams = it
            }
        }
    }

    /** A factor of the normal speed: 2 runs twice as fast. */
    fun setSpeed(factor: Float) {
        speed = if (factor > 0) factor else 1f
        restart()
    }

    private fun restart() {
        if (animator != null) post { start() }
    }

    private fun start() {
        animator?.cancel()
        if (textView.text.isNullOrEmpty()) return
        val textWidth = textView.paint.measureText(textView.text.toString())
        val distance = width + textWidth
        animator = ObjectAnimator.ofFloat(textView, "translationX", width.toFloat(), -textWidth).apply {
            duration = (distance / (PIXELS_PER_SECOND * speed) * 1000).toLong().coerceAtLeast(1)
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        animator?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        animator?.resume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        animator?.cancel()
        animator = null
    }

    private companion object {
        const val PIXELS_PER_SECOND = 120f
    }
}
