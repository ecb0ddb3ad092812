package com.galmelix.client.cms.ui.custom.floating.inner

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import java.io.File
import java.lang.ref.WeakReference

/**
 * The small floating window that shows an upload of publish files in progress: a thumbnail of the
 * first file and the percentage done. It is made once (add), placed over the content of the
 * screen in front (attach), moved when another screen comes to the front (detach, attach), and
 * removed at the end (remove).
 */
class FloatingView private constructor() {

    private var view: FrameLayout? = null
    private var thumbView: ImageView? = null
    private var progressView: TextView? = null
    private var container: WeakReference<FrameLayout>? = null
    private var progress = 0.0

    /** Path of the file shown as the thumbnail; "" shows none. */
    var backgroundFilePath: String = ""
        set(value) {
            field = value
            showThumb()
        }

    /** Remembers the content of this screen as the place of the window. */
    fun attach(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        container = WeakReference(content)
        view?.let { place(it, content) }
    }

    /** Takes the window off this screen, if it is there. */
    fun detach(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        view?.let { if (it.parent === content) content.removeView(it) }
        if (container?.get() === content) container = null
    }

    /** Makes the window (once) and shows it on the attached screen. */
    fun add() {
        val content = container?.get() ?: return
        val floating = view ?: FrameLayout(content.context.applicationContext).also { frame ->
            val size = (72 * content.resources.displayMetrics.density).toInt()
            frame.layoutParams = FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.BOTTOM).apply {
                rightMargin = size / 4
                bottomMargin = size * 2
            }
            frame.setBackgroundColor(Color.parseColor("#99000000"))
            thumbView = ImageView(content.context.applicationContext).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            progressView = TextView(content.context.applicationContext).apply {
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
            }
            frame.addView(thumbView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            frame.addView(progressView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view = frame
        }
        place(floating, content)
        showProgress()
        showThumb()
    }

    /** Takes the window away for good. */
    fun remove() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
        thumbView = null
        progressView = null
        progress = 0.0
    }

    /** Percentage of the upload done, 0 to 100. */
    fun setProgress(progress: Double) {
        this.progress = progress
        showProgress()
    }

    private fun place(floating: FrameLayout, content: FrameLayout) {
        if (floating.parent === content) return
        (floating.parent as? ViewGroup)?.removeView(floating)
        content.addView(floating)
    }

    private fun showProgress() {
        progressView?.text = "${progress.toInt().coerceIn(0, 100)}%"
    }

    private fun showThumb() {
        val thumb = thumbView ?: return
        if (backgroundFilePath.isEmpty()) {
            thumb.setImageDrawable(null)
        } else {
            Glide.with(thumb).load(File(backgroundFilePath)).into(thumb)
        }
    }

    companion object {
        private val shared by lazy { FloatingView() }

        @JvmStatic
        fun getInstance(): FloatingView = shared
    }
}
