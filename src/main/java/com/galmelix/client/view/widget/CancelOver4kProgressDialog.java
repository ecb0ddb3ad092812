/*
 * Builds a small dialog in code: a centred message over a row of two equal-width buttons, with
 * cancel on the left and continue on the right. Each button passes its click to the listener set
 * by setListener() and then dismisses the dialog, so the listener tells the buttons apart by the
 * view's id.
 */
package com.galmelix.client.view.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galmelix.client.R;

/**
 * Asks whether the running 4K super-resolution task goes on or is cancelled.
 * Both buttons (continueUploadBtn, cancelUploadBtn) go to the listener, then close the dialog.
 */
public class CancelOver4kProgressDialog extends DialogFragment {
    /**
     * Held only in this field. When it is null, a tap just closes the dialog.
     */
    private View.OnClickListener listener;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 20 dp converted to pixels, so 40 px at a density of 2.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView messageTv = new TextView(getContext());
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setText(R.string.cancel_over4k_dialog_msg);
        root.addView(messageTv);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons);
        addButton(buttons, R.id.cancelUploadBtn, R.string.cancel_over4k_dialog_cancel);
        addButton(buttons, R.id.continueUploadBtn, R.string.cancel_over4k_dialog_continue);
        return root;
    }

    private void addButton(LinearLayout parent, int id, int textRes) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissal comes after the callback, so the listener still runs while the dialog
                // is showing.
                dismiss();
            }
        });
        // Width 0 with weight 1 gives the two buttons equal halves of the row.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
