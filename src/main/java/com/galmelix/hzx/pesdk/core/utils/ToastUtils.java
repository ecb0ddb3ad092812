/*
 * Shows toasts built from a layout whose root is a TextView, centered on screen. A static field
 * holds the toast currently shown, and before showing, each show method cancels and drops it, so a
 * new toast replaces the old one instead of queuing behind it. The inflater is created once and
 * reused. makeToast instead returns a toast owned by the caller, which the static field never
 * tracks.
 */
package com.galmelix.hzx.pesdk.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.PEHelper;

/**
 * 类描述：吐司工具，保证每一个系统只有一个吐司在显示
 **/
public class ToastUtils {

    /**
     * Null when nothing has been shown, or after a cancel; cancelToast also clears it.
     */
    private static Toast toast;


    private static LayoutInflater inflater;

    public static void showToast(int resTextId) {
        try {
            if (toast != null) { //toast隐藏后，在赋值为null
                toast.cancel();
                toast = null;
            }

            // The current toast is already cancelled before this check, so an id of zero or below
            // clears the screen without showing anything.
            if (resTextId > 0) {
                if (null == inflater) {
                    inflater = LayoutInflater.from(PEHelper.getApplicationContext());
                }
                TextView textView = (TextView) inflater.inflate(R.layout.pe_view_toast, null);
                textView.setText(resTextId);

                toast = new Toast(PEHelper.getApplicationContext());
                toast.setView(textView);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(String text) {
        // Empty or null text returns before the cancel, so the toast already on screen stays.
        if (TextUtils.isEmpty(text))
            return;

        try {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            if (null == inflater) {
                inflater = LayoutInflater.from(PEHelper.getApplicationContext());
            }
            TextView textView = (TextView) inflater.inflate(R.layout.pe_view_toast, null);
            textView.setText(text);

            toast = new Toast(PEHelper.getApplicationContext());
            toast.setView(textView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static Toast makeToast(Context context, String text) {
        // If no inflater exists yet, it is built from this caller's context and then cached for
        // later show calls too.
        if (null == inflater) {
            inflater = LayoutInflater.from(context);
        }
        TextView textView =
                (TextView) inflater.inflate(R.layout.pe_view_toast, null);
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

    /**
     * Resolves the resource id to text first, so an unknown id throws here rather than being
     * caught.
     */
    public static Toast makeToast(Context context, int resTextId) {
        return makeToast(context, context.getString(resTextId));
    }

    public static void showToastLong(String text) {

        if (TextUtils.isEmpty(text))
            return;

        try {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            if (null == inflater) {
                inflater = LayoutInflater.from(PEHelper.getApplicationContext());
            }
            TextView textView = (TextView) inflater.inflate(R.layout.pe_view_toast, null);
            textView.setText(text);

            toast = new Toast(PEHelper.getApplicationContext());
            toast.setView(textView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
