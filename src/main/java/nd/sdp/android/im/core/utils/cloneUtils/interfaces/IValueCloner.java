package nd.sdp.android.im.core.utils.cloneUtils.interfaces;

/**
 * 值的复制策略
 */
public interface IValueCloner {
    /**
     * 复制值
     *
     * @param src 原值
     * @return 复制后的值
     */
    Object clone(Object src);
}
