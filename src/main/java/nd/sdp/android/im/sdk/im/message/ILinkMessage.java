package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * 链接消息
 */
public interface ILinkMessage extends ISDPMessage {
    /**
     * @return 链接显示的标题
     */
    String getDisplayText();

    /**
     * @return 移动端打开的链接
     */
    String getUrl();

    /**
     * @return 电脑端打开的链接，没有时为空
     */
    String getPcUrl();

    String getTitle();

    String getSummary();

    /**
     * @return 来源，没有时为空
     */
    String getFrom();

    /**
     * @return 链接的配图，没有时为null
     */
    IPictureFile getPictureFile();
}
