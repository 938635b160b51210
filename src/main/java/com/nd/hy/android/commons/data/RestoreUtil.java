/*
 * Copies Bundle entries into annotated fields by reflection and walks the target's class chain, so
 * fields declared in base classes are filled too.
 */
package com.nd.hy.android.commons.data;

import android.os.Bundle;

import java.lang.reflect.Field;

/**
 * 把 Bundle 中的值按 @Restore 的键写入对象的字段（含父类字段）
 */
public final class RestoreUtil {

    private RestoreUtil() {
    }

    public static void restore(Object target, Bundle bundle) {
        // A null target or bundle does nothing, which covers fragments created without arguments.
        if (target == null || bundle == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                String key = restore.value().isEmpty() ? field.getName() : restore.value();
                // A missing key leaves the field's current value untouched, so field initializers
                // act as defaults.
                if (!bundle.containsKey(key)) {
                    continue;
                }
                Object value = bundle.get(key);
                // A stored null cannot go into a primitive field, so it is skipped rather than
                // failing.
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // A value of the wrong type, such as a String stored for an int field, raises
                    // IllegalArgumentException, which is rethrown as IllegalStateException naming
                    // the field.
                    field.set(target, value);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalStateException("restore " + field, e);
                }
            }
        }
    }
}
