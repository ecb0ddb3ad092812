package com.galmelix.client.thirdparty.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Wraps a content view of a fixed size in a focusable PopupWindow that closes when touched
 * outside; the caller shows and dismisses it through {@link #getPopuWindow()}.
 */
public class PopuUtil {
    private final PopupWindow popupWindow;

    public PopuUtil(Context context, int width, int height, View contentView) {
        popupWindow = new PopupWindow(contentView, width, height, true);
        // A background is needed for outside touches and the back key to dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow getPopuWindow() {
        return popupWindow;
    }
}
