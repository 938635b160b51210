/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a file's contents, and renders each digest
 * as lowercase hex.
 */
package nd.sdp.android.im.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5计算
 */
public class MD5ArithmeticUtils {
    /**
     * @return 32位小写十六进制的MD5值
     */
    public static String getMd5(String src) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // String.valueOf makes a null input hash the four characters null instead of throwing.
        return toHex(digest.digest(String.valueOf(src).getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * @return 文件内容的MD5值
     */
    public static String getFileMd5(File file) throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            // Reads the file in 8 KB chunks until read returns -1 at end of file; only the n bytes
            // actually read go into the digest.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        } finally {
            // Closing the stream in finally releases the file even when a read throws.
            in.close();
        }
        return toHex(digest.digest());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns a signed byte into the range 0 to 255 so it formats as two digits,
            // e.g. byte -1 becomes ff; a 16-byte digest gives 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
