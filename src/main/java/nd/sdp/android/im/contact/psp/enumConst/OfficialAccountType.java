/*
 * Selector for which official accounts to list; it has one constant.
 */
package nd.sdp.android.im.contact.psp.enumConst;

/**
 * 公众号的类型
 */
public enum OfficialAccountType {
    OfficialAccountAll
}
