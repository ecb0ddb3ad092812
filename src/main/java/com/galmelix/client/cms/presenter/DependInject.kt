/*
 * Companion fields copy the lazy DAO singletons, creating all three when the companion first
 * loads.
 */
package com.galmelix.client.cms.presenter

class DependInject {
    companion object {
        val cmsDao: CmsDao = cmsImpl
        val userDao: UserDao = userImpl
        val mappingDao: MappingDao = mappingImpl//依赖mapping实现类
    }
}
