/*
 * Declares the network calls of the content management side: auditing, plans, programs, devices,
 * groups, account and messages. Each call returns a RestExecutor parameterised by the payload it
 * yields. Callers reach the implementation through CmsOpt or DependInject, and both return the
 * single lazily created CmsImpl. The two mutable properties therefore act as state shared across
 * every screen that uses them.
 */
package com.galmelix.client.cms.presenter

import com.galmelix.client.cms.bean.BundingDeviceReq
import com.galmelix.client.cms.bean.CreatePlanReq
import com.galmelix.client.cms.bean.DeviceCommandQueryReq
import com.galmelix.client.cms.bean.DeviceCommandSendReq
import com.galmelix.client.cms.bean.FastPublishReq
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceCommandInfo
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.DeviceStatus
import com.galmelix.client.cms.bean.vo.FastPublishConfig
import com.galmelix.client.cms.bean.vo.OssTokenResult
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.PlanList
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.bean.vo.ProgramList
import com.galmelix.client.cms.bean.vo.ProgramStatus
import com.galmelix.client.cms.presenter.restful.RestExecutor
import com.galmelix.client.cms.ui.activity.mine.countrycode.bean.CmsCountryCodeList
import com.galmelix.client.cms.ui.activity.mine.feedback.CmsFeedBackBean
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserPhotoRequestBean
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserRealBean
import com.galmelix.client.cms.ui.activity.mine.msgcontent.bean.CmsMsgItemList
import com.galmelix.client.cms.ui.activity.mine.msgcontent.bean.CmsMsgRequestBean
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsPhoneChangeBean
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsPhoneCheckCodeBean
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsPhoneImgCodeBean
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsPhoneSmsCodeBean

interface CmsDao {

    fun auditPass(code: String): RestExecutor<Boolean>

    /**
     * Unlike auditPass, a rejection also carries the reason text alongside the same code.
     */
    fun rejectPass(code: String, auditReason: String): RestExecutor<Boolean>
    fun auditDel(type: String, id: String): RestExecutor<Boolean>

    /**
     * Mutable and typed Any?, so whoever reads it must cast to the type that was stored. Because
     * every caller shares one implementation instance, a value left here stays visible to later
     * readers until it is overwritten or cleared.
     */
    var publishReq: Any?

    fun getPlanList(pageNo: Int, pageSize: Int, auditStatus: Int? = null): RestExecutor<PlanList>

    fun planIsPlaying(planId: Int): RestExecutor<Boolean>

    fun checkPlanName(name: String): RestExecutor<Boolean>

    fun publishPlan(req: CreatePlanReq): RestExecutor<Boolean>

    /**
     * Takes the same request as publishPlan plus the id of the plan being replaced.
     */
    fun rePublishPlan(id: String, req: CreatePlanReq): RestExecutor<Boolean>

    fun changePwd(oldPassword: String, newPassword: String): RestExecutor<Boolean>

    fun updatePhoto(photoBean: CmsUserPhotoRequestBean): RestExecutor<Boolean>

    fun commitFeedBack(content: CmsFeedBackBean): RestExecutor<Boolean>

    fun getPhoneCode(codeSmsBean: CmsPhoneSmsCodeBean): RestExecutor<Boolean>

    fun changePhoneNum(changePhoneBean: CmsPhoneChangeBean): RestExecutor<Boolean>

    fun getPhoneImgCode(phoneNum: String): RestExecutor<CmsPhoneImgCodeBean>

    fun deleteNotice(id: Int): RestExecutor<Boolean>

    fun planDetail(code: String,type:Int): RestExecutor<Plan>

    fun fastPublicConfig(plan: Plan): RestExecutor<FastPublishConfig>

    fun getMsgList(cmsMsgBean: CmsMsgRequestBean): RestExecutor<CmsMsgItemList>

    fun getDeviceList(groupId: Int): RestExecutor<ArrayList<Device>>

    /**
     * Returns a String payload rather than the Boolean that publishPlan uses.
     */
    fun fastPublish(req: FastPublishReq): RestExecutor<String>

    fun getCountryCode(updateTime: String): RestExecutor<CmsCountryCodeList>

    fun getDeviceStatus(): RestExecutor<DeviceStatus>

    fun bundingDevice(req: BundingDeviceReq): RestExecutor<Boolean>

    fun deviceCommandQuery(req: DeviceCommandQueryReq): RestExecutor<ArrayList<DeviceCommandInfo>>

    fun deviceCommandSend(req: DeviceCommandSendReq): RestExecutor<String>

    fun checkSmsCode(checkCodeBean: CmsPhoneCheckCodeBean): RestExecutor<Boolean>

    /**
     * Device ids travel as one String, not a list; name may be omitted and then defaults to null.
     */
    fun deviceByIds(ids: String, name: String? = null): RestExecutor<ArrayList<Device>>

    /**
     * Both filters default to null, so the call can be made with no arguments.
     */
    fun getDeviceGroupList(name: String? = null, orgId: Int? = null): RestExecutor<ArrayList<DeviceGroup>>
    fun getOtherDeviceGroupList(type: Int, groupId: Int): RestExecutor<ArrayList<DeviceGroup>>
    fun searchDeviceGroupList(groupName: String): RestExecutor<ArrayList<DeviceGroup>>

    fun searchDeviceList(deviceName: String, groupId: Int): RestExecutor<ArrayList<Device>>

    fun createGroup(name: String): RestExecutor<Int>

    fun getOss(): RestExecutor<OssTokenResult>

    fun moveDevices(deviceIds: String, groupMoveId: Int): RestExecutor<String>

    fun getUserInfo(): RestExecutor<CmsUserRealBean>

    fun renameGroup(groupId: Int, groupName: String): RestExecutor<Boolean>

    /**
     * The group id is a String here, whereas renameGroup takes an Int.
     */
    fun deleteGroupList(groupId: String): RestExecutor<Boolean>

    fun renameDevice(name: String, deviceId: Int): RestExecutor<Boolean>

    fun getMsgNum(): RestExecutor<Int>

    fun programDetail(program: Program): RestExecutor<Program>
    fun programList(pageNo: Int, pageSize: Int, name: String? = null): RestExecutor<ProgramList>
    /**
     * Accepts a whole list of programs in one call and returns an untyped payload.
     */
    fun deleteProgram(program: List<Program>): RestExecutor<Any>
    fun programStatus(program: Program): RestExecutor<ProgramStatus>
    fun renameProgram(name: String, bo: Program): RestExecutor<Any>

    /**
     * Shares its name with the programList function above. This mutable list lives on the shared
     * implementation, so changes made by one screen are seen by the others.
     */
    var programList: ArrayList<Program>


}
