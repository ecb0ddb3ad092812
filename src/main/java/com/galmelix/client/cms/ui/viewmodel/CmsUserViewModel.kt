/*
 * Runs user account requests (profile, unread message count, password login, igallery token login,
 * logout) and publishes their results through LiveData fields that the UI observes. Each request
 * is a chain on cmsDao or userDao: failure, error and success callbacks are attached,
 * handlerLiveData ties it to a status LiveData, and exec starts it. Errors go to resultError, and
 * login failures go to toastLiveData. A successful profile fetch then requests the message count.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmelix.client.cms.bean.UserLoginReq
import com.galmelix.client.cms.bean.vo.UserLogin
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.UserOpt
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserRealBean
import com.galmelix.client.dao.LocalDao

class CmsUserViewModel : BaseCmsViewModel(), CmsOpt,
	UserOpt {
	val userInfoLiveResultData by lazy { MutableLiveData<CmsUserRealBean>() }
	val msgNumLiveResultData by lazy { MutableLiveData<Int>() }

	//统一的错误回调
	val resultError by lazy { MutableLiveData<Throwable?>() }

	//登录结果回调
	val loginInLiveResultData by lazy { MutableLiveData<UserLogin>() }
	val loginFromIgalleryLiveResultData by lazy { MutableLiveData<UserLogin?>() }


	/**
	 * Does nothing when no cms token is stored, so the profile is only requested for a logged-in
	 * session.
	 */
	fun getMinePageInfo() {
		if (LocalDao.getInstance().cmsToken != null) {
			getUserInfo()
		}
	}

	fun getMsgNum() {
		// Failures and errors are dropped here, so msgNumLiveResultData only changes on success.
		cmsDao.getMsgNum().replaceFailed { r, s -> }.error {
		}.replaceFailed { _, _ -> }.success { res, message ->
			msgNumLiveResultData.postValue(res)
		}.handlerLiveData(loadingLiveData).exec()
	}

	fun getUserInfo() {
		cmsDao.getUserInfo().replaceFailed { r, s -> }.error {
			resultError.postValue(it)

		}.success { res, message ->
			userInfoLiveResultData.postValue(res)
			// Chained here so the count is requested only after the profile has loaded.
			getMsgNum()
		}.handlerLiveData(loadingLiveData).exec()
	}

	//cms登录
	fun cmsLogin(userName: String, userPwd: String) {
		userDao.login(
			UserLoginReq(
				userName, userPwd
			)
		).failed { res, message ->
			toastLiveData.postValue(res.message)
		}.error {
			resultError.postValue(it)
		}.success { res, _ ->
			loginInLiveResultData.postValue(res)
		}.handlerLiveData(processLiveData).exec()
	}

	//保存登录信息
	fun savePermission(userLogin: UserLogin) {
		userDao.savePermission(userLogin)
	}

	/**
	 * Posts ON_BEFORE and ON_AFTER to processLiveData itself, while handlerLiveData gets
	 * loadingLiveData.
	 */
	fun syncCmsLogin(
		igalleryToken: String,
		phone: String,
	) {
		userDao.igalleryControlLogin(
			igalleryToken, phone
		).before {
			processLiveData.postValue(LoadingStatus.ON_BEFORE)
		}.after {
			processLiveData.postValue(LoadingStatus.ON_AFTER)
		}.failed { res, message ->
			toastLiveData.postValue(res.message ?: message)

		}.error {
			resultError.postValue(it)
		}.success { res, _ ->
			loginFromIgalleryLiveResultData.postValue(res)
		}.handlerLiveData(loadingLiveData).exec()
	}


	fun cmsLogout() {
		userDao.logoutCms()
	}


	fun showExit(): Boolean {
		return userDao.isLogin()
	}

}
