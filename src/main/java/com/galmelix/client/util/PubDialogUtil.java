/*
 * Wraps a Dialog built from the pub_dialog_alert layout. Each constructor inflates the layout,
 * finds the container, the button row and the buttons, wires the cancel button to dismiss, and
 * sets the window's gravity and width. Each showDialog overload puts the caller's content view
 * into frameLayout, picks which buttons show, and then shows the dialog if it is not already
 * visible. The content view is added only on the first showDialog call, and later calls keep it.
 */
package com.galmelix.client.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galmelix.client.R;

public class PubDialogUtil {

    protected Context context;
    private View view;
    private LinearLayout container;
    private View layoutBtns;
    /**
     * These are public so that callers can change text or listeners after construction.
     */
    public Button btnOk;
    public Button btnOkBottom;
    public Button btnCacle;

    /**
     * The fraction of display width to use. The value 0 only sets a minimum width of two thirds
     * and leaves the window width alone.
     */
    private float widthP = 0;
    public Dialog alertDialog;

    public PubDialogUtil(Context context) {
        this.context = context;
        init(true, Gravity.CENTER);
    }

    public PubDialogUtil(Context context, float widthP) {
        this.context = context;
        this.widthP = widthP;
        init(true, Gravity.CENTER);
    }

    public PubDialogUtil(Context context, float widthP, boolean padding) {
        this.context = context;
        this.widthP = widthP;
        init(padding, Gravity.CENTER);
    }

    public PubDialogUtil(Context context, float widthP, boolean padding, int gravity) {
        this.context = context;
        this.widthP = widthP;
        init(padding, gravity);
    }

    public PubDialogUtil(Context context, boolean isPush) {
        this.context = context;
        // The push variant always removes the container padding, uses centered gravity, and sets
        // no width.
        initPush();
    }

    private void init(boolean isPadding, int gravity) {
        final WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pub_dialog_alert, null);
        if (widthP == 0) {
            // For example, with a display width of 1080, widthP 0 gives a minimum width of 720,
            // while 0.8 gives 864 here and also sets the window width to 864 below.
            view.setMinimumWidth(display.getWidth() * 2 / 3);
        } else {
            view.setMinimumWidth((int) (display.getWidth() * widthP));
        }
        container = (LinearLayout) view.findViewById(R.id.container);
        if (!isPadding) {
            container.setPadding(0, 0, 0, 0);
        }
        layoutBtns = view.findViewById(R.id.layoutBtns);
        btnOkBottom = (Button) view.findViewById(R.id.btnOkBottom);
        btnOk = (Button) view.findViewById(R.id.btnOk);
        View btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(onCancelClick);
        // The same view is both the cancel target wired above and the public btnCacle field.
        btnCacle = (Button) view.findViewById(R.id.btnCancel);

        alertDialog = new Dialog(context, R.style.dialogStyle);
        alertDialog.setContentView(view);
        final Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(gravity);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Without widthP, the window width comes from dialogStyle and the layout.
        if (widthP != 0) {
            lp.width = (int) (display.getWidth() * widthP);
        }
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }

    private void initPush() {
        final WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay();

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pub_dialog_alert, null);
        container = (LinearLayout) view.findViewById(R.id.container);
        container.setPadding(0, 0, 0, 0);
        layoutBtns = view.findViewById(R.id.layoutBtns);
        btnOkBottom = (Button) view.findViewById(R.id.btnOkBottom);
        btnOk = (Button) view.findViewById(R.id.btnOk);
        View btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(onCancelClick);
        btnCacle = (Button) view.findViewById(R.id.btnCancel);

        alertDialog = new Dialog(context, R.style.dialogStyle);
        alertDialog.setContentView(view);
        final Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Instance field initializers run before the constructor body, so this listener exists by the
     * time init attaches it. It reads alertDialog only when clicked.
     */
    private OnClickListener onCancelClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            alertDialog.dismiss();
        }
    };
    private View childView;

    public void showDialog(View view, OnClickListener onOkClickListener,
                           boolean isNeedScroll, String btnOkText) {
        // Adding a view that already has a parent throws IllegalStateException, so only the first
        // view passed is ever added. Later views are ignored.
        if (childView == null) {
            childView = view;
            ViewGroup rootView = (ViewGroup) this.view.findViewById(R.id.frameLayout);
            rootView.addView(view);
        }

        // Switches to the single bottom button. When false, the visibilities set by any earlier
        // call are left unchanged.
        if (isNeedScroll) {
            btnOkBottom.setVisibility(View.VISIBLE);
            layoutBtns.setVisibility(View.GONE);
            btnOkBottom.setText(btnOkText);
        }
        // With no listener, the OK button just dismisses the dialog.
        if (onOkClickListener != null) {
            btnOk.setOnClickListener(onOkClickListener);
        } else {
            btnOk.setOnClickListener(onCancelClick);
        }
        btnOkBottom.setOnClickListener(onCancelClick);
        // The isShowing check keeps repeated calls from showing the dialog again while it is
        // already up.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void showDialog(View view, OnClickListener onOkClickListener,
                           boolean isNeedScroll, boolean show, String btnOkText) {
        if (childView == null) {
            childView = view;
            ViewGroup rootView = (ViewGroup) this.view.findViewById(R.id.frameLayout);
            rootView.addView(view);
        }
        // This overload also makes the container transparent and controls the bottom button and
        // the button row separately.
        container.setBackgroundColor(context.getResources().getColor(R.color.trans));
        if (isNeedScroll) {
            btnOkBottom.setVisibility(View.VISIBLE);
            btnOkBottom.setText(btnOkText);
            btnOkBottom.setOnClickListener(onCancelClick);
        } else {
            btnOkBottom.setVisibility(View.GONE);
        }
        if (show) {
            layoutBtns.setVisibility(View.VISIBLE);
            if (onOkClickListener != null) {
                btnOk.setOnClickListener(onOkClickListener);
            } else {
                btnOk.setOnClickListener(onCancelClick);
            }
        } else {
            layoutBtns.setVisibility(View.GONE);
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

    }

    /**
     * Content-only variant: every button is hidden and OK falls back to dismissing.
     */
    public void showDialog(View view) {
        if (childView == null) {
            childView = view;
            ViewGroup rootView = (ViewGroup) this.view.findViewById(R.id.frameLayout);
            rootView.addView(view);
        }
        btnOkBottom.setVisibility(View.GONE);
        layoutBtns.setVisibility(View.GONE);
        btnOkBottom.setVisibility(View.GONE);
        btnOk.setOnClickListener(onCancelClick);
        if (!alertDialog.isShowing()) {
            // Unlike the other overloads, an exception from show is caught and printed instead of
            // reaching the caller.
            try {
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    public boolean isShowing() {
        return alertDialog.isShowing();
    }
}
