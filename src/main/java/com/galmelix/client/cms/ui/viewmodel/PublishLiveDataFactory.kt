/*
 * Unlike the sibling factories, it looks up the GlobalLiveData singleton by the key
 * CMS_FAST_PUBLISH_STATUS instead of building a new LiveData.
 */
package com.galmelix.client.cms.ui.viewmodel

internal object PublishLiveDataFactory : () -> GlobalLiveData.BusMutableLiveData<PublishStatus> {
    override fun invoke(): GlobalLiveData.BusMutableLiveData<PublishStatus> {
        return GlobalLiveData.getInstance().with("CMS_FAST_PUBLISH_STATUS", true)
    }
}
