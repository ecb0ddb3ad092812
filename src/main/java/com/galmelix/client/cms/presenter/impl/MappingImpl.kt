/*
 * Keeps a registry with one EntityMapper per source and target class pair and sends every
 * conversion through it. The add methods install lambdas on the shared mapper, and the transfer
 * methods later find that same mapper and run its lambda, so registration must come first or the
 * defaults apply. Every transfer runs inside safeTransfer.
 */
package com.galmelix.client.cms.presenter.impl

import com.galmelix.client.cms.presenter.MappingDao
import com.galmelix.client.cms.utils.ReflectUtils
import com.galmelix.client.cms.utils.weakSelf
import java.lang.ref.WeakReference

class MappingImpl : MappingDao {
  /**
   * Searched linearly; a mapper is only created after the lookup fails, so a class pair gets one
   * entry.
   */
  private val mappers = ArrayList<EntityMapper<*, *>>()
  
  @Suppress("UNCHECKED_CAST")
  private fun <ORGIN, TARGET> mapperOrCreate(orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>): EntityMapper<ORGIN, TARGET> {
    //转化  先从list中查找 没有再创建
    return (mappers.find { it.orgClazz == orgClazz && it.targetClazz == targetClazz } as? EntityMapper<ORGIN, TARGET>)
        ?: let {
          EntityMapper(orgClazz, targetClazz).apply { mappers.add(this) }
        }
  }
  
  override fun <ORGIN : Any, TARGET : Any> transfer(orgin: ORGIN, orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>): TARGET {
    val mapper = mapperOrCreate(orgClazz, targetClazz)
    // The fallback target is built before the lambda runs, so a missing no-arg constructor throws
    // here, outside the try.
    return safeTransfer(mapper.targetInstance()!!) { mapper.process(orgin) }
  }
  
  override fun <ORGIN : Any, TARGET : Any> flatTransfer(orgin: ORGIN, orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>): List<TARGET> {
    val mapper = mapperOrCreate(orgClazz, targetClazz)
    // Null entries are dropped, and an exception yields an empty list.
    return safeTransfer(listOf()) { mapper.flatProcess(orgin).filterNotNull() }
  }
  
  override fun <ORGIN : Any, TARGET : Any> compressTransfer(orgins: List<ORGIN>, orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>): TARGET {
    val mapper = mapperOrCreate(orgClazz, targetClazz)
    return safeTransfer(mapper.targetInstance()!!) { mapper.compressProcess(orgins) }
  }
  
  override fun <ORGIN : Any, TARGET : Any> multiTransfer(orgins: List<ORGIN>, orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>): List<TARGET> {
    val mapper = mapperOrCreate(orgClazz, targetClazz)
    return safeTransfer(listOf()) { mapper.mulitProcess(orgins).filterNotNull() }
  }
  
  /**
   * If process throws or returns null, the stack trace is printed and defValue is returned.
   */
  private fun <N> safeTransfer(defValue: N, process: () -> N?): N {
    return try {
      process()
    } catch (e: Exception) {
      e.printStackTrace()
      null
    } ?: defValue
  }
  
  override fun <ORGIN : Any, TARGET : Any> addTransfer(orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>, process: (ORGIN, TARGET) -> Unit) {
    val mapper = mapperOrCreate(orgClazz, targetClazz)
    // The lambda holds the mapper only through this weak reference. If the reference is cleared,
    // the lambda returns a plain reflected instance.
    val reference: WeakReference<EntityMapper<ORGIN, TARGET>> = mapper.weakSelf()
    // Each call builds a new target and lets the registered process fill it from the source. A
    // null source throws, so the caller gets its default.
    mapper.process = { orgin ->
      reference.get()?.let { m -> m.targetInstance()!!.also { target -> process(orgin!!, target) } } ?: ReflectUtils.getInstance(targetClazz)
    }
  }
  
  override fun <ORGIN : Any, TARGET : Any> addMultiTransfer(orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>, process: (orgins: List<ORGIN>, targets: ArrayList<TARGET>) -> Unit) {
    val mapper = mapperOrCreate(orgClazz, targetClazz)
    val reference: WeakReference<EntityMapper<ORGIN, TARGET>> = mapper.weakSelf()
    // Nulls are removed before process fills the initially empty target list.
    mapper.mulitProcess = { orgins ->
      arrayListOf<TARGET>().also { process(orgins.filterNotNull(), it) }
    }
  }
}
