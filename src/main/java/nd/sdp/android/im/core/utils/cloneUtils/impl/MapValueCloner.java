/*
 * Shallow-copies a Map into a container from IMReflectUtils.createNoArgumentInstance. putAll
 * shares every key and value object with the source, so changing a value object shows in both
 * maps.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import java.util.Map;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 返回一个map的shallow clone
 */
public class MapValueCloner implements IValueCloner {
    @Override
    public Object clone(@NonNull Object src) {
        if(src == null) {
            return null;
        }

        Map copyMap;

        Map map = (Map)src;
        copyMap = IMReflectUtils.createNoArgumentInstance(map);
        copyMap.putAll(map);

        return copyMap;
    }
}
