/*
 * Maps each publish state of an audited plan, identified by an integer code from 0 to 7, to a
 * localized label and a text color resource. The label text is fetched once, when the enum is
 * first loaded, so it keeps the language that was active at that moment.
 */
package com.galmelix.client.cms.bean.vo

import com.galmelix.client.R
import com.galmelix.client.cms.utils.iGApp

enum class AuditPublishStatus(val code: Int, val desc: String, val textColorId: Int) {
    TO_BE_RELEASED(0, iGApp.getString(R.string.cms_plan_audit_status_to_be_released),R.color.color_cms_plan_to_be_released),
    RELEASING(1, iGApp.getString(R.string.cms_plan_audit_status_releasing),R.color.color_cms_plan_releasing),
    PLAYING(2, iGApp.getString(R.string.cms_plan_audit_status_playing),R.color.color_cms_plan_playing),
    PARTIAL_SUCCESS(3, iGApp.getString(R.string.cms_plan_audit_status_partial_success),R.color.color_cms_plan_partial),
    RELEASE_FAILED(4, iGApp.getString(R.string.cms_plan_audit_status_release_failed),R.color.color_cms_plan_failed),
    /**
     * GAME_OVER and EXPIRED share one color resource, so only their labels tell them apart on
     * screen.
     */
    GAME_OVER(5, iGApp.getString(R.string.cms_plan_audit_status_game_over),R.color.color_cms_plan_over_and_expired),
    EXPIRED(6, iGApp.getString(R.string.cms_plan_audit_status_expired),R.color.color_cms_plan_over_and_expired),
    CHECKING(7, iGApp.getString(R.string.cms_plan_audit_status_auditing),R.color.color_cms_plan_checking),
}
