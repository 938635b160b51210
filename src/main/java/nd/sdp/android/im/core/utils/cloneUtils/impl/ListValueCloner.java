/*
 * Shallow-copies a List into a container made by IMReflectUtils.createNoArgumentInstance. addAll
 * keeps the order, and the copy shares the element objects with the source.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import java.util.List;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 返回一个list的shallow clone
 */
public class ListValueCloner implements IValueCloner {
    @Override
    public Object clone(Object src) {
        if(src == null) {
            return null;
        }
        List list = (List)src;
        List copyList =  IMReflectUtils.createNoArgumentInstance(list);
        copyList.addAll(list);

        return copyList;
    }
}
