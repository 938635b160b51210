/*
 * Holds an upload session from the album service: token, folder and expiry. PortraitUploader joins
 * the folder with a file name to form the remote path and passes the token and expiry to the
 * upload.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 内容服务的上传会话：相册服务给出，文件存到其目录下，过期后不能再用。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session {

    @JsonProperty("session")
    private String session;

    /** 内容服务中的目录 */
    @JsonProperty("path")
    private String path;

    /** 过期时间（毫秒） */
    @JsonProperty("expire_at")
    private long expireAt;

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
