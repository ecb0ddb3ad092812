/*
 * Keeps the draft of a quick publish (a scrolling notice, pictures, videos or a plan of programs)
 * in one CmsFastPublish object and turns it into server requests. The screen sends its picks
 * through setOptionValue, the loop-time setters and the list setters. These write into
 * cmsFastPublish and post display values back through the LiveData fields. checkPublishValid then
 * checks the draft for one PublishType. It posts the first problem to checkInvalidLiveData, or
 * posts a built request to checkPublishLiveData or checkRePublishLiveData. After that,
 * publishWithGroup or publishWithDevice sets the targets and either uploads media through
 * CmsUploadService or calls fastPublish directly.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.galmelix.client.R
import com.galmelix.client.bean.ImageItem
import com.galmelix.client.cms.bean.CreatePlanReq
import com.galmelix.client.cms.bean.FastPublishPicReq
import com.galmelix.client.cms.bean.FastPublishReq
import com.galmelix.client.cms.bean.FastPublishSubTitleReq
import com.galmelix.client.cms.bean.FastPublishVideoReq
import com.galmelix.client.cms.bean.vo.AuditPublishStatus
import com.galmelix.client.cms.bean.vo.CmsFastPublish
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.FastPublish
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.PlanProgram
import com.galmelix.client.cms.bean.vo.PlayConfigBean
import com.galmelix.client.cms.bean.vo.PlayMode
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.bean.vo.PublishType
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.MappingAbility
import com.galmelix.client.cms.service.CmsUploadService
import com.galmelix.client.cms.utils.aesEncrypt
import com.galmelix.client.cms.utils.getIGApp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CmsFastPublishViewModel : BaseCmsViewModel(), CmsOpt, MappingAbility {
    /**
     * Receives the Program taken out by removePlanProgram, posted only after the remaining
     * programs have been renumbered.
     */
    val removePlanProgramLiveData: MutableLiveData<Program> by lazy {
        MutableLiveData<Program>()
    }

    //校验下发名称唯一返回
    val checkPlanNameLiveData: MutableLiveData<Boolean> by lazy {
        // Only true is ever posted: either when the current plan's status is TO_BE_RELEASED, or
        // when the server name check succeeds; a failing check posts nothing here.
        MutableLiveData<Boolean>()
    }

    //发布状态返回
    val publishLiveData: GlobalLiveData.BusMutableLiveData<PublishStatus> by lazy {
        // Posts START_UPLOAD once an upload token arrives for picture or video publishing, and
        // SUCCESS after a non-media publish call succeeds.
        GlobalLiveData.BusMutableLiveData<PublishStatus>()
    }

    //删除图片/视频后返回
    val removeLiveData: MutableLiveData<Int> by lazy {
        // Posts the removed item's sortNum minus one, so removing an item with sortNum 3 posts 2.
        MutableLiveData<Int>()
    }

    //设置文字大小
    val fontSizeLiveData: MutableLiveData<Int> by lazy {
        // Gets the same parsed Int that the FONT_SIZE branch stores in fontSize.
        MutableLiveData<Int>()
    }

    //设置文字颜色
    val fontColorLiveData: MutableLiveData<String> by lazy {
        // Gets the raw string even when it does not start with '#', while the stored fontColor
        // becomes null in that case.
        MutableLiveData<String>()
    }

    //设置文字背景颜色
    val fontBgColorLiveData: MutableLiveData<String> by lazy {
        // Like fontColorLiveData, this gets the raw string while fontBgColor keeps only values
        // starting with '#'.
        MutableLiveData<String>()
    }

    //设置文字背景高度
    val fontBgHeightLiveData: MutableLiveData<Int> by lazy {
        // Gets the parsed height that is also stored in fontBgHeight for the subtitle request.
        MutableLiveData<Int>()
    }

    //设置文字位置
    val fontPositionLiveData: MutableLiveData<Int> by lazy {
        // The posted value comes from positionMap, whereas the value stored for the request comes
        // from positionMapReq, so the two can differ.
        MutableLiveData<Int>()
    }

    //设置文字速度
    val fontSpeedLiveData: MutableLiveData<Float> by lazy {
        // The posted value comes from speedMap, whereas fontSpeed in the request is filled from
        // speedMapReq.
        MutableLiveData<Float>()
    }

    //选择文字滚播内容
    val contentTextLiveData: MutableLiveData<String> by lazy {
        // Echoes the notice text passed to setContentText after it has been stored as
        // cmsFastPublish.content.
        MutableLiveData<String>()
    }

    //校验可否发布
    val checkPublishLiveData: MutableLiveData<Pair<FastPublishReq, ArrayList<ImageItem>>> by lazy {
        // Pairs the built request with the media items that have a non-empty path; for NOTICE the
        // list is always empty.
        MutableLiveData<Pair<FastPublishReq, ArrayList<ImageItem>>>()
    }

    /**
     * Typed as Any because the republish targets post a FastPublishReq while PLAN_PUBLISH posts a
     * CreatePlanReq.
     */
    val checkRePublishLiveData: MutableLiveData<Pair<PublishType, Any>> by lazy {
        MutableLiveData<Pair<PublishType, Any>>()
    }

    /**
     * True when the picture play mode maps to PlayMode.PERIOD's request code, the same case in
     * which checkPublishValid requires start and end dates.
     */
    val picPlayModeLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * True when the plan play mode is PERIOD; in that mode checkPublishValid checks the plan dates
     * and the plan loop range.
     */
    val planModeLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * True when the video play mode is PERIOD; in that mode checkPublishValid requires video start
     * and end dates.
     */
    val videoPlayModeLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * True when the notice play mode is PERIOD; in that mode the subtitle request carries the
     * picked dates instead of today.
     */
    val noticePlayModeLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Carries user-visible error strings; the time setters post here but still store the value,
     * while checkPublishValid stops at the first message it posts.
     */
    val checkInvalidLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * The single draft that every setter writes and every request builder reads; this class
     * mutates it but never reassigns it.
     */
    private var cmsFastPublish: CmsFastPublish = CmsFastPublish()

    /**
     * Stays null until setReqImageVideo runs and is read only by the three republish branches of
     * checkPublishValid.
     */
    private var reqImages: ArrayList<FastPublishPicReq>? = null
    private var reqVideos: ArrayList<FastPublishVideoReq>? = null
    private var reqTotalTime: Long? = null

    /**
     * Each call replaces all three values, so omitted arguments reset to null; for example,
     * passing only imgs clears videos and totalTime.
     */
    fun setReqImageVideo(
        imgs: ArrayList<FastPublishPicReq>? = null,
        videos: ArrayList<FastPublishVideoReq>? = null,
        totalTime: Long? = null
    ) {
        reqImages = imgs
        reqVideos = videos
        reqTotalTime = totalTime
    }

    /**
     * The stored content is what the NOTICE check compares against the empty string and the hint
     * text.
     */
    fun setContentText(content: String) {
        cmsFastPublish.content = content
        contentTextLiveData.postValue(content)
    }

    /**
     * A null date formats the current time; with the default pattern, 8:05 in the morning gives
     * "08:05:00". A new SimpleDateFormat is made on each call.
     */
    fun getTime(date: Date?, format: String = "HH:mm:ss"): String {
        return date?.run {
            SimpleDateFormat(format).format(this)
        } ?: run { SimpleDateFormat(format).format(Date()) }
    }

    /**
     * Parses "HH:mm:ss" pieces by position; a missing or non-numeric hour falls back to 8 for the
     * start and 20 for the end, and a missing or non-numeric minute or second falls back to 0. For
     * example, "09:30" becomes 09:30:00 and "x" becomes 08:00:00. Calendar.set does not touch
     * milliseconds, so the current milliseconds carry over.
     */
    fun setLoopTimeByStringValue(
        fastPublish: FastPublish,
        startTimeString: String,
        endTimeString: String
    ) {
        val startTimeStringList = startTimeString.split(":")
        val startTime = Calendar.getInstance()
        val hour = startTimeStringList.getOrNull(0)?.toIntOrNull() ?: 8
        val minute = startTimeStringList.getOrNull(1)?.toIntOrNull() ?: 0
        val second = startTimeStringList.getOrNull(2)?.toIntOrNull() ?: 0
        startTime.set(
            startTime.get(Calendar.YEAR),
            startTime.get(Calendar.MONTH),
            startTime.get(Calendar.DATE),
            hour,
            minute,
            second
        )

        val endTimeStringList = endTimeString.split(":")
        val endTime = Calendar.getInstance()
        val hourEnd = endTimeStringList.getOrNull(0)?.toIntOrNull() ?: 20
        val minuteEnd = endTimeStringList.getOrNull(1)?.toIntOrNull() ?: 0
        val secondEnd = endTimeStringList.getOrNull(2)?.toIntOrNull() ?: 0
        // The end uses the start's year, month and day, so both times fall on today; a range like
        // 22:00:00 to 06:00:00 then has its end before its start and triggers the loop-range
        // message.
        endTime.set(
            startTime.get(Calendar.YEAR),
            startTime.get(Calendar.MONTH),
            startTime.get(Calendar.DATE),
            hourEnd,
            minuteEnd,
            secondEnd
        )

        setLoopTimeOptionValue(fastPublish, startTime.time, endTime.time)
    }

    /**
     * Splits "08:00:00 - 20:00:00" at '-' and trims the spaces to get "08:00:00" and "20:00:00";
     * index 1 needs the default string to contain a '-'.
     */
    fun setLoopTimeDefaultValue(fastPublish: FastPublish) {
        val hoursStringList = loopTimeDefaultStringValue.split("-")
        setLoopTimeByStringValue(
            fastPublish,
            hoursStringList[0].trim(),
            hoursStringList[1].trim()
        )
    }

    /**
     * An inverted range posts the loop-range message, but the values are still stored. Each branch
     * saves a display string "HH:mm:ss-HH:mm:ss" plus the start and end as epoch milliseconds.
     * transVoToPlanReq later splits planLoopTime on '-'. FastPublish values not listed here are
     * ignored.
     */
    fun setLoopTimeOptionValue(fastPublish: FastPublish, dateStartTme: Date, dateEndTme: Date) {
        if (dateStartTme.time > dateEndTme.time) {
            checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_loop_time_range))
        }
        when (fastPublish) {
            FastPublish.NOTICE_LOOP_TIME -> {
                cmsFastPublish.noticeLoopTime =
                    getTime(dateStartTme) + "-" + getTime(dateEndTme)
                cmsFastPublish.noticeLoopStartDate = dateStartTme.time
                cmsFastPublish.noticeLoopEndDate = dateEndTme.time
            }

            FastPublish.PIC_LOOP_TIME -> {
                cmsFastPublish.picLoopTime =
                    getTime(dateStartTme) + "-" + getTime(dateEndTme)
                cmsFastPublish.picLoopStartDate = dateStartTme.time
                cmsFastPublish.picLoopEndDate = dateEndTme.time
            }

            FastPublish.VIDEO_LOOP_TIME -> {
                cmsFastPublish.videoLoopTime =
                    getTime(dateStartTme) + "-" + getTime(dateEndTme)
                cmsFastPublish.videoLoopStartDate = dateStartTme.time
                cmsFastPublish.videoLoopEndDate = dateEndTme.time
            }

            FastPublish.PLAN_LOOP_TIME -> {
                cmsFastPublish.planLoopTime =
                    getTime(dateStartTme) + "-" + getTime(dateEndTme)
                cmsFastPublish.planLoopStartDate = dateStartTme.time
                cmsFastPublish.planLoopEndDate = dateEndTme.time
            }

            else -> {

            }
        }
    }

    /**
     * Rebuilds Dates from the stored milliseconds for the four loop kinds and returns null for any
     * other FastPublish value.
     */
    fun getLoopTime(fastPublish: FastPublish): Pair<Date, Date>? {
        return when (fastPublish) {
            FastPublish.NOTICE_LOOP_TIME -> {
                Date(cmsFastPublish.noticeLoopStartDate) to Date(cmsFastPublish.noticeLoopEndDate)
            }

            FastPublish.PIC_LOOP_TIME -> {
                Date(cmsFastPublish.picLoopStartDate) to Date(cmsFastPublish.picLoopEndDate)
            }

            FastPublish.VIDEO_LOOP_TIME -> {
                Date(cmsFastPublish.videoLoopStartDate) to Date(cmsFastPublish.videoLoopEndDate)
            }

            FastPublish.PLAN_LOOP_TIME -> {
                Date(cmsFastPublish.planLoopStartDate) to Date(cmsFastPublish.planLoopEndDate)
            }

            else -> {
                null
            }
        }
    }

    val planNameValue: String? get() = cmsFastPublish.planName

    /**
     * Compares a new text color with the stored background color, or a new background color with
     * the stored text color. Strings without '#' become null, so they match whenever the other
     * stored color is null. Example: FONT_COLOR "#FFFFFF" with fontBgColor "#FFFFFF" returns true;
     * any other FastPublish value returns false.
     */
    fun checkColorDuplicate(fastPublish: FastPublish, valueString: String): Boolean {
        val color = valueString.takeIf { it.startsWith("#") }
        var duplcateCheck = false
        if (fastPublish == FastPublish.FONT_COLOR) {
            duplcateCheck = cmsFastPublish.fontBgColor == color
        } else if (fastPublish == FastPublish.FONT_BACK_COLOR) {
            duplcateCheck = cmsFastPublish.fontColor == color
        }
        return duplcateCheck
    }

    /**
     * Compares the new time directly with the stored opposite bound. For example, a new
     * PIC_END_TIME of 1000 with picStartTime 2000 returns false; unlisted kinds always pass.
     */
    fun checkTime(fastPublish: FastPublish, time: Long): Boolean {
        return when (fastPublish) {
            FastPublish.NOTICE_END_TIME -> time >= cmsFastPublish.noticeStartTime
            FastPublish.NOTICE_START_TIME -> time <= cmsFastPublish.noticeEndTime
            FastPublish.PLAN_START_TIME -> time <= cmsFastPublish.planEndDate
            FastPublish.PLAN_END_TIME -> time >= cmsFastPublish.planStartDate
            FastPublish.PIC_END_TIME -> time >= cmsFastPublish.picStartTime
            FastPublish.PIC_START_TIME -> time <= cmsFastPublish.picEndTime
            FastPublish.VIDEO_END_TIME -> time >= cmsFastPublish.videoStartTime
            FastPublish.VIDEO_START_TIME -> time <= cmsFastPublish.videoEndTime
            else -> true
        }
    }

    /**
     * Parses valueString according to the branch, so numeric branches throw NumberFormatException
     * on text that is not a number. The time branches post a range message when start would be
     * after end but store the value anyway. The "> 1L" guard skips the check while the end is
     * still 0, so picking a start first never warns.
     */
    fun setOptionValue(fastPublish: FastPublish, valueString: String) {
        when (fastPublish) {
            FastPublish.NOTICE_END_TIME -> {
                // Example: noticeStartTime 2000 and a new end of 1500 posts the time-range message
                // and still stores 1500 as noticeEndTime.
                if (valueString.toLong() > 1L && valueString.toLong() < cmsFastPublish.noticeStartTime) {
                    checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                }
                cmsFastPublish.noticeEndTime = valueString.toLong()
            }

            FastPublish.NOTICE_START_TIME -> {
                // Here the stored end is the one tested, so the check runs only once an end
                // greater than 1 has been saved.
                if (cmsFastPublish.noticeEndTime > 1L && cmsFastPublish.noticeEndTime < valueString.toLong()) {
                    checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                }
                cmsFastPublish.noticeStartTime = valueString.toLong()
            }

            FastPublish.PLAN_START_TIME -> {
                if (cmsFastPublish.planEndDate > 1L && cmsFastPublish.planEndDate < valueString.toLong()) {
                    checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                }
                cmsFastPublish.planStartDate = valueString.toLong()
            }

            FastPublish.PLAN_END_TIME -> {
                if (valueString.toLong() > 1L && valueString.toLong() < cmsFastPublish.planStartDate) {
                    checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                }
                cmsFastPublish.planEndDate = valueString.toLong()
            }

            FastPublish.PIC_END_TIME -> {
                if (valueString.toLong() > 1L && valueString.toLong() < cmsFastPublish.picStartTime) {
                    checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                }
                cmsFastPublish.picEndTime = valueString.toLong()
            }

            FastPublish.PIC_START_TIME -> {
                if (cmsFastPublish.picEndTime > 1L && cmsFastPublish.picEndTime < valueString.toLong()) {
                    checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                }
                cmsFastPublish.picStartTime = valueString.toLong()
            }

            FastPublish.VIDEO_END_TIME -> {
                if (valueString.toLong() > 1L && valueString.toLong() < cmsFastPublish.videoStartTime) {
                    checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                }
                cmsFastPublish.videoEndTime = valueString.toLong()
            }

            FastPublish.VIDEO_START_TIME -> {
                if (cmsFastPublish.videoEndTime > 1L && cmsFastPublish.videoEndTime < valueString.toLong()) {
                    checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                }
                cmsFastPublish.videoStartTime = valueString.toLong()
            }

            FastPublish.FONT_SIZE -> {
                // toInt runs twice on the same string; both calls give the same number or both
                // throw.
                cmsFastPublish.fontSize = valueString.toInt()
                fontSizeLiveData.postValue(valueString.toInt())
            }

            FastPublish.FONT_COLOR -> {
                // Only strings starting with '#' are kept for the request; anything else leaves
                // fontColor null, which also feeds checkColorDuplicate.
                cmsFastPublish.fontColor = valueString.takeIf { it.startsWith("#") }
                fontColorLiveData.postValue(valueString)
            }

            FastPublish.FONT_BACK_COLOR -> {
                cmsFastPublish.fontBgColor = valueString.takeIf { it.startsWith("#") }
                fontBgColorLiveData.postValue(valueString)
            }

            FastPublish.FONT_BACK_HEIGHT -> {
                val value = valueString.toInt()
                cmsFastPublish.fontBgHeight = value
                fontBgHeightLiveData.postValue(value)
            }

            FastPublish.PLAY_SPEED -> {
                // speedMapReq fills the request field, and speedMap gives the value posted to the
                // screen.
                cmsFastPublish.fontSpeed = FastPublish.PLAY_SPEED.speedMapReq(valueString)
                fontSpeedLiveData.postValue(FastPublish.PLAY_SPEED.speedMap(valueString))
            }

            FastPublish.FONT_POS -> {
                cmsFastPublish.fontPos = FastPublish.FONT_POS.positionMapReq(valueString)
                fontPositionLiveData.postValue(FastPublish.FONT_POS.positionMap(valueString))
            }

            FastPublish.NOTICE_PLAY_MODE -> {
                // Stores the mapped request code and posts true only when that code equals
                // PlayMode.PERIOD's code.
                cmsFastPublish.noticePlayMode = fastPublish.playModeMapReq(valueString)
                noticePlayModeLiveData.postValue(cmsFastPublish.noticePlayMode == PlayMode.PERIOD.reqCode)
            }

            FastPublish.PLAN_NAME_TITLE -> {
                // Stored as given, even when empty; checkPublishValid and checkPlanName reject
                // null or empty names later.
                cmsFastPublish.planName = valueString
            }

            FastPublish.PLAN_PLAY_STRATEGY -> {
                // The mapped strategy is copied into CreatePlanReq.playStrategy by
                // transVoToPlanReq.
                cmsFastPublish.planPlayStrategy = fastPublish.PlanPlayStrategyMapReq(valueString)
            }

            FastPublish.PLAN_PLAY_MODE -> {
                cmsFastPublish.planPlayMode = fastPublish.playModeMapReq(valueString)
                planModeLiveData.postValue(cmsFastPublish.planPlayMode == PlayMode.PERIOD.reqCode)
            }

            FastPublish.PIC_PLAY_MODE -> {
                cmsFastPublish.picPlayMode = fastPublish.playModeMapReq(valueString)
                picPlayModeLiveData.postValue(cmsFastPublish.picPlayMode == PlayMode.PERIOD.reqCode)
            }

            FastPublish.PIC_PLAY_INTERVAL -> {
                // The mapped interval becomes intervalTime in the picture request built by
                // transVoToReq.
                cmsFastPublish.picPlayInterval =
                    FastPublish.PIC_PLAY_INTERVAL.playIntervalMapReq(valueString)
            }

            FastPublish.PIC_SWITCH_EFFECT -> {
                // The mapped effect becomes effect in the picture request.
                cmsFastPublish.picSwitchEffect =
                    FastPublish.PIC_SWITCH_EFFECT.playEffectMapReq(valueString)
            }

            FastPublish.VIDEO_PLAY_MODE -> {
                // Stores the video mode code; PERIOD here makes transVoToReq add dates and loop
                // times to the video request.
                cmsFastPublish.videoPlayMode = fastPublish.playModeMapReq(valueString)
                videoPlayModeLiveData.postValue(cmsFastPublish.videoPlayMode == PlayMode.PERIOD.reqCode)
            }

            else -> {
            }
        }
    }

    /**
     * Removes by equality and posts only if something was removed. The picture list is not
     * renumbered, so the remaining sortNum values keep any gaps.
     */
    fun removePic(vo: ImageItem) {
        if (cmsFastPublish.picList.remove(vo)) {
            removeLiveData.postValue(vo.sortNum - 1)
        }
    }

    /**
     * Renumbers before posting, so observers see the new sortNum values of the programs that
     * remain.
     */
    fun removePlanProgram(vo: Program) {
        if (cmsFastPublish.programList.remove(vo)) {
            resortPlanProgramList()
            removePlanProgramLiveData.postValue(vo)
        }
    }

    fun removeVideo(vo: ImageItem) {
        if (cmsFastPublish.videoList.remove(vo)) {
            removeLiveData.postValue(vo.sortNum - 1)
        }
    }

    /**
     * Keeps the caller's list by reference and renumbers its Program objects in place from 1, so
     * three programs get sortNum 1, 2 and 3.
     */
    fun setPlanProgramList(list: ArrayList<Program>) {
        cmsFastPublish.programList = list
        resortPlanProgramList()
    }

    /**
     * The sortNum values set here become seq (sortNum minus one) and sortNum in each PlanProgram
     * built by transVoToPlanReq.
     */
    private fun resortPlanProgramList() {
        if (cmsFastPublish.programList.isNotEmpty()) {
            cmsFastPublish.programList.forEachIndexed { index, program ->
                program.sortNum = index + 1
            }
        }
    }

    /**
     * Returns the live list, so changes made through it also change the draft.
     */
    fun getPlanProgramList() = cmsFastPublish.programList

    /**
     * Keeps the caller's list by reference, so later removePic calls also change that list; the
     * pass run through asyncProcess reports to processLiveData.
     */
    fun setPicList(list: ArrayList<ImageItem>) {
        cmsFastPublish.picList = list
        asyncProcess({
            for (i in (cmsFastPublish.picList.size - 1) downTo 0) {
                val vo = cmsFastPublish.picList.getOrNull(i)
                if (vo?.path?.isEmpty() == true) continue
                vo?.width
            }
        }, processLiveData)
    }

    /**
     * Keeps the caller's list by reference like setPicList, so removeVideo changes the caller's
     * list too.
     */
    fun setVideoList(list: ArrayList<ImageItem>) {
        cmsFastPublish.videoList = list
        asyncProcess({
            for (i in (cmsFastPublish.videoList.size - 1) downTo 0) {
                val vo = cmsFastPublish.videoList.getOrNull(i)
                if (vo?.path?.isEmpty() == true) continue
                vo?.width
            }
        }, processLiveData)
    }

    /**
     * Clears cmsDao.publishReq, then checks the draft for the given type and returns on the first
     * failure, so nothing reaches the result LiveData. Picture and video lists must be non-empty
     * only for FAST_PUBLISH; republish targets skip that test. PLAN and other types are built
     * without media.
     */
    fun checkPublishValid(
        type: PublishType,
        target: PublishTarget = PublishTarget.FAST_PUBLISH
    ) {
        cmsDao.publishReq = null
        var imgsToUpload: ArrayList<ImageItem> = arrayListOf()
        when (type) {
            PublishType.PICTURE -> {
                if (target == PublishTarget.FAST_PUBLISH) {
                    // Items with a null or empty path do not count, so a list made only of such
                    // entries fails this test.
                    if (!cmsFastPublish.picList.any { !it.path.isNullOrEmpty() }) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_pic))
                        return
                    }
                }
                // Start and end dates of 0 count as unset; the start is tested first, so a draft
                // missing both reports the start.
                if (cmsFastPublish.picPlayMode == PlayMode.PERIOD.reqCode) {
                    if (cmsFastPublish.picStartTime == 0L) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_start_time))
                        return
                    }
                    if (cmsFastPublish.picEndTime == 0L) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_end_time))
                        return
                    }
                    // The range test runs only for an end greater than 1; after the zero checks
                    // above, this matters only for an end of exactly 1.
                    if (cmsFastPublish.picEndTime > 1L && cmsFastPublish.picEndTime < cmsFastPublish.picStartTime) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                        return
                    }
                }
                // Only items with a path are handed on for upload; entries without a path are
                // dropped.
                imgsToUpload = arrayListOf<ImageItem>().apply {
                    addAll(cmsFastPublish.picList.filter { !it.path.isNullOrEmpty() })
                }
            }


            PublishType.VIDEO -> {
                if (target == PublishTarget.FAST_PUBLISH) {
                    if (!cmsFastPublish.videoList.any { !it.path.isNullOrEmpty() }) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_video))
                        return
                    }
                }
                if (cmsFastPublish.videoPlayMode == PlayMode.PERIOD.reqCode) {
                    if (cmsFastPublish.videoStartTime == 0L) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_start_time))
                        return
                    }
                    if (cmsFastPublish.videoEndTime == 0L) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_end_time))
                        return
                    }
                    if (cmsFastPublish.videoEndTime > 1L && cmsFastPublish.videoEndTime < cmsFastPublish.videoStartTime) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                        return
                    }
                }

                imgsToUpload = arrayListOf<ImageItem>().apply {
                    addAll(cmsFastPublish.videoList.filter { !it.path.isNullOrEmpty() })
                }
            }

            PublishType.NOTICE -> {
                // Content that still equals the notice hint string counts as empty, just like an
                // empty string.
                if (cmsFastPublish.content.isEmpty() || cmsFastPublish.content == getIGApp().getString(R.string.cms_publish_notice_hint)) {
                    checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_notice))
                    return
                } else {
                    if (cmsFastPublish.noticePlayMode == PlayMode.PERIOD.reqCode) {
                        // Unlike the picture, video and plan branches, the notice branch tests the
                        // end date before the start date.
                        if (cmsFastPublish.noticeEndTime == 0L) {
                            checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_end_time))
                            return
                        }
                        if (cmsFastPublish.noticeStartTime == 0L) {
                            checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_start_time))
                            return
                        }
                        if (cmsFastPublish.noticeEndTime > 1L && cmsFastPublish.noticeEndTime < cmsFastPublish.noticeStartTime) {
                            checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                            return
                        }
                    }
                }
            }

            PublishType.PLAN -> {
                if (cmsFastPublish.planName.isNullOrEmpty()) {
                    checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_plan_name))
                    return
                }
                // At least one program must have a non-null id; programs without ids are also
                // skipped when the plan request is built.
                if (!cmsFastPublish.programList.any {
                        it.id != null
                    }) {
                    checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_program))
                    return
                }
                if (cmsFastPublish.planPlayMode == PlayMode.PERIOD.reqCode) {
                    if (cmsFastPublish.planStartDate == 0L) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_start_time))
                        return
                    }
                    if (cmsFastPublish.planEndDate == 0L) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_end_time))
                        return
                    }
                    if (cmsFastPublish.planEndDate > 1L && cmsFastPublish.planEndDate < cmsFastPublish.planStartDate) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_time_range))
                        return
                    }
                    // The loop-time range is checked only for plans, and only in PERIOD mode.
                    if (cmsFastPublish.planLoopEndDate > 1L && cmsFastPublish.planLoopEndDate < cmsFastPublish.planLoopStartDate) {
                        checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_loop_time_range))
                        return
                    }
                }
            }

            else -> {
            }
        }
        when (target) {
            PublishTarget.FAST_PUBLISH -> {//任务无目标信息
                // This target carries no plan or device data; publishWithGroup or
                // publishWithDevice adds the targets before sending.
                checkPublishLiveData.postValue(transVoToReq(type) to imgsToUpload)
            }

            PublishTarget.FAST_REPUBLISH_PICTURE -> {
                // Copies the plan id, groups, devices, status, name and id from the plan given to
                // setPlan, plus the media set by setReqImageVideo. Without a plan these become
                // null, "" or 0. totalTime is truncated to Int and is 0 when unset.
                checkRePublishLiveData.postValue(type to transVoToReq(type).apply {
                    this.planId = cmsFastPublish.plan?.id
                    this.deviceGroups = cmsFastPublish.plan?.deviceGroupIds?.map { it.toString() } as? ArrayList<String>
                    this.deviceIds = cmsFastPublish.plan?.deviceIds?.map { it.toString() } as? ArrayList<String>
                    //图片也带重发信息
                    this.images = reqImages
                    this.videos = reqVideos
                    totalTime = reqTotalTime?.toInt() ?: 0
                    this.publishStatus = cmsFastPublish.plan?.publishStatus
                    this.name = cmsFastPublish.plan?.name ?: ""
                    this.id = cmsFastPublish.plan?.id ?: 0
                })
            }
            PublishTarget.FAST_REPUBLISH_VIDEO -> {
                // Same data as the picture republish, in a different assignment order; the result
                // does not depend on that order.
                checkRePublishLiveData.postValue(type to transVoToReq(type).apply {
                    this.name = cmsFastPublish.plan?.name ?: ""
                    this.id = cmsFastPublish.plan?.id ?: 0
                    //视频也带重发信息
                    this.planId = cmsFastPublish.plan?.id
                    this.deviceIds = cmsFastPublish.plan?.deviceIds?.map { it.toString() } as? ArrayList<String>
                    this.deviceGroups = cmsFastPublish.plan?.deviceGroupIds?.map { it.toString() } as? ArrayList<String>
                    this.publishStatus = cmsFastPublish.plan?.publishStatus

                    images = reqImages
                    videos = reqVideos
                    totalTime = reqTotalTime?.toInt() ?: 0
                })
            }
            PublishTarget.FAST_REPUBLISH_NOTICE -> {
                // Notice republish also carries whatever media and total time were last given to
                // setReqImageVideo.
                checkRePublishLiveData.postValue(type to transVoToReq(type).apply {
                    this.name = cmsFastPublish.plan?.name ?: ""
                    this.id = cmsFastPublish.plan?.id ?: 0
                    //文字也带重发信息
                    this.planId = cmsFastPublish.plan?.id
                    this.deviceGroups = cmsFastPublish.plan?.deviceGroupIds?.map { it.toString() } as? ArrayList<String>
                    this.deviceIds = cmsFastPublish.plan?.deviceIds?.map { it.toString() } as? ArrayList<String>
                    this.publishStatus = cmsFastPublish.plan?.publishStatus

                    images = reqImages
                    videos = reqVideos
                    totalTime = reqTotalTime?.toInt() ?: 0
                })
            }

            PublishTarget.PLAN_PUBLISH -> {
                // A plan publish posts a CreatePlanReq instead of a FastPublishReq.
                checkRePublishLiveData.postValue(type to transVoToPlanReq())
            }

            else -> {
            }
        }
    }

    /**
     * Builds one day-type play config with the plan loop times and the programs that have ids,
     * then serializes it to JSON, encrypts it and turns the picked dates into whole-day datetimes.
     */
    private fun transVoToPlanReq(): CreatePlanReq {
        val configReq = CreatePlanReq().apply {
            isPublish = cmsFastPublish.isPublish
            name = cmsFastPublish.planName
            playMode = cmsFastPublish.planPlayMode
            playStrategy = cmsFastPublish.planPlayStrategy
            //赋值普通下发信息
            cmsFastPublish.plan?.run {
                // Editing an existing plan carries over its id, publish type, way and status; with
                // no plan these fields keep their defaults.
                this@apply.id = this.id
                this@apply.publishType = this.publishType
                this@apply.publishWay = this.publishWay
                this@apply.publishStatus = this.publishStatus
                deviceIds?.run {
                    // Device ids are joined with commas, so ids 3 and 7 become "3,7".
                    this@apply.deviceIds = joinToString(",")
                }
                deviceGroupIds?.run {
                    this@apply.deviceGroupIds = joinToString(",")
                }
            }
            // Exactly one config is added, with id "0" and type "day", covering the plan's daily
            // loop window.
            playConfigBean.add(PlayConfigBean().apply {
                this.id = "0"
                // A planLoopTime of "08:00:00-20:00:00" gives start "08:00:00" and end "20:00:00";
                // index 1 throws if the stored string has no '-'.
                startTime = cmsFastPublish.planLoopTime.split("-")[0]
                endTime = cmsFastPublish.planLoopTime.split("-")[1]
                type = "day"
                programList = arrayListOf()
                cmsFastPublish.programList.filter { it.id != null }.forEach {
                    programList?.add(PlanProgram().apply {
                        this.id = it.id
                        this.key = "0"
                        this.name = it.name
                        this.previewImgUrl = it.previewImgUrl
                        if (!it.resolutionWidth.toString().isNullOrEmpty() && !it.resolutionHeight.toString().isNullOrEmpty()) {
                            // Width 1920 and height 1080 give "1920x1080".
                            this.resolution = it.resolutionWidth.toString() + "x" + it.resolutionHeight
                        }
                        // seq counts from zero while sortNum counts from one, so sortNum 1 gives
                        // "0".
                        this.seq = (it.sortNum - 1).toString()
                        this.totalTime = it.totalTime
                        this.sortNum = it.sortNum
                    })
                }
            })
            //节目ID列表
            if (cmsFastPublish.programList.isNotEmpty()) {
                // Holds the same ids as the config's program list, joined with commas.
                programIds = cmsFastPublish.programList.filter { it.id != null }.map { it.id }
                    .joinToString(",")
            }

            // The JSON is stored as plain playConfig and also encrypted into playConfigEncry with
            // line breaks removed.
            playConfig = JSON.toJSONString(playConfigBean)
            playConfigEncry = aesEncrypt(
                playConfig ?: "",
                aesKey = "REPLACE_WITH_KEY"
            ).replace("\n", "")
            // The digits and colons in the pattern are literal text, so the result is the picked
            // day followed by 00:00:00, and the end date is followed by 23:59:59; the plan spans
            // whole days.
            startDatetime =
                SimpleDateFormat("yyyy-MM-dd 00:00:00").format(cmsFastPublish.planStartDate)
            endDatetime =
                SimpleDateFormat("yyyy-MM-dd 23:59:59").format(cmsFastPublish.planEndDate)
        }
        return configReq
    }

    /**
     * Builds a FastPublishReq from type.reqCode. NOTICE gets a subtitle with the font settings and
     * content; PICTURE and VIDEO get the play mode, plus day ranges and loop timestamps in PERIOD
     * mode; other types carry only the code.
     */
    private fun transVoToReq(type: PublishType) =
        FastPublishReq(type.reqCode).apply {
            when (type) {
                PublishType.NOTICE -> {
                    // Outside PERIOD mode the subtitle's start and end are today's date with
                    // 00:00:00 and 23:59:59, so the notice covers the current day only.
                    subtitle = FastPublishSubTitleReq(
                        cmsFastPublish.fontSize,
                        cmsFastPublish.fontColor,
                        cmsFastPublish.fontBgColor,
                        cmsFastPublish.fontBgHeight,
                        cmsFastPublish.fontPos,
                        cmsFastPublish.fontSpeed,
                        cmsFastPublish.noticePlayMode,
                        cmsFastPublish.content,
                        if (cmsFastPublish.noticePlayMode == PlayMode.PERIOD.reqCode) SimpleDateFormat("yyyy-MM-dd 00:00:00").format(
                            cmsFastPublish.noticeStartTime
                        ) else SimpleDateFormat("yyyy-MM-dd 00:00:00").format(
                            Date()
                        ),
                        if (cmsFastPublish.noticePlayMode == PlayMode.PERIOD.reqCode) SimpleDateFormat("yyyy-MM-dd 23:59:59").format(
                            cmsFastPublish.noticeEndTime
                        ) else SimpleDateFormat("yyyy-MM-dd 23:59:59").format(Date())
                    )
                }

                PublishType.PICTURE -> {
                    intervalTime = cmsFastPublish.picPlayInterval
                    planPlayMode = cmsFastPublish.picPlayMode
                    effect = cmsFastPublish.picSwitchEffect
                    if (cmsFastPublish.picPlayMode == PlayMode.PERIOD.reqCode) {
                        // The picked dates become a whole-day range, like the plan request.
                        startDatetime =
                            SimpleDateFormat("yyyy-MM-dd 00:00:00").format(cmsFastPublish.picStartTime)
                        endDatetime =
                            SimpleDateFormat("yyyy-MM-dd 23:59:59").format(cmsFastPublish.picEndTime)
                        // Loop times keep the full date and time saved by setLoopTimeOptionValue,
                        // so they include the day on which the loop time was set.
                        starttime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cmsFastPublish.picLoopStartDate)
                        endtime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cmsFastPublish.picLoopEndDate)
                    }
                }

                PublishType.VIDEO -> {
                    // Videos send no interval or effect; only the play mode and, in PERIOD mode,
                    // dates and loop times.
                    planPlayMode = cmsFastPublish.videoPlayMode
                    if (cmsFastPublish.videoPlayMode == PlayMode.PERIOD.reqCode) {
                        startDatetime =
                            SimpleDateFormat("yyyy-MM-dd 00:00:00").format(cmsFastPublish.videoStartTime)
                        endDatetime =
                            SimpleDateFormat("yyyy-MM-dd 23:59:59").format(cmsFastPublish.videoEndTime)
                        starttime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cmsFastPublish.videoLoopStartDate)
                        endtime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cmsFastPublish.videoLoopEndDate)
                    }
                }

                else -> {
                }
            }
        }

    fun setPlan(bo: Plan) {
        // The plan given here feeds the republish branches and the existing-plan fields of
        // transVoToPlanReq.
        cmsFastPublish.plan = bo
    }

    fun setPlanPublishType(isPublish: Boolean) {
        // Copied into CreatePlanReq.isPublish when the plan request is built.
        cmsFastPublish.isPublish = isPublish
    }

    fun publishWithGroup(
        fastPublish: FastPublishReq,
        groupList: List<DeviceGroup>,
        uploadList: ArrayList<ImageItem>
    ) {
        // Group and device targets are mutually exclusive: this clears deviceIds, and
        // publishWithDevice clears deviceGroups.
        fastPublish.deviceIds = null
        fastPublish.deviceGroups = arrayListOf<String>().apply {
            addAll(groupList.map {
                it.groupId.toString()
            })
        }
        publishProcess(fastPublish, uploadList)
    }

    fun publishWithDevice(
        fastPublish: FastPublishReq,
        deviceList: ArrayList<Device>,
        uploadList: ArrayList<ImageItem>
    ) {
        // Device ids are sent as strings, so a device with id 42 becomes "42".
        fastPublish.deviceIds =
            deviceList.map { it.deviceId.toString() }.toCollection(arrayListOf())
        fastPublish.deviceGroups = null
        publishProcess(fastPublish, uploadList)
    }

    private fun getOss(
        fastPublish: FastPublishReq,
        uploadList: ArrayList<ImageItem>
    ) {
        // Uploading starts only when the result is true and a token is present; START_UPLOAD is
        // posted just before the upload service receives the token, request and files.
        cmsDao.getOss().success { body, _ ->
            if (body.result) {
                body.token?.apply {
                    publishLiveData.postValue(PublishStatus.START_UPLOAD)
                    CmsUploadService.startUpload(this, fastPublish, uploadList)
                }
            }
        }.handlerLiveData(processLiveData).exec()
    }

    private fun publishProcess(
        fastPublish: FastPublishReq,
        uploadList: ArrayList<ImageItem>
    ) {
        // Picture and video requests go through the upload path; every other source type is sent
        // straight to fastPublish.
        if (arrayOf(PublishType.PICTURE.reqCode, PublishType.VIDEO.reqCode)
                .contains(fastPublish.sourceType)
        ) {
            getOss(fastPublish, uploadList)
        } else {
            cmsDao.fastPublish(fastPublish).success { _, _ ->
                publishLiveData.postValue(PublishStatus.SUCCESS)
                // After a direct publish succeeds, posts true under the home refresh key so the
                // home screen can reload.
                GlobalLiveData.getInstance().with("CMS_HOME_REFRESH_FRAG")
                    .postValue(true)
            }.handlerLiveData(processLiveData).exec()
        }
    }

    fun checkPlanName() {
        // A null name posts the empty-name message; an empty string is not null, so it is sent to
        // the server check.
        if (cmsFastPublish.planName != null) {

            // When there is no plan or status, -100 is used as the value compared with
            // TO_BE_RELEASED.
            with(cmsFastPublish.plan?.publishStatus ?: -100) {
                // A plan still waiting to be released skips the server uniqueness check and is
                // accepted at once.
                if (this == AuditPublishStatus.TO_BE_RELEASED.code) {
                    checkPlanNameLiveData.postValue(true)
                    return
                }
            }

            cmsDao.checkPlanName(cmsFastPublish.planName ?: "").wrapSuccess { _, _ ->
                checkPlanNameLiveData.postValue(true)
            }.handlerLiveData(processLiveData).exec()
        } else {
            checkInvalidLiveData.postValue(getIGApp().getString(R.string.cms_error_empty_plan_name))
        }
    }

    /**
     * The spaces around '-' are trimmed by setLoopTimeDefaultValue, so start and end parse as
     * "08:00:00" and "20:00:00".
     */
    val loopTimeDefaultStringValue: String
        get() = "08:00:00 - 20:00:00"
}
