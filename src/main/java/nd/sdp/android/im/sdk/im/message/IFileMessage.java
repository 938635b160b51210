/*
 * A message whose content is a single file, returned by getFile.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

/**
 * 文件消息
 */
public interface IFileMessage extends ISDPMessage {
    ISDPFile getFile();
}
