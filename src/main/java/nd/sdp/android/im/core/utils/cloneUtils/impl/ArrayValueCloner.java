/*
 * Shallow-copies an array into a new array of the same runtime component type and length. The
 * element references are copied across, so both arrays share their elements but not their slots.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import java.lang.reflect.Array;

import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 返回array最浅的拷贝
 */
public class ArrayValueCloner implements IValueCloner {
    @Override
    public Object clone(@NonNull Object src) {
        if(src == null) {
            return null;
        }

        Class<?> srcClass = src.getClass().getComponentType();

        int length = Array.getLength(src);
        // Using the component type keeps primitive arrays primitive, so an int[3] copies to a new
        // int[3].
        Object copyArray = Array.newInstance(srcClass, length);

        for(int i = 0; i < length; i++) {
            Object value = Array.get(src, i);
            Array.set(copyArray, i, value);
        }

        return copyArray;
    }
}
