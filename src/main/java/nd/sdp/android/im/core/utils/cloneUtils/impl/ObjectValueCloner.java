/*
 * Returns the source reference unchanged, so the result and the original are the same object.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import android.support.annotation.NonNull;

import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 直接返回值传递
 */
public class ObjectValueCloner implements IValueCloner {
    @Override
    public Object clone(@NonNull Object src) {
        return src;
    }
}
