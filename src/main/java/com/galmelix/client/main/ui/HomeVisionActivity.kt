package com.galmelix.client.main.ui

import android.content.Context
import android.content.Intent
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity

class HomeVisionActivity : IGalleryBaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_home_vision
    }

    override fun initContentView() {
        val title = intent.getStringExtra("title")
        // Without a "title" extra, the layout's own title text stays.
        title?.let { tvTitle.text = it }

        // A new fragment is added unless the container already holds one. Committing with state loss allowed avoids
        // an exception after the state is saved.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.container, HomeVisionFragment.newInstance("5"))
            }.commitAllowingStateLoss()
        }
    }

    override fun setContentListener() {
        //ignore
    }

    companion object {

        @JvmStatic
        fun launch(act: Context, title: String) {
            act.startActivity(Intent(act, HomeVisionActivity::class.java).apply {
                this.putExtra("title", title)
            })
        }
    }
}
