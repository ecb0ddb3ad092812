/*
 * Lets the user view and replace their avatar image. On start it shows the URL passed in the
 * intent, and a throttled click opens a chooser that asks for permission before going to the album
 * or the camera. A camera shot is written to a file in the cache image directory, turned upright
 * from its EXIF orientation and sent to a cropper. Album and crop results return a path that goes
 * to the view model for upload, whose live data then drives the dialog, toasts and a
 * CmsMineUsrInfoEvent. currentPhotoPath and uploadUrl carry state between these callbacks.
 */
package com.galmelix.client.cms.ui.activity.mine.headphoto

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.galmelix.client.R
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.ui.photo.squarecrop.UserPhotoCropActivity
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsMineUsrInfoEvent
import com.galmelix.client.cms.ui.viewmodel.CmsUserHeadImgViewModel
import com.galmelix.client.cms.ui.viewmodel.PublishStatus
import com.galmelix.client.config.CacheManager
import com.galmelix.client.databinding.ActivityCmsUserHeadImgBinding
import com.galmelix.client.thirdparty.utils.PhotoUtil
import com.galmelix.client.util.FileUtil
import com.galmelix.client.cms.utils.CommonExtend
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader
import com.task.force.commonacc.sdk.log.Logger
import com.task.force.commonacc.sdk.utils.ImageTool
import java.io.File
import java.io.IOException
import org.greenrobot.eventbus.EventBus

open class CmsUserHeadImgAct : BaseCmsAct() {

    protected lateinit var binding: ActivityCmsUserHeadImgBinding

    override val viewModel: CmsUserHeadImgViewModel by viewModels()
    /**
     * Set by goCamare before the camera starts, then replaced by the "userPhoto" extra from album
     * or crop results; it is the file that is rotated, uploaded and shown again on success.
     */
    private var currentPhotoPath: String? = null
    /**
     * The codes 1, 2 and 3 tell apart the three results routed through onActivityResult.
     */
    val REQUEST_PHOTO_ALBUM = 1
    val REQUEST_PHOTO_CAMERA = 2
    /**
     * Formatted URL from the latest upload response; a successful result posts the event only when
     * this is non-null.
     */
    protected var uploadUrl: String? = null
    val CROP_PHOTO = 3

    /**
     * 图片存放路径
     */
    private val IMG_DIR: String
        get() = CacheManager.getImgDir(this)

    /**
     * Styles the shared title bar dark, then binds to container_layout inside contentContainer;
     * binding is lateinit, so code that reads it needs this to have run first.
     */
    override fun initContentView() {
        setStatusDarkMode()
        topTitleView.visibility = View.VISIBLE
        action_bar_line.visibility = View.GONE
        btnLeft.setImageResource(R.mipmap.back_icon)
        topTitleView.setBackgroundColor(
            ContextCompat.getColor(
                this, R.color.black
            )
        )
        tvTitle.setTextColor(
            ContextCompat.getColor(
                this, R.color.white
            )
        )
        tvTitle.text = getString(R.string.cms_mine_user_head_img)
        binding = ActivityCmsUserHeadImgBinding.bind(contentContainer.findViewById(R.id.container_layout))
    }

    override fun setContentListener() {
        super.setContentListener()
        // headImgUrl may be null when the extra is absent; updateImageView takes that through its
        // empty branch.
        updateImageView(headImgUrl)
        setListener()
    }

    /**
     * Both branches load the same URL centre-cropped; the empty case uses the default icon as
     * placeholder, the other uses it as the error image.
     */
    protected fun updateImageView(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            CommonImageLoader.getLoader(this).load(imageUrl)
                .placeholder(R.mipmap.cms_default_head_icon)
                .centerCrop()
                .display(binding.cmsUserHeadIv)
        } else {
            CommonImageLoader.getLoader(this).load(imageUrl)
                .error(R.mipmap.cms_default_head_icon)
                .centerCrop()
                .display(binding.cmsUserHeadIv)
        }
    }

    private fun setListener() {
        binding.cmsChangeHeadImgTv.setThrottleClick(1L) {
            showSelectDialog()
        }
        // Each upload response is formatted into a URL; a non-null URL is submitted through
        // updateUserPhoto, and uploadUrl is overwritten even when the formatted value is null.
        viewModel.responseLiveData.observe(this) {
            val absoluteUrl = CommonImageLoader.formatImageUrl(it)

            // 拿绝对路径更新头像
            absoluteUrl?.let { it1 ->
                viewModel.updateUserPhoto(it1)
            }
            uploadUrl = absoluteUrl
            Logger.HT().e("headPhoto= $uploadUrl")
        }
        // Only START_UPLOAD and FAILED change the UI here; on other statuses the dialog stays
        // until resultLiveResultData or resultError hides it.
        viewModel.publishLiveData.observe(this) {
            when (it) {
                PublishStatus.START_UPLOAD -> {
                    showDialog()
                }

                PublishStatus.FAILED -> {
                    hideDialog()
                    showToast(R.string.cms_mine_security_photo_change_failed)
                }

                else -> {}
            }
        }
        // On true, listeners get the new URL by EventBus and the view reloads the local
        // currentPhotoPath file rather than the remote URL; the success toast shows even if
        // uploadUrl is null.
        viewModel.resultLiveResultData.observe(this) {
            hideDialog()
            if (it) {
                if (uploadUrl != null) {
                    val usrEvent = CmsMineUsrInfoEvent(CmsMineUsrInfoEvent.USER_PHOTO_PAGE_TYPE)
                    usrEvent.photoUrl = uploadUrl
                    EventBus.getDefault().post(usrEvent)
                    CommonImageLoader.getLoader(this@CmsUserHeadImgAct).load(currentPhotoPath)
                        .error(R.mipmap.cms_default_head_icon)
                        .centerCrop()
                        .display(binding.cmsUserHeadIv)
                }
                showToast(R.string.cms_mine_security_photo_change_succeed)
            } else {
                showToast(R.string.cms_mine_security_photo_change_failed)
            }

        }
        viewModel.resultError.observe(this) {
            hideDialog()
            showToast(R.string.cms_mine_security_change_failed)
        }
    }

    /**
     * Each choice runs only inside its permission callback; the album path opens
     * CmsSelectPictureAct and answers with REQUEST_PHOTO_ALBUM.
     */
    private fun showSelectDialog() {
        val dialog = CmsChangeHeadImgDialog(this)
        dialog.clickListener = (object : CmsChangeHeadImgDialog.OnClickListener {
            override fun albumSelect() {
                requestPermissionsWithCallBack(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    CommonExtend.internalStartActivityForResult(
                        this@CmsUserHeadImgAct,
                        CmsSelectPictureAct::class.java,
                        REQUEST_PHOTO_ALBUM
                    )
                }
            }

            override fun camera() {
                requestPermissionsWithCallBack(arrayOf(Manifest.permission.CAMERA)) {
                    goCamare()
                }
            }
        })
        dialog.show()
    }

    /**
     * The camera writes the full-size image to the Uri passed as EXTRA_OUTPUT; currentPhotoPath is
     * set before launch so the result handler can find that file.
     */
    protected open fun goCamare() {
        var fileName: String? = PhotoUtil.createDefaultName()
        currentPhotoPath = IMG_DIR + fileName
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (TextUtils.isEmpty(fileName)) {
            fileName = PhotoUtil.createDefaultName()
        }
        val photoDir = File(IMG_DIR)
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        val fileUri: Uri? =
            FileUtil.getUriForFile(this@CmsUserHeadImgAct, File(IMG_DIR + fileName))
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        startActivityForResult(takePhotoIntent, REQUEST_PHOTO_CAMERA)
    }

    /**
     * Starts the upload of the local file; its outcome comes back only through the observers set
     * in setListener.
     */
    private fun updatePhotoView() {
        viewModel.uploadingImages(this@CmsUserHeadImgAct, currentPhotoPath)
    }

    /**
     * Only RESULT_OK is handled, so cancelled picks do nothing. A camera photo reaches upload in
     * two rounds: first this camera branch launches the cropper, then its CROP_PHOTO result goes
     * to upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PHOTO_ALBUM || requestCode == CROP_PHOTO) {
                if (data != null) {
                    currentPhotoPath = data.getStringExtra("userPhoto")
                    updatePhotoView()
                }
            } else if (requestCode == REQUEST_PHOTO_CAMERA) {
                try {
                    val exif = ExifInterface(
                        currentPhotoPath!!
                    )
                    // A missing tag reads as 1, the normal orientation; ORIENTATION_ROTATE_90
                    // gives rotate 90, and any value not listed leaves rotate at 0 so the file is
                    // kept as is.
                    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                    // 照片旋转角度
                    var rotate = 0
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                    }
                    if (rotate > 0) {
                        val m = Matrix()
                        m.postRotate(rotate.toFloat()) // 旋转rotate度，顺时针
                        try {
                            val photo = BitmapFactory.decodeFile(currentPhotoPath)
                            // Rotating by 90 or 270 swaps the sides, so a 4000x3000 photo becomes
                            // 3000x4000 before it is saved over the same path.
                            val newPhoto =
                                Bitmap.createBitmap(photo, 0, 0, photo.width, photo.height, m, true)
                            ImageTool.saveJPGE_After(newPhoto, currentPhotoPath)
                        } catch (e: OutOfMemoryError) {
                        }
                    }
                    // The cropper answers with CROP_PHOTO, whose "userPhoto" extra then starts the
                    // upload.
                    UserPhotoCropActivity.startActivityForResult(
                        this@CmsUserHeadImgAct, currentPhotoPath, CROP_PHOTO, 1F
                    )
                } catch (e: IOException) {
                    // An IOException while reading EXIF shows the failure toast, and no crop is
                    // started.
                    e.printStackTrace()
                    showToast(R.string.cms_mine_security_photo_change_failed)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the avatar view's bitmap when the activity is destroyed.
        binding.cmsUserHeadIv.setImageBitmap(null)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_user_head_img
    }

    /**
     * Read from the intent on every access rather than stored.
     */
    private val headImgUrl: String?
        get() = intent.getStringExtra("HEADIMGURL")

}
