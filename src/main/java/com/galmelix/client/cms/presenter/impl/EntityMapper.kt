/*
 * Holds the conversion lambdas for one pair of source and target classes. The single-object and
 * compress defaults return a new target built by reflection, and the list defaults return empty
 * lists.
 */
package com.galmelix.client.cms.presenter.impl

import com.galmelix.client.cms.utils.ReflectUtils

class EntityMapper<ORGIN, TARGET>(val orgClazz: Class<ORGIN>, val targetClazz: Class<TARGET>) {
  var mulitProcess: (List<ORGIN?>) -> List<TARGET?> = { arrayListOf() }
  var process: (ORGIN?) -> TARGET? = { targetInstance() }
  
  var flatProcess: (ORGIN?) -> List<TARGET?> = { list -> arrayListOf() }
  var compressProcess: (List<ORGIN?>) -> TARGET? = { targetInstance() }
  
  override fun equals(other: Any?): Boolean {
    return other is EntityMapper<*, *> && orgClazz == other.orgClazz && targetClazz == other.targetClazz
  }
  
  /**
   * Throws instead of returning null when ReflectUtils cannot build the target.
   */
  fun targetInstance(): TARGET? {
    return ReflectUtils.getInstance(targetClazz)
        ?: throw ExceptionInInitializerError("$targetClazz" + "请提供无参的构造方法!")
  }
}
