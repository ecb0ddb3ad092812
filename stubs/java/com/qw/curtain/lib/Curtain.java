// Stand-in for Curtain (com.qw.curtain.lib, JitPack only, not served), written from the app's caller
// AppManageDetailActivity:  a guide overlay: a full-screen dialog that dims the screen with
// the curtain colour except for holes over the highlighted views, and shows the top view (a layout) at
// its bottom. The callback hears when it is shown and dismissed.
package com.qw.curtain.lib;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.qw.curtain.lib.shape.Shape;

import java.util.LinkedHashMap;
import java.util.Map;

public class Curtain implements IGuide {

    public interface CallBack {
        void onShow(IGuide iGuide);

        void onDismiss(IGuide iGuide);
    }

    private final FragmentActivity activity;
    private final Map<View, Shape> highlights = new LinkedHashMap<>();
    private int topViewRes;
    private int animationStyle;
    private boolean cancelBackPressed = true;
    private int curtainColor = 0xAA000000;
    private CallBack callBack;
    private Dialog dialog;
    private View topView;

    public Curtain(FragmentActivity activity) {
        this.activity = activity;
    }

    public Curtain withShape(View view, Shape shape) {
        highlights.put(view, shape);
        return this;
    }

    public Curtain setTopView(int layoutRes) {
        topViewRes = layoutRes;
        return this;
    }

    public Curtain setAnimationStyle(int style) {
        animationStyle = style;
        return this;
    }

    public Curtain setCancelBackPressed(boolean cancel) {
        cancelBackPressed = cancel;
        return this;
    }

    public Curtain setCurtainColor(int color) {
        curtainColor = color;
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void show() {
        FrameLayout root = new FrameLayout(activity);
        root.addView(new CurtainView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (topViewRes != 0) {
            topView = LayoutInflater.from(activity).inflate(topViewRes, root, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            root.addView(topView, lp);
        }
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setCancelable(cancelBackPressed);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        dialog.setOnDismissListener(d -> {
            if (callBack != null) {
                callBack.onDismiss(this);
            }
        });
        dialog.show();
        if (callBack != null) {
            callBack.onShow(this);
        }
    }

    @Override
    public View findViewByIdInTopView(int id) {
        return topView == null ? null : topView.findViewById(id);
    }

    @Override
    public void dismissGuide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The curtain colour with a hole over each highlighted view. */
    private final class CurtainView extends View {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        CurtainView() {
            super(activity);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(curtainColor);
            int[] own = new int[2];
            getLocationOnScreen(own);
            for (Map.Entry<View, Shape> e : highlights.entrySet()) {
                View v = e.getKey();
                int[] at = new int[2];
                v.getLocationOnScreen(at);
                RectF rect = new RectF(at[0] - own[0], at[1] - own[1],
                        at[0] - own[0] + v.getWidth(), at[1] - own[1] + v.getHeight());
                e.getValue().drawShape(canvas, clear, rect);
            }
        }
    }
}
