/*
 * Deep-copies a List. The copy container comes from IMReflectUtils.createNoArgumentInstance, and
 * each element, cloned by the cloner ValueClonerFactory picks for it, is appended in source order.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import java.util.List;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ValueClonerFactory;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 返回一个list的deep clone
 */
public class ListNewValueCloner implements IValueCloner {
    @Override
    public Object clone(Object src) {
        if(src == null) {
            return null;
        }
        List list = (List)src;
        List copyList =  IMReflectUtils.createNoArgumentInstance(list);

        for(Object o : list) {
            if(o == null) continue;
            Class clazz = o.getClass();
            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(o, true);
            Object copyValue = cloner.clone(o);
            // Null elements and null clones are dropped, so [a, null, b] yields a copy with two
            // elements.
            if(copyValue != null) {
                copyList.add(copyValue);
            }
        }

        return copyList;
    }
}
