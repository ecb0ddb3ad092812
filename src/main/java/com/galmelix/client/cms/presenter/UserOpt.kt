/*
 * Gives implementing classes a userDao backed by the shared lazy UserImpl.
 */
package com.galmelix.client.cms.presenter

interface UserOpt {
    val userDao: UserDao
        get() = userImpl

}
