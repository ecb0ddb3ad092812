package com.galmelix.client.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.util.PubDialogUtil;

/**
 * Asks to confirm a delete (or another action named by the confirm text): a message with a cancel and a confirm
 * button. Callers set both listeners; the dialog closes through {@link #dismissDialog()}.
 */
public class DeleteConfirmDialog {
    private final PubDialogUtil dialog;
    private final View dialogView;
    private final TextView cancelTv;
    private final TextView confirmTv;

    /**
     * @param confirmText text of the confirm button; empty keeps "delete"
     */
    public DeleteConfirmDialog(Context context, String message, String confirmText) {
        dialog = new PubDialogUtil(context, 0.8f, true);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_confirm, null);
        ((TextView) dialogView.findViewById(R.id.tv_message)).setText(message);
        cancelTv = dialogView.findViewById(R.id.tv_cancel);
        confirmTv = dialogView.findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmTv.setText(confirmText);
        }
    }

    public void setCancleBtnListener(View.OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
    }

    public void setConfimBtnListener(View.OnClickListener listener) {
        confirmTv.setOnClickListener(listener);
    }

    public void showDialog() {
        dialog.showDialog(dialogView);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
