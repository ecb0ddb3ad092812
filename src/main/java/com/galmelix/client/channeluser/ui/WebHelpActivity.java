/*
 * Shows a web page in a WebView, with its URL and options passed as intent extras by the launch
 * overloads. At start it sets up the WebView, reads the title resource, loads the URL and may show
 * a share button. When a page finishes loading, the title bar is updated. On KitKat and later it
 * also reads two hidden values, jumpId and jumpTitle, from the page, and it may show a shopping
 * button that opens a market category with those values. In-page links are routed back through the
 * same loader.
 */
package com.galmelix.client.channeluser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.ui.market.MarketCategoryListActivity2;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.WebviewUtils;
import com.task.force.commonacc.sdk.log.Logger;

public class WebHelpActivity extends IGalleryBaseActivity {

    private WebView tvAboutWe;
    /**
     * String resource id for the title bar. -1 means none was passed, and then the page's own
     * title is used.
     */
    private int defaultTitle = -1;
    /**
     * Category id and title used by the shopping button. The loaded page can overwrite them.
     */
    private String jumpId = "13";
    private String jumpTitle = "画屏商品配件";
    private boolean shopping;

    public static void launch(Context context) {
        launch(context, Constant.ABOUTUS_HTML);
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebHelpActivity.class);
        intent.putExtra("webUrl", url);
        context.startActivity(intent);
    }

    public static void launch(Context context, String url, int defaultTitle) {
        Intent intent = new Intent(context, WebHelpActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("defaultTitle", defaultTitle);
        context.startActivity(intent);
    }

    public static void launch(Context context, String url, boolean shopping) {
        Intent intent = new Intent(context, WebHelpActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("shopping", shopping);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        // initData must run before showShare because showShare checks the defaultTitle it reads.
        initViews();
        initData();
        showShare();
    }

    protected void initViews() {
        tvAboutWe = (WebView) findViewById(R.id.webView_about_we);
        WebSettings webSettings = tvAboutWe.getSettings();
        webSettings.setJavaScriptEnabled(true);
        tvAboutWe.setWebChromeClient(new BoeWebViewChromeClient());
        tvAboutWe.setWebViewClient(new BoeWebViewClient());

    }

    /**
     * Shown only when the shopping extra is true. This replaces any click listener that showShare
     * set on the same button.
     */
    private void showShopping() {
        shopping = getIntent().getBooleanExtra("shopping", false);
        if (shopping) {
            btnRight.setImageResource(R.mipmap.ic_shopping);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are read when the button is tapped, so values that arrive later
                    // from the page are still used.
                    MarketCategoryListActivity2.launch(mActivity, jumpTitle, jumpId);
                }
            });
        }
    }

    private void showShare() {
        // The share button appears only for the points-rules title. It shares the same URL with a
        // query added that marks it as shared.
        if (defaultTitle == R.string.points_rules_page_title) {
            btnRight.setImageResource(R.mipmap.shop_share);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IGalleryShareBean iGalleryShareBean = new IGalleryShareBean();
                    iGalleryShareBean.setWebUrl(getIntent().getStringExtra("webUrl") + "?type=share");
                    iGalleryShareBean.setTitle(WebHelpActivity.this.getString(R.string.points_rules_page_share_title));
                    iGalleryShareBean.setContent(WebHelpActivity.this.getString(R.string.points_rules_page_desc));
                    iGalleryShareBean.setType(1015);
                    iGalleryShareBean.setShareCallByType("13");
                    iGalleryShareBean.setShowFirstLine(true);
                    ThirdShareActivity.launch(WebHelpActivity.this, iGalleryShareBean);
                }
            });
        }
    }

    protected void initData() {
        defaultTitle = getIntent().getIntExtra("defaultTitle", -1);
        // Resource ids are positive, so the default of -1 leaves the title bar unchanged.
        if (defaultTitle > 0) {
            tvTitle.setText(defaultTitle);
        }
        WebviewUtils.loadUrl(tvAboutWe, getIntent().getStringExtra("webUrl"));
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_me;
    }

    private class BoeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The link is loaded here, so true stops the web view loading it again. Load errors
            // are only printed and the default override result is returned.
            try {
                WebviewUtils.loadUrl(view, url);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Title order: the passed resource first, then the page's own title, then a generic
            // fallback.
            if (defaultTitle > 0) {
                tvTitle.setText(defaultTitle);
            } else if (!TextUtils.isEmpty(view.getTitle())) {
                tvTitle.setText(view.getTitle());
            } else {
                tvTitle.setText(R.string.explain);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // evaluateJavascript returns a JSON-encoded result, so text comes back wrapped in
                // quotes, which are stripped. A missing element gives the literal text null, which
                // is ignored so the default values are kept.
                tvAboutWe.evaluateJavascript("javascript:document.getElementById(\"jumpId\").value", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.YMM().e("h5", "jumpId  " + s);
                        if (s != null && !"null".equals(s)) {
                            jumpId = s.replace("\"", "");
                        }
                    }
                });

                tvAboutWe.evaluateJavascript("javascript:document.getElementById(\"jumpTitle\").value", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.YMM().e("h5", "jumpTitle  " + s);
                        if (s != null && !"null".equals(s)) {
                            jumpTitle = s.replace("\"", "");
                        }
                    }
                });
                // Called right after the two scripts start. Their callbacks run later and only
                // update the fields.
                showShopping();
            }

        }
    }

    private class BoeWebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
