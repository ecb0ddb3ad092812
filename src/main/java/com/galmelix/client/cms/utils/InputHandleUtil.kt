package com.galmelix.client.cms.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ScrollView

/**
 * Watches the soft keyboard over a screen: when the visible part of the screen's content shrinks
 * by more than a quarter, the keyboard counts as shown. On show the focus callback runs and the
 * scroll view scrolls so that bottomView stays above the keyboard; every change of visibility is
 * reported to visibleChange.
 */
class InputHandleUtil {

    private var keyboardVisible = false

    fun handleInputView(
        rootView: FrameLayout,
        scrollView: ScrollView,
        bottomView: View,
        focus: () -> Unit,
        visibleChange: (Boolean) -> Unit
    ) {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                rootView.getWindowVisibleDisplayFrame(rect)
                val fullHeight = rootView.rootView.height
                val visible = fullHeight - rect.bottom > fullHeight / 4
                if (visible == keyboardVisible) return
                keyboardVisible = visible
                if (visible) {
                    focus()
                    val location = IntArray(2)
                    bottomView.getLocationInWindow(location)
                    val overlap = location[1] + bottomView.height - rect.bottom
                    if (overlap > 0) scrollView.smoothScrollBy(0, overlap)
                }
                visibleChange(visible)
            }
        })
    }
}
