package com.galmelix.client.cms.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import com.galmelix.client.R
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.bo.BoMapping
import com.galmelix.client.cms.bean.vo.TabFragment
import com.galmelix.client.cms.service.CmsUploadService
import com.galmelix.client.cms.ui.activity.device.deviceGroupList.CmsGroupListFrag
import com.galmelix.client.cms.ui.activity.program.CmsProgramListFrag
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.fragment.CmsHomeFrag
import com.galmelix.client.cms.ui.fragment.CmsMineFrag
import com.galmelix.client.cms.ui.viewmodel.CmsMainModel
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.utils.internalStartActivity
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager
import com.galmelix.client.ui.IndexActivity
import java.util.concurrent.atomic.AtomicBoolean

class CmsMainAct : BaseTabAct() {

    private val mainModel: CmsMainModel by viewModels()

    override val viewModel: CmsMainModel
        get() = mainModel

    override fun onResume() {
        super.onResume()
        viewModel.getMsgNum()
    }

    companion object {

        var OTHER_LOGIN_DIALOG_FLAG = AtomicBoolean(false)

        fun launchCmsMainAct(activity: Activity) {

            BoMapping().createMapping()

            val intent = Intent(activity, CmsMainAct::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            activity.startActivity(intent)
        }
    }

    /**
     * 切换Fragment的操作
     */
    private val clickProcess = { f: TabFragment ->
        switchFragment(f)
    }

    override val fragContainerId: Int
        get() = R.id.main_fragment_container

    override val tabContainerId: Int
        get() = R.id.tabContainer

    override fun initFragments(): List<TabFragment> {
        return listOf(
            TabFragment(
                0,
                "首页",
                R.mipmap.ic_tab_home_focus,
                R.mipmap.ic_tab_home_unfocus,
                CmsHomeFrag(),
                clickProcess
            ),
            TabFragment(
                1,
                "节目",
                R.mipmap.ic_tab_program_focus,
                R.mipmap.ic_tab_program_unfocus,
                CmsProgramListFrag(),
                clickProcess
            ),
            TabFragment(
                2,
                "设备",
                R.mipmap.ic_tab_gallery_focus,
                R.mipmap.ic_tab_gallery_unfocus,
                CmsGroupListFrag(),
                clickProcess
            ),
            TabFragment(
                3,
                "我的",
                R.mipmap.ic_tab_main_focus,
                R.mipmap.ic_tab_main_unfocus,
                CmsMineFrag(),
                clickProcess
            )
        )
    }

    /**
     * 当tab切换，刷新未读消息数
     */
    override fun onTabChanged(position: Int) {
        Log.e("aa", position.toString())

        viewModel.getMsgNum()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_main
    }

    override fun initContentView() {
        contentContainer.setBackgroundColor(Color.WHITE)
        super.initContentView()
    }


    override fun setContentListener() {
        super.setContentListener()
        GlobalLiveData.instance.with<Int>("CMS_MAIN_ACT_SWITCH_FRAG_INDEX").observe(this@CmsMainAct) {
            //如果当前的fragment索引不是目标索引
            if (currentFrag?.layoutLevel != it) {
                //切换fragment
                contentFragments.getOrNull(it)?.let { frag -> switchFragment(frag) }
            }
        }

        viewModel.msgNumLiveResultData.observe(this) {
            contentFragments[3].updateDotView(it)
        }
    }

    fun switchTabLayout(hide: Boolean) {

        tabContainer.visibility = if (hide) View.GONE else View.VISIBLE

        findViewById<View>(R.id.tab_divider).visibility = if (!hide) View.VISIBLE else View.GONE
    }

    override fun backClick(): Boolean {
        //如果正在上传
        if (CmsUploadService.SERVICE_IS_LIVE) {
            val cmsDialog = CmsDialog(this)

            val title = getString(R.string.cms_notice_uploading_exit_title)
            val message = getString(R.string.cms_notice_uploading_exit)
            val cancel = getString(R.string.cms_cancel)
            val sure = getString(R.string.cms_sure)

            cmsDialog.noticeDialog(title, message, cancel, sure, false) {
                it.dismiss()

                //停止上传
                CmsUploadService.stopUpload()

                internalStartActivity(IndexActivity::class.java)

                CommonActivityManager.destoryActivityExceptTag(IndexActivity::class.java.simpleName)
            }
            return true

        } else {
            return super.backClick()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CmsRequestCode.OTHER_LOGIN && resultCode == Activity.RESULT_OK) {
            //刷新当前tab的页面
            currentFrag?.content?.let {
                when (it) {
                    is CmsHomeFrag -> {
                        it.refreshPage()
                    }
                    is CmsProgramListFrag -> {
                        it.refreshPage()
                    }
                    is CmsGroupListFrag -> {
                        it.refreshPage()
                    }
                }
            }
        }
    }
}
