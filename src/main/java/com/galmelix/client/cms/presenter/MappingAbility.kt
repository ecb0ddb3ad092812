/*
 * Gives implementing classes a mappingDao backed by the shared lazy MappingImpl.
 */
package com.galmelix.client.cms.presenter

interface MappingAbility {

    val mappingDao: MappingDao
        get() = mappingImpl
}
