/*
 * A merged-forward message that exposes a title, an optional summary and an optional picture.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * 合并转发的消息
 */
public interface IAssociateMessage extends ISDPMessage {
    String getTitle();

    /**
     * @return 合并转发的摘要，没有时为空
     */
    String getSummary();

    /**
     * @return 配图，没有时为null
     */
    IPictureFile getImg();
}
