/*
 * Returns the given value itself, so no copy is made.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class DefaultValueCloner implements IValueCloner {
    @Override
    public Object clone(Object target) {
        return target;
    }
}
