package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * App-wide message channels of the CMS screens, one LiveData per key: a screen posts "refresh"
 * or hands data over, and the screens observing that key get it. A channel opened as sticky also
 * hands its last value to observers that come later; otherwise an observer gets only the values
 * posted after it started observing.
 */
class GlobalLiveData private constructor() {

    private val bus = HashMap<String, BusMutableLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, sticky: Boolean = false): BusMutableLiveData<T> {
        val liveData = bus.getOrPut(key) { BusMutableLiveData() }
        if (sticky) liveData.sticky = true
        return liveData as BusMutableLiveData<T>
    }

    fun with(key: String): BusMutableLiveData<Any> = with<Any>(key, false)

    class BusMutableLiveData<T> : MutableLiveData<T>() {
        internal var sticky = false

        /** Number of values set so far; an observer only takes values set after it came. */
        private var version = 0

        /** Wrapper registered for each observer, so that removing the observer removes its wrapper. */
        private val wrappers = HashMap<Observer<in T>, Observer<T>>()

        override fun setValue(value: T?) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, wrap(observer))
        }

        override fun observeForever(observer: Observer<in T>) {
            super.observeForever(wrap(observer))
        }

        override fun removeObserver(observer: Observer<in T>) {
            val wrapper = wrappers.remove(observer)
            if (wrapper == null) wrappers.values.removeAll { it === observer }
            if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
        }

        private fun wrap(observer: Observer<in T>): Observer<T> = wrappers.getOrPut(observer) {
            val startVersion = if (sticky) -1 else version
            Observer { value -> if (version > startVersion) observer.onChanged(value) }
        }
    }

    companion object {
        @get:JvmName("instance")
        val instance: GlobalLiveData by lazy { GlobalLiveData() }

        @JvmStatic
        fun getInstance(): GlobalLiveData = instance
    }
}
