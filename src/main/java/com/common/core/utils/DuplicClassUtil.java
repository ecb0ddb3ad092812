/*
 * Copies field values from one object to another by reflection. It starts at the given class and
 * walks up the superclass chain, writing each level's declared fields into the target.
 */
package com.common.core.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DuplicClassUtil {
    /**
     * 将第一个参数中所有属性和属性值赋值给第二个参数
     * @param t1 源数据
     * @param t2 目标数据
     * @param clz 源数据Class
     * @param ignoreTag 是否忽略为null的属性
     */
    public static <T, D> D copyProperties(T t1, D t2, Class<?> clz, boolean ignoreTag) {
        // Returns null, not t2, when either object is null or when the source is not an instance
        // of clz.
        if(t1 == null || t2 == null){
            return null;
        }

        if(!clz.isAssignableFrom(t1.getClass())){
            return null;
        }

        // 逐级复制当前类声明的属性，父类属性由递归处理
        for (Field field : clz.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                Object val = field.get(t1);
                // Final fields are never written, and with ignoreTag true a null source value
                // leaves the target's field unchanged. Any per-field exception, such as a target
                // that lacks that field, is silently skipped.
                if(!(Modifier.isFinal(field.getModifiers())) && (!ignoreTag || val != null)) {
                    field.set(t2, val);
                }
                field.setAccessible(false);
            }catch (Exception ignored){

            }
        }

        if(clz.getSuperclass() != Object.class){
            t2 = copyProperties(t1, t2, clz.getSuperclass(), ignoreTag);
        }

        return t2;
    }
}
