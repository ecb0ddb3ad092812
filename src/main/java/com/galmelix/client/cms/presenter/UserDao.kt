/*
 * Declares login state, permissions and account calls. Network operations return a RestExecutor of
 * their payload, while isLogin, getPermission, getCmsUid, savePermission, clearUserInfo and
 * logoutCms return directly; checkUserLogin instead takes a callback named success.
 */
package com.galmelix.client.cms.presenter

import com.galmelix.client.cms.bean.UserLoginReq
import com.galmelix.client.cms.bean.vo.UserLogin
import com.galmelix.client.cms.bean.vo.UserPermission
import com.galmelix.client.cms.presenter.restful.RestExecutor

interface UserDao {
    fun isLogin(): Boolean

    fun getPermission(p: UserPermission): Boolean

    fun getCmsAgreement(): RestExecutor<String>

    fun igalleryControlLogin(igalleryToken: String, phone: String): RestExecutor<UserLogin>

    fun login(req: UserLoginReq): RestExecutor<UserLogin>

    fun getCmsUid(): String

    fun checkUserLogin(success: () -> Unit)

    fun logoutCms()

    fun savePermission(user: UserLogin)

    fun clearUserInfo()

}
