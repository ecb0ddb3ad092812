/*
 * Wraps one Dialog, created without a title in the constructor, and reuses the same cancel and
 * confirm buttons across calls. Each show first detaches the content view, and in the button form
 * the two buttons, from any earlier parent. The button form builds a vertical layout with the
 * content above a row of the two buttons. dismiss closes the dialog only if it is showing.
 */
package com.galmelix.client.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A dialog around a caller's content view. {@link #show(View)} shows the content alone (it has
 * its own buttons); the other forms add a cancel and a confirm button beneath it.
 */
public class PromptDialog {
    /**
     * These fields are public, so callers can restyle the buttons or the dialog. The same two
     * Button objects are moved into each new layout.
     */
    public Dialog dialog;
    public Button cancelButton;
    public Button okButton;
    protected final Context context;

    public PromptDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        okButton = new Button(context);
        okButton.setText("确定");
    }

    /**
     * Only setCanceledOnTouchOutside is set here. A setCancelable(false) left by an earlier call
     * to the button form therefore still blocks the back key.
     */
    public void show(View contentView) {
        detach(contentView);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * @param okListener     runs on confirm
     * @param cancelable     whether a touch outside or back closes the dialog
     * @param cancelListener runs on cancel; null just closes the dialog
     */
    public void show(View contentView, final View.OnClickListener okListener, boolean cancelable,
                     final View.OnClickListener cancelListener) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        detach(contentView);
        root.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        detach(cancelButton);
        detach(okButton);
        // Width 0 with weight 1 gives each button half of the row.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        // okListener is set as given, so with null the confirm button does nothing and the dialog
        // stays open. Closing it is left to the listener.
        okButton.setOnClickListener(okListener);
        // A non-null cancelListener replaces the default close, so it must call dismiss itself if
        // the dialog should close.
        if (cancelListener == null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            cancelButton.setOnClickListener(cancelListener);
        }
        dialog.setContentView(root);
        // cancelable drives both back-key and outside-touch cancellation, and the setting stays on
        // the dialog for later shows.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A view that already has a parent makes addView and setContentView throw, so it is removed
     * from its current parent first.
     */
    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
