/*
 * Lists where invitation material comes from, each with a fixed integer value; getType maps a
 * value back to its constant and returns null when none matches, for example for 3.
 */
package com.nd.module_im.group.invitation.platter;

public enum  SourceType {

    FromPicker(0),
    FromContentService(1),
    /**
     * InvitationVideoTile checks for this value to upload a video without transcoding it.
     */
    FromRecord(2);

    private int mValue;

    private SourceType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static SourceType getType(int pValue) {
    	SourceType rt = null;
        for (SourceType t : SourceType.values()) {
            if (t.mValue == pValue) {
                rt = t;
                break;
            }
        }
        return rt;
    }
}
