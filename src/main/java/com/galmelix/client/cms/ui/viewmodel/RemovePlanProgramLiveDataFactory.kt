/*
 * Each invoke builds a new, empty LiveData of Program, so no two callers share one instance.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmelix.client.cms.bean.vo.Program

internal object RemovePlanProgramLiveDataFactory : () -> MutableLiveData<Program> {
    override fun invoke(): MutableLiveData<Program> {
        return MutableLiveData()
    }
}
