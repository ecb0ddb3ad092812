/*
 * Shows a program's preview page in a WebView and offers delete and publish actions for it. The
 * program comes in as the "BO" intent extra, and its preview URL followed by its id forms the page
 * address. The page is loaded from setContentListener, which uses the binding assigned in
 * initContentView, so that method must run first. The WebView client shows a dialog while pages
 * load and reveals the buttons when a page finishes. It shows an error layout when the main frame
 * fails before any page has finished. Delete goes through the view model, and its LiveData result
 * drives BatchDeleteOperator and then closes the screen.
 */
package com.galmelix.client.cms.ui.activity.program

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.galmelix.client.R
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.presenter.operator.program.BatchDeleteOperator
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.activity.publish.CmsPlanCreateAct
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.internalStartActivityForResult
import com.galmelix.client.databinding.ActivityCmsProgramDetailWebviewBinding
import com.galmelix.client.util.Constant
import com.task.force.commonacc.sdk.log.Logger
import java.util.HashMap

class CmsProgramDetailAct : BaseCmsAct() {
    private val programViewModel: CmsProgramVM by viewModels()
    override val viewModel: CmsProgramVM get() = programViewModel

    /**
     * Read from the intent on each access; the buttons are shown when the FLAG extra is absent.
     */
    private val showBtn: Boolean
        get() = intent.getBooleanExtra("FLAG", true)
    private var program: Program? = null

    private lateinit var binding: ActivityCmsProgramDetailWebviewBinding

    private val programUrl: String
        get() = "${program?.previewUrl}${program?.id}"

    override fun getContentViewId(): Int = R.layout.activity_cms_program_detail_webview

    override fun initContentView() {
        // `as?` leaves program null when the extra is missing or of another type, and then the
        // buttons do nothing.
        program = intent.getSerializableExtra("BO") as? Program
        // Binds to a view already present in the base container rather than inflating a new
        // layout.
        binding = ActivityCmsProgramDetailWebviewBinding.bind(contentContainer.findViewById(R.id.main_container))
        setTitle(intent.getStringExtra("TITLE"))
        setStatusLightMode()
        topTitleView.visibility = View.GONE

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.webview.apply {
            settings.apply {
                // webSettings
                userAgentString = "$userAgentString" + "_igallerya_" + Constant.V_CODE;
                blockNetworkImage = true
                allowContentAccess = true
                builtInZoomControls = true
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setGeolocationEnabled(true)
                domStorageEnabled = true
                databaseEnabled = true
                useWideViewPort = true
                allowFileAccess = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                setSupportZoom(false)
                // Overrides the earlier true, so network images are loaded.
                blockNetworkImage = false
                loadWithOverviewMode = true
                pluginState = WebSettings.PluginState.ON
                cacheMode = WebSettings.LOAD_NO_CACHE
                mediaPlaybackRequiresUserGesture = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Remote WebView debugging is turned on only for debuggable builds.
                    WebView.setWebContentsDebuggingEnabled(
                            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                }
            }
            webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Logger.YMM().e(url)
                    // Any scheme not starting with "http", such as "tel:123", goes to an external
                    // app through ACTION_VIEW. Clearing component and selector keeps the intent
                    // implicit. A missing handler or a bad URI is silently ignored.
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        try {
                            val uri: Uri = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.component = null
                            intent.selector = null
                            startActivity(intent)
                        } catch (e: Exception) {
                        }
                    } else {
                        view.loadUrl(url);
                    }
                    // Returning true stops the WebView's own handling, which is why http(s) URLs
                    // are loaded explicitly above.
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    loadSuccess = true

                    super.onPageFinished(view, url)
                    hideDialog()

                    if (showBtn) {
                        // A program with status 2 keeps the publish button hidden while delete
                        // stays available.
                        binding.btnPublish.visibility = if (program?.programStatus == 2) View.GONE else View.VISIBLE
                        binding.btnContainer.visibility = View.VISIBLE
                    }
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    // Reacts only to main-frame failures before any page has finished, and ignores
                    // ERROR_UNKNOWN. The toast says the network is unavailable.
                    if (request?.isForMainFrame == true && !loadSuccess && !(error != null && error.errorCode == ERROR_UNKNOWN)) {
                        showToast("网络不可用")
                        hideDialog()
                        binding.errorLayout.visibility = View.VISIBLE
                        // Replaces the failed page so the error layout is not drawn over the
                        // browser's own error content.
                        binding.webview.loadUrl("about:blank")
                    }
                    super.onReceivedError(view, request, error)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    showDialog()
                }

            }
            webChromeClient = object : WebChromeClient() {

            }

        }

    }

    /**
     * Reset by loadUrl and set by onPageFinished; it lets the error handler tell a first-load
     * failure from later ones.
     */
    private var loadSuccess = false

    private fun loadUrl() {
        loadSuccess = false
        // Sends no extra request headers.
        binding.webview.loadUrl(programUrl, HashMap())
        binding.errorLayout.visibility = View.GONE
    }

    override fun onPause() {
        // Keeps the WebView in step with the activity lifecycle.
        binding.webview.onPause()
        super.onPause()
    }

    override fun onResume() {
        binding.webview.onResume()
        super.onResume()
    }

    override fun setContentListener() {
        super.setContentListener()
        binding.ivBack.firstClick { this.finish() }
        binding.btnDelete.firstClick {
            program?.let {
                // Only asks the view model for the program's status; the deletion itself runs in
                // the observer below.
                programViewModel.programStatus(it)
            }
        }
        binding.btnPublish.firstClick {
            program?.let {
                // The program is posted as a one-item list before the plan screen starts, so the
                // list is waiting under this key.
                GlobalLiveData.getInstance().with<ArrayList<Program>>("CMS_PUBLISH_PLAN_PROGRAM_LIST", true)
                        .postValue(arrayListOf(it))
                internalStartActivityForResult(CmsPlanCreateAct::class.java, CmsRequestCode.PUBLISH_PROGRAM)

            }
        }


        // The emitted status is not inspected: each emission deletes the current program and
        // closes the screen once the operator calls back.
        programViewModel.programStatusLiveData.observe(this, Observer { status ->

            program?.let {
                BatchDeleteOperator(this, programViewModel).deleteProgram(mutableListOf(it)) {
                    finish()
                }
            }
        })

        // Loading starts only after the buttons and the observer are wired.
        loadUrl()
    }

    override fun onDestroy() {
        // Releases the WebView before the activity goes away.
        binding.webview.destroy()
        super.onDestroy()
    }

}
