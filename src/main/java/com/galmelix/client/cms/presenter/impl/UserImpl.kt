/*
 * Keeps the CMS login session in LocalDao and builds the CMS login and agreement requests. Whether
 * a user counts as logged in depends only on the stored CMS uid being non-empty, and the
 * permission checks read boolean flags that savePermission writes. Each REST method returns a
 * RestExecutor wrapping an IGalleryCmsBaseApi whose getObservable picks the CmsRestDao call.
 * Callers then attach handlers and run it, as the operators do with exec().
 */
package com.galmelix.client.cms.presenter.impl

import android.content.Context
import com.galmelix.client.IGalleryApplication
import com.galmelix.client.cms.bean.UserLoginReq
import com.galmelix.client.cms.bean.vo.UserLogin
import com.galmelix.client.cms.bean.vo.UserPermission
import com.galmelix.client.cms.presenter.UserDao
import com.galmelix.client.cms.presenter.restful.CmsRestDao
import com.galmelix.client.cms.presenter.restful.RestExecutor
import com.galmelix.client.cms.ui.activity.login.CmsLoginAct
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.dao.LocalDao
import com.galmelix.client.httpApi.IGalleryCmsBaseApi
import com.galmelix.client.ui.LoginActivity
import com.galmelix.client.util.UserInfoUtil
import io.reactivex.Observable

class UserImpl : UserDao {

    override fun getPermission(p:UserPermission): Boolean {
        // Reads the flag stored under pmKey, which savePermission sets to true only for
        // permissions the server granted.
        return LocalDao.getInstance().getCmsPermission(p.pmKey)
    }

    override fun savePermission(user: UserLogin) {
        // Wipes earlier flags first so that permissions missing from this login do not stay
        // granted; a null permissionSet leaves no permissions at all.
        LocalDao.getInstance().removeCmsPermission()
        user.permissionSet?.let { pmList->
            for(p in pmList){
                // Each server entry is matched against pmMatch, and entries with no matching
                // UserPermission are skipped. For example, a set holding only one enum's pmMatch
                // value makes only that enum's pmKey true.
                UserPermission.values().find { it.pmMatch==p }?.let {
                    LocalDao.getInstance().saveCmsPermission(it.pmKey,true)
                }
            }
        }
    }

    override fun getCmsUid(): String {
        return LocalDao.getInstance().getCmsUId()
    }

    override fun logoutCms() {
        clearUserInfo()
        // State is cleared before the login screen opens, and the current activity is cast to
        // Context to launch it with the literal "logout".
        LoginActivity.startActivity(getIGApp().curAct as Context,"logout")
    }

    override fun clearUserInfo() {
        UserInfoUtil.getInstance().clearAccountId()
        LocalDao.getInstance().removeCmsPermission()
        LocalDao.getInstance().removeCmsUsrInfo()
    }

    override fun isLogin(): Boolean {
        return getCmsUid().isNotEmpty()
    }

    override fun checkUserLogin(success: () -> Unit) {
        if (!isLogin()) {
            // When there is no uid, success is never called; the user is sent to CmsLoginAct from
            // the current activity.
            CmsLoginAct.launchCmsLoginAct(IGalleryApplication.getInstance().curAct)
        } else {
            success()
        }
    }

    override fun login(req: UserLoginReq): RestExecutor<UserLogin> {
        return RestExecutor<UserLogin>(object : IGalleryCmsBaseApi(){
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                // A null topOrgName is sent as an empty string.
                return httpService.userLogin(req.nickname,req.password,req.topOrgName?:"")
            }
        })
    }

    override fun igalleryControlLogin(igalleryToken:String,phone:String):RestExecutor<UserLogin>{
       return RestExecutor<UserLogin>(object :IGalleryCmsBaseApi(){
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
               return  httpService.centralizedControlLogin(igalleryToken,phone)
            }
        })
    }

    override fun getCmsAgreement(): RestExecutor<String> {
        return RestExecutor<String>(object : IGalleryCmsBaseApi(){
            override fun getObservable(httpService: CmsRestDao): Observable<*> {
                return httpService.getCmsAgreement()
            }
        })
    }
}
