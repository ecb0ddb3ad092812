/*
 * Lists the user's bound devices and lets them pick a new default. A refresh calls reqBindEquData,
 * and the list LiveData fills E2BindEquListAdapter. Tapping a row other than the current device
 * opens SwitchBindDeviceDialog. Confirming marks that row and asks the view model to make its mac
 * the default. On success, the bean is stored on the application and the screen closes; on
 * failure, a network toast is shown.
 */
package com.galmelix.client.e2.bindlist

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmelix.client.IGalleryApplication
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.databinding.ActivityE2BindEquListLayoutBinding
import com.galmelix.client.e2.bean.EquipmentUserBean
import com.galmelix.client.e2.viewmodel.E2BindEquListVM
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout
import com.galmelix.client.util.HandleExceptionUtil

class E2BindEquListActivity : IGalleryBaseActivity() {

    private val viewModel: E2BindEquListVM by viewModels()

    private lateinit var binding: ActivityE2BindEquListLayoutBinding
    private lateinit var adapter: E2BindEquListAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_e2_bind_equ_list_layout
    }

    override fun initContentView() {
        tvTitle.text = getString(R.string.e2_parent_home_device_switcher)
        // setContentListener reads the lateinit binding, so this must run before it.
        binding = ActivityE2BindEquListLayoutBinding.bind(contentContainer.findViewById(R.id.e2_equ_list_view))
        setStatusLightMode()
    }

    fun showSwitchDialog(dataBean: EquipmentUserBean) {
        SwitchBindDeviceDialog(this).run {
            this.clickListener = object : SwitchBindDeviceDialog.OnClickListener {
                override fun onConfirm() {
                    // Setting selectedMac before the redraw makes each rebound row move
                    // checkPosition to the confirmed device, which the success observer later
                    // reads.
                    adapter.selectedMac = dataBean.mac
                    adapter.notifyDataSetChanged()
                    viewModel.updateDefaultE2(dataBean.mac)
                }

                override fun onClose() {

                }
            }
            show()
        }
    }

    override fun setContentListener() {
        adapter = E2BindEquListAdapter(this).apply {
            callBackListener = object : E2BindEquListAdapter.E2DeviceSwitchListener {
                override fun switchEqu(dataBean: EquipmentUserBean) {
                    showSwitchDialog(dataBean)
                }
            }
        }
        binding.recyclerview.adapter = adapter
        binding.recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.refreshLayout.setEnableLoadmore(false)
        binding.refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                // Ends the pull animation at once; progress is shown instead by the dialog driven
                // by loadingFlag.
                binding.refreshLayout.finishRefreshing()
                viewModel.reqBindEquData()
            }
        })
        // Observers are registered before startRefresh, so the first request's list, loading state
        // and errors all have handlers.
        initObserver()
        // Starts the first load through the same onRefresh path that a pull uses.
        binding.refreshLayout.startRefresh()
    }

    private fun initObserver() {
        viewModel.e2BindEquListLiveData.observe(this, {
            // A null list shows the message view in place of rows; a non-null list hides it, even
            // when it is empty.
            if (it != null) {
                adapter.setItemList(it as ArrayList<EquipmentUserBean>?)
                binding.msgTv.visibility = View.GONE
            } else
                binding.msgTv.visibility = View.VISIBLE
        })
        viewModel.loadingFlag.observe(this, {
            if (it) showDialog() else hideDialog()
        })
        viewModel.failHeader.observe(this, {
            // Both failure channels stop the refresh animation and pass the error to
            // HandleExceptionUtil.
            binding.refreshLayout.finishRefreshing()
            HandleExceptionUtil.handleException(it, this)
        })
        viewModel.failMsg.observe(this, {
            binding.refreshLayout.finishRefreshing()
            HandleExceptionUtil.handleException(it, this)
        })
        viewModel.updateDefaultE2LiveData.observe(this, {
            if (it) {
                // Takes the row at the adapter's checkPosition and copies the application's
                // bindE2Num onto it as bundNum before storing it as the current device.
                val item = adapter.getSelectedItemBean().apply {
                    this.bundNum = IGalleryApplication.getInstance().bindE2Num
                }
                IGalleryApplication.getInstance().equipmentUserBean = item
                finish()
            } else
                showToast(R.string.network_err)
        })
    }
}
