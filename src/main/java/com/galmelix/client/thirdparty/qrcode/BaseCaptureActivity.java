package com.galmelix.client.thirdparty.qrcode;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmelix.client.R;
import com.google.zxing.Result;

/**
 * The app's QR scanner screen (used by QrcodeNewActivity): the capture screen of
 * {@link com.dtr.zxing.activity.BaseCaptureActivity} (camera preview decoded with zxing) under the
 * hook names this screen uses, with a top bar over the preview: a status-bar spacer
 * ({@code R.id.status_view}, the subclass sets its height) and a help button ({@code R.id.helpIv}).
 * Each code read is handed to {@link #handleDecode}; {@link #initData} runs once the views exist.
 */
public abstract class BaseCaptureActivity extends com.dtr.zxing.activity.BaseCaptureActivity {

    public abstract void handleDecode(Result rawResult, Bundle bundle);

    protected void initData() {
    }

    @Override
    protected void initViews() {
        FrameLayout root = (FrameLayout) actionView.getParent();
        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.VERTICAL);
        View statusView = new View(this);
        statusView.setId(R.id.status_view);
        top.addView(statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        ImageView helpIv = new ImageView(this);
        helpIv.setId(R.id.helpIv);
        helpIv.setImageResource(android.R.drawable.ic_menu_help);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        helpIv.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams helpLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        helpLp.gravity = Gravity.END;
        top.addView(helpIv, helpLp);
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        initData();
    }

    @Override
    public void onScanResult(Result rawResult, Bundle bundle) {
        handleDecode(rawResult, bundle);
    }
}
