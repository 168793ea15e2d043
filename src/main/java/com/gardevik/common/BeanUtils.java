/*
 * Reflectively copies an object's instance fields into a name-to-value map, walking from its
 * runtime class up through each superclass until Object.
 */
package com.gardevik.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Bean helpers.
 */
public class BeanUtils {

    /**
     * The bean's instance fields (its own and its super classes') as name -> value.
     */
    public static Map<String, Object> convertToMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Subclass fields are visited first, so a superclass field with the same name is
                // skipped and the subclass value wins.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    map.put(field.getName(), field.get(bean));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
