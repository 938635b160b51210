/*
 * Enum of contact display modes, each tied to a fixed int code.
 */
package com.nd.module_im.viewInterface.contact;

public enum ContactDisplayType {
    NORMAL(1),
    RECENTLIST(2),
    CLOUD(3);

    public int getValue() {
        return mValue;
    }

    public static ContactDisplayType getType(int value) {
        // Linear scan over all values. For example, 3 returns CLOUD, while an unknown code such as
        // 0 returns null, so callers must check the result.
        for (ContactDisplayType t : ContactDisplayType.values()) {
            if (t.mValue == value)
                return t;
        }
        return null;
    }

    ContactDisplayType(int type) {
        mValue = type;
    }

    private int mValue;
}
