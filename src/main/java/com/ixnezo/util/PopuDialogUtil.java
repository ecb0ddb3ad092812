/*
 * Builds a Dialog that shows a caller-supplied view at the top or bottom of the screen, choosing
 * the dialog style and gravity from TYPE_SHOW. Each constructor stores its arguments and then
 * calls initDialog, which wraps the content in a full-size RelativeLayout via initParentView
 * before sizing and placing the window. The wrapper's touch listener and the back-key listener
 * both dismiss the dialog. show and dismiss act only when the showing state would change.
 */
package com.ixnezo.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.ixnezo.R;

public class PopuDialogUtil {
    private Context context;
    private Dialog dialog;
    private View contentView;
    /**
     * -1 is the platform MATCH_PARENT value; the three-argument constructor keeps both sizes at
     * -1, which also selects the tinted backdrop in initParentView.
     */
    private int windowHeight = -1; //dialog 的高度
    private int windowWidth = -1;
    private TYPE_SHOW typeShow;

    public enum TYPE_SHOW {TOP, BOTTOM}

    ;

    /**
     * 显示顶部或底部的Dialog
     *
     * @param context     上下文
     * @param contentView 显示内容为contentView
     */
    public PopuDialogUtil(Context context, TYPE_SHOW typeShow, View contentView) {
        this.context = context;
        this.typeShow = typeShow;
        this.contentView = contentView;
        // TOP and BOTTOM pick different dialog styles; any non-TOP value, null included, takes the
        // bottom style here and in initDialog and initParentView.
        if (typeShow == TYPE_SHOW.TOP) {
            dialog = new Dialog(context, R.style.PopuDialog_top);
        } else {
            dialog = new Dialog(context, R.style.PopuDialog_bottom);
        }
        initDialog();
    }

    /**
     * @param context
     * @param contentView
     * @param windowHeight AbsListView.LayoutParams.WRAP_CONTENT 表示高度自适应
     */
    public PopuDialogUtil(Context context, TYPE_SHOW typeShow, View contentView, int windowHeight, int windowWidth) {
        this.context = context;
        this.typeShow = typeShow;
        this.contentView = contentView;
        // windowHeight also picks the backdrop: passing WRAP_CONTENT (-2) gives a transparent one,
        // while passing -1 gives the tinted one, as with the shorter constructor.
        this.windowHeight = windowHeight;
        this.windowWidth = windowWidth;
        if (typeShow == TYPE_SHOW.TOP) {
            dialog = new Dialog(context, R.style.PopuDialog_top);
        } else {
            dialog = new Dialog(context, R.style.PopuDialog_bottom);
        }
        // The fields must be assigned before this call because initParentView reads windowHeight,
        // typeShow and contentView.
        initDialog();
    }

    /**
     * Builds the view tree first, then writes the requested height and width straight into the
     * window attributes and sets the gravity to match the chosen edge.
     */
    private void initDialog() {
        initParentView();
        dialog.setCancelable(false);// 设置按返回键Dialog不消失，默认是可驶除
        dialog.setCanceledOnTouchOutside(true); // 设置点击其他地方，会驶除Dialog，默认是清除
        dialog.getWindow().getAttributes().height = windowHeight;
        dialog.getWindow().getAttributes().width = windowWidth;
        if (typeShow == TYPE_SHOW.TOP) {
            dialog.getWindow().setGravity(Gravity.TOP);
        } else {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // These later calls override the earlier ones, so the finished dialog closes on a back
        // press and on outside touches.
        dialog.setCancelable(true);// 设置按返回键Dialog消失
        dialog.setCanceledOnTouchOutside(true); // 设置点击其他地方，会驶除Dialog，默认是清除
    }

    /**
     * The guard makes repeated calls no-ops instead of showing an already visible dialog again.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initParentView() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // A custom height (anything but -1) gets a fully transparent backdrop; the default
        // full-size window gets a translucent dark one.
        if (windowHeight != -1) {
            relativeLayout.setBackgroundColor(Color.parseColor("#00000000"));//自定义宽度和高度
        } else {
            relativeLayout.setBackgroundColor(Color.parseColor("#50000000"));
        }
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        // Any touch that reaches the full-screen wrapper closes the dialog; returning false leaves
        // the event unconsumed.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        dialog.setContentView(relativeLayout);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Every key except back is reported as handled, so it gets no default processing;
                // back dismisses a showing dialog and returns false, so the dialog's own back
                // handling still runs.
                boolean result = true;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            result = false;
                        }
                        break;
                }
                return result;
            }
        });
        // Inner strip holding the content, pinned to the top or bottom edge of the wrapper with
        // full width and wrapped height; it carries the same translucent tint whatever the
        // backdrop.
        RelativeLayout itemsview = new RelativeLayout(context);
        itemsview.setBackgroundColor(Color.parseColor("#50000000"));
        RelativeLayout.LayoutParams itemsparms = new RelativeLayout.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        if (typeShow == TYPE_SHOW.TOP) {
            itemsparms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            itemsparms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        relativeLayout.addView(itemsview, itemsparms);
        RelativeLayout.LayoutParams contentViewParms = new RelativeLayout.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        // The content fills the strip's width, is centred horizontally in it and keeps its own
        // height.
        contentViewParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        itemsview.addView(contentView, contentViewParms);

    }

}
