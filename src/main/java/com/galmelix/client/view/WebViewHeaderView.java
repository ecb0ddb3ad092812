/*
 * Supplies a list header holding a WebView that loads a page and then resizes its row to the
 * page's measured height. onCreateView inflates the row and binds the WebView, and onBindView
 * configures it. loadData must come after onCreateView because the WebView field is set only by
 * binding. Links stay inside the WebView unless they start with igallery, in which case they go to
 * the system as view intents; release drops the stored context that both inflation and that link
 * handling use.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelix.client.main.model.RecommendMuseumListDataBean;
import com.galmelix.client.main.view.PriorityHeaderView;
import com.umeng.R;

public class WebViewHeaderView extends PriorityHeaderView {

    private Context mContext;
    @BindView(R.id.webView)
    WebView webView;

    private View itemView;

    /**
     * Uses priority 3 unless the two-argument constructor supplies another.
     */
    public WebViewHeaderView(Context mContext) {
        this.mContext = mContext;
        setPriority(3);
    }

    public WebViewHeaderView(Context mContext, int priority) {
        this.mContext = mContext;
        setPriority(priority);
    }

    @Override
    public void release() {
        mContext = null;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Inflated without attaching; the root is kept as itemView so onPageFinished can later
        // give it a fixed height.
        itemView =  LayoutInflater.from(mContext).inflate(com.galmelix.client.R.layout.list_item_webview,
                parent, false);
        ButterKnife.bind(this, itemView);
        return itemView;
    }

    @Override
    public void onBindView(View headerView) {
        initWebView();
    }

    public void loadData(String url) {
        webView.loadUrl(url);
    }

    public void setListContentData(RecommendMuseumListDataBean data){
    }

    private void initWebView() {
        // Network images start blocked and are unblocked in onPageFinished, so text and layout
        // load first. The settings are reapplied and both clients replaced on every onBindView.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BoeWebViewClient());
        webView.setWebChromeClient(new BoeWebViewChromeClient());
    }

    @Override
    public void clear() {
    }


    private class BoeWebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private class BoeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Links starting with igallery go to whatever app handles the parsed Uri, and
                // clearing the component and selector leaves the intent implicit. Every other URL
                // loads in this same WebView. Every path returns true, including after a caught
                // exception such as no matching activity, so the WebView never applies its default
                // handling.
                if(url.startsWith("igallery")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mContext.startActivity(intent);
                    return true;
                }
                view.loadUrl(url);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Images blocked during loading are allowed now that the page has finished.
            webView.getSettings().setBlockNetworkImage(false);
            // Passes the scrollHeight of the page element with id "id" to
            // mobile.onGetWebContentHeight in the page's script context.
            view.loadUrl("javascript:mobile.onGetWebContentHeight(\"scrollHeight\",document.getElementById(\"id\").scrollHeight)");
            // Measured in a posted task with 0, 0 specs, which mean UNSPECIFIED for both
            // dimensions, so the WebView reports its natural height; that value, say 1800 px,
            // becomes the fixed height of the RecyclerView row at full width.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    //android获取webview高度
                    webView.measure(0, 0);
                    int measuredHeight = webView.getMeasuredHeight();
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
                    itemView.setLayoutParams(params);
                }
            });

        }
    }

}
