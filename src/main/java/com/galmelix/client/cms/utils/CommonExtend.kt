/*
 * Every start path ends in createIntent, which turns each pair into an extra by the value's
 * runtime type, and then starts the activity from the given Context, Activity or Fragment. The
 * vararg forms copy their pairs into an array and call the array forms. The same helpers exist as
 * members of CommonExtend and as top-level functions that forward to them. The click helpers keep
 * the time of each view's last accepted tap in one weak map (firstClick) and hold a listener's
 * owner only weakly (weakClick).
 */
package com.galmelix.client.cms.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import com.galmelix.client.IGalleryApplication
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Starts activities with extras given as name-to-value pairs, from a Context, an Activity (for a
 * result) or a Fragment.
 */
object CommonExtend {

    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        ctx.startActivity(createIntent(ctx, activity, params))
    }

    /**
     * A vararg parameter compiles to the same array type as the array overload, so a JVM name of
     * its own keeps the two apart.
     */
    @JvmName("internalStartActivityVararg")
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, vararg params: Pair<String, *>) =
        internalStartActivity(ctx, activity, arrayOf(*params))

    /**
     * As a member extension this can be called only inside CommonExtend or in a scope that brings
     * it in, such as with(CommonExtend).
     */
    @JvmName("internalStartActivityFrom")
    fun Context.internalStartActivity(activity: Class<out Activity>, vararg params: Pair<String, *>) =
        internalStartActivity(this, activity, arrayOf(*params))

    /**
     * The result comes back to act's onActivityResult with requestCode.
     */
    fun internalStartActivityForResult(act: Activity, activity: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>) {
        act.startActivityForResult(createIntent(act, activity, params), requestCode)
    }

    @JvmName("internalStartActivityForResultVararg")
    fun internalStartActivityForResult(act: Activity, activity: Class<out Activity>, requestCode: Int, vararg params: Pair<String, *>) =
        internalStartActivityForResult(act, activity, requestCode, arrayOf(*params))

    fun internalStartFragmentActivity(fragment: Fragment, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        // requireContext throws when the fragment is not attached to a context.
        fragment.startActivity(createIntent(fragment.requireContext(), activity, params))
    }

    fun internalStartFragmentActivityForResult(fragment: Fragment, activity: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>) {
        // Started through the fragment, so the result goes to the fragment's own onActivityResult.
        fragment.startActivityForResult(createIntent(fragment.requireContext(), activity, params), requestCode)
    }

    @JvmName("internalStartActivityForResultFrom")
    fun Activity.internalStartActivityForResult(activity: Class<out Activity>, requestCode: Int, vararg params: Pair<String, *>) =
        internalStartActivityForResult(this, activity, requestCode, arrayOf(*params))

    @JvmName("internalStartFragmentActivityForResultVararg")
    fun internalStartFragmentActivityForResult(fragment: Fragment, activity: Class<out Activity>, requestCode: Int, vararg params: Pair<String, *>) =
        internalStartFragmentActivityForResult(fragment, activity, requestCode, arrayOf(*params))

    @JvmName("internalStartFragmentActivityForResultFrom")
    fun Fragment.internalStartFragmentActivityForResult(activity: Class<out Activity>, requestCode: Int, vararg params: Pair<String, *>) =
        internalStartFragmentActivityForResult(this, activity, requestCode, arrayOf(*params))

    fun createIntent(ctx: Context, clazz: Class<*>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        // Starting from a context that is not an Activity, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Branch order matters: Bundle comes before Parcelable and Parcelable before Serializable,
        // so a type that is both goes in as Parcelable. A value of any other type, such as a plain
        // object that is neither, throws IllegalArgumentException naming the key.
        params.forEach { (key, value) ->
            when (value) {
                // A null value is stored as a null extra, so the key is still present in the
                // intent.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        return intent
    }
}

/**
 * Same JVM name as the member inside CommonExtend, but this one lives in the file's own class, so
 * the two do not clash.
 */
@JvmName("internalStartActivityFrom")
fun Context.internalStartActivity(activity: Class<out Activity>, vararg params: Pair<String, *>) =
    CommonExtend.internalStartActivity(this, activity, arrayOf(*params))

fun internalStartActivity(ctx: Context, activity: Class<out Activity>, vararg params: Pair<String, *>) =
    CommonExtend.internalStartActivity(ctx, activity, arrayOf(*params))

fun Activity.internalStartActivityForResult(activity: Class<out Activity>, requestCode: Int, vararg params: Pair<String, *>) =
    CommonExtend.internalStartActivityForResult(this, activity, requestCode, arrayOf(*params))

fun Fragment.internalStartFragmentActivity(activity: Class<out Activity>, vararg params: Pair<String, *>) =
    CommonExtend.internalStartFragmentActivity(this, activity, arrayOf(*params))

fun Fragment.internalStartFragmentActivityForResult(activity: Class<out Activity>, requestCode: Int, vararg params: Pair<String, *>) =
    CommonExtend.internalStartFragmentActivityForResult(this, activity, requestCode, arrayOf(*params))

/**
 * Returns the application singleton whatever the receiver is.
 */
fun Any.getIGApp(): IGalleryApplication = IGalleryApplication.getInstance()

/** Time of the last accepted click of each view; a click within FIRST_CLICK_INTERVAL of it is dropped. */
private const val FIRST_CLICK_INTERVAL = 500L
/**
 * Keys are held weakly, so a view that is gone does not stay in the map.
 */
private val lastClickTimes = java.util.WeakHashMap<View, Long>()

/**
 * Click listener that takes only the first of quick repeated taps, so one tap opens one screen or
 * sends one request.
 */
fun <T : View> T.firstClick(action: (T) -> Unit) {
    setOnClickListener {
        // elapsedRealtime does not jump when the wall clock is changed.
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[this]
        // Example: taps at 1000, 1300 and 1500 ms run the action at 1000 and 1500; the tap at 1300
        // is dropped and does not move the last time.
        if (last == null || now - last >= FIRST_CLICK_INTERVAL) {
            lastClickTimes[this] = now
            action(this)
        }
    }
}

/**
 * Click listener that holds its owner weakly, so a pending listener does not keep a finished
 * screen alive; the action runs with the owner while it is still there.
 */
fun <T : Any> View.weakClick(owner: T, action: (T) -> Unit) {
    val ref = WeakReference(owner)
    // Once the owner has been collected, a tap does nothing.
    setOnClickListener { ref.get()?.let(action) }
}
