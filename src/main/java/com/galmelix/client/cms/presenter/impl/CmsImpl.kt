/*
 * Exposes the CMS backend operations as RestExecutor objects, one per method, plus two fields this
 * instance keeps. Each method builds an anonymous IGalleryCmsBaseApi whose getObservable chooses
 * one CmsRestDao endpoint and passes it the method's arguments, captured by the closure. The
 * service arrives only as a parameter of getObservable, so calling a method here makes no endpoint
 * call; that happens only once getObservable is invoked with a service. The fields publishReq and
 * programList are shared instance state that none of the request methods read or write.
 */
package com.galmelix.client.cms.presenter.impl

import com.galmelix.client.cms.bean.BundingDeviceReq
import com.galmelix.client.cms.bean.CreateGroupReq
import com.galmelix.client.cms.bean.CreatePlanReq
import com.galmelix.client.cms.bean.DeleteGroupReq
import com.galmelix.client.cms.bean.DeviceCommandQueryReq
import com.galmelix.client.cms.bean.DeviceCommandSendReq
import com.galmelix.client.cms.bean.FastPublishReq
import com.galmelix.client.cms.bean.MoveDeviceReq
import com.galmelix.client.cms.bean.RenameProgramReq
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
import com.galmelix.client.cms.presenter.CmsDao
import com.galmelix.client.cms.presenter.restful.CmsRestDao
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
import com.galmelix.client.httpApi.IGalleryCmsBaseApi
import io.reactivex.Observable

/**
 * Implements CmsDao with one executor factory per backend call; beyond the two fields, it holds no
 * state between calls.
 */
class CmsImpl : CmsDao {

    /**
     * Untyped slot that accepts any value, including null; no method in this class reads or writes
     * it.
     */
    override var publishReq: Any? = null

    // Reading the list hands out a copy and clears the stored one
    override var programList = arrayListOf<Program>()
        get() {
            // The copy is taken before the field is replaced, so the caller gets every stored
            // entry; with three programs stored, the first read returns those three and a second
            // read returns an empty list until something is assigned again.
            val array = arrayListOf<Program>().also {
                it.addAll(field)
            }
            // Assigns a new empty list instead of calling clear(), so a list the setter was given
            // keeps its elements; only this property's own reference is dropped.
            field = arrayListOf()
            return array
        }

    /**
     * Every method below follows this pattern: the type argument on RestExecutor states the result
     * type, while getObservable returns an untyped Observable from the chosen endpoint.
     */
    override fun getDeviceStatus(): RestExecutor<DeviceStatus> {
        return RestExecutor<DeviceStatus>(object : IGalleryCmsBaseApi() {
            // httpService comes from whoever invokes getObservable; this class never creates or
            // stores one.
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.deviceStatus()
            }
        })
    }

    /**
     * pageNo, pageSize and a possibly null auditStatus go to the planList endpoint as given, with
     * no defaulting or range checks here.
     */
    override fun getPlanList(
        pageNo: Int,
        pageSize: Int,
        auditStatus: Int?
    ): RestExecutor<PlanList> {
        return RestExecutor<PlanList>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.planList(pageNo, pageSize, auditStatus)
            }
        })
    }


    /**
     * Both filters are nullable and reach deviceGroupList unchanged.
     */
    override fun getDeviceGroupList(
        name: String?,
        orgId: Int?
    ): RestExecutor<ArrayList<DeviceGroup>> {
        return RestExecutor<ArrayList<DeviceGroup>>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.deviceGroupList(name, orgId)
            }
        })
    }

    /**
     * type and groupId are forwarded in the same order to otherDeviceGroupList.
     */
    override fun getOtherDeviceGroupList(
        type: Int,
        groupId: Int
    ): RestExecutor<ArrayList<DeviceGroup>> {
        return RestExecutor<ArrayList<DeviceGroup>>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.otherDeviceGroupList(type, groupId)
            }
        })
    }

    /**
     * Lists the devices of one group by its id.
     */
    override fun getDeviceList(groupId: Int): RestExecutor<ArrayList<Device>> {
        return RestExecutor<ArrayList<Device>>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.deviceList(groupId)
            }
        })
    }

    override fun searchDeviceGroupList(groupName: String): RestExecutor<ArrayList<DeviceGroup>> {
        return RestExecutor<ArrayList<DeviceGroup>>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.searchGroupList(groupName)
            }
        })
    }

    /**
     * The endpoint takes its arguments in the opposite order from this method: groupId first, then
     * deviceName.
     */
    override fun searchDeviceList(deviceName: String, groupId: Int): RestExecutor<ArrayList<Device>> {
        return RestExecutor<ArrayList<Device>>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.searchDeviceList(groupId, deviceName)
            }
        })
    }

    /**
     * The request object is passed through unchanged; nothing in it is read here.
     */
    override fun bundingDevice(req: BundingDeviceReq): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.bundingDevice(req)
            }
        })
    }

    /**
     * The string id is wrapped in a DeleteGroupReq body rather than sent as a bare value.
     */
    override fun deleteGroupList(groupId: String): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.deleteGroupList(DeleteGroupReq(groupId))
            }
        })
    }

    /**
     * The name is wrapped in CreateGroupReq; the executor is typed to yield an Int.
     */
    override fun createGroup(name: String): RestExecutor<Int> {
        return RestExecutor<Int>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.createGroup(CreateGroupReq(name))
            }
        })
    }

    /**
     * name and deviceId go to renameDevice in that order.
     */
    override fun renameDevice(name: String, deviceId: Int): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.renameDevice(name, deviceId)
            }
        })
    }

    /**
     * deviceIds is a single string, not a list, and is packed with the target group into
     * MoveDeviceReq.
     */
    override fun moveDevices(deviceIds: String, groupMoveId: Int): RestExecutor<String> {
        return RestExecutor<String>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.moveDevices(MoveDeviceReq(deviceIds, groupMoveId))
            }
        })
    }

    /**
     * Arguments keep their order: group id, then the new name.
     */
    override fun renameGroup(groupId: Int, groupName: String): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.renameGroup(groupId, groupName)
            }
        })
    }

    /**
     * Takes no arguments and maps to getOssToken.
     */
    override fun getOss(): RestExecutor<OssTokenResult> {
        return RestExecutor<OssTokenResult>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.getOssToken()
            }
        })
    }


    /**
     * Approval sends only the code.
     */
    override fun auditPass(code: String): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.auditPass(code)
            }
        })
    }

    /**
     * Rejection maps to the auditReject endpoint and sends the code together with the reason.
     */
    override fun rejectPass(code: String, auditReason: String): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.auditReject(code, auditReason)
            }
        })
    }

    /**
     * type and id are both strings and are forwarded as is.
     */
    override fun auditDel(type: String, id: String): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.auditDel(type, id)
            }
        })
    }

    /**
     * The executor is typed to yield a String.
     */
    override fun fastPublish(req: FastPublishReq): RestExecutor<String> {
        return RestExecutor<String>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.fastPublish(req)
            }
        })
    }

    /**
     * The whole request bean goes to getMsgList.
     */
    override fun getMsgList(cmsMsgBean: CmsMsgRequestBean): RestExecutor<CmsMsgItemList> {
        return RestExecutor<CmsMsgItemList>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.getMsgList(cmsMsgBean)
            }
        })
    }

    /**
     * Takes no arguments; the executor is typed to yield an Int.
     */
    override fun getMsgNum(): RestExecutor<Int> {
        return RestExecutor<Int>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.getMsgNum()
            }
        })
    }

    /**
     * Maps to the lowercase updatephoto endpoint.
     */
    override fun updatePhoto(photoBean: CmsUserPhotoRequestBean): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.updatephoto(photoBean)
            }
        })
    }

    /**
     * Fetches the user record with no parameters.
     */
    override fun getUserInfo(): RestExecutor<CmsUserRealBean> {
        return RestExecutor<CmsUserRealBean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.getUserInfo()
            }
        })
    }

    /**
     * The executor is typed to yield a list of DeviceCommandInfo.
     */
    override fun deviceCommandQuery(req: DeviceCommandQueryReq): RestExecutor<ArrayList<DeviceCommandInfo>> {
        return RestExecutor<ArrayList<DeviceCommandInfo>>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.deviceCommandQuery(req)
            }
        })
    }

    /**
     * The feedback bean is sent unchanged.
     */
    override fun commitFeedBack(contentBean: CmsFeedBackBean): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.commitFeedBack(contentBean)
            }
        })
    }

    /**
     * Both passwords are forwarded as given; no comparison or validation happens here.
     */
    override fun changePwd(
        oldPassword: String,
        newPassword: String
    ): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.changePwd(oldPassword, newPassword)
            }
        })
    }

    /**
     * Requests an image code for the given phone number.
     */
    override fun getPhoneImgCode(phoneNum: String): RestExecutor<CmsPhoneImgCodeBean> {
        return RestExecutor<CmsPhoneImgCodeBean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.getPhoneImgCode(phoneNum)
            }
        })
    }

    /**
     * Sends the SMS code request bean; the executor is typed to yield a Boolean.
     */
    override fun getPhoneCode(codeSmsBean: CmsPhoneSmsCodeBean): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.getPhoneCode(codeSmsBean)
            }
        })
    }

    /**
     * The check bean goes to checkSmsCode unchanged.
     */
    override fun checkSmsCode(checkCodeBean: CmsPhoneCheckCodeBean): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.checkSmsCode(checkCodeBean)
            }
        })
    }

    /**
     * The change bean goes to changePhoneNum unchanged.
     */
    override fun changePhoneNum(changePhoneBean: CmsPhoneChangeBean): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.changePhoneNum(changePhoneBean)
            }
        })
    }

    /**
     * updateTime reaches getCountryCode as the caller supplied it.
     */
    override fun getCountryCode(updateTime: String): RestExecutor<CmsCountryCodeList> {
        return RestExecutor<CmsCountryCodeList>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.getCountryCode(updateTime)
            }
        })
    }

    /**
     * Sends a device command; the executor is typed to yield a String.
     */
    override fun deviceCommandSend(req: DeviceCommandSendReq): RestExecutor<String> {
        return RestExecutor<String>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.deviceCommandSend(req)
            }
        })
    }

    /**
     * Pages through programs, with an optional name filter passed unchanged.
     */
    override fun programList(pageNo: Int, pageSize: Int, name: String?): RestExecutor<ProgramList> {
        return RestExecutor<ProgramList>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.programList(pageNo, pageSize, name)
            }
        })
    }

    /**
     * A Program whose id is null asks for the detail of id 0.
     */
    override fun programDetail(program: Program): RestExecutor<Program> {
        return RestExecutor<Program>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.programDetail(program.id ?: 0)
            }
        })
    }

    /**
     * The request is assembled inside getObservable, so it reads bo's fields when getObservable
     * runs; null fields are sent as defaults, e.g. a program with id 7 and no deviceType or
     * resolution sends id 7, deviceType "" and 0 for both height and width.
     */
    override fun renameProgram(name: String, bo: Program): RestExecutor<Any> {
        return RestExecutor<Any>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                val req = RenameProgramReq(name = name, deviceType = bo.deviceType ?: "", id = bo.id
                    ?: 0, resolutionHeight = bo.resolutionHeight ?: 0, resolutionWidth = bo.resolutionWidth ?: 0)
                return httpService.renameProgram(req)
            }
        })
    }

    /**
     * The ids are joined with commas into one parameter; ids 4 and 9 become "4,9", and because a
     * null id is printed by joinToString, ids 4, null and 9 become "4,null,9".
     */
    override fun deleteProgram(program: List<Program>): RestExecutor<Any> {
        return RestExecutor<Any>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.deleteProgram(program.map { it.id }.joinToString(","))
            }
        })
    }

    /**
     * code and type are forwarded in that order.
     */
    override fun planDetail(code: String, type: Int): RestExecutor<Plan> {
        return RestExecutor<Plan>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.planDetail(code, type)
            }
        })
    }

    /**
     * Removes one notice by its numeric id.
     */
    override fun deleteNotice(id: Int): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.deleteNotice(id)
            }
        })
    }

    /**
     * isPublish picks the endpoint: when true the plan goes to publishPlan; otherwise the call
     * matches rePublishPlan with req.id turned into text, so id 12 is sent as "12" together with
     * the same req.
     */
    override fun publishPlan(req: CreatePlanReq): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return if (req.isPublish) httpService.publishPlan(req) else httpService.rePublishPlan(req.id.toString(), req)
            }
        })
    }
    /**
     * Here the caller supplies the id separately from req.
     */
    override fun rePublishPlan(id: String, req: CreatePlanReq): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.rePublishPlan(id, req)
            }
        })
    }

    /**
     * The name is sent as the only argument to checkPlanName.
     */
    override fun checkPlanName(name: String): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.checkPlanName(name)
            }
        })
    }

    /**
     * Null fields of the plan are sent as defaults: a missing id becomes 0 and a missing
     * planSourceType becomes "".
     */
    override fun fastPublicConfig(plan: Plan):RestExecutor<FastPublishConfig> {
        return RestExecutor<FastPublishConfig>(object :IGalleryCmsBaseApi(){
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.fastPublishConfig(plan.id?:0,plan.planSourceType?:"")
            }

        })
    }

    /**
     * Always asks for page 1 with a page size of 200, so this method cannot request later pages;
     * ids is a preformatted string passed through as deviceIdsList.
     */
    override fun deviceByIds(ids: String, name: String?): RestExecutor<ArrayList<Device>> {
        return RestExecutor<ArrayList<Device>>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.devicesByIds(pageNo = 1, pageSize = 200, deviceIdsList = ids, name = name)
            }
        })
    }

    /**
     * Asks about one plan by its id.
     */
    override fun planIsPlaying(planId: Int): RestExecutor<Boolean> {
        return RestExecutor<Boolean>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.planIsPlaying(planId)
            }
        })
    }

    /**
     * As with programDetail, a null program id is sent as 0.
     */
    override fun programStatus(program: Program): RestExecutor<ProgramStatus> {
        return RestExecutor<ProgramStatus>(object : IGalleryCmsBaseApi() {
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.programStatus(program.id?:0)
            }
        })
    }


}
