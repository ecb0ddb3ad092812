/*
 * Each invoke returns a fresh Boolean MutableLiveData with no value set, never a shared one.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData

internal object NoticePlayModeLiveDataFactory :
    () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
