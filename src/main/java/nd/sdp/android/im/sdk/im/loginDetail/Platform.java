/*
 * Maps numeric platform codes to constants, each with a lowercase description: 1 pc, 2 ios, 3
 * android, 4 web. getType scans values() in order and falls back to UNKNOWN, so -1 and any
 * unmatched code such as 9 both give UNKNOWN.
 */
package nd.sdp.android.im.sdk.im.loginDetail;

/**
 * 平台；
 * 平台信息：android ios pc web
 *
 */
public enum Platform {
    ANDROID(3, "android"), IOS(2, "ios"), WEB(4, "web"), PC(1, "pc"), UNKNOWN(-1, "unknown");

    private Platform(int value, String desc) {
        mValue = value;
        mDesc = desc;
    }

    /**
     * 得到平台枚举类型;
     *
     * @param value 值
     * @return 平台类型的枚举
     */
    public static Platform getType(int value) {
        Platform returnType = UNKNOWN;
        for (Platform type : Platform.values()) {
            if (type.mValue == value) {
                returnType = type;
                break;
            }
        }
        return returnType;
    }

    /**
     * @return 平台描述
     */
    public String getDesc() {
        return mDesc;
    }

    /**
     * No getter exposes this code; within this enum only getType reads it.
     */
    private int mValue;
    private String mDesc;
}
