/*
 * Maps view types to layout resource ids; the lambda overload uses the layout id as its own type,
 * and a repeated key replaces the earlier entry.
 */
package com.brarobex.kadapter

class MultiLayoutCreater() {
    private var layoutMaps: MutableMap<Int, Int> = mutableMapOf()

    fun layout(layoutId: () -> Int) {
        val id = layoutId()
        layoutMaps[id] = id
    }
    fun layout(type: Int, layoutId: Int) {
        this.layoutMaps[type] = layoutId
    }

    val value: Map<Int, Int>
        get() = layoutMaps
}
