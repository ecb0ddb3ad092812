/*
 * Reads fields and invokes methods on arbitrary objects by reflection, and picks the first
 * loadable class from a list of names. getObjAttr searches the object's whole class chain for a
 * field, while findField looks only in a given class, using findFieldObj to try several candidate
 * names. callMethod finds a public method through getMethod, using the arguments' runtime classes.
 * Lookup and access failures yield null rather than an exception.
 */
package com.galmelix.codelesstracker.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    /** 反射方式获取对象属性 */
    public static Object getObjAttr(String fieldName, Object obj) {
        Object fieldValue = null;
        // Walks from the runtime class up through its superclasses; the first class declaring the
        // name wins, so a subclass field hides a parent field with the same name.
        Class<?> tempClass = obj.getClass();
        while (tempClass != null
                && !tempClass.getName().toLowerCase().equals("java.lang.object")) {
            boolean isBreak = false;
            Field[] fields = tempClass.getDeclaredFields();
            for (Field field : fields) {
                if (field.getName().equals(fieldName)) {
                    try {
                        boolean isAccess = field.isAccessible();
                        if (!isAccess)
                            field.setAccessible(true);
                        fieldValue = field.get(obj);
                        if (!isAccess)
                            field.setAccessible(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Ends the whole search once a name matches, even if reading failed, in which
                    // case null is returned.
                    isBreak = true;
                    break;
                }
            }
            if (isBreak) break;
            tempClass = tempClass.getSuperclass();
        }
        return fieldValue;
    }

    /** 反射方式调用对象方法 */
    public static <T> T callMethod(Object object, String methodName, Object... args) {
        Class[] paramTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            // Parameter types are the arguments' exact runtime classes, so a method declared with
            // a primitive or supertype parameter, such as Object, is not matched and null results.
            paramTypes[i] = args[i].getClass();
        }

        Method method = getMethod(object.getClass(), methodName, paramTypes);
        if (method != null) {
            try {
                return (T) method.invoke(object, args);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    static Method getMethod(Class<?> cls, String methodName, Class<?>... paramTypes) {
        Method method;
        try {
            method = cls.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
        return method;
    }

    /** 通过反射获取第一个能加载的类，使用方式如下
     * String[]  strings = {
     *             MiPushClient.class.getName(),
     *             "com.xiaomi.mipush.sdk.MiPushClientCallXiaoMi"
     *     };
     */
    public static Class<?> getCurrentClass(String[] classNames){
        if (classNames == null || classNames.length == 0) {
            return null;
        }
        Class<?> currentClass = null;
        for (int i = 0; i < classNames.length; i++) {
            currentClass = null;
            try {
                // Names that cannot be loaded are skipped; the first one that loads is returned,
                // or null if none does.
                currentClass = Class.forName(classNames[i]);
            } catch (Exception e) {
            }
            if (currentClass != null) {
                break;
            }
        }
        return currentClass;
    }

    /** 获取字段属性对应的值 */
    public static <T> T findField(Class<?> cls, Object object, String... fieldNames) {
        Field field = findFieldObj(cls, fieldNames);
        if (field == null) {
            return null;
        }
        try {
            return (T) field.get(object);
        } catch (Exception e) {
            return null;
        }
    }

    static Field findFieldObj(Class<?> cls, String... fieldNames) {
        try {
            //如果为空则返回空
            if (fieldNames == null || fieldNames.length == 0) {
                return null;
            }
            Field field = null;
            for (int i = 0; i < fieldNames.length; i++) {
                try {
                    // Only fields declared directly on cls are checked, in the given order; if
                    // none matches, field stays null, the resulting exception on setAccessible is
                    // swallowed, and null is returned.
                    field = cls.getDeclaredField(fieldNames[i]);
                } catch (NoSuchFieldException e) {
                    field = null;
                }
                if (field != null) {
                    break;
                }
            }
            field.setAccessible(true);
            return field;
        } catch (Exception ignore) {

        }
        return null;
    }
}
