/*
 * System notification kinds, each paired with the type string it arrives with and a flag, read by
 * getValue, that tells whether it is shown in the UI.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/**
 * 系统通知类型，value表示是否需要在界面上展示
 */
public enum SystemNotify {
    POL_ND_CHANGE("POL_ND_CHANGE", false),
    GROUP_KICKED("GRP_KICKED", true),
    GROUP_SELF_EXIT("GRP_SELF_EXIT", false),
    GROUP_DISMISSED("GRP_DISMISSED", true),
    GROUP_INFO_CHANGED("GRP_INFO_CHANGED", false),
    GROUP_MEMBER_ROLE_CHANGED("GRP_MEMBER_ROLE_CHANGED", false),
    PSP_COLLECT_VALUE("PSP_COLLECT", false),
    PSP_SUBSCRIBE_VALUE("PSP_SUBSCRIBE", false),
    PSP_UNSUBSCRIBE_VALUE("PSP_UNSUBSCRIBE", false),
    CHATROOM_KICKOFF("CHATROOM_KICKOFF", true);

    private final String mType;
    private final boolean mValue;

    SystemNotify(String type, boolean value) {
        mType = type;
        mValue = value;
    }

    public boolean getValue() {
        return mValue;
    }

    /**
     * @return 通知类型，未知类型为null
     */
    public static SystemNotify getType(String type) {
        // Matches on the wire string, not the constant name: "GRP_KICKED" gives GROUP_KICKED, but
        // "GROUP_KICKED" gives null, and so does a null type.
        for (SystemNotify notify : values()) {
            if (notify.mType.equals(type)) {
                return notify;
            }
        }
        return null;
    }
}
