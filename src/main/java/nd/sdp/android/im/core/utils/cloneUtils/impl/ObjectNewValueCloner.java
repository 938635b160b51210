/*
 * Delegates copying a whole object to ObjectCloner.partialClone and returns whatever that call
 * produces, unchanged.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 根据类的声明复制类的值，其中的对于object的属性会根据注解进行二次调用深拷贝
 */
public class ObjectNewValueCloner implements IValueCloner {
    @Override
    public Object clone(@NonNull Object src) {
        Object value = ObjectCloner.partialClone(src);
        return value;
    }
}
