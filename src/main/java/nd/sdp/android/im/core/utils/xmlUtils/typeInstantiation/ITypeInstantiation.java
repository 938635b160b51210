/*
 * Supplies a value of type T through getIteratorByType; implementations decide how it is made.
 */
package nd.sdp.android.im.core.utils.xmlUtils.typeInstantiation;

/**
 * 容器类型的实例化策略
 */
public interface ITypeInstantiation<T> {
    T getIteratorByType();
}
