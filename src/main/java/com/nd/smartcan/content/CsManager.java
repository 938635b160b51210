/*
 * Builds content-service download addresses from a dentry id and an optional thumbnail size, and
 * uploads files. An upload reads the whole file into memory and stores the bytes twice, under a
 * static path and under a new dentry-id download address. It also stores an md5-keyed dentry
 * record that getDentryByMd5 reads back. Every address passes through CloudHost.
 */
package com.nd.smartcan.content;

import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * 内容服务（CS）：文件的下载地址与上传。服务地址经云端设定（CloudHost）指向本机。
 */
public final class CsManager {

    private static final String CS_HOST = "http://cs.example";

    /**
     * 图片缩略尺寸
     */
    public enum CS_FILE_SIZE {
        /**
         * The number each constant carries is what is sent as the size parameter.
         */
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_320(320), SIZE_480(480);

        private final int mSize;

        CS_FILE_SIZE(int size) {
            mSize = size;
        }

        public int getSize() {
            return mSize;
        }
    }

    private CsManager() {
    }

    /**
     * @return 原图的下载地址
     */
    public static String getDownCsUrlByRangeDen(String dentryId) {
        return getDownCsUrlByRangeDen(dentryId, (CS_FILE_SIZE) null);
    }

    /**
     * @param size 缩略尺寸，null 为原图
     * @return 按 dentry id 的下载地址
     */
    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size) {
        // dentryId is appended without encoding. Id "abc" with SIZE_160 gives
        // "/v0.1/download?dentryId=abc&size=160" after the host, before CloudHost.resolve.
        String url = CS_HOST + "/v0.1/download?dentryId=" + dentryId;
        if (size != null) {
            url += "&size=" + size.getSize();
        }
        return CloudHost.resolve(url);
    }

    /**
     * 凭上传 token 把文件存到内容服务的 path 下（path 含文件名），以 /v0.1/static{path} 及其 dentry id 的下载地址可取，
     * 其 dentry 以文件的 md5 可查（{@link #getDentryByMd5}）。
     *
     * @return 新文件的 dentry id
     */
    public static String upload(String path, File file, String token) throws IOException {
        // The whole file is buffered in memory, so upload needs heap equal to the file size.
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // Only the token is URL-encoded. path is appended as given, so "/a/b.png" yields
        // "/v0.1/static/a/b.png".
        CloudHost.post(CS_HOST + "/v0.1/static" + path + "?token=" + URLEncoder.encode(token, "UTF-8"),
                body.toByteArray());
        // The dentry id is generated locally as a random UUID.
        String dentryId = UUID.randomUUID().toString();
        // The same bytes are stored at the id's download address, so getDownCsUrlByRangeDen(id)
        // serves them.
        CloudHost.put(getDownCsUrlByRangeDen(dentryId), body.toByteArray());
        String md5 = Md5.getFileMD5(file);
        // The record is built by string concatenation, as
        // {"dentry_id":id,"inode":{"md5":md5,"size":file length}}.
        CloudHost.put(CS_HOST + "/v0.1/dentries?md5=" + md5, ("{\"dentry_id\":\"" + dentryId + "\",\"inode\":{\"md5\":\""
                + md5 + "\",\"size\":" + file.length() + "}}").getBytes("UTF-8"));
        return dentryId;
    }

    /**
     * 秒传：内容服务中已有的文件，以其 md5 取得，不必再传内容
     *
     * @return 该文件的 dentry（json：dentry_id，inode 的 md5 与 size）
     * @throws IOException 内容服务中没有此 md5 的文件
     */
    public static String getDentryByMd5(String md5) throws IOException {
        return CloudHost.get(CS_HOST + "/v0.1/dentries?md5=" + md5);
    }
}
