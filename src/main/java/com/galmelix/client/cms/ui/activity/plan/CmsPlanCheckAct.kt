/*
 * Shows a plan-audit screen with one tab for each AuditStatus value. Each tab holds its own
 * CmsAuditListFrag, which is given that status's code as an argument. tabLayoutId and viewPageId
 * tell the base class which tab and pager views to use.
 */
package com.galmelix.client.cms.ui.activity.plan

import android.os.Bundle
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseFragment
import com.galmelix.client.cms.bean.vo.AuditStatus
import com.galmelix.client.cms.ui.activity.BaseVpAct
import com.galmelix.client.cms.ui.fragment.CmsAuditListFrag
import com.galmelix.client.databinding.ActivityCmsPlanCheckBinding

/**
 * 编排审核
 */
class CmsPlanCheckAct : BaseVpAct() {

    private lateinit var binding: ActivityCmsPlanCheckBinding

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_plan_check
    }

    override fun initFragments(): List<Pair<String, IGalleryBaseFragment>> {
        // Tabs follow AuditStatus declaration order. Each pair is a status's desc as the tab label
        // and its fragment.
        return AuditStatus.values().map {
            val frag = CmsAuditListFrag()
            frag.arguments = Bundle().apply {
                // The status code is stored under the key "TYPE" in that fragment's arguments.
                putInt("TYPE", it.code)
            }
            it.desc to frag
        }
    }

    override fun initContentView() {
        super.initContentView()
        // The view binding is bound to the layout's mainContainer inside contentContainer, after
        // the base setup has run.
        binding = ActivityCmsPlanCheckBinding.bind(contentContainer.findViewById(R.id.mainContainer))
        setStatusLightMode()
        tvTitle.setText(R.string.cms_plan_audit)
    }

    override val tabLayoutId: Int
        get() = R.id.tabLayout

    override val viewPageId: Int
        get() = R.id.viewpage
}
