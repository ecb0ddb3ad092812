/*
 * Builds styled AlertDialogs on the context given at construction: centred panels with a title and
 * one or two buttons, and full-width bottom sheets for an operator list and a colour picker. Most
 * helpers inflate a body view and hand it to chooseDialog or simpleDialog. Those show the dialog
 * first, wrap the body in a container binding, swap that in as the content, and then style the
 * window. The two bottom-sheet methods repeat that show-then-replace sequence themselves. Button
 * callbacks receive the dialog and decide for themselves whether to dismiss it.
 */
package com.galmelix.client.cms.ui.custom

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.galmelix.client.IGalleryApplication
import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.FastPublish
import com.galmelix.client.cms.utils.dip
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.iGApp
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.cms.utils.toARGB
import com.galmelix.client.databinding.CmsDialogContainerBinding
import com.galmelix.client.databinding.CmsDialogDeviceOperatorBinding
import com.galmelix.client.databinding.CmsDialogMultiLineBinding
import com.galmelix.client.databinding.CmsDialogNoticeBinding
import com.galmelix.client.databinding.CmsDialogPickColorBinding
import com.galmelix.client.databinding.CmsDialogPrevicyBinding
import com.galmelix.client.databinding.CmsDialogRenameBinding
import com.galmelix.client.databinding.CmsSimpleDialogContainerBinding
import com.galmelix.client.databinding.ItemCmsColorBinding
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity
import com.galmelix.client.util.Constant
import java.util.regex.Pattern

/**
 * Keeps only the context, and each call builds a new dialog, so one instance can produce any
 * number of dialogs.
 */
class CmsDialog(private val ctx: Context) {

 /**
   * 自定义dialog类型
   * */
  fun chooseDialog(view:View, @StyleRes style: Int = R.style.DialogTheme, isCancelable:Boolean = true, width:Int? =null, height:Int?=null, title: String? = "", leftBtnText:String = "", rightBtnText:String = "", cancelProcess:((dialog:AlertDialog)->Unit)? = null, confirmProcess:(dialog:AlertDialog)->Unit):AlertDialog?{
    // On a finishing or destroyed Activity nothing is shown and null is returned. Below API 17
    // only isFinishing can be tested.
    if (ctx is Activity) if (ctx.isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ctx.isDestroyed)) return null
    // show() runs before setContentView, so the container replaces the default AlertDialog layout.
    // The window settings below are applied to a dialog that is already showing.
    val dialog = AlertDialog.Builder(ctx, style).setCancelable(isCancelable).show()
    val container = CmsDialogContainerBinding.inflate(dialog.layoutInflater)
    container.tvTitle.text = title
    if(leftBtnText.isNotEmpty()) container.tvCancel.text = leftBtnText
    if (rightBtnText.isNotEmpty()) container.tvConfirm.text = rightBtnText
    // Without cancelProcess the left button only dismisses. When cancelProcess is given, that
    // callback is responsible for dismissing.
    container.tvCancel.firstClick {
        if(cancelProcess == null) dialog.dismiss() else cancelProcess(dialog)
    }
    // Confirm never dismisses by itself, so confirmProcess must call dismiss() if the dialog
    // should close.
    container.tvConfirm.firstClick {
        confirmProcess(dialog)
    }
    container.filledContent.addView(view,
       RelativeLayout.LayoutParams(
       RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
    dialog?.setContentView(container.root)
    dialog?.window?.apply {
      setGravity(Gravity.CENTER)
      // Clearing this flag lets an input field in the body, as in inputDialog and
      // multiLineInputDialog, bring up the soft keyboard.
      clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
      setWindowAnimations(R.style.bottomPopUp)
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      // A null width takes 72% of the screen, as the notice helpers below pass: the theme gives no
      // minimum, so the panel would wrap its title and leave the button row 0 px tall. A null
      // height keeps the size given by the theme.
      attributes = attributes?.apply { this.width = width ?: kIntWidth(0.72f) }
      if (height!=null) attributes = attributes?.apply { this.height = height }
    }
    return dialog
  }

  /**
   * Single-button variant of chooseDialog. Here a null width or height keeps the size from the
   * theme.
   */
  fun simpleDialog(view:View, @StyleRes style: Int = R.style.DialogTheme, isCancelable:Boolean = true, width:Int?=null,height: Int?=null, title: String?="" , btnText:String = "", content:String = "", confirmProcess:(dialog:AlertDialog)->Unit):AlertDialog?{
    if (ctx is Activity) if (ctx.isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ctx.isDestroyed)) return null
    val dialog = AlertDialog.Builder(ctx, style).setCancelable(isCancelable).show()
    val container = CmsSimpleDialogContainerBinding.inflate(dialog.layoutInflater)
    container.tvTitle.text = title
    if (btnText.isNotEmpty()) container.tvConfirm.text = btnText
    container.tvConfirm.firstClick {
      confirmProcess(dialog)
    }
    container.filledContent.addView(view, RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
    dialog?.setContentView(container.root)
    dialog?.window?.apply {
      setGravity(Gravity.CENTER)
      clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
      setWindowAnimations(R.style.bottomPopUp)
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      if (width!=null) attributes = attributes?.apply { this.width = width }
      if (height!=null) attributes = attributes?.apply { this.height = height }
    }
    return dialog
  }

  /**
   * Puts the content text in a one-button panel at 72% of the screen width. Without process, the
   * button only dismisses.
   */
  fun simpleNoticeDialog(title:String?="", btnText: String = "", content:String="", isCancelable: Boolean = true, process:((dialog:AlertDialog)->Unit)? = null):AlertDialog? {
    val container = CmsDialogNoticeBinding.inflate(LayoutInflater.from(iGApp))
    container.tvNotice.text = content
    return simpleDialog(container.root, width = kIntWidth(0.72f), isCancelable = isCancelable, title = title, btnText = btnText, content = content) {
      if (process == null) it.dismiss() else process(it)
    }
  }

  /**
   * Single-line editor that cannot be cancelled, so only the buttons close it. The left button
   * dismisses because no cancelProcess is passed.
   */
  fun inputDialog(lastName:String, title:String, hint: String, limitLength:Int = 15, rightBtnText: String = "确定", process:(dialog:AlertDialog, newName:String)->Unit):AlertDialog? {
    val container = CmsDialogRenameBinding.inflate(LayoutInflater.from(iGApp))
    container.etName.hint = hint
    if(lastName.isNotEmpty()) {
      container.etName.setText(lastName)
      // Places the cursor after the prefilled text.
      container.etName.setSelection(lastName.length)
    }
    // The character filter runs first, then LengthFilter caps the text at limitLength characters
    // (15 by default).
    container.etName.filters = arrayOf(object : InputFilter {
      override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
      ): CharSequence {
        // This is a negated class, so it matches any character outside the allowed set: ASCII
        // letters and digits, CJK ideographs from U+4E00 to U+9FA5, space, and the listed ASCII
        // and full-width punctuation.
        val regexStr =
          "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&\$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜\uFE41\uFE42｀．]"
        val pattern = Pattern.compile(regexStr)
        val matcher = pattern.matcher(source)
        // If any character of the inserted chunk is outside the set, the whole chunk is dropped,
        // not just that character. For example, pasting "ab😀" inserts nothing.
        return if (matcher.find()) "" else source
      }
    }, LengthFilter(limitLength))
    // The text is passed exactly as typed, without trimming, and the dialog stays open until
    // process dismisses it.
    return chooseDialog(container.root, width = kIntWidth(0.80f), isCancelable = false, title = title, rightBtnText = rightBtnText, confirmProcess = {
      process.invoke(it, container.etName.text.toString())
    })
  }

  fun multiLineInputDialog(title:String,hint: String,limitLength:Int = 200, rightBtnText: String = "确定", isCancelable:Boolean = false, process: (dialog:AlertDialog, newName:String)->Unit):AlertDialog? {
    val container = CmsDialogMultiLineBinding.inflate(LayoutInflater.from(iGApp))
    container.etReason.hint = hint
    // With limitLength 200, the label reads " / 200" next to the live count.
    container.tvLimit.text = String.format(" / %s", limitLength)
    container.etReason.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
      override fun afterTextChanged(s: Editable?) {
        // Counts UTF-16 characters, the same unit LengthFilter uses, so typed input never shows a
        // count above the limit.
        container.tvTxtCount.text = "${s?.toString()?.length ?: 0}"
      }
    })
    // Assigning the array replaces any filters the layout set on the field.
    container.etReason.filters = arrayOf(LengthFilter(limitLength))
    return chooseDialog(container.root, isCancelable = isCancelable, width = kIntWidth(0.72f), title = title, rightBtnText = rightBtnText, confirmProcess = {
      process.invoke(it, container.etReason.text.toString())
    })
  }

  /**
   * Two-button text notice. cancelAble decides whether back or an outside tap closes it.
   */
  fun noticeDialog(title:String, content:String, leftBtnText :String = "", rightBtnText: String = "",
                   cancelAble:Boolean = true, cancelProcess: ((dialog: AlertDialog) -> Unit)? = null, process:(dialog: AlertDialog)->Unit):AlertDialog? {
    val container = CmsDialogNoticeBinding.inflate(LayoutInflater.from(IGalleryApplication.getInstance()))
    container.tvNotice.text = content
    return chooseDialog(container.root, width = kIntWidth(0.72f), isCancelable = cancelAble, title = title, leftBtnText = leftBtnText, rightBtnText = rightBtnText, confirmProcess = process, cancelProcess = cancelProcess)
  }

  /**
   * Agreement prompt that cannot be cancelled. The left button runs reject and the right runs
   * process, and neither dismisses on its own.
   */
  fun previcyDialog(reject: (AlertDialog) -> Unit, process: (AlertDialog) -> Unit):AlertDialog? {
    var container = CmsDialogPrevicyBinding.inflate(LayoutInflater.from(IGalleryApplication.getInstance()))
    container.btnPrevicy.firstClick {
      // The policy pages open only when ctx is an Activity. Otherwise these taps do nothing.
      if(ctx is Activity) AuthenticationAgreementActivity.startActivity(ctx, ctx.getString(R.string.register_security_text), Constant.APP_SECURITY_H5)
    }
    container.btnUserAgree.firstClick {
      if(ctx is Activity) AuthenticationAgreementActivity.startActivity(ctx, ctx.getString(R.string.register_context_txt), Constant.APP_REGISTER_H5)
    }
    return chooseDialog(container.root, isCancelable = false, width = kIntWidth(0.85f), title = "欢迎下载并使用画屏", leftBtnText = "拒绝", rightBtnText = "同意", cancelProcess = reject, confirmProcess = process)
  }

  /**
   * Bottom sheet of operator entries. Tapping one passes the dialog and that entry to process,
   * which must dismiss the dialog itself.
   */
  fun deviceMoreOptDialog(opts: List<CmsBottomOperator>, process: (dialog:AlertDialog, opt:CmsBottomOperator) -> Unit):AlertDialog? {
    // Uses the same lifecycle guard as chooseDialog.
    if (ctx is Activity) if (ctx.isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ctx.isDestroyed)) return null
    val dialog = AlertDialog.Builder(ctx, R.style.DialogTheme).setCancelable(true).show()
    val container = CmsDialogDeviceOperatorBinding.inflate(dialog.layoutInflater).apply {
      optLayout.setupLayouts(opts, true)
      optLayout.setClickListener {
       process(dialog, it)
      }
    }
    dialog?.setContentView(container.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    dialog?.window?.apply window@{
      setGravity(Gravity.BOTTOM)
      clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
      setWindowAnimations(R.style.bottomPopUp)
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      // The label makes kIntWidth take the Window as its receiver instead of the LayoutParams of
      // the inner apply. 1f makes the sheet full screen width.
      attributes = attributes?.apply { width = this@window.kIntWidth(1f) }
    }
    return dialog
  }

  /**
   * Returns null, before any lifecycle check, when fastPublish has no array resource. Each string
   * in that array becomes one 44 dp swatch.
   */
  fun colorPickDialog(fastPublish: FastPublish, color:String, process: (dialog:AlertDialog, color:String) -> Unit):AlertDialog? {
    val colorArray = fastPublish.drawableResId ?: return null
    if (ctx is Activity) if (ctx.isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ctx.isDestroyed)) return null
    val dialog = AlertDialog.Builder(ctx, R.style.DialogTheme).setCancelable(true).show()
    // Holds the selected swatch. Its tag carries the colour string that OK reports.
    var lastPickView: View? = null
    val container = CmsDialogPickColorBinding.inflate(dialog.layoutInflater).apply {
        // Cancel dismisses, but OK does not. OK passes the selected tag, or an empty string when
        // nothing was preselected or tapped.
        tvCancel.setOnClickListener {
            dialog?.dismiss()
        }
        tvOk.setOnClickListener {
            process(dialog, (lastPickView?.tag as? String) ?: "")
        }
        iGApp.resources?.getStringArray(colorArray)?.forEach {
            val binding = ItemCmsColorBinding.inflate(dialog.layoutInflater)
            binding.root.tag = it
            binding.root.layoutParams = ViewGroup.MarginLayoutParams(iGApp.dip(44), iGApp.dip(44)).apply {
                rightMargin = iGApp.dip(5)
            }
            // Preselection is an exact string match, so "#FFFFFF" does not select a "#ffffff"
            // entry.
            val checkColor = color == it
            if (checkColor) lastPickView = binding.root
            // Entries starting with "#" are drawn as a filled square with a 2 px stroke in the
            // same colour. Any other entry shows ivNone instead.
            if (it.startsWith("#")) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.shape = GradientDrawable.RECTANGLE
                // White gets a separate border colour, since a white stroke would not outline a
                // white swatch.
                gradientDrawable.setStroke(2, if (it == "#ffffff") ContextCompat.getColor(iGApp, R.color.color_cms_color_border) else it.toARGB())
                gradientDrawable.setColor(it.toARGB())
                gradientDrawable.setBounds(0,0, iGApp.dip(42), iGApp.dip(42))
                binding.colorContainer.background = gradientDrawable
            }else binding.ivNone.visibility = View.VISIBLE
            binding.mainContainer.background = if (checkColor) ContextCompat.getDrawable(iGApp, R.drawable.border_cms_primary) else null
            // Clears the previous highlight through its main_container, then highlights this
            // swatch. Tapping the same swatch again keeps it highlighted.
            binding.root.setOnClickListener {
                lastPickView?.apply {
                  findViewById<View>(R.id.main_container)?.background = null
                }
                binding.mainContainer.background = ContextCompat.getDrawable(iGApp, R.drawable.border_cms_primary)
                lastPickView = binding.root
            }
            // Swatches are added in array order.
            colorContainer.addView(binding.root)
        }
    }
    dialog?.setContentView(container.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    dialog?.window?.apply window@{
        setGravity(Gravity.BOTTOM)
        clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        setWindowAnimations(R.style.bottomPopUp)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Like the operator sheet, the picker spans the full screen width at the bottom.
        attributes = attributes?.apply { width = this@window.kIntWidth(1f) }
    }
    return dialog
  }
}
