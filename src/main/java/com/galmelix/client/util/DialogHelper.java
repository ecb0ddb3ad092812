package com.galmelix.client.util;

import android.content.Context;
import android.view.View;

/**
 * The prompt dialog with a confirm form for delete questions.
 */
public class DialogHelper extends PromptDialog {

    public DialogHelper(Context context) {
        super(context);
    }

    public void showConfirm(View contentView, View.OnClickListener okListener, boolean cancelable,
                            View.OnClickListener cancelListener) {
        show(contentView, okListener, cancelable, cancelListener);
    }
}
