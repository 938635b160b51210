/*
 * A message whose content is a single video file, returned by getVideoFile.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IVideoFile;

/**
 * 视频消息
 */
public interface IVideoMessage extends ISDPMessage {
    IVideoFile getVideoFile();
}
