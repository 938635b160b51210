/*
 * Deep-copies a Set. Each non-null member is cloned by the cloner ValueClonerFactory picks for it
 * and added to a new set created by IMReflectUtils.createNoArgumentInstance.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import java.util.Set;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ValueClonerFactory;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 深拷贝Set
 */
public class SetNewValueCloner implements IValueCloner {
    @Override
    public Object clone(@NonNull Object src) {
        if(src == null) {
            return null;
        }

        Set copySet;

        Set set = (Set)src;
        copySet = IMReflectUtils.createNoArgumentInstance(set);

        // The loop walks a toArray snapshot of the members. Null clones are not added, and clones
        // that compare equal collapse into one member of the copy.
        Object[] data = set.toArray();
        for (Object value : data) {
            if(value == null) continue;
            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(value, true);

            Object copyValue = cloner.clone(value);

            if(copyValue != null) {
                copySet.add(copyValue);
            }
        }

        return copySet;
    }
}
