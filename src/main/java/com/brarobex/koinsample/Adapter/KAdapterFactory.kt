/*
 * Creates KotlinAdapter instances as anonymous subclasses and hands each one to a configuration
 * lambda before returning it; the layoutId overload first passes that id to layout.
 */
package com.brarobex.koinsample.Adapter

object KAdapterFactory {
    //通用版本
    inline fun <  T> KAdapter(body: (KotlinAdapter<T>) -> Unit):KotlinAdapter<T>{
        val kAdapter = object : KotlinAdapter<T>() {}
        body(kAdapter)
        return kAdapter
    }

    //layoutId版本
    inline fun   <reified T> KAdapter(layoutId: Int,body: (KotlinAdapter<T>) -> Unit):KotlinAdapter<T> {
        val kAdapter = object : KotlinAdapter<T>() {}
        kAdapter.layout { layoutId }
        body(kAdapter)
        return kAdapter
    }
}
