/*
 * Debounces clicks for subclasses: clickIsDoubleClick returns true within 1000 ms of the last
 * accepted click, counting from when the dialog was constructed.
 */
package com.galmelix.client.e2.parent

import android.app.Dialog
import android.content.Context

open class E2BaseDialog(context: Context) : Dialog(context) {
    private var lastClickTime = System.currentTimeMillis()

    protected fun clickIsDoubleClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 1000) {
            return true
        } else {
            lastClickTime = now
            return false
        }
    }
}
