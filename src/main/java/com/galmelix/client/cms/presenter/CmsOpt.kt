/*
 * Gives any implementing class a cmsDao that returns the shared lazy CmsImpl.
 */
package com.galmelix.client.cms.presenter

interface CmsOpt {

    val cmsDao: CmsDao
        get() = cmsImpl
}
