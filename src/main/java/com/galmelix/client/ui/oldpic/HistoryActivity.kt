/*
 * Shows the user's photo-enhancement history as a paged three-column staggered grid, loaded from
 * the server by getServerData on pull-to-refresh and load-more. A manage toggle puts the adapter
 * into selection mode and shows a bottom bar whose buttons act on the selected items: push them to
 * bound devices, delete them after a confirmation, or download and stitch them into one picture.
 * Each of these actions first converts the adapter's selected entries into ArtGalleryProductBean
 * objects. Stitching downloads the images one at a time into a temp directory, hands the collected
 * paths to the picture editor, then opens the upload screen with the result's measured size. The
 * screen is registered with EventBus while it exists and finishes itself when a
 * PrivateProductSubmitEventBusBean is posted.
 */
package com.galmelix.client.ui.oldpic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.galmelix.client.IGalleryApplication
import com.galmelix.client.R
import com.galmelix.client.art.view.callback.ProductClick
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.eventbean.PrivateProductSubmitEventBusBean
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean
import com.galmelix.client.bean.newbean.ArtGalleryProductBean
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean
import com.galmelix.client.bean.newbean.oldpic.PhotoEnhanceHistoryResultBeans
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DetailsDecoration
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.oldpic.GetPhotoEnhanceHistoryApi
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi
import com.galmelix.client.httpApi.work.SetDeleteMyuploadRequestApi
import com.galmelix.client.main.ui.CollectAndPrivatePicActivity
import com.galmelix.client.main.ui.bean.HomeArtListModel
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean
import com.galmelix.client.thirdparty.bean.ClipImgBean
import com.galmelix.client.thirdparty.utils.ToastUtils
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout
import com.galmelix.client.ui.igallery.IGalleryWorksMulPushActivity
import com.galmelix.client.ui.igallery.IGalleryWorksPushOldActivity
import com.galmelix.client.ui.oldpic.adapter.HistoryManageAdapter
import com.galmelix.client.ui.works.UploadingNewWorksActivity
import com.galmelix.client.util.FileUtil
import com.galmelix.client.util.HandleExceptionUtil
import com.galmelix.client.util.PubDialogUtil
import com.galmelix.client.util.UserInfoUtil
import com.galmelix.client.view.widget.DeleteConfirmDialog
import com.galmelix.hzx.pesdk.callback.PEStitchResultCallback
import com.galmelix.hzx.pesdk.navigator.PENavigator
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader
import com.task.force.commonacc.sdk.utils.NetUtil
import com.task.force.commonacc.sdk.utils.ScreenUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//历史记录
class HistoryActivity : IGalleryBaseActivity(), ProductClick {

    /**
     * Page that getServerData requests next. resetPage sets it to 1 before each refresh, and each
     * non-empty response increments it, so after pages 1 and 2 have loaded it holds 3.
     */
    private var pageNumber = 0
    /**
     * Guards the stitch button, so a second tap while a download chain is running shows a toast
     * instead of starting another chain.
     */
    private var isProcessingTogether = false
    /**
     * Index of the image being downloaded in the stitch chain. It indexes both the selection list
     * and mFileNameList, so all of them must stay in the same order.
     */
    private var downloadCount = 0
    private var pushDialog: PubDialogUtil? = null
    /**
     * True while nothing has been loaded since the last empty refresh or the last delete; while it
     * is true, an empty load-more response adds no footer.
     */
    private var emptyIndicator = true

    private var mMyUpMulListAdpter: HistoryManageAdapter? = null

    var linearButtonBottom: LinearLayout? = null//批处理
    /**
     * Bound devices, re-read from the application each time push is tapped; the size of this list
     * picks the push path.
     */
    private var mEquipmentList: List<IGalleryEquipmentBean> = ArrayList<IGalleryEquipmentBean>()

    /**
     * Full local paths (PATH plus file name) handed to the stitcher in selection order, parallel
     * to mFileNameList.
     */
    private val mDownloadPathList: ArrayList<String> = ArrayList()
    private val mFileNameList: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so closeEvent is delivered only while the
        // activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_old_pic_history
    }

    /**
     * 重置页码
     */
    private fun resetPage() {
        pageNumber = 1
    }

    /**
     * pos is the position in the full adapter list; the detail screen gets the item's position in
     * the filtered list instead. The detail list holds only items with state "2", so clicking an
     * item in any other state opens nothing.
     */
    override fun itemClick(id: String, pos: Int) {
        val bean = HomeArtListModel()
        val list: ArrayList<HomeArtsListItemBean<Any>> = ArrayList<HomeArtsListItemBean<Any>>()
        // The id is read before filtering because pos indexes the unfiltered adapter list.
        val str: String = mMyUpMulListAdpter!!.getItemList().get(pos).getpId()
        for (bean2 in mMyUpMulListAdpter!!.itemList) {
            val bean3 = HomeArtsListItemBean<Any>()
            bean3.id = bean2.getpId()
            bean3.type = "product"//作品自定义的type
            if (bean2.getState() == "2") {
                list.add(bean3)
            }
        }
        bean.list = list
        // Maps the id to its filtered index. With items [A state 2, B state 1, C state 2],
        // clicking C (pos 2) builds [A, C] and opens the detail screen at index 1.
        for ((index, bean2) in list.withIndex()) {
            if (bean2.getId() == str) {
                ArtBaseDetailActivity.launch(this, 69, false, index, bean)
            }
        }

    }

    override fun initContentView() {
        tvTitle.setText(R.string.old_pic_history)

        linearButtonBottom = rootView.findViewById(R.id.linear_button_bottom)

        // All three buttons route to onClick, which tells them apart by comparing the view with
        // each id.
        findViewById<LinearLayout>(R.id.btn_push_art).setOnClickListener(this)//推送到屏幕
        findViewById<LinearLayout>(R.id.btn_delete_work).setOnClickListener(this)//删除
        findViewById<LinearLayout>(R.id.btn_put_together_work).setOnClickListener(this)//拼图


        val decoration = DetailsDecoration(ScreenUtil.dip2px(this, 3f))
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(decoration)
        mMyUpMulListAdpter = HistoryManageAdapter(this@HistoryActivity)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = mMyUpMulListAdpter

        // Sets page 1 before startRefresh, so the first load requests page 1.
        resetPage()

        //首次加载数据
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                // Each gesture first stops the other one's indicator, so refresh and load-more
                // never spin together.
                refreshLayout.finishLoadmore()
                resetPage()
                getServerData(true)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                refreshLayout.finishRefreshing()
                // Only load-more checks the network first; on no network it shows a toast and
                // stops the indicator without sending a request.
                if (NetUtil.isNetworkAvailable(this@HistoryActivity)) {
                    getServerData(false)
                } else {
                    showToast(R.string.public_loading_net_null_errtxt)
                    refreshLayout.finishLoadmore()
                }
            }
        })
        //开始下刷新
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).startRefresh()



        btnRightText.visibility = View.VISIBLE
        btnRightText.setText(R.string.manage_text)
        // Label, adapter mode and bottom-bar visibility switch together, so the bar is visible
        // exactly while the adapter is in edit mode.
        btnRightText.setOnClickListener {
            if (mMyUpMulListAdpter!!.isEditMode()) {
                btnRightText.setText(R.string.manage_text)
                mMyUpMulListAdpter!!.setMode(false)
                findView<View>(R.id.linear_button_bottom).visibility = View.GONE
            } else {
                btnRightText.setText(R.string.cancel_manage_text)
                mMyUpMulListAdpter!!.setMode(true)
                findView<View>(R.id.linear_button_bottom).visibility = View.VISIBLE

            }

        }
    }

    private fun getServerData(isRefresh: Boolean) {
        // The request carries the current pageNumber as a string plus the fixed values "20" and
        // "2".
        val getHistoryApi: GetPhotoEnhanceHistoryApi = GetPhotoEnhanceHistoryApi("" + pageNumber, "20", "2")
        HttpEngine.getInstance().doHttpRequest(getHistoryApi, object : HttpRequestListener<GalleryBaseModel<PhotoEnhanceHistoryResultBeans?>>() {
            override fun onSuccess(galleryBaseModel: GalleryBaseModel<PhotoEnhanceHistoryResultBeans?>, method: String) {
                // Both indicators are stopped on every outcome, because the caller may have
                // started either one.
                findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)!!.finishLoadmore()
                findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)!!.finishRefreshing()
                // A non-empty page removes any end footer and advances the page. On refresh the
                // items replace the list; on load-more they are appended.
                if (galleryBaseModel.getData() != null && galleryBaseModel.getData()!!.getPhotoEnhanceList().size > 0) {
                    if (mMyUpMulListAdpter!!.getFooterAddedState()) {
                        mMyUpMulListAdpter!!.addFooter(false)
                    }
                    emptyIndicator = false
                    pageNumber++
                    if (isRefresh) {
                        mMyUpMulListAdpter!!.setItemList(galleryBaseModel.getData()!!.getPhotoEnhanceList() as ArrayList<PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean?>)
                    } else {
                        mMyUpMulListAdpter!!.addItems(galleryBaseModel.getData()!!.getPhotoEnhanceList() as ArrayList<PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean?>)
                    }
                } else {
                    // On an empty page, load-more adds the end footer only if something was loaded
                    // before. Refresh clears the list and sets emptyIndicator, so later empty
                    // load-mores add no footer.
                    if (!isRefresh) {
                        if (!emptyIndicator) {
                            mMyUpMulListAdpter!!.addFooter(true)
                        }
                    } else {
                        emptyIndicator = true
                        mMyUpMulListAdpter!!.clearList()
                    }
                }
            }


            override fun onError(e: Throwable) {
                handleException(e)
                findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)!!.finishLoadmore()
                findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)!!.finishRefreshing()
            }

            override fun onFailed(galleryBaseModel: GalleryBaseModel<PhotoEnhanceHistoryResultBeans?>, method: String) {
                findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)!!.finishLoadmore()
                findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)!!.finishRefreshing()
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), mActivity)
            }
        })
    }


    override fun onClick(v: View) {
        if (v === btnLeft) {
            super.onClick(v)
            return
        }

        // With nothing selected, the three bottom-bar buttons show a toast and return; other views
        // continue with an empty list.
        if (mMyUpMulListAdpter!!.selectItems == null || mMyUpMulListAdpter!!.selectItems.size == 0) {
            if (v === findViewById<View>(R.id.btn_delete_work) || v === findViewById<View>(R.id.btn_push_art) || v === findViewById<View>(R.id.btn_put_together_work)) {
                showToast(R.string.choose_to_work)
                return
            }
        }
        // The jigsaw image fills both original-image fields, and the stitch path downloads it. The
        // small repaired image becomes the product URL used for a single-item push.
        val list: ArrayList<ArtGalleryProductBean> = ArrayList<ArtGalleryProductBean>()
        for (bean in mMyUpMulListAdpter!!.getSelectItems()) {
            val artGalleryProductBean = ArtGalleryProductBean()
            artGalleryProductBean.setAgProductId(bean.getpId())
            artGalleryProductBean.setOriginalImg(bean.getJigsawImage())
            artGalleryProductBean.setOriginalImage(bean.getJigsawImage())
            artGalleryProductBean.setAgProductUrl(bean.getRepairImageAfterSmall())
            list.add(artGalleryProductBean)
        }

        //点击推送到屏幕
        if (v === findViewById<View>(R.id.btn_push_art)) {
            mEquipmentList = IGalleryApplication.getInstance().getEquBindList()
            // The push path is chosen by counts: several items with several devices opens
            // multi-push, and one item with several devices opens single push. Exactly one device
            // pushes directly for any selection size, and no devices shows the bind dialog.
            if (list.size > 1 && mEquipmentList.size > 1) {
                IGalleryWorksMulPushActivity.launch(this, list)
            } else if (list.size == 1 && mEquipmentList.size > 1) {
                val workBean = IGalleryWorksPushBean()
                workBean.worksAuthor = UserInfoUtil.getInstance().getCacheUser().getNike()
                workBean.worksId = list.get(0).getAgProductId()
                workBean.worksTitle = list.get(0).getAgProductName()
                workBean.worksUrl = list.get(0).getAgProductUrl()
                workBean.setSecrecy(true)
                IGalleryWorksPushOldActivity.launch(this, workBean, "up_photo", 99)
            } else if (mEquipmentList.size == 1) {
                // Device and product ids go out as bracketed comma lists. For device M and
                // products 7 and 9 this gives "[M]" and "[7,9]".
                val macAddress = "[" + mEquipmentList[0].getMacId() + "]"
                var agProductId = ""
                if (mMyUpMulListAdpter!!.getSelectItems().size > 0) {
                    val stringBuffer = StringBuilder()
                    for (artGalleryProductBean in list) {
                        stringBuffer.append("," + artGalleryProductBean.getAgProductId())
                    }
                    // substring(1) drops the comma that precedes the first id.
                    agProductId = "[" + stringBuffer.substring(1) + "]"
                }
                // The blocking dialog is hidden in onSuccess and in onFailed.
                showDialogNotCanDismiss("")
                val requestApi = PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(), macAddress, agProductId, "", "0")
                HttpEngine.getInstance().doHttpRequest(requestApi, object : HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean?>>() {
                    override fun onSuccess(t: GalleryBaseModel<IGalleryEquipmentDataBean?>, method: String) {
                        hideDialog()
                        showToast(t.getResHeader().getMessage())
                    }

                    override fun onError(e: Throwable) {
                        handleException(e)
                    }

                    override fun onFailed(t: GalleryBaseModel<IGalleryEquipmentDataBean?>, method: String) {
                        hideDialog()
                        HandleExceptionUtil.handleException(t.getResHeader(), this@HistoryActivity)
                    }
                })
            } else if (mEquipmentList.size == 0) {
                @SuppressLint("InflateParams") val view = layoutInflater.inflate(R.layout.igallery_push_equment_null_view, null)
                // The dialog object is created once and reused on later taps; only the inflated
                // view is new each time.
                if (pushDialog == null) {
                    pushDialog = PubDialogUtil(this)
                }
                view.findViewById<TextView>(R.id.push_to_bind_equ_tv).setOnClickListener {
                    pushDialog!!.dismiss()
                    insertDummyContactWrapper("pic")
                }
                pushDialog!!.showDialog(view)
            }
        } else if (v === findViewById<View>(R.id.btn_delete_work)) {
            //点击进行删除
            if (list.size > 0) {
                showWindows(list)
            }
        } else if (v === findViewById<View>(R.id.btn_put_together_work)) {

            // Rejects a new stitch while the flag is set; otherwise the shared lists and counter
            // are reset for a new chain.
            if (isProcessingTogether) {
                ToastUtils.showToast(R.string.is_putting_together)
                return
            }
            isProcessingTogether = true
            mDownloadPathList.clear()
            mFileNameList.clear()
            downloadCount = 0
            if (list.size > 0) {
                // The temp directory is wiped and recreated, so files from an earlier stitch
                // cannot mix in.
                FileUtil.deleteFile(PATH)
                val file = File(PATH)
                if (!file.exists()) {
                    file.mkdirs()
                }
                var i = 0
                for (artGalleryProductBean in list) {
                    val url = artGalleryProductBean.getOriginalImage();
                    Log.e(TAG, "url = " + artGalleryProductBean.getOriginalImage());
                    // The name is the text after the last '/', up to any '?'. ".../b.jpg?x=1" and
                    // ".../b.jpg" both give "b.jpg". With no '/' after position 0, or a '?' before
                    // the last '/', the name stays "default<i>.jpg", such as "default0.jpg".
                    var start = url.lastIndexOf('/');
                    val end = url.indexOf('?');
                    var fileName = "default" + i + ".jpg";
                    if (start > 0) {
                        if (end != -1) {
                            if (end > start) {
                                fileName = url.substring(start + 1, end);
                            }
                        } else {
                            fileName = url.substring(start + 1);
                        }
                    }
                    Log.e(TAG, "file:$fileName")
                    mDownloadPathList.add(PATH + fileName)
                    mFileNameList.add(fileName)
                    i++
                }
                // Only the first download starts here; each completion in onDownloadFile starts
                // the next one.
                onDownloadFile(list, list[downloadCount].getOriginalImage(), PATH, mFileNameList[downloadCount])
            }
        }
    }

    //下载拼图图片
    private fun onDownloadFile(selectItems: ArrayList<ArtGalleryProductBean>, url: String, path: String, fileName: String) {
        // Downloads run one after another. Each callback increments downloadCount, copies the file
        // into path under fileName, and then either loads the next item or, once the count reaches
        // the selection size, resets it and starts stitching.
        CommonImageLoader.getLoader(this).placeholder(R.drawable.default_bg_cdb3dd).load(url).GetFile { file ->
            Log.d(TAG, "file:$file")
            downloadCount++
            FileUtil.copy(file, File(path), fileName)
            if (downloadCount < mMyUpMulListAdpter!!.getSelectItems().size) {
                onDownloadFile(selectItems, selectItems[downloadCount].getOriginalImage(), PATH, mFileNameList[downloadCount])
            } else {
                downloadCount = 0
                onPutTogetherPicture()
            }
        }
    }

    //拼图触发方法
    private fun onPutTogetherPicture() {
        // The stitcher gets the local paths in selection order. A successful result is measured
        // and sent to the upload screen, and onChange opens CollectAndPrivatePicActivity with 2.
        PENavigator.with(this).stitch().load(mDownloadPathList).listen(object : PEStitchResultCallback {
            override fun onResult(b: Boolean, pathResult: String) {
                if (b) {
                    try {
                        val clipImg = parseImageDimensionFromPath(pathResult)
                        clipImg?.let{
                            UploadingNewWorksActivity.startActivity(mActivity, clipImg, clipImg.plates, UPLOADING_PRIVATE_PHOTO, CROP_UOLOADING_PHOTO_SUCC, clipImg.width, clipImg.height, true)
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onChange() {//更换拼图模板状态
                CollectAndPrivatePicActivity.launch(this@HistoryActivity, 2)
            }
        }).navigate()
        // The flag is cleared as soon as navigate is called, before the stitch result comes back.
        isProcessingTogether = false
    }

    @Throws(FileNotFoundException::class)
    private fun parseImageDimensionFromPath(imagePath: String): ClipImgBean? {
        val options = BitmapFactory.Options()
        // inJustDecodeBounds fills only outWidth and outHeight and decodes no pixels.
        options.inJustDecodeBounds = true
        val path = File(imagePath)
        // openFileDescriptor throws FileNotFoundException when the file can't be opened; the
        // exception propagates through @Throws and is caught in onPutTogetherPicture.
        val parcelFileDescriptor = contentResolver.openFileDescriptor(Uri.fromFile(path), "r")
        if (parcelFileDescriptor != null) {
            BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.fileDescriptor, null, options)
            try {
                parcelFileDescriptor.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val clipImg = ClipImgBean()
            clipImg.setPath(imagePath)
            clipImg.tempUrl = imagePath
            clipImg.setHeight(options.outHeight.toString() + "")
            clipImg.setWidth(options.outWidth.toString() + "")
            // "1" when the image is wider than tall, "2" otherwise, squares included. For example,
            // 1200x800 gives "1" and 800x800 gives "2".
            clipImg.plates = if (options.outWidth > options.outHeight) "1" else "2"
            return clipImg
        }
        // A null result means onPutTogetherPicture opens no upload screen.
        return null
    }

    //删除确定操作
    private fun showWindows(selectItems: ArrayList<ArtGalleryProductBean>) {
        val dialog = DeleteConfirmDialog(this, getString(R.string.delete_confirm_txt), "")
        dialog.setCancleBtnListener { dialog.dismissDialog() }
        // Confirm deletes and then closes the dialog; cancel only closes it.
        dialog.setConfimBtnListener { v: View? -> delmycheck(selectItems); dialog.dismissDialog() }
        dialog.showDialog()
    }

    //删除数组
    fun delmycheck(mProductlistBean: ArrayList<ArtGalleryProductBean>?) {
        // Ids are joined with commas and no brackets, unlike the push request. Products 7 and 9
        // give "7,9".
        val stringBuffer = StringBuilder()
        for (artGalleryProductBean in mProductlistBean!!) {
            stringBuffer.append("," + artGalleryProductBean.getAgProductId())
        }
        val agProductId = stringBuffer.substring(1)
        val api = SetDeleteMyuploadRequestApi(UserInfoUtil.getInstance().getAccountid(), agProductId)
        HttpEngine.getInstance().doHttpRequest(api, object : HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean?>>() {
            override fun onSuccess(galleryBaseModel: GalleryBaseModel<ArtGalleryLibDataBean?>, method: String) {
                showToast(R.string.delete_ok_txt)
                // After a delete, if the list had items, the selection is cleared and page 1 is
                // reloaded, which replaces the whole list.
                emptyIndicator = true
                if (mMyUpMulListAdpter!!.getItemList().size > 0) {//删除数据清楚并重新查询
                    mMyUpMulListAdpter!!.getSelectItems().clear()
                    resetPage()
                    getServerData(true)
                }
            }

            override fun onError(e: Throwable) {
                handleException(e)
            }

            override fun onFailed(galleryBaseModel: GalleryBaseModel<ArtGalleryLibDataBean?>, method: String) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), mActivity)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeEvent(loginSucBean: PrivateProductSubmitEventBusBean) {
        finish()
    }

    override fun setContentListener() {
    }

    companion object {

        /**
         * Temp directory under the external storage root. It ends with a separator so that file
         * names can be appended directly.
         */
        private val PATH: String = Environment.getExternalStorageDirectory().toString() + File.separator +
                ".igallery" + File.separator + "tempImg" + File.separator

        /**
         * 跳转到该页面
         */
        fun launch(context: Context) {
            val nIntent = Intent()
            nIntent.setClass(context, HistoryActivity::class.java)
            context.startActivity(nIntent)
        }

        /**
         * Passed to UploadingNewWorksActivity together with CROP_UOLOADING_PHOTO_SUCC when a
         * stitched picture is uploaded.
         */
        const val UPLOADING_PRIVATE_PHOTO = "uploadingPrivatePhoto"
        private const val CROP_UOLOADING_PHOTO_SUCC = 2
    }
}
