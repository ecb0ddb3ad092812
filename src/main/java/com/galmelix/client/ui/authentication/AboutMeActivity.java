/*
 * Shows a fixed about-us page inside a WebView. The base activity calls initContentView, which
 * wires the view before loading the page, so the WebView exists when initData uses it. Links
 * tapped in the page are reloaded through WebviewUtils in the same view. When a page finishes, its
 * document title replaces the header text set at startup.
 */
package com.galmelix.client.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.WebviewUtils;

public class AboutMeActivity extends IGalleryBaseActivity {

    private WebView tvAboutWe;

    public static void startActivity(Context ctx) {
        Intent i = new Intent(ctx, AboutMeActivity.class);
        ctx.startActivity(i);
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    protected void initViews() {
        tvTitle.setText(R.string.about_us_label);
        tvAboutWe = (WebView) findViewById(R.id.webView_about_we);

        tvAboutWe.setWebChromeClient(new BoeWebViewChromeClient());
        tvAboutWe.setWebViewClient(new BoeWebViewClient());
    }

    protected void initData() {
        WebviewUtils.loadUrl(tvAboutWe, Constant.ABOUTUS_HTML);
    }

    protected void setContentListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_me;
    }

    private class BoeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                WebviewUtils.loadUrl(view, url);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An empty page title keeps the about-us label rather than blanking the header.
            if (!TextUtils.isEmpty(view.getTitle())) {
                tvTitle.setText(view.getTitle());
            }
        }
    }

    private class BoeWebViewChromeClient extends WebChromeClient {
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


    }
}
