package com.galmelix.client.util;

import android.content.Context;

import com.galmelix.client.thirdparty.view.loading.ProgressHUD;

/**
 * The one loading spinner of the old screens: show(context) puts it up (replacing one still
 * showing), dismiss() takes it down.
 */
public class LoadingDialog {
    private static ProgressHUD dialog;

    public static void show(Context context) {
        dismiss();
        dialog = ProgressHUD.show(context, "", true);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
