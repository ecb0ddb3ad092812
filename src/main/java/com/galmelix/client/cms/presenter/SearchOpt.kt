/*
 * Gives implementing classes a searchDao backed by the shared lazy SearchImpl.
 */
package com.galmelix.client.cms.presenter

interface SearchOpt {
    val searchDao: SearchDao
        get() = searchImpl
}
