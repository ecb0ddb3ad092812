/*
 * Holds a Tencent smtt WebView inside a community list row and loads a circle page into it. The
 * constructor sets up the web view once: script and DOM storage on, a wide viewport, no zoom or
 * scroll bars, links followed in place, and a progress bar that tracks loading. setViewData then
 * loads a URL and records it in loadedUrl, so binding the same URL again does nothing.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.galmelix.client.R;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A circle's web page shown as a row of the community list, with a progress bar until it loads.
 */
public class ItemCommunityCircleWebviewHolder extends BaseViewHolder {
    private final WebView webView;
    private final ProgressBar progressBar;
    /**
     * Last URL passed to loadUrl; null until the first load.
     */
    private String loadedUrl;

    public ItemCommunityCircleWebviewHolder(View view) {
        super(view);
        webView = view.findViewById(R.id.igallery_special_top_webview);
        progressBar = view.findViewById(R.id.progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Links open inside the row.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this row's web
                // view.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // Hidden once progress reaches 100, and shown again whenever a new load
                    // reports less.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads the page, once per URL: rebinding the same row does not reload it.
     */
    public void setViewData(Context context, String url) {
        // A null or empty URL leaves the current page as it is. A repeat of loadedUrl is skipped,
        // so a row scrolled back into view keeps its page instead of reloading it.
        if (TextUtils.isEmpty(url) || url.equals(loadedUrl)) {
            return;
        }
        loadedUrl = url;
        webView.loadUrl(url);
    }
}
