/*
 * View model for a CMS audit screen. It pages through plans from cmsDao, approves, rejects or
 * deletes them, and fetches plan detail, quick-publish settings and the text for a delete
 * confirmation. Each action builds a request chain with success or failure callbacks, binds a
 * loading LiveData through handlerLiveData and then runs it with exec. Results are posted to
 * LiveData fields for the UI to observe. Successful approve, reject and delete calls also post
 * true to the shared "CMS_AUDIT_REFRESH" and "CMS_HOME_REFRESH_FRAG" channels, so observers of
 * those keys reload.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.AuditPublishStatus
import com.galmelix.client.cms.bean.vo.FastPublishConfig
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.PlanList
import com.galmelix.client.cms.bean.vo.ResultStatus
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.utils.getIGApp

class CmsAuditViewModel : BaseCmsListViewModel<Plan>(), CmsOpt {

    val planDetailLiveData by lazy { MutableLiveData<Plan>() }

    val fastConfigLiveData by lazy { MutableLiveData<FastPublishConfig>() }
    val deletePlanContentLiveData by lazy { MutableLiveData<String>() }
    /**
     * Comes from GlobalLiveData under the "CMS_AUDIT_REFRESH" key, so a post here reaches every
     * observer of that key, not just this view model's.
     */
    val globalRefreshLiveData by lazy { GlobalLiveData.instance.with<Boolean>("CMS_AUDIT_REFRESH") }
    /**
     * The status is the plan's publishStatus at the moment deletePlan was called.
     */
    val processDelActionLiveData by lazy { MutableLiveData<Pair<Int, Boolean>>() }//发布状态, 删除是否成功


    fun getAudits(loadType: LoadType, typeCode: Int) {
        // FIRST and RELOAD restart from the first page. Any other load type keeps the current page
        // state, so the request continues from it.
        if (loadType in arrayOf(LoadType.FIRST, LoadType.RELOAD)) {
            resetPage()
        }
        // The wrapped-failure and error paths post the same result, a null list with COMMON_ERROR,
        // so the observer cannot tell which path failed.
        cmsDao.getPlanList(page.pageNo, page.pageSize, typeCode).wrapFailed { _, _ ->
            dataListLiveData.postValue(
                ResultWrapper(
                    null,
                    ResultStatus.COMMON_ERROR
                )
            )
        }.error {
            dataListLiveData.postValue(
                ResultWrapper(
                    null,
                    ResultStatus.COMMON_ERROR
                )
            )
        }.success { vo: PlanList, _ ->
            val resultStatus = setPage(vo.pageCount, vo.totalCount)
            // setPage stores the page and total counts and returns the list status. loadType
            // travels with the list to the observer.
            dataListLiveData.postValue(ResultWrapper(vo.list, resultStatus, loadType))
        }.handlerLiveData(loadingLiveData).exec()
    }


    /**
     * 通过审核
     */
    fun passAudit(plan: Plan) {
        // A plan without a code is ignored: no request is sent and no LiveData is posted.
        plan.code?.let {
            cmsDao.auditPass(it).wrapSuccess { _, _ ->
                processResultLiveData.postValue(true)
                globalRefreshLiveData.postValue(true)
                GlobalLiveData.instance.with("CMS_HOME_REFRESH_FRAG")
                    .postValue(true)
            }.handlerLiveData(processLiveData)
                .exec()
        }
    }

    /**
     * 驳回审核通过
     */
    fun rejectAudit(plan: Plan, auditReason: String) {
        plan.code?.let {
            cmsDao.rejectPass(it, auditReason).wrapSuccess { _, _ ->
                processResultLiveData.postValue(true)
                globalRefreshLiveData.postValue(true)
                GlobalLiveData.instance.with("CMS_HOME_REFRESH_FRAG")
                    .postValue(true)
            }.handlerLiveData(processLiveData)
                .exec()
        }
    }


    fun deletePlan(plan: Plan) {
        // Returns without posting anything when id is null. The publish status and the id are both
        // sent as strings.
        plan.id ?: return
        cmsDao.auditDel(plan.publishStatus.toString(), plan.id.toString())
            .wrapSuccess { _, _ ->
                processDelActionLiveData.postValue(Pair(plan.publishStatus!!, true))
                globalRefreshLiveData.postValue(true)
                GlobalLiveData.instance.with("CMS_HOME_REFRESH_FRAG")
                    .postValue(true)
            }.wrapFailed { _, _ ->
                processDelActionLiveData.postValue(Pair(plan.publishStatus!!, false))
            }.handlerLiveData(processLiveData)
            .exec()
    }


    fun popDeleteDialog(vo: Plan) {

        var content = ""
        // Example: an EXPIRED plan asks the server whether it is still playing. A true answer
        // gives the partial-content text, and anything else gives the other-content text.
        when (vo.publishStatus) {
            AuditPublishStatus.EXPIRED.code -> {
                // A null id is sent as 0.
                cmsDao.planIsPlaying(vo.id ?: 0)
                    .success { vo: Boolean?, _ ->
                        content = if (vo == true) {
                            getIGApp().getString(R.string.cms_des_del_partial_content)
                        } else {
                            getIGApp().getString(R.string.cms_des_del_other_content)
                        }
                        deletePlanContentLiveData.postValue(content)
                    }.handlerLiveData(processLiveData)
                    .exec()
                // Returning here skips the post at the end of the method, because for expired
                // plans the text is posted from the callback instead.
                return
            }
            AuditPublishStatus.PLAYING.code, AuditPublishStatus.PARTIAL_SUCCESS.code -> {
                content = getIGApp().getString(R.string.cms_des_del_partial_content)
            }
            AuditPublishStatus.RELEASING.code, AuditPublishStatus.CHECKING.code -> {
                content = getIGApp().getString(R.string.cms_des_del_doing_content)
            }
            else -> {
                content = getIGApp().getString(R.string.cms_des_del_other_content)
            }
        }
        deletePlanContentLiveData.postValue(content)
    }


    fun getPlanDetail(vo: Plan) {
        // Both code and type are needed for the request. If either is missing, nothing is posted.
        if (vo.code != null && vo.type != null) {
            cmsDao.planDetail(vo.code!!, vo.type!!)
                .success { vo: Plan, _ ->
                    planDetailLiveData.postValue(vo)
                }.handlerLiveData(processLiveData)
                .exec()
        }
    }

    fun getFastConfig(vo: Plan) {

        cmsDao.fastPublicConfig(vo).success { vo: FastPublishConfig, _ ->
            vo.endtime = vo.endtime?.split(" ")?.getOrNull(1)
            vo.starttime = vo.starttime?.split(" ")?.getOrNull(1)
            // No handlerLiveData is bound for this request, so no loading state is shown and
            // failures are not reported.
            fastConfigLiveData.postValue(vo)
        }.exec()

    }

    fun deleteNotice(vo: Plan) {
        vo.id ?: return

        // Only success is handled, and it posts true to dialogProcessLiveData.
        cmsDao.deleteNotice(vo.id!!).success { _, _ ->
            dialogProcessLiveData.postValue(true)
        }.handlerLiveData(processLiveData)
            .exec()


    }
}
