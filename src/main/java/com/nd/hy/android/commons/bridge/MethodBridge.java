/*
 * Lets modules call each other's methods by a string name through reflection, without compile-time
 * references. Targets are kept in a shared list. call copies that list under the class lock, then
 * scans each target's class chain, stopping before Object, for annotated methods whose name and
 * parameter count match. It invokes every match and keeps the last result.
 */
package com.nd.hy.android.commons.bridge;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.util.Ln;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 模块间按名调用方法：registerAnnotatedClass 的对象中以 @ExportMethod 标注的方法，由 call 以同名、
 * 同样个数的参数在调用者的线程上调用（注册了同名方法的每个对象都调用）
 */
public final class MethodBridge {

    private static final List<Object> sTargets = new ArrayList<>();

    private MethodBridge() {
    }

    public static synchronized void registerAnnotatedClass(Object target) {
        // Null and duplicate registrations are ignored. contains uses equals, so two equal objects
        // count as one target.
        if (target != null && !sTargets.contains(target)) {
            sTargets.add(target);
        }
    }

    public static synchronized void unregisterAnnotatedClass(Object target) {
        sTargets.remove(target);
    }

    /**
     * @return 最后一个被调用方法的返回值，无人接收时为 null
     */
    public static Object call(String name, Object... args) {
        List<Object> targets;
        synchronized (MethodBridge.class) {
            // The snapshot lets invoked methods register or unregister targets without a
            // ConcurrentModificationException, and it keeps the lock held outside the invocations.
            targets = new ArrayList<>(sTargets);
        }
        Object result = null;
        for (Object target : targets) {
            for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    ExportMethod export = method.getAnnotation(ExportMethod.class);
                    // Methods match by parameter count only. An argument of the wrong type makes
                    // invoke throw IllegalArgumentException, which the catch below does not cover.
                    if (export != null && export.name().equals(name) && method.getParameterTypes().length == args.length) {
                        try {
                            method.setAccessible(true);
                            // Each later match overwrites result, so when two targets export the
                            // same name, only the second one's return value reaches the caller.
                            result = method.invoke(target, args);
                        } catch (ReflectiveOperationException e) {
                            Ln.e(e, "MethodBridge " + name);
                        }
                    }
                }
            }
        }
        return result;
    }
}
