/*
 * Checked exception DbUtils throws, wrapping the RuntimeException a SQLite call raised.
 */
package nd.sdp.android.im.core.orm.frame.exception;

/**
 * 数据库操作失败
 */
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
