package com.galmelix.client.cms.presenter

/**
 * Class objects are passed explicitly because generic type arguments are erased at runtime.
 * Registered processes return Unit and receive the target, or an ArrayList of targets, already
 * created, so they only fill it in.
 */
interface MappingDao {
    /**
     * 转换实体
     * @param orgin 转换实体对象
     * @param orgClazz 转换实体类型
     * @param targetClazz 生成实体类型
     * */
    fun <ORGIN : Any, TARGET : Any> transfer(orgin: ORGIN, orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>): TARGET

    /**
     * 将单个实体转换为列表
     * */
    fun <ORGIN : Any, TARGET : Any> flatTransfer(orgin: ORGIN, orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>): List<TARGET>

    /**
     * 转换列表
     * @param orgins 列表内容
     * @param orgClazz 列表泛型
     * @param targetClazz 目标泛型
     * */
    fun <ORGIN : Any, TARGET : Any> multiTransfer(orgins: List<ORGIN>, orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>): List<TARGET>

    /**
     * 转换混合列表
     * */
    fun <ORGIN : Any, TARGET : Any> compressTransfer(orgins: List<ORGIN>, orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>): TARGET

    /**
     * 添加转换关系
     * @param orgClazz 转换实体类型
     * @param targetClazz 生成实体类型
     * @param process 转换内容
     * */
    fun <ORGIN : Any, TARGET : Any> addTransfer(orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>, process: (ORGIN, TARGET) -> Unit)

    /**
     * 添加列表转换关系
     * @param orgClazz 转换实体类型
     * @param targetClazz 生成实体类型
     * @param process 转换内容
     * */
    fun <ORGIN : Any, TARGET : Any> addMultiTransfer(orgClazz: Class<ORGIN>, targetClazz: Class<TARGET>, process: (List<ORGIN>, java.util.ArrayList<TARGET>) -> Unit)

}
