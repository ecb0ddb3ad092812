/*
 * A base screen that turns the view model's loading status into a progress dialog and its text
 * into toasts. It also runs runtime permission requests, throttles clicks, darkens the app bar and
 * routes the back key. requestPermissionsWithCallBack files the pass callback under a random
 * request code in permissionsProcess. onRequestPermissionsResult looks that code up, and
 * permissionsResult either runs the callback or splits the denials into the two refusal callbacks,
 * converted to PermissionDescript by permissionDesc.
 */
package com.galmelix.client.cms.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.utils.targetSdkVersion
import com.jakewharton.rxbinding4.view.clicks
import java.util.Random
import java.util.concurrent.TimeUnit

abstract class BaseCmsAct : IGalleryBaseActivity() {
    /**
     * Open so a subclass can supply its own view model subtype.
     */
    open val viewModel: BaseCmsViewModel by viewModels()

    /**
     * Request code to pass callback; results whose code is absent here are ignored.
     */
    private val permissionsProcess: HashMap<Int, () -> Unit> by lazy { HashMap() }

    override fun setContentListener() {
        // ON_AFTER, ON_FAIL, ON_ERROR and ON_CANCEL hide the dialog; every other status, null
        // included, shows it.
        viewModel.processLiveData.observe(this) { state: LoadingStatus? ->
            if (state == LoadingStatus.ON_AFTER || state == LoadingStatus.ON_FAIL || state == LoadingStatus.ON_ERROR || state == LoadingStatus.ON_CANCEL) {
                hideDialog()
            } else {
                showDialog()
            }
        }

        viewModel.toastLiveData.observe(this) { text: String? -> showToast(text) }
    }

    /**
     * Ties a manifest permission to a label and the message resource used by the default refusal
     * dialog; permissions not listed here are dropped by permissionDesc.
     */
    enum class PermissionDescript(val pName: String, val descript: String, val msgId: Int) {
        WRITE_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "文件存储权限", R.string.check_sdcard_permission_failed_txt),
        READ_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, "文件读取权限", R.string.check_sdcard_permission_failed_txt),
        CAMERA(Manifest.permission.CAMERA, "访问照相机权限", R.string.check_carmer_permission_failed_txt),
    }

    // 默认权限不足处理函数
    protected open var refuseCallback: (List<PermissionDescript>) -> Unit = {
        it.firstOrNull()?.also { p -> defaultRefuseDialog(p) }
    }
    /**
     * Receives denials for which no rationale should be shown; by default it shows the same dialog
     * for the first entry, and nothing if the list is empty.
     */
    protected open var neverRefuseCallback: (List<PermissionDescript>) -> Unit = {
        it.firstOrNull()?.also { p -> defaultRefuseDialog(p) }
    }


    /**
     * Either button finishes the activity; the positive one first opens this app's system details
     * page.
     */
    private fun defaultRefuseDialog(p: PermissionDescript) {
        val act = this
        AlertDialog.Builder(this).apply {
            setMessage(getString(p.msgId))
            setPositiveButton(R.string.jpush_ok_txt) { _, _ ->
                val intent = Intent()
                intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", act.packageName, null)
                act.startActivity(intent)
                act.finish()
            }
            setNegativeButton(R.string.jpush_cancel_txt) { _, _ -> act.finish() }
        }.create().show()
    }

    private fun permissionDesc(permissions: List<String>): List<PermissionDescript> {
        // Result follows enum declaration order, not request order: [CAMERA,
        // WRITE_EXTERNAL_STORAGE] gives [WRITE_STORAGE, CAMERA].
        return PermissionDescript.values().filterTo(ArrayList()) { it.pName in permissions }
    }

    private fun permissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
        refuseCallback: (List<String>) -> Unit, neverRefuseCallback: (List<String>) -> Unit,
        passCallback: () -> Unit
    ) {
        val deniedList = ArrayList<String>()

        // permissions and grantResults are parallel arrays read by the same index.
        grantResults.forEachIndexed { i, g ->
            if (g == PackageManager.PERMISSION_DENIED) deniedList.add(permissions[i])
        }

        // The pass callback runs only when nothing was denied.
        if (deniedList.isEmpty()) {
            return passCallback()
        }

        val refuseList = ArrayList<String>()
        val neverList = ArrayList<String>()
        deniedList.forEach {
            // A true result means the user may still be asked again; false after a denial is
            // treated as a permanent refusal.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, it)) {
                refuseList.add(it)
            } else {
                neverList.add(it)
            }
        }

        // Mixed denials fire both callbacks in one result.
        if (refuseList.size > 0) refuseCallback(refuseList)
        if (neverList.size > 0) neverRefuseCallback(neverList)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsProcess[requestCode]?.also {
            permissionsResult(requestCode, permissions, grantResults,
                    refuseCallback = { refuseCallback(permissionDesc(it)) },
                    neverRefuseCallback = { neverRefuseCallback(permissionDesc(it)) },
                    passCallback = it)
        }
    }

    /**
     * 若有被拒绝的权限则发起申请，否则直接调用passCallback
     */
    fun requestPermissionsWithCallBack(permissions: Array<String>, passCallback: () -> Unit) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                // Keeps only permissions currently denied, to decide whether any request is
                // needed.
                val permissionArr = permissions.filter {
                    val targetSystem = targetSdkVersion()
                    // Below target 23 the compat PermissionChecker is used instead of the platform
                    // check.
                    if (targetSystem >= 23) checkSelfPermission(it) == PackageManager.PERMISSION_DENIED
                    else PermissionChecker.checkSelfPermission(this, it) == PackageManager.PERMISSION_DENIED
                }

                if (permissionArr.isEmpty()) {
                    return passCallback()
                }

                // A code in 0..9999 keys the callback map.
                val requestCode = Random().nextInt(10000)
                ActivityCompat.requestPermissions(this, permissions, requestCode)
                permissionsProcess[requestCode] = passCallback
            }
            else -> passCallback()
        }
    }

    open fun setThrottleClick(view: View, timeSecond: Long, action: (View) -> Unit) {
        // With timeSecond 2, taps at 0s, 1.5s and 2.5s run the action at 0s and 2.5s only.
        view.clicks()
            .throttleFirst(timeSecond, TimeUnit.SECONDS)
            .subscribe { action(view) }
    }

    @JvmName("setThrottleClickOn")
    fun View.setThrottleClick(timeSecond: Long, action: (View) -> Unit) = setThrottleClick(this, timeSecond, action)

    protected fun setAppBarDark() {
        tvTitle.setTextColor(Color.WHITE)
        topTitleView.setBackgroundColor(Color.BLACK)
        action_bar_line.setBackgroundColor(Color.BLACK)
        btnLeft.setImageResource(R.mipmap.back_arrownw)
    }

    /**
     * The back key returns backClick's result, so true consumes the event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return backClick()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Default finishes and reports the key handled; override to intercept back.
     */
    protected open fun backClick() : Boolean {
        finish()
        return true
    }
}
