/*
 * Copies field values between objects of the same class by reflection, choosing fields by
 * annotations. A class without Clonable copies only its Clonable fields, while a Clonable class
 * copies every field except CloneIgnore ones. Each non-null value is copied by the IValueCloner
 * that ValueClonerFactory picks for its runtime type, and CloneObjectsInContainer selects the
 * cloners that also copy container contents. Field lists are cached per class, and cloneObject is
 * a separate path that invokes the nearest declared clone() reflectively.
 */
package nd.sdp.android.im.core.utils.cloneUtils;

import android.support.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.Clonable;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.CloneIgnore;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.CloneObjectsInContainer;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 对象克隆方法
 */
public class ObjectCloner {
    /**
     * Cache from class to its non-final declared fields, filled lazily by getFields and never
     * cleared.
     */
    private static Map<Class, List<Field>> mFieldsMap = new HashMap<>();

    /**
     * 将src的字段值复制到target中, 要求类型一致
     *
     * @param src    原对象
     * @param target 被复制对象
     */
    public static void partialClone(Object src, Object target) {
        // Requires the exact same runtime class; a subclass target, or null on either side, makes
        // the call do nothing.
        if (src != null && target != null && src.getClass() == target.getClass()) {

            Class srcClass = src.getClass();
            Clonable clonable = (Clonable) srcClass.getAnnotation(Clonable.class);
            // 类没有注解的话，只复制带Clonable注解的字段
            if (clonable == null) {
                cloneByFields(src, target);
            } else {
                cloneByIgnore(src, target);
            }
        }
    }

    /**
     * 拷贝新的实例
     *
     * @param src 原对象
     * @param <T> 类型
     * @return 一个全新拷贝对象
     */
    public static <T> T partialClone(T src) {
        T target = null;
        if (src != null) {
            // No arguments are passed, so the instance comes from the declared no-argument
            // constructor. If that fails, target is null, the copy step does nothing and null is
            // returned.
            target = IMReflectUtils.createByConstructor(src);
            partialClone(src, target);

        }
        return target;
    }

    /**
     * 添加Clonable注解能够选择需要复制的字段
     */
    private static <T> void cloneByFields(@NonNull T src, @NonNull T target) {
        List<Field> fields = getFields(src.getClass());
        for (Field field : fields) {
            Clonable fieldClonable = field.getAnnotation(Clonable.class);
            // 选择复制
            if (fieldClonable != null) {
                cloneField(src, target, field);
            }
        }
    }

    /**
     * 类添加Clonable注解时复制全部字段, 添加CloneIgnore注解可以跳过需要忽略的字段
     */
    private static <T> void cloneByIgnore(@NonNull T src, @NonNull T target) {
        List<Field> fields = getFields(src.getClass());
        for (Field field : fields) {
            CloneIgnore ignore = field.getAnnotation(CloneIgnore.class);
            // 选择忽略
            if (ignore == null) {
                cloneField(src, target, field);
            }
        }
    }

    private static <T> void cloneField(T src, T target, Field field) {
        // 私有字段也允许访问
        field.setAccessible(true);
        try {
            Object srcValue = field.get(src);
            // A null source value is skipped rather than written, so the target keeps whatever
            // value it already had, such as one set by its constructor.
            if (srcValue != null) {
                // 克隆容器中的对象
                CloneObjectsInContainer newObjects = field.getAnnotation(CloneObjectsInContainer.class);
                // The factory falls back to its default entry, so a cloner is always found here.
                IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(srcValue, newObjects == null ? false : true);
                if (cloner != null) {
                    Object copyValue = cloner.clone(srcValue);
                    field.set(target, copyValue);
                }
            }
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        }
    }

    /**
     * Only fields declared on this exact class are listed, so inherited fields are not copied.
     * Final fields are dropped, while non-final static fields stay in the list.
     */
    private static List<Field> getFields(Class clazz) {
        List<Field> fields = mFieldsMap.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            Field[] allFields = clazz.getDeclaredFields();
            for (Field field : allFields) {
                // 过滤掉final字段
                int modifier = field.getModifiers();
                if (!Modifier.isFinal(modifier)) {
                    fields.add(field);
                }
            }
            mFieldsMap.put(clazz, fields);
        }

        return fields;
    }

    /**
     * 以Object.clone为原始克隆方法
     *
     * @param obj 原对象
     * @param <T> 类型
     * @return 拷贝对象
     */
    public static <T> T cloneObject(T obj) throws CloneNotSupportedException {
        T result = null;
        if (obj == null) {
            result = null;
        } else {
            // Fails fast unless obj implements Cloneable, before any reflection runs.
            if (!(obj instanceof Cloneable)) {
                throw new CloneNotSupportedException();
            } else {
                Method cloneMethod = getCloneMethod(obj);
                if (cloneMethod == null) {
                    throw new CloneNotSupportedException();
                } else {
                    result = doClone(obj, cloneMethod);
                }
            }
        }
        return result;
    }

    private static <T> Method getCloneMethod(T obj) {
        // Searches upward from the runtime class and stops before Object. A Cloneable class with
        // no clone() declared below Object therefore gets CloneNotSupportedException, while
        // ClonableObject subclasses find its override.
        for (Class clazz = obj.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                Method m = clazz.getDeclaredMethod("clone", (Class[]) null);
                return m;
            } catch (NoSuchMethodException ex) {
                // 继续在父类中查找
            }
        }

        return null;
    }

    private static <T> T doClone(T obj, Method m) throws CloneNotSupportedException {
        T copy = null;
        try {
            m.setAccessible(true);
            // setAccessible lets a protected or private clone() run.
            copy = (T) m.invoke(obj, (Object[]) null);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof CloneNotSupportedException) {
                throw (CloneNotSupportedException) cause;
            } else {
                throw new Error("Unexpected exception", cause);
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalAccessError(ex.getMessage());
        }

        return copy;
    }
}
