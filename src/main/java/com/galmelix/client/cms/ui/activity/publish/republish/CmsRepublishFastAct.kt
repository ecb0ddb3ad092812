/*
 * Publish screen for a single content type, driven by three intent extras. It reads a plan under
 * "BO", a PublishType under "TYPE" and an optional FastPublishConfig under "DATA". initFragments
 * picks one fragment by type and passes the plan and config on under the same keys. That fragment
 * is returned as the only tab, and initContentView hides the tab bar.
 */
package com.galmelix.client.cms.ui.activity.publish.republish

import android.os.Bundle
import android.view.View
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseFragment
import com.galmelix.client.cms.bean.vo.FastPublishConfig
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.PublishType
import com.galmelix.client.cms.ui.activity.publish.CmsPublishAct
import com.galmelix.client.cms.ui.fragment.BaseCmsFrag
import com.galmelix.client.cms.ui.fragment.CmsPublishNoticeFrag
import com.galmelix.client.cms.ui.fragment.CmsPublishPicFrag
import com.galmelix.client.cms.ui.fragment.CmsPublishVideoFrag

/**
 * 快速发布页
 */
class CmsRepublishFastAct : CmsPublishAct() {

    /**
     * Each read re-parses the extra. If it is missing or not a Plan, a new empty Plan is used.
     */
    val planIntent: Plan
        get() = intent.getSerializableExtra("BO") as? Plan ?: Plan()

    val publishType: PublishType
        get() = intent.getSerializableExtra("TYPE") as? PublishType ?: PublishType.NOTICE

    val fastPublishConfig: FastPublishConfig?
        get() = intent.getSerializableExtra("DATA") as? FastPublishConfig

    override fun initFragments(): List<Pair<String, IGalleryBaseFragment>> {
        var baseCmsFrag: BaseCmsFrag<*>
        when (publishType) {
            PublishType.NOTICE -> {
                baseCmsFrag = CmsPublishNoticeFrag()
            }
            PublishType.VIDEO -> {
                baseCmsFrag = CmsPublishVideoFrag()
            }
            PublishType.PICTURE -> {
                baseCmsFrag = CmsPublishPicFrag()
            }
            else -> {
                baseCmsFrag = CmsPublishNoticeFrag()
            }
        }
        var fragBundle = Bundle().also {
            it.putSerializable("BO", planIntent)
            // "DATA" goes into the arguments only when the intent carried a config, so the
            // fragment can tell the two cases apart.
            fastPublishConfig?.let { data ->
                it.putSerializable("DATA", data)
            }
        }
        baseCmsFrag.arguments = fragBundle
        // One tab whose title is the notice string, whatever the type.
        return listOf(Pair(getString(R.string.cms_publish_tab_notice), baseCmsFrag))
    }

    override fun initContentView() {
        super.initContentView()
        // With a single tab there is nothing to switch between, so the bar is hidden.
        tabLayout.visibility = View.GONE
    }


}
