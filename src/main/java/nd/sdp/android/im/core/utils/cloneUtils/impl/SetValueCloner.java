/*
 * Shallow-copies a Set into a container from IMReflectUtils.createNoArgumentInstance. addAll puts
 * in the same member objects, so the copy holds the source's members but can be changed on its
 * own.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import java.util.Set;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 浅拷贝Set
 */
public class SetValueCloner implements IValueCloner {
    @Override
    public Object clone(@NonNull Object src) {
        if(src == null) {
            return null;
        }

        Set copySet;

        Set set = (Set)src;
        copySet = IMReflectUtils.createNoArgumentInstance(set);
        copySet.addAll(set);

        return copySet;
    }
}
