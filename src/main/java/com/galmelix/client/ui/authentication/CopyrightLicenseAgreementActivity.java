/*
 * Shows an agreement page in a WebView with JavaScript enabled, appending the current account id,
 * user token and a type parameter to the URL passed in the launch intent. The page can call
 * finish() on the exposed JavaScript object to open UserAuthActivity, and when a child returns
 * RESULT_OK under request code 1 this screen returns RESULT_OK to its own caller and closes. The
 * title bar prefers the intent title, then the loaded page's title, then a default string.
 */
package com.galmelix.client.ui.authentication;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.util.UserInfoUtil;

/**
 * 版权协议
 */
public class CopyrightLicenseAgreementActivity extends IGalleryBaseActivity {


    private WebView webView;

    private String url;
    private String title;
    private String authen_id;

    /**
     * Started for a result with request code 1, so the caller learns through RESULT_OK that the
     * flow finished.
     */
    public static void launch(Activity context, String title, String url, String authen_id) {
        Intent intent = new Intent(context, CopyrightLicenseAgreementActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("authen_id", authen_id);
        context.startActivityForResult(intent, 1);
    }


    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        // Default title, replaced below by a non-empty intent title.
        tvTitle.setText(getResources().getString(R.string.Copyright_License_Agreement));

        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        url = getIntent().getStringExtra("url");
        authen_id = getIntent().getStringExtra("authen_id");
        findViewById(R.id.btn_next).setVisibility(View.GONE);

        initData();
    }

    private void initData() {


        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new BoeWebViewClient());
        webView.setWebChromeClient(new BoeWebViewChromeClient());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new JavaScriptObject(), "CopyrightLicenseAgreementActivity");

        // The query is appended starting with "?", so the passed URL must not already carry a
        // query string.
        url = url + "?uId=" + UserInfoUtil.getInstance().getAccountid() + "&uToken=" +
                UserInfoUtil.getInstance().getCacheUser().getuToken() + "&type=1";

        webView.loadUrl(url);
    }


    private class BoeWebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }


    private class JavaScriptObject {
        @JavascriptInterface
        public void finish() {
            // Runs on the WebView's JavaScript thread, not the UI thread; starts UserAuthActivity
            // with authen_id and 1.
            UserAuthActivity.startActivity(CopyrightLicenseAgreementActivity.this,authen_id,1);
        }
    }


    private class BoeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            return super.shouldOverrideUrlLoading(webView, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page title is used only when no title came with the intent.
            if (TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(view.getTitle())) {
                    tvTitle.setText(view.getTitle());
                }
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_authentication_agreement;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the child started with request code 1 is passed on to this
        // screen's caller.
        if ( resultCode == RESULT_OK) {
            if (requestCode == 1){
                setResult(RESULT_OK);
                finish();
            }
        }


    }
}
