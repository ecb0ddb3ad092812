/*
 * Lets the user pick images from device albums in a three-column grid and return them to the
 * caller as a Serializable list under "ARRAY". After storage permission is granted, loadAlbums
 * fills the folder list and shows the first folder; updatePicture loads a folder's images once and
 * caches them on the folder. PickMediaAdapter holds the live selection, which the preview screen
 * can replace through onActivityResult. FolderPopupWindow and a dim overlay switch folders, and
 * handleWindow keeps the arrow icon and overlay in step with the popup.
 */
package com.galmelix.client.cms.ui.activity.publish

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.bean.ImageItem
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.service.loader.AlbumCollection
import com.galmelix.client.cms.service.loader.AlbumMediaCollection
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.adapter.PickMediaAdapter
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.databinding.ActivityCmsSelectPicBinding
import com.galmelix.client.ui.photo.adapter.PickPictureAdapter
import com.galmelix.client.ui.photo.adapter.PickPictureDecoration
import com.galmelix.client.ui.photo.folder.FolderPopupWindow
import com.galmelix.client.ui.photo.folder.model.ImageFolder
import java.io.Serializable

open class CmsSelectPicAct : BaseCmsAct() {

    override fun getContentViewId() = R.layout.activity_cms_select_pic

    private lateinit var binding: ActivityCmsSelectPicBinding

    // 相册辅助类
    private var mAlbumCollection: AlbumCollection? = null

    // 相册媒体辅助类
    private var mAlbumMediaCollection: AlbumMediaCollection? = null

    private var mWindow: FolderPopupWindow? = null
    /**
     * Albums are appended on each load; the popup receives this list when shown, and the first
     * entry is shown as the starting folder.
     */
    private val mAlbums = ArrayList<ImageFolder>()

    private var imageAll: ImageFolder? =
        null // default image all/数据源全部的data
    protected var curImgFolder: ImageFolder? = null
    /**
     * Subclasses override this cap; onCheckBoxClick compares the adapter's selection size against
     * it before allowing a new check.
     */
    protected open val limitCount: Int = 30
    /**
     * Passed to both AlbumCollection and AlbumMediaCollection, so one value sets which media both
     * loaders query.
     */
    protected open val loadType: Int = 1

    // 已选列表从启动 intent 中读取
    protected var selectedList: ArrayList<ImageItem> = ArrayList()
        get() {
            // The getter ignores the backing field and re-reads the launch intent on each access,
            // giving an empty list when the extra is absent or not an ArrayList.
            return intent.getSerializableExtra("ARRAY") as? ArrayList<ImageItem> ?: ArrayList()
        }

    protected lateinit var adapter: PickMediaAdapter

    protected open fun maxCountProcess() {
        showToast(String.format(getString(R.string.cms_max_upload_pic_count), limitCount))
    }

    protected open fun minCountProcess() {
        showToast(R.string.cms_min_upload_pic_count)
    }

    override fun initContentView() {
        setStatusLightMode()
        topTitleView.visibility = View.GONE


        binding =
            ActivityCmsSelectPicBinding.bind(contentContainer.findViewById(R.id.main_container))
        // 图片间距计算

        val width = this.kIntWidth(1f)
        // The spacing starts near 3/375 of the width, halved, then grows until the width left
        // after four gaps divides evenly into three cells. Example: width 375 gives spacing 1 and
        // 371 left; 371 and 367 are not multiples of 3, so spacing reaches 3 with 363 left.
        var spacing = (width * 3f / 375 / 2).toInt()
        var maxWidth = (width - spacing * 4)
        while (maxWidth % 3 != 0) {
            spacing++
            maxWidth = (width - spacing * 4)
        }
        // Continuing the example, the cell is 121 and diff is 125 - 121 = 4, the per-cell shrink
        // handed to the decoration with the spacing.
        maxWidth = (maxWidth / 3f).toInt()
        val diff = width / 3 - maxWidth
        val dividerItemDecoration = PickPictureDecoration(spacing, diff)
        binding.rvPickPicture.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.rvPickPicture.addItemDecoration(dividerItemDecoration)
        binding.rvPickPicture.setHasFixedSize(true)
        adapter = PickMediaAdapter(this, maxWidth, selectedList)
        adapter.setListener(object : PickPictureAdapter.OnPickPictureAdapterListener {

            override fun onCheckBoxClick(view: View, position: Int) {
                val vo = adapter.getItem(position)
                // Only a new check is blocked at the cap; unchecking an item is always allowed.
                if (!vo.isChecked && adapter.selectedItemList.size == limitCount) {
                    maxCountProcess()
                    return
                }
                // Subclass hook; a false return stops the toggle without any message from this
                // class.
                if (!checkSelectedVo(vo))
                    return
                adapter.setSelectIndex(position)
            }

            override fun onPictureClick(view: View, position: Int) {
                val vo = adapter.getItem(position)
                toPreviewAct(vo)
            }
        })
        binding.rvPickPicture.adapter = adapter
    }

    open protected fun toPreviewAct(vo: ImageItem) {
        // The result comes back in onActivityResult under PICK_FROM_PREVIEW. The folder id may be
        // null before any folder has loaded.
        CommonExtend.internalStartActivityForResult(
            this,
            CmsPicPreviewAct::class.java,
            CmsRequestCode.PICK_FROM_PREVIEW,
            "ARRAY" to adapter.selectedItemList,
            "ID" to curImgFolder?.bucketId,
            "PATH" to vo.path
        )
    }

    override fun setContentListener() {
        super.setContentListener()
        // Cancel first closes an open folder popup and only finishes the screen when no popup is
        // showing.
        binding.tvCancel.setOnClickListener {
            if (mWindow?.isShowing == true) {
                handleWindow(false)
            } else {
                finish()
            }
        }
        binding.tvFolder.setOnClickListener {
            handleWindow(mWindow?.isShowing != true)
        }
        binding.tvNextStep.setOnClickListener { commitSelectedImages() }
        // Albums load only from the permission callback, so a denied request leaves the grid and
        // folder list empty.
        requestPermissionsWithCallBack(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // 权限已通过 加载图片
            loadAlbums()
        }
    }

    private fun commitSelectedImages() {
        // An empty selection shows the minimum-count message and keeps the screen open.
        if (adapter.selectedItemList.isEmpty()) {
            minCountProcess()
        } else {
            val intent = Intent()
            intent.putExtra("ARRAY", adapter.selectedItemList as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * True opens the popup and shows the up arrow; false closes it, fades the dim view out over
     * 200 ms and hides it at the end.
     */
    open protected fun handleWindow(boolean: Boolean) {
        if (boolean) {
            showFolderSelectDialog()
            binding.tvFolder.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.file_more_up), null)
        } else {
            mWindow?.close()
            ViewCompat.animate(binding.folderWindowDimView).alpha(0f).setDuration(200).withEndAction { binding.folderWindowDimView.visibility = View.GONE }
                .setInterpolator(
                    AccelerateDecelerateInterpolator()
                ).start()
            binding.tvFolder.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.file_more_down), null)
        }
    }

    open protected fun showFolderSelectDialog() {
        // The popup and the dim-view click listener are created once and reused. Picking a folder
        // loads it and then calls onBackPressed, which closes the popup while it is showing.
        if (mWindow == null) {
            mWindow = FolderPopupWindow(this) {
                updatePicture(it)
                onBackPressed()
            }
            binding.folderWindowDimView.setOnClickListener {
                if (mWindow?.isShowing == true) {
                    handleWindow(false)
                }
            }
        }
        if (mWindow?.isShowing == false) {
            // Below N the popup drops down from the toolbar. On N and later it is placed at screen
            // coordinates just under the toolbar, and from N_MR1 on it also gets a fixed height.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mWindow?.showAsDropDown(binding.flPickPictureTopToolbar, 0, 0, mAlbums)
            } else {
                val location = IntArray(2)
                binding.flPickPictureTopToolbar.getLocationOnScreen(location)
                val y = location.get(1) + binding.flPickPictureTopToolbar.height
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    mWindow?.setWindowHeight(resources.getDimensionPixelSize(R.dimen.space860))
                }
                mWindow?.showAtLocation(binding.rvPickPicture, Gravity.NO_GRAVITY, 0, y, mAlbums)
            }

            binding.folderWindowDimView.visibility = View.VISIBLE
            ViewCompat.animate(binding.folderWindowDimView).alpha(1f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(
                200
            ).start()
        }
    }

    open protected fun loadAlbums() {
        mAlbumCollection = AlbumCollection(loadType)
        mAlbumCollection?.onCreate(
            this,
            object : AlbumCollection.AlbumCallbacks {
                override fun onAlbumLoad(albums: List<ImageFolder>) {
                    mAlbums.addAll(albums)
                    // With no albums, imageAll and curImgFolder stay null and nothing is shown.
                    val first = mAlbums.getOrNull(0)
                    if (first != null) {
                        imageAll = first
                        updatePicture(first)
                    }
                }

                override fun onAlbumReset() {}
            })
        mAlbumCollection?.loadAlbums()
    }

    // 加载 权限之后 和切换父目录需要先更新数据和刷新界面
    protected fun updatePicture(folder: ImageFolder) {
        curImgFolder = folder
        // An empty name leaves the previous folder label in place.
        if (!TextUtils.isEmpty(folder.name)) {
            binding.tvFolder.text = folder.name
        }
        // A folder that already holds images is shown from its cache with no new query.
        if (folder.images != null && folder.images.size > 0) {
            adapter.setCurrentImageFolder(folder)
            return
        }
        // A blocking dialog covers the load, and any earlier media loader is destroyed so its
        // callback cannot overwrite this folder.
        showDialogNotCanDismiss("")
        mAlbumMediaCollection?.onDestroy()
        mAlbumMediaCollection = AlbumMediaCollection(loadType)
        mAlbumMediaCollection?.onCreate(
            this,
            object : AlbumMediaCollection.AlbumMediaCallbacks {
                override fun onAlbumMediaLoad(imageItems: ArrayList<ImageItem>) {
                    // Storing the results on the folder lets later visits take the cached branch
                    // above.
                    folder.images = imageItems

                    adapter.setCurrentImageFolder(folder)
                    hideDialog()
                }

                override fun onAlbumMediaReset() {}
            })
        mAlbumMediaCollection?.load(folder.bucketId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CmsRequestCode.PICK_FROM_PREVIEW) {
                // The preview's list replaces the adapter's selection outright, and re-setting the
                // current folder redraws the grid so the checks match.
                val list = data?.getSerializableExtra("ARRAY") as? ArrayList<ImageItem>
                if (list != null) {
                    adapter.selectedItemList = list
                    curImgFolder?.let { adapter.setCurrentImageFolder(it) }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back closes an open popup first; otherwise the popup is released before the normal back
        // handling.
        if (mWindow?.isShowing == true) {
            handleWindow(false)
        } else {
            mWindow?.release()
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Both loaders are destroyed so their callbacks stop once the activity goes away.
        mAlbumMediaCollection?.onDestroy()
        mAlbumCollection?.onDestroy()
        super.onDestroy()
    }

    /**
     * Default accepts every item; subclasses can reject an image before it is checked.
     */
    open protected fun checkSelectedVo(vo: ImageItem): Boolean {
        return true
    }
}
