/*
 * Each invoke returns a new, empty LiveData pairing a PublishType with an untyped second value,
 * which observers must cast themselves.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmelix.client.cms.bean.vo.PublishType

internal object CheckRePublishLiveDataFactory : () -> MutableLiveData<Pair<PublishType, Any>> {
    override fun invoke(): MutableLiveData<Pair<PublishType, Any>> {
        return MutableLiveData()
    }
}
