/*
 * Wraps a platform Dialog built from a tips layout with a title, a text line, and cancel and
 * confirm areas whose click handlers the caller sets. Both constructors build the dialog at once,
 * so the other methods can assume it exists. The text falls back to a string resource, and the
 * title is hidden when empty. The caller shows and dismisses it and can register one dismiss
 * listener.
 */
package com.galmelix.hzx.pesdk.core.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.utils.SystemUtil;

public class SweetTipsDialog {

    private TextView confirmTv;
    private Context context;
    private Dialog dialog;
    private View view;
    private String title;
    private String tipString;

    public SweetTipsDialog(Context context) {
        this.context = context;
        init();
    }

    /**
     * tipString and title are set before init, which reads them only once.
     */
    public SweetTipsDialog(Context context, String tipString, String title) {
        this.context = context;
        this.tipString = tipString;
        this.title = title;
        init();
    }

    private void init() {
        // init is called only from the constructors, when the dialog is still null, so this guard
        // always passes.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.PEDialogBlackTranslucent);
            view = LayoutInflater.from(context).inflate(R.layout.pe_dialog_sweet_tips, null);
            confirmTv = view.findViewById(R.id.tvConfim);
            TextView titleTv = view.findViewById(R.id.title);

            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }

            confirmTv.setText(TextUtils.isEmpty(tipString) ? context.getString(R.string.pe_permission_topic_confirm_tips) : tipString);

            dialog.setContentView(view);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Stretches the window to the width that SystemUtil.getDeviceWidth returns.
            lp.width = SystemUtil.getDeviceWidth(context);
            dialog.getWindow().setAttributes(lp);
            // The back key and outside touches close it, which also fires the dismiss listener.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void  dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Writes the text as given, with none of the constructor's fallback to the string resource.
     */
    public void setTipString(String tipString) {
        this.tipString = tipString;
        confirmTv.setText(tipString);
    }

    public boolean isShowing() {
        return  dialog.isShowing();
    }

    /**
     * The handlers go on the llCancel and llEnter views, and each new call replaces the previous
     * handler.
     */
    public void setCancelBtnListener(View.OnClickListener listener) {
        view.findViewById(R.id.llCancel).setOnClickListener(listener);
    }

    public void setConfirmBtnListener(View.OnClickListener listener) {
        view.findViewById(R.id.llEnter).setOnClickListener(listener);
    }

    /**
     * Only one dismiss listener is kept; a new one replaces the old one.
     */
    public void setOnDialogDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

}
