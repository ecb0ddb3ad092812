/*
 * Maps each review outcome of a plan (codes 0, 1 and 2) to a localized label and a text color.
 * Labels are resolved when the enum is first loaded.
 */
package com.galmelix.client.cms.bean.vo

import com.galmelix.client.R
import com.galmelix.client.cms.utils.iGApp

enum class AuditStatus(val code: Int, val desc: String, val textColorId: Int) {
    /*
● 0, 待审核
● 1, 审核成功
● 2, 审核失败
*/
    PENDING(0, iGApp.getString(R.string.cms_plan_audit_status_pending),R.color.color_cms_plan_wait),
    PASSED(1, iGApp.getString(R.string.cms_plan_audit_status_passed),R.color.color_cms_plan_pass),
    REJECTED(2, iGApp.getString(R.string.cms_plan_audit_status_rejected),R.color.color_cms_plan_reject)

}
