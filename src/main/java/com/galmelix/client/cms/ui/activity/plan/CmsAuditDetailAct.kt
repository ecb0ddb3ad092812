/*
 * Shows a plan's programs one at a time in a WebView and offers audit actions that depend on the
 * plan's publish status and the user's audit permission. initContentView takes the plan from the
 * "BO" extra and sets up the WebView. setContentListener then wires the buttons and LiveData
 * observers and requests the plan detail; that result either loads the page directly or first
 * fetches the fast-publish config. Each finished page load reveals the switch and audit bars and
 * picks which audit buttons show. plan, currentProgramIndex and loadSuccess are shared by the web
 * clients, the navigation methods and the observers.
 */
package com.galmelix.client.cms.ui.activity.plan

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import com.galmelix.client.R
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.AuditPublishStatus
import com.galmelix.client.cms.bean.vo.FastPublishConfig
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.PublishType
import com.galmelix.client.cms.bean.vo.UserPermission
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.activity.publish.CmsPlanCreateAct
import com.galmelix.client.cms.ui.activity.publish.republish.CmsRepublishFastAct
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.CmsAuditViewModel
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.cms.utils.uiThread
import com.galmelix.client.cms.utils.weakClick
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsAuditWebviewBinding
import com.galmelix.client.dao.LocalDao
import com.galmelix.client.util.Constant
import com.task.force.commonacc.sdk.log.Logger
import java.lang.ref.WeakReference

class CmsAuditDetailAct : BaseCmsAct() {
    private lateinit var binding: ActivityCmsAuditWebviewBinding
    /**
     * Starts as the "BO" intent extra and is replaced by each planDetailLiveData result, so the
     * buttons act on the latest detail.
     */
    var plan: Plan? = null
    /**
     * Index into plan.planForProgramsList; getProgramUrl wraps it back into range before it is
     * used.
     */
    private var currentProgramIndex = 0
    override val viewModel: CmsAuditViewModel by viewModels()
    /**
     * Set only by fastConfigLiveData for fast-publish plans and passed as "DATA" to the republish
     * screen; it stays null for other plans.
     */
    private var publishConfig: FastPublishConfig? = null

    /**
     * Reset to false by loadUrl and set to true by onPageFinished; onReceivedError uses it to
     * ignore failures reported after the page finished.
     */
    private var loadSuccess = false

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun initContentView() {
        // The safe cast leaves plan null when the extra is missing or of another type;
        // setContentListener then requests no detail and nothing is loaded.
        plan = intent.getSerializableExtra("BO") as? Plan
        binding = ActivityCmsAuditWebviewBinding.bind(
            contentContainer.findViewById(
                R.id.main_container
            )
        )
        setTitle(intent.getStringExtra("TITLE"))
        setStatusLightMode()
        topTitleView.visibility = View.GONE
        //常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val binding = binding
        val webview = binding.webview
        // Appends a marker and Constant.V_CODE to the WebView's default user agent, so every
        // request from this page carries them.
        webview.settings.userAgentString =
            webview.settings.userAgentString + "_igallerya_" + Constant.V_CODE
        webview.settings.blockNetworkImage = true
        webview.settings.allowContentAccess = true
        webview.settings.javaScriptEnabled = true
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        webview.settings.setGeolocationEnabled(true)
        webview.settings.domStorageEnabled = true
        webview.settings.databaseEnabled = true
        webview.settings.useWideViewPort = true

        //启用或禁用WebView访问文件数据
        webview.settings.allowFileAccess = true
        webview.settings.allowFileAccessFromFileURLs =
            false //指定JavaScript是否可以使用通过file scheme URL访问内容。
        webview.settings.allowUniversalAccessFromFileURLs =
            false //指定 通过 file URL加载的 Javascript 能否访问其他的源,包括其他的文件和http，https等其他的源

        //缩放
        webview.settings.builtInZoomControls = true
        webview.settings.displayZoomControls = false
        webview.settings.setSupportZoom(true)

        //图片
        webview.settings.blockNetworkImage = false
        webview.settings.loadWithOverviewMode = true //适应屏幕大小

        webview.settings.pluginState = WebSettings.PluginState.ON
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webview.settings.mediaPlaybackRequiresUserGesture = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许https与http混用
            webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of WebView content is enabled only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
        webview.webViewClient = object : WebViewClient() {
            // URLs that do not start with "http" are handed to the system as ACTION_VIEW intents,
            // and any failure there, such as no matching app, is swallowed. http and https URLs
            // are loaded in this same WebView. Returning true stops the WebView's own default
            // handling in both cases.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.YMM().e(url)
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // Clears any component and selector so the system resolves the intent only
                        // from its action and data.
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                } else {
                    view.loadUrl(url)
                }
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Set before the other steps, so any error reported from here on is ignored until
                // the next loadUrl.
                loadSuccess = true
                super.onPageFinished(view, url)
                hideDialog()
                // The prev/next bar only appears when the plan has more than one program.
                if (plan?.planForProgramsList?.size?:0  > 1) {
                    binding.btnSwitchContainer.visibility = View.VISIBLE
                }
                // Dims the button at each end. With 3 programs, index 0 dims prev and index 2 dims
                // next.
                binding.btnPrev.alpha = if (currentProgramIndex == 0) 0.5f else 1f
                binding.btnNext.alpha =
                    if (currentProgramIndex == (plan?.planForProgramsList?.size ?: 0) - 1) 0.5f else 1f
                // Button visibility is worked out again after every page load, so it reflects the
                // plan from the latest detail result.
                processPublishStatus()
                binding.btnAuditContainer.visibility= View.VISIBLE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Errors are ignored once a page has finished loading, for sub-resources, and for ERROR_UNKNOWN (-1);
                // any other failure hides the progress dialog, shows the error layout and swaps in
                // about:blank so no broken page stays visible.
                if (loadSuccess || request?.isForMainFrame == false || (error != null && error.errorCode == -1)) {

                } else {
                    // Only a main-frame failure before the page finishes gets here. The user sees
                    // a "network unavailable" toast and the error layout.
                    showToast("网络不可用")
                    hideDialog()
                    binding.errorLayout.visibility = View.VISIBLE
                    binding.webview.loadUrl("about:blank")
                }
                super.onReceivedError(view, request, error)

            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The progress dialog opened here is closed in onPageFinished or in the main-frame
                // error branch.
                showDialog()
            }
        }
        webview.webChromeClient = object : WebChromeClient() {

        }
        // The page reaches this object as "AppJSInterface". It holds the activity only through a
        // weak reference.
        webview.addJavascriptInterface(CommonJsInterface(weakSelf()), "AppJSInterface")
    }

    /**
     * Wraps the index: index ≥ size becomes 0 and index < 0 becomes size−1. For example, with 3
     * programs, 3 becomes 0 and −1 becomes 2. With an empty list the index becomes 0 and, since
     * there is no program, id 0 is appended to previewUrl.
     */
    private fun getProgramUrl(): String {
        if (currentProgramIndex >= (plan?.planForProgramsList?.size
                ?: 0)
        ) currentProgramIndex = 0 else if (currentProgramIndex < 0) currentProgramIndex =
            (plan?.planForProgramsList?.size ?: 1) - 1
        // 单个预览
        return plan?.previewUrl + (plan?.planForProgramsList?.getOrNull(currentProgramIndex)?.id
            ?: 0)
    }

    private fun loadUrl() {
        // Cleared before loading so that errors on the new page are reported again. The error
        // layout is hidden for the new attempt.
        loadSuccess = false
        binding.webview.loadUrl(getProgramUrl(), HashMap<String, String>())
        binding.errorLayout.visibility = View.GONE
    }

    /**
     * Passes the activity's pause and resume on to the WebView.
     */
    override fun onPause() {
        binding.webview.onPause()
        super.onPause()
    }

    override fun onResume() {
        binding.webview.onResume()
        super.onResume()
    }

    /**
     * The first check runs on the caller's thread; the check is repeated inside uiThread because
     * the JS bridge calls this off the main thread and the index may change in between. With no
     * programs the last index is −1, so index 0 moves to 1 and getProgramUrl wraps it back to 0.
     */
    fun playNext() {
        if (currentProgramIndex == (plan?.planForProgramsList?.size ?: 0) - 1) {
            return
        }
        uiThread {
            if (currentProgramIndex == (plan?.planForProgramsList?.size ?: 0) - 1) {
                return@uiThread
            }
            currentProgramIndex++
            loadUrl()
        }
    }

    /**
     * Unlike playNext, this runs on the calling thread, which is the main thread when it comes
     * from the prev button.
     */
    fun playPrev() {
        if (currentProgramIndex == 0) {
            return
        }
        currentProgramIndex--
        loadUrl()
    }

    /**
     * Read from LocalDao once, on the first processPublishStatus call; later permission changes
     * are not picked up while this screen lives.
     */
    private val auditPermission by lazy {
        LocalDao.getInstance().getCmsPermission(UserPermission.PLAN_AUDIT.pmKey)
    }

    private fun setAuditControlBtnStatus(
        btnPassVisible : Boolean,
        btnRejectVisible : Boolean,
        btnRepublishVisible : Boolean,
        btnDeleteVisible : Boolean
    ) {
        binding.btnPass.visibility = if (btnPassVisible) View.VISIBLE else View.GONE
        binding.btnReject.visibility = if (btnRejectVisible) View.VISIBLE else View.GONE
        binding.btnRepublish.visibility = if (btnRepublishVisible) View.VISIBLE else View.GONE
        binding.btnDelete.visibility = if (btnDeleteVisible) View.VISIBLE else View.GONE
    }

    /**
     * TO_BE_RELEASED shows republish, labelled as publish, plus delete. CHECKING shows pass and
     * reject only with audit permission and delete only without it. Any other status shows
     * republish, labelled as republish, plus delete. CHECKING leaves the republish label
     * unchanged.
     */
    private fun processPublishStatus() {
        when (plan?.publishStatus) {
            AuditPublishStatus.TO_BE_RELEASED.code -> {
                setAuditControlBtnStatus(false, false, true, true)
                binding.btnRepublish.text = getIGApp().getText(R.string.cms_btn_publish)
            }

            AuditPublishStatus.CHECKING.code -> {//待审核
                setAuditControlBtnStatus(auditPermission, auditPermission, false, auditPermission.not())
            }

            else -> {//其他状态，拦截
                setAuditControlBtnStatus(false, false, true, true)
                binding.btnRepublish.text = getIGApp().getText(R.string.cms_btn_republish)
            }
        }
    }

    override fun setContentListener() {
        super.setContentListener()
        // The view model supplies the confirmation text; null becomes an empty message.
        viewModel.deletePlanContentLiveData.observe(this) {
            popDeleteDialog(it ?: "")
        }
        // If plan is null, nothing is sent and the reject dialog stays open.
        binding.btnReject.weakClick(this) {
            val dialog = CmsDialog(it)
            dialog.multiLineInputDialog(getString(R.string.cms_title_reject_reason),
                getString(R.string.cms_reject_reason_hint),
                process = { dialog1, content ->
                    if (plan != null) {
                        viewModel.rejectAudit(plan!!, content)
                        dialog1.dismiss()
                    }
                })
        }
        binding.btnPass.weakClick(this) {
            if (plan != null) {
                it.viewModel.passAudit(plan!!)
            }
        }

        binding.btnRepublish.weakClick(this) {
            if (plan != null) {
                // planSourceType "0" means a picture and "1" a video. Both pass publishConfig,
                // which is still null if the fast config has not arrived.
                if (plan!!.isFromFastPublish && plan!!.planSourceType == "0") {// 图片快速发布
                    CommonExtend.internalStartActivityForResult(this, CmsRepublishFastAct::class.java, CmsRequestCode.FAST_REPUBLISH,
                        "TYPE" to PublishType.PICTURE,
                        "BO" to plan,
                        "DATA" to publishConfig)
                } else if (plan!!.isFromFastPublish && plan!!.planSourceType == "1") {// 视频快速发布
                    CommonExtend.internalStartActivityForResult(this, CmsRepublishFastAct::class.java, CmsRequestCode.FAST_REPUBLISH,
                        "TYPE" to PublishType.VIDEO,
                        "BO" to plan,
                        "DATA" to publishConfig)
                } else {
                    // The FLAG extra is true only when the status is not TO_BE_RELEASED and the
                    // button's current label, set by processPublishStatus, differs from the
                    // republish text.
                    val checkVal = (plan?.publishStatus != AuditPublishStatus.TO_BE_RELEASED.code) && (binding.btnRepublish.text != getIGApp().getText(R.string.cms_btn_republish))
                    CommonExtend.internalStartActivity(this, CmsPlanCreateAct::class.java, "BO" to plan, "FLAG" to checkVal)
                }
            }
        }

        binding.btnDelete.firstClick {
            plan?.let { plan ->
                viewModel.popDeleteDialog(plan)
            }
        }

        binding.btnPrev.weakClick(this) {
            it.playPrev()
        }
        binding.btnNext.weakClick(this) {
            it.playNext()
        }
        binding.ivBack.firstClick {
            finish()
        }
        // After a pass or reject succeeds, the audit bar is hidden so the same action cannot be
        // sent again from this screen.
        viewModel.processResultLiveData.observe(this) {
            binding.btnAuditContainer.visibility = View.GONE
            showToast(R.string.cms_plan_process_success)
        }
        viewModel.processDelActionLiveData.observe(this) {
            // The pair's second element is cast to Boolean; the bar is hidden and the toast shown
            // only when it is true.
            if (it.second as Boolean) {
                showToast(getString(R.string.cms_des_del_audit_toast))
                binding.btnAuditContainer.visibility = View.GONE
            }
        }
        viewModel.planDetailLiveData.observe(this) {
            plan = it
            // An expired plan only gets a notice; its preview is still loaded below.
            if (plan?.publishStatus == AuditPublishStatus.EXPIRED.code) {
                val dialog = CmsDialog(this)
                dialog.simpleNoticeDialog(
                    "提示", content = getString(R.string.cms_error_plan_expired)
                )
            }
            // Loading waits for the fast config, because the fastConfigLiveData observer is what
            // calls loadUrl for these plans.
            if (plan?.isFromFastPublish == true) {
                // 快捷发布
                viewModel.getFastConfig(plan!!)
            } else {
                loadUrl()
            }
        }
        viewModel.fastConfigLiveData.observe(this) {
            publishConfig = it
            loadUrl()
        }
        // The detail request is sent last, after every observer above has been registered.
        if (plan != null) {
            viewModel.getPlanDetail(plan!!)
        }
    }

    /**
     * Confirming closes the dialog first, then deletes whatever plan holds at that moment.
     */
    private fun popDeleteDialog(content: String) {
        val dialog = CmsDialog(this)
        dialog.noticeDialog(
            getString(R.string.cms_title_del_title),
            content,
            getString(R.string.cms_des_del_cancel),
            getString(R.string.cms_des_del_sure),
            process = {
                it.dismiss()
                plan?.let {
                    viewModel.deletePlan(it)
                }
            })
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        binding.webview.destroy()
        super.onDestroy()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_audit_webview
    }

    class CommonJsInterface(val act : WeakReference<CmsAuditDetailAct>) {
        @JavascriptInterface
        fun switchPlan(planId: Int) {
            act.get()?.playNext()
        }
    }
}
