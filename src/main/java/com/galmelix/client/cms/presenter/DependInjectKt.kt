/*
 * Holds one lazily created instance per DAO implementation, built on first read and then reused by
 * every Opt interface and by DependInject.
 */
@file:JvmName("DependInjectKt")

package com.galmelix.client.cms.presenter

import com.galmelix.client.cms.presenter.impl.CmsImpl
import com.galmelix.client.cms.presenter.impl.MappingImpl
import com.galmelix.client.cms.presenter.impl.SearchImpl
import com.galmelix.client.cms.presenter.impl.UserImpl

/**
 * 依赖于接口的实现类，获取对象时创建
 * */
internal val cmsImpl by lazy { CmsImpl() }
internal val userImpl by lazy { UserImpl() }
internal val mappingImpl by lazy { MappingImpl() }
internal val searchImpl by lazy { SearchImpl() }
