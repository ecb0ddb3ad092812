/*
 * Declares the Retrofit service for the cloud CMS backend, where each method maps to one HTTP
 * request. Every method returns an RxJava Observable whose item is a CmsResponseModel wrapping the
 * typed payload. The endpoints cover login, QR-based device binding, device groups, programs,
 * plans and their audits, quick publishing, upload tokens, profile and phone security, messages,
 * feedback, notices and custom device commands. Nothing is sent by the interface itself: a
 * Retrofit-built implementation issues the request when the returned Observable is subscribed.
 */
package com.galmelix.client.cms.presenter.restful

import com.galmelix.client.cms.bean.BundingDeviceReq
import com.galmelix.client.cms.bean.CmsResponseModel
import com.galmelix.client.cms.bean.CreateGroupReq
import com.galmelix.client.cms.bean.CreatePlanReq
import com.galmelix.client.cms.bean.DeleteGroupReq
import com.galmelix.client.cms.bean.DeviceCommandQueryReq
import com.galmelix.client.cms.bean.DeviceCommandSendReq
import com.galmelix.client.cms.bean.FastPublishReq
import com.galmelix.client.cms.bean.MoveDeviceReq
import com.galmelix.client.cms.bean.QrCodeCheckReq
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
import com.galmelix.client.cms.bean.vo.UserLogin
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

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CmsRestDao {
    // 云平台登录
    @FormUrlEncoded
    @PUT("user/login")
    fun userLogin(
        @Field("nickname") nickname: String,
        @Field("password") pw: String,
        @Field("topOrgName") orgName: String
    ): Observable<CmsResponseModel<UserLogin>>

    // 集控上云登录
    @Headers("Content-Type:application/json")
    @PUT("user/login/centralized/control")
    fun centralizedControlLogin(
        @Header("Authorization") igalleryToken: String,
        @Query("phone") phone: String
    ): Observable<CmsResponseModel<UserLogin>>

    // 添加设备时验证二维码数据
    @POST("app/check")
    fun getScanInfo(@Body req: QrCodeCheckReq): Observable<CmsResponseModel<Any>>

    // 添加设备时确认添加
    @POST("app/bunding")
    fun bundingDevice(@Body req: BundingDeviceReq): Observable<CmsResponseModel<Boolean>>

    // 获取可关联的设备
    @GET("device/list/play")
    fun deviceStatus(): Observable<CmsResponseModel<DeviceStatus>>

    // 获取节目列表
    @GET("program/pageList")
    fun programList(
        @Query("pageNo") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("name") name: String? = null
    ): Observable<CmsResponseModel<ProgramList>>

    // 获取设备分组列表
    @GET("device/group/listByUser")
    fun deviceGroupList(
        @Query("name") name: String?, @Query("orgId") orgId: Int?
    ): Observable<CmsResponseModel<ArrayList<DeviceGroup>>>

    /**
     * Shares its endpoint with searchGroupList; Retrofit only sends the parameters of the method
     * called. Here that is type and groupId, which are non-null Ints and so are always present.
     * searchGroupList sends only name.
     */
    @GET("device/group/appList")
    fun otherDeviceGroupList(
        @Query("type") type: Int, @Query("groupId") groupId: Int
    ): Observable<CmsResponseModel<ArrayList<DeviceGroup>>>

    // 搜索分组列表
    @GET("device/group/appList")
    fun searchGroupList(
        @Query("name") name: String
    ): Observable<CmsResponseModel<ArrayList<DeviceGroup>>>

    // 搜索分组中的设备
    @GET("device/group/appFindGroupDetail")
    fun searchDeviceList(
        @Query("groupId") id: Int, @Query("deviceName") deviceName: String
    ): Observable<CmsResponseModel<ArrayList<Device>>>

    // 创建分组
    @POST("device/group/app/add")
    fun createGroup(
        @Body req: CreateGroupReq
    ): Observable<CmsResponseModel<Int>>

    // 删除分组
    @POST("device/group/deleteGroupList")
    fun deleteGroupList(@Body groupId: DeleteGroupReq): Observable<CmsResponseModel<Boolean>>

    // 修改分组名称
    @FormUrlEncoded
    @PUT("device/group/updateGroupName")
    fun renameGroup(
        @Field("groupId") groupId: Int, @Field("groupName") groupName: String
    ): Observable<CmsResponseModel<Boolean>>

    // 移动分组
    @POST("device/group/moveDevice")
    fun moveDevices(@Body req: MoveDeviceReq): Observable<CmsResponseModel<String>>

    // 获取某个分组下的设备
    @GET("device/group/appGroupDetail")
    fun deviceList(@Query("id") id: Int): Observable<CmsResponseModel<ArrayList<Device>>>

    // 根据多个id获取设备详情列表
    @GET("device/list/listPage")
    fun devicesByIds(
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("deviceIdsList") deviceIdsList: String,
        @Query("name") name: String? = null
    ): Observable<CmsResponseModel<ArrayList<Device>>>

    // 设备重命名
    @GET("device/list/edit/name")
    fun renameDevice(
        @Query("name") name: String, @Query("deviceId") deviceId: Int
    ): Observable<CmsResponseModel<Boolean>>

    // 获取节目排期列表
    @GET("plan/list/page")
    fun planList(
        @Query("pageNo") pageNum: Int, @Query("pageSize") pageSize: Int, @Query("auditStatus") auditStatus: Int?
    ): Observable<CmsResponseModel<PlanList>>

    // 删除排期
    @DELETE("plan/list/deleteAndOfflinePlan")
    fun auditDel(@Query("type") type: String, @Query("id") id: String): Observable<CmsResponseModel<Boolean>>

    // 获取节目详情
    @GET("program/getProgramDetail/{id}")
    fun programDetail(@Path("id") id: Int): Observable<CmsResponseModel<Program>>

    // 获取节目播放详情
    @GET("plan/list/detailByType/{code}")
    fun planDetail(
        @Path("code") code: String, @Query("type") type: Int
    ): Observable<CmsResponseModel<Plan>>

    // 审批通过
    @FormUrlEncoded
    @PUT("plan/audit/pass/{code}")
    fun auditPass(
        @Path("code") code: String, @Field("auditReason") auditReason: String? = null
    ): Observable<CmsResponseModel<Boolean>>

    // 审批拒绝
    @FormUrlEncoded
    @PUT("plan/audit/reject/{code}")
    fun auditReject(
        @Path("code") code: String, @Field("auditReason") auditReason: String
    ): Observable<CmsResponseModel<Boolean>>

    // 节目重命名
    @Headers("Content-Type:application/json")
    @PUT("program/update")
    fun renameProgram(@Body req: RenameProgramReq): Observable<CmsResponseModel<Any>>

    // 快速发布节目
    @Headers("Content-Type:application/json")
    @POST("device/list/quick")
    fun fastPublish(@Body req: FastPublishReq): Observable<CmsResponseModel<String>>

    // 查看审批通过后的数据
    @GET("device/list/quick")
    fun fastPublishConfig(
        @Query("planId") planId: Int, @Query("sourceType") sourceType: String
    ): Observable<CmsResponseModel<FastPublishConfig>>

    // 发布节目
    @Headers("Content-Type:application/json")
    @POST("plan/list/add")
    fun publishPlan(@Body req: CreatePlanReq): Observable<CmsResponseModel<Any>>

    // 审批通过后重新发布
    @Headers("Content-Type:application/json")
    @PUT("plan/list/copyAndUpdatePlan/{id}")
    fun rePublishPlan(@Path("id") id: String, @Body req: CreatePlanReq): Observable<CmsResponseModel<Any>>

    // 查询所有节目当前使用状态
    @GET("plan/list/check/programStatus")
    fun programStatus(@Query("programId") programId: Int): Observable<CmsResponseModel<ProgramStatus>>

    // 查询节目是否在播放
    @GET("plan/list/isPlaying")
    fun planIsPlaying(@Query("planId") planId: Int): Observable<CmsResponseModel<Boolean>>

    // 删除节目
    @DELETE("program/batchDelete")
    fun deleteProgram(@Query("ids") ids: String): Observable<CmsResponseModel<Any>>

    // 查询排期名称是否已存在
    @POST("plan/list/checkName")
    fun checkPlanName(@Query("name") name: String): Observable<CmsResponseModel<Boolean>>

    // 获取oss token
    @GET("web-uploader/generateToken")
    fun getOssToken(): Observable<CmsResponseModel<OssTokenResult>>


    // 获取消息列表信息
    @Headers("Content-Type:application/json")
    @POST("user/msgList")
    fun getMsgList(@Body bean: CmsMsgRequestBean): Observable<CmsResponseModel<CmsMsgItemList>>

    // 获取用户信息
    @GET("user/getUser")
    fun getUserInfo(): Observable<CmsResponseModel<CmsUserRealBean>>

    // 修改用户头像信息
    @Headers("Content-Type:application/json")
    @PUT("user/updatephoto")
    fun updatephoto(@Body photoBean: CmsUserPhotoRequestBean): Observable<CmsResponseModel<Boolean>>

    // 修改密码信息
    @FormUrlEncoded
    @PUT("user/password")
    fun changePwd(@Field("oldPassword") oldPassword: String, @Field("newPassword") newPassword: String): Observable<CmsResponseModel<Boolean>>

    // 获取所有国家和地区代码
    @GET("user/getCountryCode")
    fun getCountryCode(@Query("updateTime") updateTime: String): Observable<CmsResponseModel<CmsCountryCodeList>>

    // 重新绑定手机号
    @Headers("Content-Type:application/json")
    @POST("user/changeBinding")
    fun changePhoneNum(@Body changeBean: CmsPhoneChangeBean): Observable<CmsResponseModel<Boolean>>

    // 获取短信验证码
    @Headers("Content-Type:application/json")
    @POST("user/sendSmsCode")
    fun getPhoneCode(@Body bean: CmsPhoneSmsCodeBean): Observable<CmsResponseModel<Boolean>>

    // 检验手机号验证码
    @Headers("Content-Type:application/json")
    @POST("user/checkSmsCode")
    fun checkSmsCode(@Body bean: CmsPhoneCheckCodeBean): Observable<CmsResponseModel<Boolean>>

    // 获取图片验证码
    @FormUrlEncoded
    @PUT("user/captchaImageForphone")
    fun getPhoneImgCode(@Field ("phone") phone: String): Observable<CmsResponseModel<CmsPhoneImgCodeBean>>

    // 获取消息未读数量
    @GET("user/getMSGNum")
    fun getMsgNum(): Observable<CmsResponseModel<Int>>

    // 提交反馈
    @Headers("Content-Type:application/json")
    @POST("feedback/add")
    fun commitFeedBack(@Body contentBean: CmsFeedBackBean):  Observable<CmsResponseModel<Boolean>>

    /**
     * Deletes a device notice by its id, passed as a query value. The payload is typed Any, so no
     * particular response body shape is expected.
     */
    @DELETE("app/deviceNotice/delete")
    fun deleteNotice(@Query("id") id: Int): Observable<CmsResponseModel<Any>>

    // 验证自定义命令
    @POST("device/list/command")
    fun deviceCommandQuery(@Body req: DeviceCommandQueryReq): Observable<CmsResponseModel<ArrayList<DeviceCommandInfo>>>
    
    // 发送自定义命令
    @PUT("device/list/remoteCommand")
    fun deviceCommandSend(@Body req: DeviceCommandSendReq): Observable<CmsResponseModel<String>>
    
    // 获取云平台的用户协议链接
    @GET("app/agreement")
    fun getCmsAgreement(): Observable<CmsResponseModel<String>>
}
