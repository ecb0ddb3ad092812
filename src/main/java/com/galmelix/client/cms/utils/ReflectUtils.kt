package com.galmelix.client.cms.utils

/**
 * Builds objects through their no-argument constructor.
 */
object ReflectUtils {
    /** A new instance of clazz, or null when it has no accessible no-argument constructor. */
    fun <T> getInstance(clazz: Class<T>): T? = try {
        clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    } catch (e: ReflectiveOperationException) {
        null
    }
}
