/*
 * Supplies a ViewModelStore lazily by asking the wrapped producer for its owner on each call.
 */
package com.galmelix.client.e2.parent

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
        private val ownerProducer:Function0<*>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The producer runs again on every invoke; a result that isn't a ViewModelStoreOwner
        // throws ClassCastException.
        val owner =this.ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
