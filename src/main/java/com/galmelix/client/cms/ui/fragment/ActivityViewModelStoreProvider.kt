/*
 * Gives a fragment its host activity's ViewModelStore, so ViewModels kept there are shared with
 * the activity and its other fragments.
 */
package com.galmelix.client.cms.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException before the fragment is attached.
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
