/*
 * Base for typed message headers: each subclass gives the header name, and the raw header text is
 * stored and read back as a string.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * 消息头（消息内容中Content-Type之外的一行），子类给出头的名字
 */
public abstract class MessageHeader {
    private String mHeaderString;

    public abstract String getHeaderName();

    public String getHeaderString() {
        return mHeaderString;
    }

    public void setHeaderString(String headerString) {
        mHeaderString = headerString;
    }
}
