/*
 * Creates a new instance of an existing object's runtime class by reflection, using either its
 * no-argument constructor or the first declared constructor whose parameter types accept the given
 * arguments. Failures are printed and turned into a null result instead of being thrown. isChild
 * supplies the type test used for constructor matching: it walks the superclass chain and, for
 * interface parents, checks each class's own interfaces through isRealization.
 */
package nd.sdp.android.im.core.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 反射 工具类
 */
public class IMReflectUtils {

    /**
     * 反射创建一个新实例
     *
     * @param src 原实例
     * @param <T> 类型
     * @return 新的实例
     */
    public static <T> T createNoArgumentInstance(T src) {

        // Class.newInstance needs a no-argument constructor this class may call, so a missing or
        // private one ends in a caught exception and null.
        if (src != null) {
            Class clazz = src.getClass();
            try {
                return (T) clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 根据构造方法创建一个新实例
     *
     * @param src    原实例
     * @param params 同包装类型的参数
     * @param <T>    类型
     * @return 新的实例
     */
    public static <T> T createByConstructor(T src, Object... params) {

        if (src != null) {
            Class clazz = src.getClass();
            try {
                // Null or empty params skip matching and go straight to the declared no-argument
                // constructor. That constructor is made accessible, so a private one works too;
                // ObjectCloner.partialClone relies on this empty-argument path.
                if (params != null) {
                    if (params.length > 0) {
                        int paramCount = params.length;
                        // 获取所有构造方法
                        Constructor<T>[] allConstructor = clazz.getDeclaredConstructors();
                        // The first constructor, in the order getDeclaredConstructors returns
                        // them, whose parameter count matches and whose every parameter accepts
                        // the argument's runtime class is used. If none matches, the
                        // InstantiationException thrown below is caught and null is returned.
                        for (Constructor<T> constructor : allConstructor) {
                            Class<?>[] pType = constructor.getParameterTypes();

                            // 参数个数
                            if (pType.length == paramCount) {
                                boolean match = true;

                                for (int i = 0; i < paramCount; i++) {
                                    // Matching uses each argument's runtime class, so an ArrayList
                                    // argument fits a List parameter through isChild.
                                    Class<?> paramClazz = params[i].getClass();
                                    Class<?> pTypeItem = pType[i];
                                    // 这些参数类型的子类; 如果paramClazz extends pTypeItem则为true
                                    boolean child = isChild(paramClazz, pTypeItem);
                                    if (!child) {
                                        // 参数类型不一致
                                        match = false;
                                        break;
                                    }
                                }

                                if (match) {
                                    // 找到匹配的构造方法
                                    constructor.setAccessible(true);
                                    return constructor.newInstance(params);
                                }
                            }
                        }
                        throw new InstantiationException("parameter not match");
                    }
                }

                // 寻找默认构造方法
                Constructor<T> c = clazz.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    /**
     * 查询child类型是否是parent的子类或这自身：如果child extends parent则为true
     *
     * @param child  子元素
     * @param parent 父元素
     * @return 是否是子类
     */
    public static boolean isChild(Class child, Class parent) {
        // The same class matches. For a class parent, the walk up the superclasses includes
        // Object, so parent Object matches any class.
        if (child == parent) {
            return true;
        } else {
            if (child == Object.class) {
                return false;
            } else {
                // For an interface parent, only interfaces named directly on child or on one of
                // its superclasses are compared. For example, isChild(ArrayList.class,
                // Collection.class) is true because AbstractCollection names Collection; an
                // interface reached only through another interface is not found.
                if (parent.isInterface()) {
                    Class current = child;

                    do {
                        if (isRealization(current, parent)) {
                            return true;
                        }

                        current = current.getSuperclass();
                    } while (current != Object.class);
                } else {
                    // For a class parent, walks the superclasses of child, Object included, until
                    // getSuperclass returns null.
                    for (Class current = child.getSuperclass(); current != null; current = current.getSuperclass()) {
                        if (current == parent) {
                            return true;
                        }
                    }
                }

                return false;
            }
        }
    }

    /**
     * Reports whether interf is among the interfaces src itself declares, not those of its
     * superclasses or superinterfaces.
     */
    private static boolean isRealization(Class src, Class interf) {
        Class[] interfaces = src.getInterfaces();
        if (interfaces == null || interfaces.length == 0) {
            return false;
        }

        for (Class clazz : interfaces) {
            if (clazz == interf) {
                return true;
            }
        }

        return false;
    }

}
