/*
 * Configures and shows a PopupWindow. PopupWindowBuilder writes settings into a new
 * CustomPopWindow, and create builds the PopupWindow from them, so the show methods need create to
 * have run first. When dimming is enabled and the context is an Activity, showing lowers that
 * activity window's alpha. The popup's dismiss listener restores it and then calls the caller's
 * own listener.
 */
package com.galmelix.client.thirdparty.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built step by step; it can dim the activity behind it while shown.
 */
public class CustomPopWindow {
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean backgroundDark;
    private float bgDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener onDismissListener;
    /**
     * Window dimmed by the last show, kept so the dismiss listener can undo the change on that
     * window; it stays null while nothing has been dimmed.
     */
    private Window dimmedWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    /**
     * popupWindow is set only by create, so both show methods expect a window that has been
     * created.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        dim();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        dim();
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    private void dim() {
        // Only an Activity context gives a window to dim; with any other context the popup shows
        // without dimming. bgDarkAlpha is 0.7 by default.
        if (backgroundDark && context instanceof Activity) {
            dimmedWindow = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = dimmedWindow.getAttributes();
            lp.alpha = bgDarkAlpha;
            dimmedWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dimmedWindow.setAttributes(lp);
        }
    }

    private PopupWindow build() {
        // Settings are read when create runs, so builder calls made after create do not change
        // this popup.
        popupWindow = new PopupWindow(contentView, width, height, focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        // The background drawable, here transparent, is what lets the PopupWindow dismiss on
        // outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity and clears the dim flag on the window that was dimmed,
                // then passes the dismiss on to the caller's listener.
                if (dimmedWindow != null) {
                    WindowManager.LayoutParams lp = dimmedWindow.getAttributes();
                    lp.alpha = 1f;
                    dimmedWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dimmedWindow.setAttributes(lp);
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        return popupWindow;
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            window.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            window.width = width;
            window.height = height;
            return this;
        }

        /**
         * 1 wraps its content, 2 fills the screen, 3 fills the width and wraps the height.
         */
        public PopupWindowBuilder sizeType(int type) {
            // Any type other than 2 or 3, including 1, wraps both sides. This and size overwrite
            // the same fields, so whichever is called last wins.
            switch (type) {
                case 2:
                    window.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
                case 3:
                    window.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;
                default:
                    window.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;
            }
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            window.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            window.outsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            window.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            window.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            // Each call builds a new PopupWindow from the settings gathered so far and stores it
            // in the same CustomPopWindow.
            window.build();
            return window;
        }
    }
}
