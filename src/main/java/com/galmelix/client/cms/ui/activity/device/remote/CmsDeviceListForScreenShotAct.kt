/*
 * Shows screenshots for the devices passed in the intent, as a three-column grid with no refresh,
 * load-more or over-scroll. The view model is built from that device list. Its dataListLiveData
 * fills the list, and its errorLiveData raises a dialog that closes the screen. initContentView
 * must bind the layout before the base setup runs. setContentListener then registers both
 * observers before starting mappingDeviceVo, and onDestroy closes the view model's connection.
 * Tapping a screenshot opens the photo viewer at that position.
 */
package com.galmelix.client.cms.ui.activity.device.remote

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceScreenShot
import com.galmelix.client.cms.ui.activity.BaseCmsListAct
import com.galmelix.client.cms.ui.adapter.DeviceScreenShotAdapter
import com.galmelix.client.cms.ui.adapter.DeviceScreenShotContainer
import com.galmelix.client.cms.ui.adapter.decoration.CmsMediaDecoration
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.CmsScreenShotViewModel
import com.galmelix.client.cms.ui.viewmodel.DeviceScreenShotViewModelFactory
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsSimpleListBinding
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity
import java.util.ArrayList

class CmsDeviceListForScreenShotAct : BaseCmsListAct<DeviceScreenShot>(), DeviceScreenShotContainer {

    /**
     * Created lazily on first access, with the factory receiving the device list read from the
     * intent at that moment.
     */
    override val viewModel: CmsScreenShotViewModel by viewModels {
        DeviceScreenShotViewModelFactory(getDeviceList())
    }

    /**
     * A missing "ARRAY" extra, or one that is not a List, gives an empty list.
     */
    private fun getDeviceList() = intent.getSerializableExtra("ARRAY") as? List<Device> ?: emptyList()

    private lateinit var binding: ActivityCmsSimpleListBinding

    override fun getContentViewId() = R.layout.activity_cms_simple_list

    /**
     * Reads binding, so it is only usable after initContentView has assigned it.
     */
    override val containerView: ViewGroup get() {
        return binding.listContainer
    }

    override val setupRecycleProcess: (RecyclerView) -> Unit get() {
        return {
            it.run {
                // Three columns, the same span count passed to the decoration below.
                layoutManager = GridLayoutManager(this@CmsDeviceListForScreenShotAct, 3)
                addItemDecoration(
                        CmsMediaDecoration(this@CmsDeviceListForScreenShotAct.kIntWidth(0.02f), 3)
                )
            }
        }
    }

    override fun initAdapter(): RecycleBaseAdapter<DeviceScreenShot> {
        return DeviceScreenShotAdapter(weakSelf())
    }


    /**
     * Passes the image list and the tapped index unchanged to DragPhotoViewActivity.
     */
    override fun itemClick(vos: ArrayList<String>, pos: Int) {
        DragPhotoViewActivity.launch(this, vos, pos, true)
    }

    override fun initContentView() {
        tvTitle.text = getString(R.string.cms_title_screen_shot_device)

        setStatusLightMode()
        // Binding comes before super.initContentView() so containerView, which reads binding, is
        // ready from then on.
        binding = ActivityCmsSimpleListBinding.bind(contentContainer.findViewById<View>(R.id.main_container))
        super.initContentView()

        // The list is filled only by the dataListLiveData observer, so pull gestures are turned
        // off.
        listView.setEnableRefresh(false)
        listView.setEnableLoadMore(false)
        listView.setEnableOverScroll(false)

        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    override fun setContentListener() {
        super.setContentListener()
        viewModel.dataListLiveData.observe(this) {
            // A null sourceData is shown as an empty list.
            listView.setData(it.sourceData ?: emptyList(), false, true, true)
        }
        viewModel.errorLiveData.observe(this) {
            // An empty error message is ignored and no dialog appears.
            val msg = it.data.takeIf { str -> str.isNotEmpty() } ?: return@observe
            CmsDialog(this).noticeDialog(
                    "提示",
                    msg,
                    "取消",
                    "确定",
                    false
            ) {
                // The dialog callback dismisses the dialog and then closes the activity.
                it.dismiss()
                finish()
            }
        }
        // Called only after both observers are registered.
        viewModel.mappingDeviceVo()
    }

    override fun onDestroy() {
        // Closes the view model's connection before the base teardown runs.
        viewModel.closeConnect()
        super.onDestroy()
    }


}
