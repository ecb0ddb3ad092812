/*
 * Agreement step of account cancellation: a WebView loads the cancellation agreement, and the
 * checkbox or the tip text toggles acceptance. The confirm button is enabled only while accepted,
 * and it moves CancellationActivity to step 1. Links followed inside the page are loaded through
 * WebviewUtils in the same WebView.
 */
package com.galmelix.client.ui.bindphone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.WebviewUtils;

public class CancellationAgreementFragment extends BaseFragment{
    private View btConfirm;
    /**
     * Acceptance state; false at start, so confirm begins disabled.
     */
    private boolean isCheck = false;
    private WebView webView;
    private ImageView mCheckbox;
    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_cancellation, container, false);
    }

    @Override
    protected void setUpData() {

    }

    @Override
    protected void setUpView() {
        btConfirm = getContentView().findViewById(R.id.bt_confirm);
        btConfirm.setEnabled(false);
        mCheckbox = getContentView().findViewById(R.id.checkbox);
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state and keeps the checkbox image and the confirm button in
                // step with it.
                isCheck = !isCheck;
                mCheckbox.setImageResource(isCheck ? R.mipmap.agreement_select : R.mipmap.agreement_unselect);
                btConfirm.setEnabled(isCheck);
            }
        });
        getContentView().findViewById(R.id.tv_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip text does exactly what tapping the checkbox does, so both share
                // isCheck.
                isCheck = !isCheck;
                mCheckbox.setImageResource(isCheck ? R.mipmap.agreement_select : R.mipmap.agreement_unselect);
                btConfirm.setEnabled(isCheck);
            }
        });
        // The cast requires the host to be CancellationActivity.
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CancellationActivity) getMContext()).changeFragment(1);
            }
        });
        webView = getContentView().findViewById(com.umeng.R.id.webView);
        webView.setWebViewClient(new BoeWebViewClient());
        webView.setWebChromeClient(new BoeWebViewChromeClient());
        WebviewUtils.loadUrl(webView, Constant.CANCELLATION_AGREEMENT);
    }

    private class BoeWebViewClient extends WebViewClient{

        /**
         * Returns true after loading the URL itself so the WebView does not handle it too. If
         * WebviewUtils throws, it falls back to the default decision.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                WebviewUtils.loadUrl(view, url);
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Progress changes only pass through to the default handling.
     */
    private class BoeWebViewChromeClient extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
