/*
 * Shows a topic page inside a RecyclerView row using a third-party WebView, then resizes the row
 * to the page's content height. The adapter-taking constructor configures the WebView: it turns
 * JavaScript on, adds a "mobile" bridge and custom clients, and starts the row at wrap-content.
 * setViewData stores the context and loads the url with a source marker appended. When the page
 * finishes, script reports an element's scrollHeight through the bridge to a Handler. The Handler
 * sets that height as dp and tells the adapter to redraw, so both ctx and adapter must be set
 * before a height arrives.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGallerySpecialTopicAdapter;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 专题item
 */
public class ItemWebViewContentHolder extends RecyclerView.ViewHolder {

    private WebView mWebView;

    private Context ctx;

    private IGallerySpecialTopicAdapter adapter;


    /**
     * Only looks up the WebView; it neither configures it nor stores an adapter.
     */
    public ItemWebViewContentHolder(@NonNull View viewRoot, int dimen_430, boolean isInitWebView) {
        super(viewRoot);
        mWebView = viewRoot.findViewById(R.id.igallery_special_top_webview);
    }

    public void setViewData(Context ctx, String url) {
        this.ctx = ctx;
        if (!TextUtils.isEmpty(url)) {
            // The marker is joined with "&", so the incoming url is expected to already carry a
            // query string.
            String url2 = url + "&source=app";
            mWebView.loadUrl(url2);
        }


    }

    public ItemWebViewContentHolder(@NonNull View view, IGallerySpecialTopicAdapter adapter) {
        super(view);
        this.adapter = adapter;
        mWebView = view.findViewById(R.id.igallery_special_top_webview);
        initWebView();
        // Starts at wrap-content; the Handler later replaces these params with a fixed height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWebView.setLayoutParams(params);
    }

    private void initWebView() {
        Mobile mobile = new Mobile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, so this uses the platform constant to
            // let the page load content from both secure and non-secure sources.
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(false);//禁用掉WebView的缩放功能
        mWebView.getSettings().setBuiltInZoomControls(false);//隐藏原生的缩放控件
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 隐藏滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes Mobile to page script under the name "mobile", which is the name the script in
        // onPageFinished calls.
        mWebView.addJavascriptInterface(mobile, "mobile");
        mWebView.setWebViewClient(new BoeWebViewClient());
        mWebView.setWebChromeClient(new BoeWebViewChromeClient());
    }

    public WebView getmWebView() {
        return mWebView;
    }

    public void setmWebView(WebView mWebView) {
        this.mWebView = mWebView;
    }

    private class BoeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                view.loadUrl(url);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ToastUtils.showToast("finished");
            // Reads scrollHeight of the page element whose id is "id". The literal "scrollHeight"
            // arrives as the type argument and is only logged.
            view.loadUrl("javascript:mobile.onGetWebContentHeight(\"scrollHeight\",document.getElementById(\"id\").scrollHeight)");
        }
    }

    private class BoeWebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight(String type, int height) {
            Logger.YMM().e("zzz", "onGetWebContentHeight type=" + type + " height=" + height);
            Message message = handler.obtainMessage();
            // The height travels in message.what; no other message field is used.
            message.what = height;
            handler.sendMessage(message);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the holder, which is
     * where layout changes below run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int messageFromJs = msg.what;
            // The reported CSS height is treated as dp and converted to pixels with ctx.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(ctx, messageFromJs));
            mWebView.setLayoutParams(params);
            // Refreshes the whole list so the row is measured again at its new height.
            adapter.notifyDataSetChanged();
        }
    };
}
