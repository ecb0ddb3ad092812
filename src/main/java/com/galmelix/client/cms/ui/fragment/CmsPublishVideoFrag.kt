/*
 * Hosts the video-publish screen: a 3-column grid of chosen videos, option rows added by the host
 * activity, and a publish button. Pressing publish asks the activity-scoped view model to
 * validate; the result comes back through checkPublishLiveData or checkRePublishLiveData, whose
 * observers store the request in cmsDao and open a group or device selection activity. When the
 * arguments hold both a Plan ("BO") and a FastPublishConfig ("DATA"), the grid and option rows are
 * pre-filled for republishing. Videos picked in CmsSelectVideoAct come back through
 * onActivityResult and replace the grid contents.
 */
package com.galmelix.client.cms.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.galmelix.client.R
import com.galmelix.client.bean.ImageItem
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.FastPublishReq
import com.galmelix.client.cms.bean.vo.FastPublish
import com.galmelix.client.cms.bean.vo.FastPublish.ADD_VIDEO_TITLE
import com.galmelix.client.cms.bean.vo.FastPublish.VIDEO_END_TIME
import com.galmelix.client.cms.bean.vo.FastPublish.VIDEO_LOOP_TIME
import com.galmelix.client.cms.bean.vo.FastPublish.VIDEO_PLAY_MODE
import com.galmelix.client.cms.bean.vo.FastPublish.VIDEO_START_TIME
import com.galmelix.client.cms.bean.vo.FastPublishConfig
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.PublishType
import com.galmelix.client.cms.presenter.CmsDao
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.activity.publish.CmsGroupListForPublishAct
import com.galmelix.client.cms.ui.activity.publish.CmsPublishAct
import com.galmelix.client.cms.ui.activity.publish.CmsSelectVideoAct
import com.galmelix.client.cms.ui.activity.publish.CmsVideoViewerAct
import com.galmelix.client.cms.ui.activity.publish.republish.CmsDeviceListForRepublishAct
import com.galmelix.client.cms.ui.adapter.MediaType
import com.galmelix.client.cms.ui.adapter.SelectMediaAdapter
import com.galmelix.client.cms.ui.adapter.SelectMediaContainer
import com.galmelix.client.cms.ui.adapter.decoration.CmsMediaDecoration
import com.galmelix.client.cms.ui.adapter.touch.CmsMediaItemTouchHelper
import com.galmelix.client.cms.ui.viewmodel.CmsFastPublishViewModel
import com.galmelix.client.cms.ui.viewmodel.PublishTarget
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.FragmentCmsPublishPicBinding
import java.text.SimpleDateFormat

class CmsPublishVideoFrag : BaseCmsFrag<FragmentCmsPublishPicBinding>(), SelectMediaContainer,
    CmsOpt {
    /**
     * Scoped to the activity, so this fragment shares its state and LiveData events with the
     * activity and anything else using the same scope.
     */
    override val viewModel: CmsFastPublishViewModel by activityViewModels()

    /**
     * Resolves to the CmsOpt default; the publish observers write the validated request here
     * before opening the next screen.
     */
    override val cmsDao: CmsDao
        get() = super<CmsOpt>.cmsDao

    override fun getContentViewId(): Int =
        R.layout.fragment_cms_publish_pic

    override fun initViewBinding(): FragmentCmsPublishPicBinding =
        FragmentCmsPublishPicBinding.bind(contentContainer.findViewById<View>(R.id.main_container))

    /**
     * Null until initContentView builds it, which is why every use goes through a safe call.
     */
    private var adapter: SelectMediaAdapter? = null

    /**
     * Shared by the adapter, the item decoration and the GridLayoutManager so all three agree on
     * the column count.
     */
    val spanCount = 3

    //配置选项
    private val options = listOf<FastPublish>(
        VIDEO_PLAY_MODE,
        VIDEO_START_TIME,
        VIDEO_END_TIME,
        VIDEO_LOOP_TIME,
        ADD_VIDEO_TITLE
    )

    /**
     * Each option paired with the row view the activity created for it, filled by the
     * addOptionView callback and read by the play-mode observer and the republish prefill.
     */
    private val optViews: ArrayList<Pair<FastPublish, View>> = arrayListOf()

    // Plan being republished, null for a fresh publish
    private val planIntent: Plan?
        get() = arguments?.getSerializable("BO") as? Plan

    private val fastPublishConfig: FastPublishConfig?
        get() = arguments?.getSerializable("DATA") as? FastPublishConfig

    /**
     * FAST_PUBLISH when no Plan was passed, FAST_REPUBLISH_VIDEO otherwise; this drives the grid
     * mode, the validation call and the extras for the next screen.
     */
    private val publishTarget: PublishTarget
        get() = if (planIntent == null) PublishTarget.FAST_PUBLISH else PublishTarget.FAST_REPUBLISH_VIDEO

    override fun initContentView() {
        super.initContentView()
        // Cleared first so a recreated view does not keep row pairs from the previous view.
        optViews.clear()

        (activity as? CmsPublishAct)?.let { act ->
            options.forEach {
                // Rows are only added when the host is a CmsPublishAct; otherwise optViews stays
                // empty and the play-mode toggle and prefill have nothing to update.
                act.addOptionView(it, binding.optionsLayout) { v ->
                    optViews += it to v
                }
            }
        }
        // Republishing uses FIXED_VIDEO, and for fixed menus the check below leaves out drag
        // reordering.
        val menu = if (publishTarget == PublishTarget.FAST_REPUBLISH_VIDEO) {
            MediaType.FIXED_VIDEO
        } else MediaType.NORMAL_VIDEO

        adapter = SelectMediaAdapter(
            menu,
            weakSelf(),
            spanCount
        )
        adapter?.let {
            // Starts with a single empty-path item, the same kind of trailing entry that the
            // picker result re-appends and that the viewer list filters out.
            it.setItemList(arrayListOf(ImageItem("")))
            if (!menu.isFix()) {
                val itemTouchHelper = ItemTouchHelper(CmsMediaItemTouchHelper(it))
                itemTouchHelper.attachToRecyclerView(binding.recyclerview)
            }
        }

        // Decoration, layout manager and adapter are attached only while an activity is present.
        activity?.let { act ->
            binding.recyclerview.addItemDecoration(
                CmsMediaDecoration(
                    kIntWidth(0.02f),
                    spanCount
                )
            )
            binding.recyclerview.layoutManager = GridLayoutManager(act, spanCount)
            binding.recyclerview.adapter = adapter
        }

        // The emitted value is the removed position; after the removal animation, the remaining
        // items are renumbered.
        viewModel.removeLiveData.observe(viewLifecycleOwner) {
            adapter?.notifyItemRemoved(it)
            adapter?.reorderSortNum()
        }
        // Rows whose option is a time type or the loop time are shown when the flag is true and
        // hidden when it is false.
        viewModel.videoPlayModeLiveData.observe(viewLifecycleOwner) { flag ->
            optViews.filter { pair -> pair.first.isTimeType || pair.first.isLoopTime }.forEach {
                it.second.visibility = if (flag) View.VISIBLE else View.GONE
            }
        }

        viewModel.checkPublishLiveData.observe(viewLifecycleOwner) { pair ->
            //检测发布参数
            if (pair.first.sourceType == PublishType.VIDEO.reqCode) {
                cmsDao.publishReq = pair.first
                activity?.let { act ->
                    CommonExtend.internalStartActivityForResult(
                        act,
                        CmsGroupListForPublishAct::class.java,
                        CmsRequestCode.FAST_PUBLISH,
                        arrayOf("ARRAY" to pair.second, "AS_SEARCH" to false)
                    )
                }
            }
        }
        //检查重新发布
        viewModel.checkRePublishLiveData.observe(viewLifecycleOwner) { pair ->
            if (pair.first == PublishType.VIDEO && pair.second is FastPublishReq) {
                val req = pair.second as FastPublishReq
                cmsDao.publishReq = req
                // With no previously published device ids (null or empty list) the user picks
                // groups; otherwise the device list for republishing opens. Both use the
                // FAST_REPUBLISH request code.
                if (fastPublishConfig?.deviceIds.isNullOrEmpty()) {
                    //没有已发布设备
                    activity?.let { act ->
                        CommonExtend.internalStartActivityForResult(
                            act,
                            CmsGroupListForPublishAct::class.java,
                            CmsRequestCode.FAST_REPUBLISH,
                            arrayOf("TYPE" to publishTarget, "AS_SEARCH" to false)
                        )
                    }
                } else {
                    activity?.let { act ->
                        CommonExtend.internalStartActivityForResult(
                            act,
                            CmsDeviceListForRepublishAct::class.java,
                            CmsRequestCode.FAST_REPUBLISH,
                            arrayOf("TYPE" to publishTarget, "AS_SEARCH" to false)
                        )
                    }
                }
            }
        }

        binding.btnPublish.firstClick {
            // Validation results arrive through the observers registered above, so those must
            // exist before a click can occur.
            viewModel.checkPublishValid(PublishType.VIDEO, publishTarget)
        }

        // Runs last because the prefill walks optViews, which is only populated earlier in this
        // method.
        loadRepublishConfig()

    }

    private fun loadRepublishConfig() {
        // Needs both the Plan and the config; if either is missing nothing is pre-filled.
        if (planIntent != null && fastPublishConfig != null) {
            viewModel.setPlan(planIntent!!)

            // sortNum is 1-based: a config with two videos gives items with sortNum 1 and 2.
            val list = fastPublishConfig?.videos?.mapIndexed { i, x ->
                ImageItem(x.url).apply {
                    this.sortNum = i + 1
                }
            }
            if (list is ArrayList) {
                adapter?.setItemListDirect(list)
                adapter?.notifyDataSetChanged()
            }
            // Passes the config's videos and its totalTime converted to Long to the view model.
            viewModel.setReqImageVideo(
                videos = fastPublishConfig?.videos,
                totalTime = fastPublishConfig?.totalTime?.toLong()
            )

            optViews.forEach { pair ->
                val tvOption = pair.second.findViewById<TextView>(R.id.tv_option_value)
                when (pair.first) {
                    FastPublish.VIDEO_PLAY_MODE -> {
                        fastPublishConfig?.planPlayMode?.let { value ->
                            tvOption.text = VIDEO_PLAY_MODE.playModeMapReceive(value)
                            viewModel.setOptionValue(pair.first, tvOption.text.toString())
                        }
                    }
                    VIDEO_START_TIME -> {
                        fastPublishConfig?.startDatetime?.let { startDatetime ->
                            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .parse(startDatetime)?.time
                            tvOption.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                            viewModel.setOptionValue(pair.first, date.toString())
                        }
                    }
                    VIDEO_END_TIME -> {
                        fastPublishConfig?.endDatetime?.let { endDatetime ->
                            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .parse(endDatetime)?.time
                            tvOption.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                            viewModel.setOptionValue(pair.first, date.toString())
                        }
                    }
                    VIDEO_LOOP_TIME -> {
                        val starttime = fastPublishConfig?.starttime
                        val endtime = fastPublishConfig?.endtime
                        // Only when both ends are non-empty are they shown as "start - end" and
                        // passed to the view model as strings.
                        if (!starttime.isNullOrEmpty() && !endtime.isNullOrEmpty()) {
                            tvOption.text = "$starttime - $endtime"
                            viewModel.setLoopTimeByStringValue(
                                pair.first,
                                starttime,
                                endtime
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun itemClick(vo: ImageItem?, position: Int) {
        // A null item opens the video picker with the adapter's current sorted list; any other
        // item opens the viewer on every item with a non-empty path, starting at the clicked
        // position.
        if (null == vo) {
            CommonExtend.internalStartFragmentActivityForResult(
                this,
                CmsSelectVideoAct::class.java,
                CmsRequestCode.PICK_VIDEO,
                arrayOf("ARRAY" to adapter?.sortedList)
            )
        } else {
            CommonExtend.internalStartFragmentActivity(
                this,
                CmsVideoViewerAct::class.java,
                arrayOf(
                    "ARRAY" to adapter?.itemList?.filter { it.path.isNotEmpty() },
                    "FLAG" to position
                )
            )
        }
    }

    override fun itemRemove(vo: ImageItem) {
        // Removal goes through the view model, which reports the position back through
        // removeLiveData for the adapter update above.
        viewModel.removeVideo(vo)
    }

    /**
     * @param requestCode 起Act的code
     * @param resultCode  回传的code
     * @param data        结果码对应的集合信息
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored, as is every request code except PICK_VIDEO.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                CmsRequestCode.PICK_VIDEO -> {
                    val array = data?.getSerializableExtra("ARRAY")
                    // A missing or non-ArrayList extra gives null, and the grid is left unchanged.
                    val list = if (array is ArrayList<*>) {
                        array as ArrayList<ImageItem>
                    } else null
                    list?.let { l ->
                        viewModel.setVideoList(l)
                        l.add(ImageItem(""))
                        adapter?.setItemListDirect(l)
                        adapter?.notifyDataSetChanged()
                    }

                }
            }
        }
    }

}
