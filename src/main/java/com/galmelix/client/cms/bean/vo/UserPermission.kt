package com.galmelix.client.cms.bean.vo

/**
 * A permission of the CMS user: pmMatch is the name in the login's permissionSet, pmKey where it
 * is stored.
 */
enum class UserPermission(val pmMatch: String, val pmKey: String) {
    PLAN_AUDIT("plan:audit", "cms_permission_plan_audit")
}
