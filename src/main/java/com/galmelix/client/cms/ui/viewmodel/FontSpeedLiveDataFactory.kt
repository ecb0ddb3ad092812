/*
 * Each invoke builds a new, empty Float MutableLiveData, so callers never share one instance.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData

internal object FontSpeedLiveDataFactory : () -> MutableLiveData<Float> {
    override fun invoke(): MutableLiveData<Float> {
        return MutableLiveData()
    }
}
