/*
 * Wraps one Fragment as a zero-argument function whose every call returns that same fragment
 * instance.
 */
package com.galmelix.client.e2.parent

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentProvider(private val thisViewModels:Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
