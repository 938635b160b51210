/*
 * Picks the IValueCloner for a value by mapping its runtime class to a root class, then looking up
 * that root's name in one of two strategy tables. One table makes plain copies and the other also
 * copies the objects inside containers. Roots are cached per runtime class in mRootMap, and a root
 * with no entry uses the DEFAULT strategy. The enum's single constant builds all three maps once,
 * in its constructor.
 */
package nd.sdp.android.im.core.utils.cloneUtils;

import android.support.annotation.NonNull;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.core.utils.cloneUtils.impl.ArrayNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ArrayValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.DefaultValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ListNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ListValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.MapNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.MapValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ObjectNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ObjectValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.SetNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.SetValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * Value拷贝策略的工厂
 * 单例
 */
public enum ValueClonerFactory {
    INSTANCE;
    /**
     * Key for the fallback strategy, stored in both tables alongside the class-name keys.
     */
    private static final String DEFAULT = "default";
    /**
     * 具体策略的映射表
     */
    private Map<String, IValueCloner> mClonerMap;
    /**
     * 原始类型的映射表
     */
    private Map<Class, Class> mRootMap;
    /**
     * 具体策略的映射表(克隆容器中的对象)
     */
    private Map<String, IValueCloner> mAllNewClonerMap;

    ValueClonerFactory() {
        initValueMapper();
        initNewValueMapper();
        mRootMap = new HashMap<>();
    }

    private void initValueMapper() {
        mClonerMap = new HashMap<>();
        // 只考虑基本类型
        DefaultValueCloner defaultValueCloner = new DefaultValueCloner();
        // Number and String share one DefaultValueCloner. The Array key is the name of
        // java.lang.reflect.Array, which getRoot uses for every array type.
        mClonerMap.put(Number.class.getName(), defaultValueCloner);
        mClonerMap.put(String.class.getName(), defaultValueCloner);
        mClonerMap.put(Array.class.getName(), new ArrayValueCloner());
        mClonerMap.put(List.class.getName(), new ListValueCloner());
        mClonerMap.put(Map.class.getName(), new MapValueCloner());
        mClonerMap.put(Set.class.getName(), new SetValueCloner());
        mClonerMap.put(DEFAULT, new ObjectValueCloner());
    }

    private void initNewValueMapper() {
        mAllNewClonerMap = new HashMap<>();
        DefaultValueCloner defaultValueCloner = new DefaultValueCloner();
        mAllNewClonerMap.put(Number.class.getName(), defaultValueCloner);
        mAllNewClonerMap.put(String.class.getName(), defaultValueCloner);
        mAllNewClonerMap.put(Array.class.getName(), new ArrayNewValueCloner());
        mAllNewClonerMap.put(List.class.getName(), new ListNewValueCloner());
        mAllNewClonerMap.put(Map.class.getName(), new MapNewValueCloner());
        mAllNewClonerMap.put(Set.class.getName(), new SetNewValueCloner());
        mAllNewClonerMap.put(DEFAULT, new ObjectNewValueCloner());
    }

    /**
     * 获取对应的复制策略
     *
     * @param src    原对象
     * @param isNew 是否克隆容器中的对象
     * @return Cloner可以Null
     */
    public IValueCloner getCloner(@NonNull Object src, boolean isNew) {
        IValueCloner cloner;
        Map<String, IValueCloner> clonerMap;
        if (isNew) {
            clonerMap = mAllNewClonerMap;
        } else {
            clonerMap = mClonerMap;
        }
        Class root = getRoot(src);
        // Lookup is by class name: an ArrayList value has root List and gets ListValueCloner, an
        // Integer maps to Number, and a String's root is String itself. A Boolean or a custom bean
        // finds no entry and takes DEFAULT, so the result is never null.
        cloner = clonerMap.get(root.getName());
        if (cloner == null) {
            cloner = clonerMap.get(DEFAULT);
        }

        return cloner;
    }

    private Class getRoot(Object src) {
        Class clazz = src.getClass();
        Class root = mRootMap.get(clazz);
        if (root == null) {
            // The checks run in this order, so a value that is both a List and a Set gets root
            // List. An int[] reaches the array test and gets root Array, and any other class is
            // its own root.
            if (src instanceof List) {
                root = List.class;
            } else if (src instanceof Map) {
                root = Map.class;
            } else if (src instanceof Set) {
                root = Set.class;
            } else if (src instanceof Number) {
                root = Number.class;
            } else if (clazz.isArray()) {
                root = Array.class;
            } else {
                root = clazz;
            }

            // Caching by runtime class means the instanceof chain runs once per class.
            mRootMap.put(clazz, root);
        }

        return root;
    }

}
