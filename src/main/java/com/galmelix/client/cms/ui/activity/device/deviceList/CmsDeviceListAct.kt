/*
 * Shows the devices of the group passed in the intent under "BO", either as the group's list or,
 * when showAsSearch is set, as a keyword search over that group. refresh and searchKeyWord ask
 * CmsDeviceViewModel for data by the group's groupId, and postSetData updates the count, search
 * box and header from each result. The adapter's DeviceType decides what a tap does: MORE opens a
 * per-device options dialog, while NORMAL_ICON_MULTI toggles selection. switchListType moves
 * between these modes, and cancelProcess returns to MORE. bottomOperatorClick runs each operation
 * through an OperatorDispatcher, with a follow-up that depends on the operator.
 */
package com.galmelix.client.cms.ui.activity.device.deviceList

import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceBottomOpts
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.operator.device.OperatorDispatcher
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.BaseCmsSearchListAct
import com.galmelix.client.cms.ui.activity.device.deviceGroupList.CmsGroupListForMultiAddDeviceAct
import com.galmelix.client.cms.ui.adapter.ChooseDeviceContainer
import com.galmelix.client.cms.ui.adapter.DeviceAdapter
import com.galmelix.client.cms.ui.adapter.DeviceType
import com.galmelix.client.cms.ui.custom.CmsBottomOperator
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsDeviceBinding
import com.galmelix.client.databinding.EmptyDeviceLayoutBinding

class CmsDeviceListAct : BaseCmsSearchListAct<Device>(), ChooseDeviceContainer {

    lateinit var binding: ActivityCmsDeviceBinding

    override val viewModel: CmsDeviceViewModel by viewModels()

    /**
     * Stays null until initAdapter runs, so refresh uses null to tell a first load from a reload.
     */
    private var adapter: DeviceAdapter? = null

    /**
     * In search mode no empty view is supplied; otherwise the factory inflates one whose button
     * opens the multi-add group list.
     */
    override val emptyLayout: (() -> View)? get() {
        if(showAsSearch) return null
        return {
            EmptyDeviceLayoutBinding.inflate(layoutInflater).let {
                it.btnChooseGroup.setOnClickListener { toGroupListForMultiAddDeviceAct() }
                it.root
            }
        }
    }

    override val containerView: FrameLayout get() {
        return binding.listContainer
    }

    override fun initAdapter(): RecycleBaseAdapter<Device> {
        // The adapter receives a weak reference to this activity as its ChooseDeviceContainer.
        DeviceAdapter(DeviceType.MORE, this.weakSelf()).also {
            adapter = it
            return it
        }
    }

    /**
     * Returns null if the extra is missing or is not a DeviceGroup, and most actions below then do
     * nothing.
     */
    private fun getGroupVo():DeviceGroup?{
        return intent.getSerializableExtra("BO") as? DeviceGroup
    }

    /**
     * Opens the group list in non-search mode, passing the current group; without a group nothing
     * starts.
     */
    private fun toGroupListForMultiAddDeviceAct(){
        getGroupVo()?.also {
            CommonExtend.internalStartActivity(this,CmsGroupListForMultiAddDeviceAct::class.java, arrayOf(
                "BO" to it,
                "AS_SEARCH" to false
            ))
        }
    }

    override fun initContentView() {
        // The binding wraps the main_container view inside the base's content container, and the
        // title is set before the base setup runs.
        binding = ActivityCmsDeviceBinding.bind(contentContainer.findViewById<View>(R.id.main_container))
        getGroupVo()?.also {
            tvTitle.text = it.groupName
        }
        super.initContentView()
    }

    override fun preSetData(result: ResultWrapper<ArrayList<Device>>) {
    }

    override fun postSetData(result: ResultWrapper<ArrayList<Device>>) {
        // A null sourceData counts as 0; for example, three devices format the count string with
        // "3".
        binding.tvGroupCount.text = getString(R.string.cms_device_count).format((result.sourceData?.size ?: 0).toString())
        // The search box appears only for a non-empty list outside search mode.
        binding.etSearch.visibility = if((result.sourceData?.size?:0) > 0 && !showAsSearch) View.VISIBLE else View.GONE
        // The header shows only for a non-empty list in MORE mode, so it stays hidden during
        // multi-selection.
        binding.groupHide.visibility = if((result.sourceData?.size?:0) > 0 && adapter?.type == DeviceType.MORE) View.VISIBLE else View.GONE
        binding.groupHide.updatePreLayout(binding.topBarLayout)
        // A reload clears every selection, so stale choices do not survive new data.
        if(result.loadType == LoadType.RELOAD){
            viewModel.allChoose(false)
        }

    }

    override fun setContentListener() {
        super.setContentListener()
        // Any true value posted under this key restarts the list refresh; false is ignored.
        GlobalLiveData.getInstance().with<Boolean>("CMS_DEVICE_REFRESH").observe(this,
            Observer {
                if(it) {
                    listView.startRefresh()
                }
            })
        binding.btnAddDevice.setOnClickListener {
            toGroupListForMultiAddDeviceAct()
        }
        // Switches the adapter to multi-select and hides the header area.
        binding.btnOperatorDevice.setOnClickListener {
            switchListType(DeviceType.NORMAL_ICON_MULTI)
            switchTopLayout(false)
        }
        // The chosen operation runs first; then the left text button, if visible, is clicked in
        // code so its handler runs after every bottom action.
        binding.optLayout.setClickListener {
            this.weakSelf().get()?.bottomOperatorClick(it)
            if(btnLeftText.visibility == View.VISIBLE){
                btnLeftText.performClick()
            }
        }
        // Opens another instance of this screen as a search with request code 1. The type is MORE
        // when the operator button is visible, otherwise NORMAL_ICON_MULTI.
        binding.etSearch.firstClick {
            getGroupVo() ?: return@firstClick
            var type:DeviceType = DeviceType.NORMAL_ICON_MULTI
            if(binding.btnOperatorDevice.visibility == View.VISIBLE) type = DeviceType.MORE
            CommonExtend.internalStartActivityForResult(this,CmsDeviceListAct::class.java,1, arrayOf(
                "TYPE" to type,"BO" to getGroupVo(),
                "AS_SEARCH" to true
            ))
        }

    }

    /**
     * With selectedItem, only that one device is processed; otherwise the view model's current
     * selection is used. DELETE refreshes afterwards, MOVE passes the current group, and RENAME
     * redraws the item's position, which falls back to 0 when no single item was given.
     */
    private fun bottomOperatorClick(cmsBottomOperator: CmsBottomOperator, selectedItem:Pair<Device, Int>? = null){
        val deviceList = selectedItem?.let {
            listOf(it.first)
        } ?: run {
            viewModel.getSelectedDataArrayList()
        }
        val operatorDispatcher = when(cmsBottomOperator){
            CmsBottomOperator.DELETE -> {
                OperatorDispatcher(this@CmsDeviceListAct, viewModel, processCallBack = {
                    refresh()
                })
            }
            CmsBottomOperator.MOVE -> {
                OperatorDispatcher(this@CmsDeviceListAct, viewModel, param = getGroupVo())
            }
            CmsBottomOperator.RENAME -> {
                OperatorDispatcher(this@CmsDeviceListAct, viewModel, processCallBack = {
                    adapter?.notifyItemChanged(selectedItem?.second ?: 0)
                })
            }
            else -> {
                OperatorDispatcher(this@CmsDeviceListAct, viewModel)
            }
        }
        operatorDispatcher.process(deviceList, cmsBottomOperator)
    }



    override fun cancelProcess() {
        switchListType(DeviceType.MORE)
    }

    private fun switchListType(type: DeviceType){
        adapter?.type = type
        listView.notifyDataSetChanged()
    }

    /**
     * True shows the header and false hides it; afterwards the header is laid out again against
     * the top bar.
     */
    override fun switchTopLayout(exitChoose: Boolean, count: Int) {
        super.switchTopLayout(exitChoose, count)
        if(exitChoose){
            binding.groupHide.visibility = View.VISIBLE
        }else{
            binding.groupHide.visibility = View.GONE
        }
        binding.groupHide.updatePreLayout(binding.topBarLayout)
    }

    override fun updateSelectCount(exit: Boolean, count: Int) {
        // The selected count is shown only while choosing outside MORE mode; otherwise the group
        // name, or an empty string without a group.
        tvTitle.text = if(!exit && adapter?.type != DeviceType.MORE) String.format(getString(R.string.cms_selected_count), count) else getGroupVo()?.groupName?:""
    }

    /**
     * Only the Triple's first value is read: 0 hides the bottom bar, and any other value shows it
     * with the multi-choose options.
     */
    override fun switchOperateLayout(allChoose: Triple<Int, Boolean, Int>) {
        if (allChoose.first == 0) {
            binding.bottomFl.visibility = View.GONE
        } else {
            binding.bottomFl.visibility = View.VISIBLE
            binding.optLayout.setupLayouts(DeviceBottomOpts.POP_IN_MULTI_CHOOSE.optList,false)
        }
    }

    override fun switchSearchListLayout(showSearchHistory: Boolean) {
        super.switchSearchListLayout(showSearchHistory)
        binding.topBarLayout.visibility = if (showSearchHistory) View.GONE else View.VISIBLE
    }

    /**
     * Taps in any other adapter type are ignored.
     */
    private fun commonItemClick(vo: Device, pos: Int){
        if(adapter?.type == DeviceType.NORMAL_ICON_MULTI){
            viewModel.multiChoose(vo, pos)
        }else if(adapter?.type == DeviceType.MORE){
            popOperatorDialog(vo, pos)
        }
    }

    /**
     * The bottom bar is hidden before the dialog opens. CANCEL only dismisses it; any other choice
     * runs on this one device and its position.
     */
    private fun popOperatorDialog(vo: Device, pos: Int){
        binding.bottomFl.visibility = View.GONE
        CmsDialog(this).deviceMoreOptDialog(DeviceBottomOpts.POP_IN_MORE.optList) { dialog, optItem ->
            dialog.dismiss()
            if(optItem == CmsBottomOperator.CANCEL){
                return@deviceMoreOptDialog
            }
            this.weakSelf().get()?.bottomOperatorClick(optItem, Pair(vo, pos))
        }
    }

    override fun itemClick(vo: Device, pos: Int) {
        commonItemClick(vo, pos)
    }

    override fun iconClick(vo: Device, pos: Int) {
        commonItemClick(vo, pos)
    }

    /**
     * Without a group nothing loads. Search mode reruns the search as a reload; otherwise the
     * first load is FIRST, and later loads are RELOAD once the adapter exists.
     */
    override fun refresh() {
        getGroupVo() ?: return
        if(showAsSearch){
            searchBtnClick(LoadType.RELOAD)
        }else{
            viewModel.getDevices(if(adapter == null) LoadType.FIRST else LoadType.RELOAD, getGroupVo()!!.groupId)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_device
    }

    /**
     * The search is scoped to the current group's id and is skipped when there is no group.
     */
    override fun searchKeyWord(searchWord: String, loadType: LoadType) {
        getGroupVo()?.also {
            viewModel.searchKeyWord(searchWord, loadType, it.groupId)
        }
    }
}
