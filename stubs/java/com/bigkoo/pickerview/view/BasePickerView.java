// Stand-in for Android-PickerView (com.bigkoo.pickerview, JCenter only, not served), written from the
// app's callers:  the common part of the pickers: shown in a Dialog (isDialog; a full-width window
// without the default dialog insets) or added to a decor view, with a cancel/confirm bar above the
// wheels (android.widget.NumberPicker).
// The confirm button has id android.R.id.button1, the cancel button android.R.id.button2.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Unlike the library, which slides the picker in and out with an animation, show and dismiss here
 * add and remove the view at once, and the wheels are platform NumberPickers rather than the
 * library's own wheel view.
 */
public abstract class BasePickerView {

    /** The settings the builders collect. */
    public static class Options {
        public Context context;
        public boolean isDialog;
        public ViewGroup decorView;
        public int layoutRes;
        public CustomListener customListener;
        public boolean outSideCancelable = true;
        public int outSideColor = -1;
        public int dividerColor = Color.LTGRAY;
        public int contentTextSize = 18;
        public float lineSpacingMultiplier = 1.6f;
        public int itemVisibleCount = 5;
        public boolean alphaGradient;
        public View.OnClickListener cancelListener;
    }

    protected final Options options;
    protected final Context context;
    private final FrameLayout rootView;
    private final ViewGroup contentContainer;
    protected final LinearLayout wheelsView;
    private Dialog dialog;
    private boolean keyBackCancelable = true;
    private boolean showing;

    protected BasePickerView(Options options) {
        this.options = options;
        this.context = options.context;
        rootView = new FrameLayout(context);
        if (options.outSideColor != -1) {
            rootView.setBackgroundColor(options.outSideColor);
        }
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        contentContainer = container;
        rootView.addView(container);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        container.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, column, false);
            column.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }
        // In this stub, a custom layout is placed above the wheels, and in dialog mode the default
        // cancel/confirm bar is still added. In the library, the custom layout replaces the
        // default one and must hold the wheel container itself.
        if (options.layoutRes == 0 || options.isDialog) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            Button cancel = new Button(context);
            cancel.setId(android.R.id.button2);
            cancel.setText("取消");
            cancel.setOnClickListener(v -> {
                if (options.cancelListener != null) {
                    options.cancelListener.onClick(v);
                }
                dismiss();
            });
            Button confirm = new Button(context);
            confirm.setId(android.R.id.button1);
            confirm.setText("确定");
            confirm.setOnClickListener(v -> {
                returnData(v);
                dismiss();
            });
            View gap = new View(context);
            bar.addView(cancel);
            bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
            bar.addView(confirm);
            column.addView(bar);
        }
        wheelsView = new LinearLayout(context);
        wheelsView.setOrientation(LinearLayout.HORIZONTAL);
        wheelsView.setGravity(Gravity.CENTER);
        column.addView(wheelsView);
        if (options.outSideCancelable) {
            rootView.setOnClickListener(v -> dismiss());
        }
        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.setCancelable(options.outSideCancelable);
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !keyBackCancelable);
            dialog.setContentView(rootView);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Reads the wheels and hands the chosen value to the select listener. */
    protected abstract void returnData(View clickView);

    public void returnData() {
        returnData(null);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable && options.outSideCancelable);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        if (showing) {
            return;
        }
        ViewGroup parent = options.decorView;
        if (parent == null && context instanceof android.app.Activity) {
            parent = (ViewGroup) ((android.app.Activity) context).getWindow().getDecorView();
        }
        if (parent != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            showing = true;
        }
    }

    protected void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        if (showing && options.decorView == null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            showing = false;
        }
    }

    /**
     * Only the range, the value and the label are set on the wheel. The library applies line
     * spacing, visible item count, alpha gradient, text size and divider colour to its wheels, but
     * this method does not apply them.
     */
    protected android.widget.NumberPicker addWheel(int min, int max, int value, String label) {
        android.widget.NumberPicker wheel = new android.widget.NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(Math.max(min, max));
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(false);
        wheelsView.addView(wheel);
        if (label != null && !label.isEmpty()) {
            android.widget.TextView text = new android.widget.TextView(context);
            text.setText(label);
            wheelsView.addView(text);
        }
        return wheel;
    }
}
