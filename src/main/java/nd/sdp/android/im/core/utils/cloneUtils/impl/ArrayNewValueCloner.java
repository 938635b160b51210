/*
 * Deep-copies an array into a new array of the same component type and length. Each element goes
 * through the cloner that ValueClonerFactory picks for it, so nested containers are copied as
 * well.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import java.lang.reflect.Array;

import nd.sdp.android.im.core.utils.cloneUtils.ValueClonerFactory;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 返回一个深拷贝的array的value cloner
 */
public class ArrayNewValueCloner implements IValueCloner {
    @Override
    public Object clone(@NonNull Object src) {
        if(src == null) {
            return null;
        }

        Class<?> srcClass = src.getClass().getComponentType();

        int length = Array.getLength(src);
        Object copyArray = Array.newInstance(srcClass, length);

        for(int i = 0; i < length; i++) {
            Object value = Array.get(src, i);
            // Null slots are skipped because the new array already holds null there, so [a, null]
            // copies to [copy of a, null].
            if(value == null) continue;
            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(value, true);

            Array.set(copyArray, i, cloner.clone(value));
        }

        return copyArray;
    }
}
