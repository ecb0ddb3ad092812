/*
 * Each invoke makes a new, empty LiveData that carries a FastPublishReq paired with its ArrayList
 * of ImageItem, so the request and its images arrive in one value.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmelix.client.bean.ImageItem
import com.galmelix.client.cms.bean.FastPublishReq

import java.util.ArrayList

internal object CheckPublishLiveDataFactory :
    () -> MutableLiveData<Pair<FastPublishReq, ArrayList<ImageItem>>> {
    override fun invoke(): MutableLiveData<Pair<FastPublishReq, ArrayList<ImageItem>>> {
        return MutableLiveData()
    }
}
