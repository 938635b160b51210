package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * 图片消息
 */
public interface IPictureMessage extends ISDPMessage {
    /**
     * @return 原图
     */
    IPictureFile getOriPicture();
}
