/*
 * Shows a bottom sheet where the user picks how to pay for a photo enhancement: with free uses or
 * with an art-point balance. The balance is fetched asynchronously when the dialog is built. The
 * fetched values are stored in fields and decide which follow-up dialog or screen each tap leads
 * to. A per-user stored flag decides whether the point-payment confirmation appears again.
 */
package com.galmelix.client.ui.oldpic

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galmelix.client.R
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.newbean.oldpic.EnhanceQuotaResultBean
import com.galmelix.client.dao.LocalDao
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.oldpic.GetPhotoEnhanceQuotaApi
import com.galmelix.client.util.HandleExceptionUtil
import com.galmelix.client.util.PubDialogUtil
import com.galmelix.client.wallet.ArtMoneyChargeMVVMActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import java.text.DecimalFormat

/**
 * Registers itself as the click listener for the sheet's views and for the checkbox views in the
 * confirmation dialog, so every tap ends up in onClick.
 */
public class HandleSelectDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateDialog; getBalance's success callback writes to it, so the callback
     * relies on onCreateDialog having run first.
     */
    lateinit var mTvYiidanLeft: TextView
    lateinit var mTvFreeLeft: TextView
    /**
     * Stays 0 until the quota request succeeds, so a tap made before then takes the path for "no
     * free uses left".
     */
    var mFreeTime: Int = 0
    /**
     * Likewise 0.0 until the quota arrives, which sends an early tap to the recharge prompt.
     */
    var mArtPoint: Double = .0
    /**
     * Used both as the store name and, joined with the current uid, as the key, so each user has
     * their own setting.
     */
    private val TIP = "SP_OLD_PIC_TIP"
    var tip = true
    /**
     * Only assigned when the point-payment confirmation is inflated; its own click handler is the
     * only other place that uses it.
     */
    lateinit var nextNotTipIv: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.HomeBottomSheetDialogTheme);
    }

    /**
     * Builds the sheet by hand, binds the five tappable views, and starts the balance request
     * before filling the labels.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(
            context,
            R.layout.dialog_old_pic_select_bottom_sheet_layout,
            null
        )
        contentView.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        contentView.findViewById<View>(R.id.bt_get_free).setOnClickListener(this)
        contentView.findViewById<View>(R.id.bt_get_recharge).setOnClickListener(this)
        contentView.findViewById<View>(R.id.cl_free).setOnClickListener(this)
        contentView.findViewById<View>(R.id.cl_yidian).setOnClickListener(this)
        mTvFreeLeft = contentView.findViewById(R.id.tv_free_left)
        mTvYiidanLeft = contentView.findViewById(R.id.tv_yiidan_left)
        // The request is asynchronous, so the labels below first show the default values (0 and
        // 0.0). onSuccess overwrites them later.
        getBalance()
        val activity = activity
        if (activity != null) {
            mTvFreeLeft.text = activity.getString(
                R.string.old_pic_free_time_left,
                mFreeTime.toString()
            )
            mTvYiidanLeft.text = activity.getString(
                R.string.old_pic_yidian_time_left,
                mArtPoint.toString()
            )
        }
        dialog.setContentView(contentView)
        return dialog
    }

    /**
     * Fetches the enhancement quota. On success it updates both fields and both labels. Errors and
     * failed responses go to HandleExceptionUtil, but only while the fragment still has an
     * activity.
     */
    private fun getBalance() {
        val api = GetPhotoEnhanceQuotaApi()
        HttpEngine.getInstance().doHttpRequest(api, object : HttpRequestListener<GalleryBaseModel<EnhanceQuotaResultBean>>() {
            override fun onError(e: Throwable?) {
                activity?.let {
                    HandleExceptionUtil.handleException(e, it)
                }
            }

            override fun onFailed(baseModel: GalleryBaseModel<EnhanceQuotaResultBean>?, callId: String?) {
                activity?.let {
                    HandleExceptionUtil.handleException(baseModel?.resHeader, it)
                }
            }

            override fun onSuccess(baseModel: GalleryBaseModel<EnhanceQuotaResultBean>?, callId: String?) {
                baseModel?.data?.let {
                    //  余额	enhanceQuota	object	用户各个类型的余额信息
                    //  艺点余额	artPoint	double	用户艺点余额
                    //  修复照片免费处理次数	freeTimes	int	修复照片免费处理次数
                    val balance = it.enhanceQuota
                    // The fields and labels are updated only while attached. After the fragment is
                    // detached, a late response is dropped completely, including the stored
                    // values.
                    val activity = activity
                    if (activity != null) {
                        mArtPoint = balance.artPoint
                        mFreeTime = balance.freeTimes

                        // Always shows exactly one decimal, e.g. 12.34 becomes "12.3" and 7
                        // becomes "7.0". The free-use count is shown as a plain integer.
                        val df = DecimalFormat("0.0")

                        mTvYiidanLeft.text = activity.getString(
                            R.string.old_pic_yidian_time_left,
                            df.format(mArtPoint)
                        )
                        mTvFreeLeft.text = activity.getString(
                            R.string.old_pic_free_time_left,
                            mFreeTime.toString()
                        )
                    }
                }
            }

        })
    }


    /**
     * Routes taps from the sheet and from the confirmation dialog's checkbox views. The two paid
     * paths check the stored balance before opening the gallery.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_get_free -> {
                context?.let {
                    TaskCenterActivity.launchAct(it)
                    dismissAllowingStateLoss()
                }
            }
            R.id.bt_get_recharge -> {
                context?.let {
                    ArtMoneyChargeMVVMActivity.launch(it as Activity, "")
                    dismissAllowingStateLoss()
                }
            }
            // Flips the flag and shows the matching icon. The new value is only persisted when the
            // user confirms with push_to_buy_equ_tv.
            R.id.nextNotTipTv,
            R.id.nextNotTipIv -> {
                tip = !tip
                nextNotTipIv.setImageResource(if (tip) R.mipmap.old_pic_not_tip_unselect else R.mipmap.old_pic_not_tip_select)
            }
            R.id.tv_cancel -> {
                dismissAllowingStateLoss()
            }
            R.id.cl_free -> {
                val activity = activity
                if (activity != null) {
                    // With at least one free use, the sheet closes and the gallery opens in mode
                    // 0. Otherwise a prompt offers the task center instead.
                    if (mFreeTime > 0) {
                        dismissAllowingStateLoss()
                        (activity as OldPicActivity).openGallery(0)
                    } else {
                        val view =
                            LayoutInflater.from(activity)
                                .inflate(R.layout.dialog_old_pic_handle_have_free, null)
                        val dialog = PubDialogUtil(activity, 0.8f, false)
                        dialog.showDialog(view)
                        view.findViewById<View>(R.id.push_to_bind_equ_tv)
                            .setOnClickListener { dialog.dismiss() }
                        view.findViewById<View>(R.id.push_to_buy_equ_tv).setOnClickListener {
                            dialog.dismiss()
                            TaskCenterActivity.launchAct(activity)
                        }
                    }
                }
            }
            R.id.cl_yidian -> {
                val activity = activity
                if (activity != null) {
                    // A balance of 10 or more counts as enough, e.g. 9.9 goes to the recharge
                    // prompt and 10.0 proceeds.
                    if (mArtPoint >= 10) {
                        // Reloads the stored preference each time, defaulting to true, so a
                        // first-time user always sees the confirmation.
                        this.tip = LocalDao.getInstance().getBoolean(
                            TIP,
                            TIP + LocalDao.getInstance().uid,
                            true
                        )
                        if (tip) {
                            val view =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.dialog_old_pic_handle_have_yidain, null)
                            val nextNotTip: TextView = view.findViewById(R.id.nextNotTipTv)
                            nextNotTipIv = view.findViewById(R.id.nextNotTipIv)
                            // Both the label and the icon are wired back to onClick, which toggles
                            // the flag.
                            nextNotTip.setOnClickListener(this)
                            nextNotTipIv.setOnClickListener(this)
                            val dialog = PubDialogUtil(activity, 0.8f, false)
                            view.findViewById<View>(R.id.push_to_bind_equ_tv)
                                .setOnClickListener { dialog.dismiss() }
                            view.findViewById<View>(R.id.push_to_buy_equ_tv)
                                .setOnClickListener {
                                dialog.dismiss()
                                // Saves the flag as it is at confirmation time. If it was toggled
                                // to false, later taps skip this dialog and open the gallery
                                // directly.
                                LocalDao.getInstance().saveBoolean(
                                    TIP,
                                    TIP + LocalDao.getInstance().uid,
                                    tip
                                )
                                (activity as OldPicActivity).openGallery(1)
                                dismissAllowingStateLoss()
                            }
                            dialog.showDialog(view)
                        } else {
                            (activity as OldPicActivity).openGallery(1)
                            dismissAllowingStateLoss()
                        }
                    } else {
                        // The balance is too low: the prompt's confirm button closes both dialogs
                        // and opens the recharge screen.
                        val view =
                            LayoutInflater.from(context)
                                .inflate(R.layout.dialog_old_pic_handle_not_have_yidian, null)
                        val dialog = PubDialogUtil(activity, 0.8f, false)
                        view.findViewById<View>(R.id.push_to_bind_equ_tv)
                            .setOnClickListener { dialog.dismiss() }
                        view.findViewById<View>(R.id.push_to_buy_equ_tv)
                            .setOnClickListener {
                                dialog.dismiss()
                                ArtMoneyChargeMVVMActivity.launch(activity as Activity, "")
                                dismissAllowingStateLoss()
                            }
                        dialog.showDialog(view)
                    }
                }
            }
        }
    }
}
