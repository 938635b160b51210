/*
 * One unit of database work, run by DbActionExecutor inside a transaction.
 */
package nd.sdp.android.im.core.im.dbAction;

/**
 * 一次数据库操作
 */
public interface IDbAction {
    void execute();
}
