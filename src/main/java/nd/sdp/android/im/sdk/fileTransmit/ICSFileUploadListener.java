/*
 * Callbacks for one file's upload to the content service, each reporting the local file path it
 * concerns.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.smartcan.content.model.Dentry;

/**
 * 文件上传到内容服务的监听
 */
public interface ICSFileUploadListener {
    void onSuccess(Dentry dentry, String path);

    void onFail(String path, Exception errorMsg);

    void onProgress(String path, long now, long total);
}
