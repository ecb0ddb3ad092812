/*
 * Dialog that offers album, camera and cancel choices from the bottom of the screen. The init
 * block inflates the layout, makes the window fill the screen aligned to the bottom with a
 * transparent background, and then wires the buttons. Album and camera call the optional
 * clickListener before dismissing.
 */
package com.galmelix.client.cms.ui.activity.mine.headphoto

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.galmelix.client.R
import com.galmelix.client.databinding.CmsDialogBottomSelectLayoutBinding

class CmsChangeHeadImgDialog(context: Context) : Dialog(context) {

    /**
     * The caller assigns this after construction; if it is null, the album and camera buttons only
     * dismiss the dialog.
     */
    var clickListener: OnClickListener? = null

    private lateinit var binding: CmsDialogBottomSelectLayoutBinding

    private fun initView() {

        binding.cmsSelectAlbum.setOnClickListener {
            clickListener?.albumSelect()
            dismiss()
        }

        binding.cmsSelectCamera.setOnClickListener {
            clickListener?.camera()
            dismiss()
        }

        binding.cmsCancel.setOnClickListener {
            dismiss()
        }
    }

    interface OnClickListener{
        fun albumSelect()
        fun camera()
    }

    init {
        binding = CmsDialogBottomSelectLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window = window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawableResource(R.color.transparent)
        }
        initView()
    }
}
