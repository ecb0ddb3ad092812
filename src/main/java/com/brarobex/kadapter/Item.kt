package com.brarobex.kadapter

/**
 * 数据类
 */
class Item<T> constructor(
    public var data: T? = null,
    public var backupData: Any? = null,
    public var type: Int? =null
)
