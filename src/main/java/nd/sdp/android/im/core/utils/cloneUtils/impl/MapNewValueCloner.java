/*
 * Deep-copies a Map into a new map from IMReflectUtils.createNoArgumentInstance. Each value is
 * cloned through the cloner ValueClonerFactory picks for it, while each key is reused as it is.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ValueClonerFactory;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 返回一个map的deep clone
 */
public class MapNewValueCloner implements IValueCloner {
    @Override
    public Object clone(@NonNull Object src) {
        if(src == null) {
            return null;
        }

        Map copyMap;

        Map map = (Map)src;
        copyMap = IMReflectUtils.createNoArgumentInstance(map);

        Set<Map.Entry> set = map.entrySet();
        for (Map.Entry entry : set) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry is left out when its value is null or its cloned value is null, so {a=x,
            // b=null} copies to a map with only key a.
            if (value == null) {
                continue;
            }
            Class clazz = value.getClass();

            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(value, true);
            Object copyValue = cloner.clone(value);

            if(copyValue != null) {
                copyMap.put(key, copyValue);
            }
        }

        return copyMap;
    }
}
