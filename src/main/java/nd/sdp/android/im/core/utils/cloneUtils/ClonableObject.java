/*
 * Declares clone() and Cloneable, so ObjectCloner.cloneObject finds and invokes it reflectively
 * for subclasses.
 */
package nd.sdp.android.im.core.utils.cloneUtils;

/**
 * 可Clone的实例
 * 可以直接使用克隆方法
 */
public class ClonableObject implements Cloneable {

    public ClonableObject() {
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
