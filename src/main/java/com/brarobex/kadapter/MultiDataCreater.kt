/*
 * Collects integer view types paired with data, in insertion order, duplicates kept.
 */
package com.brarobex.kadapter

class MultiDataCreater<T> {
    var dataAndTypes = mutableListOf<Pair<Int, T>>()
    fun addData(type: Int, data: T) {
        this.dataAndTypes.add(type to data)
    }
}
