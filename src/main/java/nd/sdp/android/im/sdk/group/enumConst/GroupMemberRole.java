/*
 * Three member ranks, passed to observers when a role changes.
 */
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * 群成员的身份
 */
public enum GroupMemberRole {
    OWNER,
    ADMIN,
    NORMAL
}
