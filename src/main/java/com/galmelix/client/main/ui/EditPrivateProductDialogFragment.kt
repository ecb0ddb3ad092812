/*
 * Shows a bottom sheet for editing the title and description of a private product, then saves them
 * to the server. onCreateDialog inflates the layout, fills both fields from the arguments that
 * create stores, and attaches watchers that update the character counters and the text colour.
 * Tapping save runs save2Server, which checks both fields and sends a request marked not public
 * through HttpEngine. On success it posts a ProductEditSuccessBean on EventBus and closes the
 * sheet.
 */
package com.galmelix.client.main.ui

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galmelix.client.R
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.eventbean.ProductEditSuccessBean
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.work.PrivateWorksUploadRequestApi
import com.galmelix.client.response.IGalleryPublicDataBean
import com.galmelix.client.util.UserInfoUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.toast.ToastUtil
import org.greenrobot.eventbus.EventBus

class EditPrivateProductDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Filled from the arguments in onCreateDialog; save2Server and onSuccess read them later.
     */
    lateinit var pId: String
    lateinit var title: String
    lateinit var desc: String

    lateinit var tv_title: TextView
    lateinit var et_title: EditText
    lateinit var tv_desc: TextView
    lateinit var et_desc: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.dialog_edit_private_product, null);
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_save).setOnClickListener(this)
        dialog.setContentView(view)

        tv_title = view.findViewById(R.id.tv_title)
        et_title = view.findViewById(R.id.et_title)
        // Each text change rewrites tv_title as the current length over 18. For example, typing
        // "Sunset" shows 6/18.
        et_title.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    tv_title.text = Html.fromHtml(
                            String.format("<font color=\"#1299b6\">%1\$s</font><font color=\"#999999\">/%2\$s</font>", it.length.toString(), "18")
                    )
                }
                // The first change comes from setText(title) further down and only clears the
                // flag. Later changes, made by the user, switch the text from the grey starting
                // colour to black.
                if (firstChangeTitle) {
                    firstChangeTitle = false
                } else {
                    et_title.setTextColor(resources.getColor(R.color.text_black))
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        tv_desc = view.findViewById(R.id.tv_desc)
        et_desc = view.findViewById(R.id.et_desc)
        et_desc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    tv_desc.text = Html.fromHtml(
                            String.format("<font color=\"#1299b6\">%1\$s</font><font color=\"#999999\">/%2\$s</font>", it.length.toString(), "300"))
                }
                // Same rule as the title watcher: the description's setText clears the flag, and
                // later edits turn the text black.
                if (firstChangeDesc) {
                    firstChangeDesc = false
                } else {
                    et_desc.setTextColor(resources.getColor(R.color.text_black))
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        if (null != arguments) {
            pId = arguments!!.getString("pId", "")
            // Bundle.getString falls back to the default only when the key is missing or null.
            // create always stores a non-null string, so a sheet built through create shows a null
            // title as an empty field, not as this default text.
            title = arguments!!.getString("title", getString(R.string.old_pic_pro_title, UserInfoUtil.getInstance().cacheUser?.nike))
            desc = arguments!!.getString("desc", getString(R.string.old_pic_pro_desc, UserInfoUtil.getInstance().cacheUser?.nike))

            et_title.setText(title)
            et_desc.setText(desc)

            // Puts the cursor at the end of the pre-filled text.
            et_title.setSelection(et_title.text.length)
            et_desc.setSelection(et_desc.text.length)
        }

        // These run after setText, so the starting text stays grey even though the watchers have
        // already fired.
        et_title.setTextColor(resources.getColor(R.color.color_999999))
        et_desc.setTextColor(resources.getColor(R.color.color_999999))
        et_title.setHintTextColor(resources.getColor(R.color.color_999999))
        et_desc.setHintTextColor(resources.getColor(R.color.color_999999))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, which runs before onCreateDialog builds the dialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.PrivateProductBottomSheetDialogTheme)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                // Closes the sheet even if the fragment's state has already been saved.
                dismissAllowingStateLoss()
            }
            R.id.tv_save -> {
                save2Server()
            }
            else -> {
                //ignore
            }
        }
    }

    private fun save2Server() {
        // A field the user cleared is refilled with its starting value. That refill triggers the
        // watcher again, so the counter updates too.
        if (TextUtils.isEmpty(et_title.text.toString())) {
            et_title.setText(title)
        }
        // Text made only of spaces is not restored, because it is not empty. For example, "   "
        // trims to empty, shows the toast, and stops the save before any request.
        if (et_title.text.trim().isEmpty()) {
            ToastUtil.toast(getString(R.string.upload_work_content_empty))
            return
        }

        if (TextUtils.isEmpty(et_desc.text.toString())) {
            et_desc.setText(desc)
        }
        if (et_desc.text.trim().isEmpty()) {
            ToastUtil.toast(getString(R.string.upload_work_content_empty))
            return
        }

        // Sends the edit with setPublic(false), using the current field text after any refill
        // above.
        val request = PrivateWorksUploadRequestApi().apply {
            setpId(pId as String)
            setPublic(false)
            setTitle(et_title.text.toString())
            setContent(et_desc.text.toString())
        }
        // Both messages are read before the request is sent, so the callbacks only use these
        // stored strings.
        val editFail = getString(R.string.edit_fail)
        val editSuccess = getString(R.string.edit_success)
        HttpEngine.getInstance().doHttpRequest(request, object : HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>?>() {

            override fun onError(e: Throwable?) {
                ToastUtil.toast(editFail)
            }

            override fun onFailed(
                result: GalleryBaseModel<IGalleryPublicDataBean>?,
                method: String?) {
                // Shows the server's header message with one fixed substring removed. If the
                // result, header or message is missing, it shows the general failure text.
                if (null != result && null != result.resHeader && null != result.resHeader.message) {
                    ToastUtil.toast(result.resHeader.message.replace("输入框", ""))
                } else {
                    ToastUtil.toast(editFail)
                }
            }

            override fun onSuccess(
                result: GalleryBaseModel<IGalleryPublicDataBean>?,
                method: String?) {
                ToastUtil.toast(editSuccess)
                // Reads the fields again when the request succeeds, so listeners get the same text
                // that was sent unless the user edited it in between.
                EventBus.getDefault().post(ProductEditSuccessBean().apply {
                    setpId(pId)
                    setTitle(et_title.text.toString())
                    setContent(et_desc.text.toString())
                })
                dismissAllowingStateLoss()
            }

        })
    }

    /**
     * Read and cleared by the two watchers in onCreateDialog.
     */
    var firstChangeTitle = true
    var firstChangeDesc = true

    companion object {

        @JvmStatic
        fun create(pId: String?, title: String?, desc: String?): EditPrivateProductDialogFragment {
            return EditPrivateProductDialogFragment().apply {
                val bundle = Bundle()
                bundle.putString("pId", pId ?: "")
                bundle.putString("title", title ?: "")
                bundle.putString("desc", desc ?: "")
                arguments = bundle
            }
        }
    }

}
