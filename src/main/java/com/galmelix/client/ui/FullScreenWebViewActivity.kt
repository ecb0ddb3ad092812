/*
 * Full-screen WebView page that loads the URL passed in the "url" extra. Settings are applied
 * before loading, and network images stay blocked until a page finishes. Links with the igallery
 * scheme are handled here: the path "/back" closes the screen and any other opens as a VIEW
 * intent. A URL containing tagtopology/index.html also closes the screen. Requests whose URL
 * contains one of three script names are answered from files in assets, with one intercept
 * override active for each API level. The back key steps back through WebView history before it
 * closes the screen.
 */
package com.galmelix.client.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.galmelix.client.R
import com.galmelix.client.base.BaseActivity

import java.io.IOException

class FullScreenWebViewActivity : BaseActivity() {
    private val webView by lazy { findViewById<WebView>(R.id.webView) }
    private val progressbar by lazy { findViewById<ProgressBar>(R.id.progressbar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_webview)
        // The !! throws when the extra is absent.
        val url = intent.getStringExtra("url")!!
        if (TextUtils.isEmpty(url)) {
            finish()
        }
        initWebView()

        webView.loadUrl(url)
    }


    //初始化WebView设置
    private fun initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, http content inside an https page is never loaded.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE//不加载缓存内容
        webView.settings.useWideViewPort = true //设置此属性，可任意比例缩放。
        webView.settings.setSupportZoom(false) //不支持缩放
        webView.settings.builtInZoomControls = false//不支持缩放
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)//提高渲染的优先级
        // Images stay blocked until onPageFinished turns them back on, so the page text renders
        // first.
        webView.settings.blockNetworkImage = true
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS//设置渲染的模式
        webView.settings.domStorageEnabled = true//设置缓存storage
        webView.isVerticalScrollBarEnabled = false//隐藏滚动条
        webView.isHorizontalScrollBarEnabled = false//隐藏滚动条
        webView.settings.setJavaScriptEnabled(true)
        webView.webViewClient = BoeWebViewClient()

        webView.webChromeClient = BoeWebViewChromeClient()
    }

    private inner class BoeWebViewChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The bar follows the load progress and is hidden once progress reaches 100. It is
            // never shown again on later loads.
            progressbar.progress = newProgress
            if (newProgress == 100) {
                progressbar.visibility = View.GONE
            }
        }
    }

    private inner class BoeWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null) {
                try {
                    // For igallery URLs the path decides the result: "/back" closes the screen,
                    // and anything else is handed to the system as a VIEW intent. Returning true
                    // keeps the WebView from loading the URL itself.
                    if (url.startsWith("igallery")) {
                        //处理igallery协议
                        val parse = Uri.parse(url)
                        if ("/back" == parse.path) {
                            finish()
                            return true
                        }
                        val `in` = Intent(Intent.ACTION_VIEW, parse)
                        // With component and selector cleared, the system resolves the intent from
                        // the URI alone.
                        `in`.component = null
                        `in`.selector = null
                        startActivity(`in`)
                        return true
                    } else if (url.contains("tagtopology/index.html")) {
                        finish()
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * Serves an asset file as utf-8 JavaScript. On IOException it returns null, and the
         * WebView then loads the request normally.
         */
        private fun editResponse(js_key: String): WebResourceResponse? {
            try {
                return WebResourceResponse("text/javascript", "utf-8", assets.open(js_key))
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Before Lollipop, this string-URL override does the replacement. From Lollipop on, the
         * request-based override below does it, so each request is matched only once. Matching
         * uses contains, so any URL that includes the script name is served from assets.
         */
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            //替换本地js
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (url != null && url.contains("g6.js")) {
                    return editResponse("js/g6.js")
                }
                if (url != null && url.contains("hierarchy.js")) {
                    return editResponse("js/hierarchy.js")
                }
                if (url != null && url.contains("jquery-3.2.1.min.js")) {
                    return editResponse("js/jquery-3.2.1.min.js")
                }
            }
            return super.shouldInterceptRequest(view, url)
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            //替换本地js
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request != null && request.url != null) {
                    val url = request.url.toString()
                    if (url.contains("g6.js")) {
                        return editResponse("js/g6.js")
                    }
                    if (url.contains("hierarchy.js")) {
                        return editResponse("js/hierarchy.js")
                    }
                    if (url.contains("jquery-3.2.1.min.js")) {
                        return editResponse("js/jquery-3.2.1.min.js")
                    }


                }
            }
            return super.shouldInterceptRequest(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Turns network images back on after the page finishes, undoing the block set in
            // initWebView.
            webView.settings.blockNetworkImage = false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is always consumed. It moves back in history while the WebView can go back,
        // and otherwise closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack())
                webView.goBack()
            else
                finish()
            return true
        }
        return super.onKeyDown(keyCode, event)


    }

    companion object {

        /**
         * Puts the URL under the "url" key that onCreate reads.
         */
        fun startActivity(mActivity: Context, url: String) {
            val intent = Intent(mActivity, FullScreenWebViewActivity::class.java)
            intent.putExtra("url", url)
            mActivity.startActivity(intent)
        }
    }
}
