/*
 * Maps each message content kind to the Content-Type header string it is sent with; getStringValue
 * returns that string, not the constant name.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/**
 * 消息内容类型（消息头Content-Type）
 */
public enum ContentType {
    TEXT("text/plain"),
    RICH("rich/xml"),
    BOX("box/xml"),
    SMILEY("smiley/xml"),
    ARTICLE("article/xml"),
    PICTURE("img/xml"),
    AUDIO("audio/xml"),
    VIDEO("video/xml"),
    FILE("file/xml"),
    LINK("link/xml"),
    ASSOCIATE("associate/xml"),
    STREAM("stream/xml"),
    CONTROL("ctl/json"),
    SYSTEM("system/json"),
    SYNC("sync/json"),
    DISPATCH_EVENT("dispatch-event/json"),
    MODULE_EVENT("module-event/json"),
    TEL("tel/json");

    private final String mStringValue;

    ContentType(String stringValue) {
        mStringValue = stringValue;
    }

    /**
     * e.g. PICTURE gives "img/xml" and CONTROL gives "ctl/json"; this enum has no lookup from a
     * string back to a constant.
     */
    public String getStringValue() {
        return mStringValue;
    }
}
