/*
 * Extension helpers for Android UI code: typed activity launching handed to CommonExtend, dp and
 * sp to pixel conversion, screen-size fractions, main-thread posting and hex colour parsing. The
 * display metrics and the main-looper Handler are each created lazily on first use and then shared
 * by every caller. The metrics come from the application instance, so it must exist before
 * kDisplay is first read.
 */
package com.galmelix.client.cms.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.galmelix.client.IGalleryApplication
import java.lang.ref.WeakReference

private val kDisplayDelegate = lazy { IGalleryApplication.getInstance().resources.displayMetrics }
val Any.kDisplay: DisplayMetrics
    get() = kDisplayDelegate.value

private val mHandlerDelegate = lazy { Handler(Looper.getMainLooper()) }
private val mHandher: Handler
    get() = mHandlerDelegate.value

/**
 * The reified T supplies the target class. The key-value pairs are passed on to CommonExtend
 * unchanged.
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    CommonExtend.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Activity> Activity.startActivityForResult(
    request: Int,
    vararg params: Pair<String, Any?>
) =
    CommonExtend.internalStartActivityForResult(this, T::class.java, request, params)

inline fun <reified T : Activity> Fragment.startActivityForResult(
    request: Int,
    vararg params: Pair<String, Any?>
) =
    CommonExtend.internalStartFragmentActivityForResult(this, T::class.java, request, params)

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    CommonExtend.internalStartFragmentActivity(this, T::class.java, params)

/**************************************分辨率相关*************************************************/

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/**
 * The result is truncated, not rounded. At density 1.5, a value of 3 gives 4.5, which becomes 4.
 */
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

fun View.dip(value: Float): Int = context.dip(value)


/**************************************字体相关**************************************************/

fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()

/**
 * scaledDensity also includes the user's font-size setting, so results change with that setting.
 */
fun Context.sp(value: Float): Int = (value * resources.displayMetrics.scaledDensity).toInt()

fun View.sp(value: Int): Int = context.sp(value)

fun View.sp(value: Float): Int = context.sp(value)


/****************************************弱引用self**************************************************/
fun <T> T.weakSelf(): WeakReference<T> {
    return WeakReference(this)
}


/**************************************获取宽高**************************************************/

fun Any.kIntWidth(rate: Float = 1f): Int {
    // For example, a width of 1080 with rate 0.5 gives 540.
    return (kDisplay.widthPixels * rate).toInt()
}

fun Any.kIntHeight(rate: Float = 1f): Int {
    return (kDisplay.heightPixels * rate).toInt()
}

fun Any.realHeight(rate: Float = 1f): Float {
    // Before API 24 this uses heightPixels, which may exclude system bars. From API 24 on,
    // getRealMetrics reports the full display height.
    val height = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        kDisplay.heightPixels
    } else {
        val dm = DisplayMetrics()
        (iGApp.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.getRealMetrics(
            dm
        );
        // If the WindowManager or display is null, dm is never filled and the height is 0.
        dm.heightPixels
    }
    return height * rate
}

fun Any.kIntRealHeight(rate: Float = 1f): Int {
    val height = realHeight(rate)
    return height.toInt()
}

val Any.iGApp: IGalleryApplication
    get() = IGalleryApplication.getInstance()

fun Any.uiThread(delay: Long = 0, doing: () -> Unit) {
    // The block is always posted to the main looper, even when called on the main thread, so it
    // never runs synchronously.
    mHandher.postDelayed({ doing() }, delay)
}

fun Context.targetSdkVersion() =
    packageManager.getPackageInfo(packageName, 0).applicationInfo.targetSdkVersion

fun String.toARGB(): Int {
    // A 6-character hex string gets a leading '#', so "FF0000" becomes "#FF0000". Strings of
    // length 7 or 9 are passed as they are. Other lengths give fully transparent 0.
    return if (length == 7 || length == 9 || length == 6) {
        Color.parseColor(if (length == 6 && toIntOrNull(16) != null) "#$this" else this)
    } else {
        Color.argb(0, 0, 0, 0)
    }
}

/**
 * Returns true for an empty list. Null elements fail the check unless T is nullable.
 */
inline fun <reified T> List<*>.isListOfType(): Boolean = all { it is T }
