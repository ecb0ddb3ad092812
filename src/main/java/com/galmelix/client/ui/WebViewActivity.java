/*
 * Shows one web page inside the app's screen frame, with the page's settings, title and share
 * button taken from the launching Intent. Each launch overload puts "url" plus at most one of
 * "title" or "shareBean", so no launch sets both. initContentView reads the extras, sets up the
 * title bar, configures the WebView and loads the URL. The two client callbacks decide the title
 * and route custom-scheme links. The back key walks the page history first, and onDestroy releases
 * the WebView.
 */
package com.galmelix.client.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;

/**
 * Web page screen: loads the "url" extra under the title bar. The title is the "title" extra, else
 * the page's own title. With a "shareBean" extra the right button of the title bar shares the page.
 * Links with the igallery scheme go to DeeplinkDispatchActivity.
 */
public class WebViewActivity extends IGalleryBaseActivity {

    /**
     * Null until initContentView runs, which is why onKeyDown and onDestroy check it.
     */
    protected WebView webView;
    private String url;
    private String title;
    private IGalleryShareBean shareBean;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void launch(Context context, String url, IGalleryShareBean shareBean) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("shareBean", shareBean);
        context.startActivity(intent);
    }

    /**
     * Same as launch(context, url).
     */
    public static void start(Context context, String url) {
        launch(context, url);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_full_screen_webview;
    }

    @Override
    protected void initContentView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Null when the extra is absent, which keeps the share button hidden and makes onClick do
        // nothing.
        shareBean = (IGalleryShareBean) getIntent().getSerializableExtra("shareBean");
        // tvTitle and btnRight are inherited from IGalleryBaseActivity. With no title extra,
        // onReceivedTitle fills the title later.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (shareBean != null) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setImageResource(R.mipmap.black_share_button);
        }
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode fits the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // An explicit title always wins, and the page title is used only when none was
                // passed.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Any link beginning with "igallery" is matched, since only the prefix is checked.
                // Returning true stops the WebView from loading it, and false lets the WebView
                // load every other link itself.
                if (link != null && link.startsWith("igallery")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    intent.setClass(WebViewActivity.this, DeeplinkDispatchActivity.class);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        // With no URL the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void setContentListener() {
        // Registers the share button with the base class's click handling.
        setOnclick(btnRight);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnRight && shareBean != null) {
            ThirdShareActivity.launch(this, shareBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists, and only then leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
