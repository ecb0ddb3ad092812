/*
 * The dialog's view is built in code, not inflated from a layout. show creates the dialog, fills
 * it with a centred vertical layout holding a spinner and a message view, sets whether it can be
 * cancelled, and shows it at once. It returns the dialog so the caller can update or dismiss it.
 */
package com.galmelix.hzx.pesdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmelix.hzx.pesdk.R;

/**
 * A small waiting dialog: a spinner and an optional message (view id R.id.message, which the
 * edit screen fills in with its progress).
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context, R.style.PEDialogBlackTranslucent);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable) {
        ProgressHUD dialog = new ProgressHUD(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(context));
        TextView messageTv = new TextView(context);
        messageTv.setId(R.id.message);
        messageTv.setGravity(Gravity.CENTER);
        // A null or empty message hides the text view with GONE, so the spinner sits alone in the
        // centre. The view is still added, so a lookup by its id still finds it.
        if (TextUtils.isEmpty(message)) {
            messageTv.setVisibility(View.GONE);
        } else {
            messageTv.setText(message);
        }
        root.addView(messageTv);
        dialog.setContentView(root);
        // With cancelable false, the back key and outside touches do not close the dialog; the
        // caller must dismiss it.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
