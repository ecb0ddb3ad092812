/*
 * Runs the picture step of publishing. It builds option rows through the hosting CmsPublishAct,
 * shows the chosen pictures in a three-column grid, and passes taps, removals and the publish
 * button to the CmsFastPublishViewModel shared with the activity. The view model answers through
 * LiveData. The fragment then stores the request in cmsDao.publishReq and opens a group or device
 * list screen. When the arguments carry both a Plan and a FastPublishConfig, the grid and the
 * option values are filled from that config. initContentView must fill optViews and the adapter
 * before loadRepublishConfig runs, because that method reads both.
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
import com.galmelix.client.cms.bean.vo.FastPublishConfig
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.PublishType
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.activity.publish.CmsGroupListForPublishAct
import com.galmelix.client.cms.ui.activity.publish.CmsPublishAct
import com.galmelix.client.cms.ui.activity.publish.CmsSelectPicAct
import com.galmelix.client.cms.ui.activity.publish.republish.CmsDeviceListForRepublishAct
import com.galmelix.client.cms.ui.adapter.MediaType
import com.galmelix.client.cms.ui.adapter.SelectMediaAdapter
import com.galmelix.client.cms.ui.adapter.SelectMediaContainer
import com.galmelix.client.cms.ui.adapter.decoration.CmsMediaDecoration
import com.galmelix.client.cms.ui.adapter.touch.CmsMediaItemTouchHelper
import com.galmelix.client.cms.ui.adapter.touch.OnMediaItemTouchListener
import com.galmelix.client.cms.ui.viewmodel.CmsFastPublishViewModel
import com.galmelix.client.cms.ui.viewmodel.PublishTarget
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.FragmentCmsPublishPicBinding
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity
import java.text.SimpleDateFormat

class CmsPublishPicFrag : BaseCmsFrag<FragmentCmsPublishPicBinding>(), SelectMediaContainer, CmsOpt {

    /**
     * This is scoped to the activity, so the fragment reads and writes the same view model state
     * as the hosting activity.
     */
    override val viewModel by activityViewModels<CmsFastPublishViewModel>()

    /**
     * This stays null until initContentView creates the adapter, which is why every use goes
     * through a safe call.
     */
    private var adapter: SelectMediaAdapter? = null

    val spanCount = 3
    /**
     * Each entry is passed to addOptionView in this order. Each resulting view is recorded in
     * optViews.
     */
    private val options = listOf(
        FastPublish.PIC_PLAY_INTERVAL,
        FastPublish.PIC_SWITCH_EFFECT,
        FastPublish.PIC_PLAY_MODE,
        FastPublish.PIC_START_TIME,
        FastPublish.PIC_END_TIME,
        FastPublish.PIC_LOOP_TIME,
        FastPublish.ADD_PICTURE_TITLE,
    )

    /**
     * Each option is paired with the view made for it. The play-mode observer and
     * loadRepublishConfig find rows here by option, so an option left out of options can never be
     * shown or filled.
     */
    private val optViews = ArrayList<Pair<FastPublish, View>>()

    override fun initViewBinding(): FragmentCmsPublishPicBinding {
        return FragmentCmsPublishPicBinding.bind(contentContainer.findViewById(R.id.main_container))
    }

    override fun getContentViewId() = R.layout.fragment_cms_publish_pic

    override fun initContentView() {
        super.initContentView()
        // If the activity is not a CmsPublishAct, no rows are added and optViews stays empty. The
        // observers and config loading below then change no option views.
        publishAct?.let {
            options.forEach { p ->
                it.addOptionView(p, binding.optionsLayout) { view ->
                    optViews.add(Pair(p, view))
                }
            }
        }
        // A Plan in the arguments makes the target FAST_REPUBLISH_PICTURE, which uses a fixed
        // picture list.
        val mediaType = if (publishTarget == PublishTarget.FAST_REPUBLISH_PICTURE) MediaType.FIXED_PICTURE else MediaType.NORMAL_PICTURE
        val adapter = SelectMediaAdapter(mediaType, weakSelf(), spanCount).also { ad ->
            this.adapter = ad
            // The grid starts with one item whose path is empty. Preview filters out empty paths,
            // so this item never appears among the previewed images.
            ad?.setItemList(arrayListOf<ImageItem>().also { it.add(ImageItem("")) })
            // Drag reordering is attached only when the media type is not fixed.
            if (!mediaType.isFix()) {
                val touchHelper = ItemTouchHelper(CmsMediaItemTouchHelper(ad as OnMediaItemTouchListener))
                touchHelper.attachToRecyclerView(binding.recyclerview)
            }
        }
        activity?.let {
            // The spacing comes from kIntWidth(0.02F), and the decoration uses the same spanCount
            // as the grid.
            binding.recyclerview.addItemDecoration(CmsMediaDecoration(this.kIntWidth(0.02F), spanCount))
            binding.recyclerview.layoutManager = GridLayoutManager(it, spanCount)
            binding.recyclerview.adapter = adapter
        }
        // The emitted value is a removed position. reorderSortNum then renumbers the items so that
        // preview indices (sortNum - 1) stay aligned.
        viewModel.removeLiveData.observe(viewLifecycleOwner) {
            adapter?.notifyItemRemoved(it)
            adapter?.reorderSortNum()
        }
        // Time and loop-time options are only shown when the play mode enables them
        viewModel.picPlayModeLiveData.observe(viewLifecycleOwner) { p ->
            optViews.filter { it.first.isTimeType || it.first.isLoopTime }
                .forEach { it.second.visibility = if (p) View.VISIBLE else View.GONE }
        }
        // 跳转select_group页面
        viewModel.checkPublishLiveData.observe(viewLifecycleOwner) {
            // This LiveData is shared through the activity's view model. Only requests whose
            // sourceType matches the picture request code are handled here.
            if (it.first.sourceType != PublishType.PICTURE.reqCode) {
                return@observe
            }
            // The request is stored in cmsDao before the group list screen is launched.
            cmsDao.publishReq = it.first
            activity?.let { act->
                CommonExtend.internalStartActivityForResult(
                    act, CmsGroupListForPublishAct::class.java, CmsRequestCode.FAST_PUBLISH,
                    "TYPE" to publishTarget,
                    "ARRAY" to it.second,
                    "AS_SEARCH" to false,
                )
            }
        }
        // 重发选择
        viewModel.checkRePublishLiveData.observe(viewLifecycleOwner) {
            if (it.first != PublishType.PICTURE) {
                return@observe
            }
            val req = it.second
            if (req !is FastPublishReq) {
                return@observe
            }
            cmsDao.publishReq = req
            // With no device ids (null or empty), the group list opens. Otherwise the device list
            // for republishing opens. Both use the same request code.
            if (fastPublishConfig?.deviceIds.isNullOrEmpty()) {
                activity?.let {
                    CommonExtend.internalStartActivityForResult(it, CmsGroupListForPublishAct::class.java, 0x100B,
                            "TYPE" to publishTarget, "AS_SEARCH" to false)
                }
            } else {
                activity?.let {
                    CommonExtend.internalStartActivityForResult(it, CmsDeviceListForRepublishAct::class.java, 0x100B,
                            "TYPE" to publishTarget, "AS_SEARCH" to false)
                }
            }
        }
        // Validation happens in the view model. A valid result comes back through
        // checkPublishLiveData.
        binding.btnPublish.firstClick {
            viewModel.checkPublishValid(PublishType.PICTURE, publishTarget)
        }
        // This runs last, so optViews and the adapter already exist when it fills them.
        loadRepublishConfig()
    }

    /**
     * This pattern is used to parse the config's startDatetime and endDatetime.
     */
    private val spLink by lazy {
        "yyyy-MM-dd HH:mm:ss"
    }

    private fun loadRepublishConfig() {
        val plan = planIntent
        val config = fastPublishConfig
        // Both a Plan and a config must be present. Otherwise nothing is loaded and the grid keeps
        // its starting item.
        if (plan != null && config != null) {
            viewModel.setPlan(plan)
            // sortNum is 1-based: images [a, b] become items with sortNum 1 and 2. No empty-path
            // item is appended here.
            config.images?.mapIndexed{ index, fastPublishPicReq ->
                ImageItem(fastPublishPicReq.url).apply {
                    sortNum = index + 1
                }
            }?.let {
                adapter?.setItemListDirect(ArrayList(it))
                adapter?.notifyDataSetChanged()
            }
            // The config's own image entries are handed to the view model, not the ImageItems
            // built for the grid.
            viewModel.setReqImageVideo(config.images)
            for (i in optViews) {
                val tv = i.second.findViewById<TextView>(R.id.tv_option_value)
                when (i.first) {
                    // The raw config value is mapped to display text. That same text, not the raw
                    // value, is what goes to the view model.
                    FastPublish.PIC_PLAY_INTERVAL -> {
                        config.intervalTime?.let {
                            tv.text = FastPublish.PIC_PLAY_INTERVAL.playIntervalMapReceive(it)
                            viewModel.setOptionValue(i.first, tv.text.toString())
                        }
                    }
                    FastPublish.PIC_SWITCH_EFFECT -> {
                        config.effect?.let {
                            tv.text = FastPublish.PIC_SWITCH_EFFECT.playEffectMapReceive(it)
                            viewModel.setOptionValue(i.first, tv.text.toString())
                        }
                    }
                    FastPublish.PIC_PLAY_MODE -> {
                        config.planPlayMode?.let {
                            tv.text = FastPublish.PIC_PLAY_MODE.playModeMapReceive(it)
                            viewModel.setOptionValue(i.first, tv.text.toString())
                        }
                    }
                    FastPublish.PIC_START_TIME -> {
                        config.startDatetime?.let {
                            // The full date-time is parsed to epoch milliseconds. The label shows
                            // only the date part, while the view model receives the milliseconds
                            // as a string.
                            val date = SimpleDateFormat(spLink).parse(it)?.time
                            tv.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                            viewModel.setOptionValue(i.first, date.toString())
                        }
                    }
                    FastPublish.PIC_END_TIME -> {
                        config.endDatetime?.let {
                            val date = SimpleDateFormat(spLink).parse(it)?.time
                            tv.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                            viewModel.setOptionValue(i.first, date.toString())
                        }
                    }
                    FastPublish.PIC_LOOP_TIME -> {
                        val start = config.starttime
                        val end = config.endtime
                        // Both ends must be non-empty. The label then reads "start - end" and the
                        // two strings go to the view model as they are.
                        if (!start.isNullOrEmpty() && !end.isNullOrEmpty()) {
                            tv.text = "$start - $end"
                            viewModel.setLoopTimeByStringValue(i.first, start, end)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * A null item opens the picture picker with the current sorted list. Its result arrives in
     * onActivityResult as PICK_PIC.
     */
    override fun itemClick(vo: ImageItem?, position: Int) {
        if (vo == null) {
            val list = adapter?.sortedList
            CommonExtend.internalStartFragmentActivityForResult(
                this, CmsSelectPicAct::class.java, CmsRequestCode.PICK_PIC, "ARRAY" to list
            )
            return
        }
        // 图片预览
        activity?.let { act ->
            val imgList: ArrayList<String>? = adapter?.itemList
                ?.map { it.path }
                ?.filter { it.isNotEmpty() }
                ?.let {
                    ArrayList(it)
                }
            // The start index is derived from sortNum: an item with sortNum 3 opens at index 2 of
            // the filtered path list.
            DragPhotoViewActivity.launch(act, imgList, vo.sortNum - 1, false)
        }
    }

    /**
     * The adapter is not changed here. It updates when removeLiveData emits the removed position.
     */
    override fun itemRemove(vo: ImageItem) {
        viewModel.removePic(vo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            CmsRequestCode.PICK_PIC -> {
                // If the extra is missing or not an ArrayList, nothing changes.
                val selectList = data?.getSerializableExtra("ARRAY") as? ArrayList<ImageItem> ?: return
                // The view model receives the list before the empty-path item is appended on the
                // next line. As a result, only the adapter's list ends with that item.
                viewModel.setPicList(selectList)
                selectList.add(ImageItem(""))
                adapter?.setItemListDirect(selectList)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * This getter reads the arguments again on every access, and so do the other getters below.
     */
    private val fastPublishConfig
        get() = arguments?.getSerializable("DATA") as? FastPublishConfig

    private val planIntent
        get() = arguments?.getSerializable("BO") as? Plan

    private val publishAct
        get() = activity as? CmsPublishAct

    /**
     * The target depends only on whether a Plan was passed, whether or not a config accompanies
     * it.
     */
    private val publishTarget
        get() = if (planIntent == null) PublishTarget.FAST_PUBLISH else PublishTarget.FAST_REPUBLISH_PICTURE
}
