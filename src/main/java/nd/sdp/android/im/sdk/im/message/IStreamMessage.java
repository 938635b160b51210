/*
 * Marks the end of a file or folder transfer stream and names the file.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * 文件(夹)传输流结束的消息
 */
public interface IStreamMessage extends ISDPMessage {
    /**
     * @return 0为文件，其他为文件夹
     */
    int getType();

    String getFileName();
}
