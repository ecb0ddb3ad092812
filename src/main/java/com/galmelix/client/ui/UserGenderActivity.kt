/*
 * Lets the user pick one of three gender options, numbered 1 to 3. The starting choice comes from
 * the "pos" extra. A click clears all marks, and the caller then shows the clicked mark. When the
 * choice differs from currentPos, the update is sent to the server. On success the new position is
 * stored and RESULT_OK is set with the option's label under "gender". On failure the marks are
 * redrawn for the previous position.
 */
package com.galmelix.client.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.login.UpDateUserInfoRequestApi
import com.galmelix.client.response.IGalleryPublicDataBean
import com.galmelix.client.util.HandleExceptionUtil
import com.galmelix.client.util.UserInfoUtil
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener

class UserGenderActivity : IGalleryBaseActivity() {
    var gender: String = ""
    /**
     * Position last confirmed by the server, or taken from the extra. It is -1 when no position is
     * set or the extra is not a number.
     */
    var currentPos = -1
    private val manRl by lazy { findViewById<View>(R.id.manRl) }
    private val womanRl by lazy { findViewById<View>(R.id.womanRl) }
    private val keepSecretRl by lazy { findViewById<View>(R.id.keepSecretRl) }
    private val manIv by lazy { findViewById<View>(R.id.manIv) }
    private val womanIv by lazy { findViewById<View>(R.id.womanIv) }
    private val keepSecretIv by lazy { findViewById<View>(R.id.keepSecretIv) }
    override fun getContentViewId(): Int {
        return R.layout.mine_ziliao_gender
    }
    override fun initContentView() {
        tvTitle.text = intent.getStringExtra("title")
        val pos = intent.getStringExtra("pos")
        manRl.setOnClickListener(this)
        womanRl.setOnClickListener(this)
        keepSecretRl.setOnClickListener(this)
        pos?.let {
            // Example: "2" gives 2 and shows the second mark. "x" gives -1 and shows no mark.
            currentPos = it.toIntOrNull() ?: -1
            when (it) {
                "1" -> {
                    manIv.visibility = View.VISIBLE
                }
                "2" -> {
                    womanIv.visibility = View.VISIBLE
                }
                "3" -> {
                    keepSecretIv.visibility = View.VISIBLE
                }
            }
        }
    }
    override fun setContentListener() {

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // With no network, the click does nothing, so the marks stay as they are.
        if (!netJudge()) {
            return
        }
        when (v?.id) {
            R.id.manRl -> {
                resetAndUpdate(1)
                manIv.visibility = View.VISIBLE
                // onSuccess reads this field when the server replies, so the label sent back is
                // the one from the latest click.
                gender = resources.getString(R.string.man)
            }
            R.id.womanRl -> {
                resetAndUpdate(2)
                womanIv.visibility = View.VISIBLE
                gender = resources.getString(R.string.woman)
            }
            R.id.keepSecretRl -> {
                resetAndUpdate(3)
                keepSecretIv.visibility = View.VISIBLE
                gender = resources.getString(R.string.keep_secret)
            }
        }
    }

    /**
     * The marks are cleared even when pos equals currentPos, and the caller then shows the clicked
     * mark. Clicking the current choice again only redraws it and sends no request.
     */
    private fun resetAndUpdate(pos: Int) {
        manIv.visibility = View.INVISIBLE
        womanIv.visibility = View.INVISIBLE
        keepSecretIv.visibility = View.INVISIBLE
        if (currentPos == pos) {
            return
        }
        updateUserGender(pos)
    }

    private fun updateUserGender(pos: Int) {
        val request = UpDateUserInfoRequestApi(UserInfoUtil.getInstance().accountid, pos)
        HttpEngine.getInstance().doHttpRequest(request, object : HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            override fun onSuccess(result: GalleryBaseModel<IGalleryPublicDataBean>?, method: String?) {
                // currentPos changes only after the server accepts, so repeated clicks on the same
                // option before the reply can each send a request.
                currentPos = pos
                val data = Intent()
                data.putExtra("gender", gender)
                setResult(RESULT_OK, data)
            }

            override fun onError(e: Throwable) {
                // Redraws the marks for the last confirmed position, undoing the optimistic mark.
                showChecked(currentPos)
                handleException(e)
            }

            override fun onFailed(result: GalleryBaseModel<IGalleryPublicDataBean>?, method: String?) {
                showChecked(currentPos)
                HandleExceptionUtil.handleException(result?.resHeader, mActivity as Context?)

            }

        })
    }

    private fun showChecked(pos: Int) {
        manIv.visibility = if (pos == 1) View.VISIBLE else View.INVISIBLE
        womanIv.visibility = if (pos == 2) View.VISIBLE else View.INVISIBLE
        keepSecretIv.visibility = if (pos == 3) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        @JvmStatic
        fun launchForResult(activity: Activity, title: String, pos: String?) {
            val intent = Intent(activity, UserGenderActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("pos", pos)
            // The request code comes from UserDataInfoActivity, which is expected to read the
            // "gender" result.
            activity.startActivityForResult(intent, UserDataInfoActivity.UPDATA_USER_GENDER)
        }
    }
}
