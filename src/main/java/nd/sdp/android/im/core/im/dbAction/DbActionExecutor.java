/*
 * Collects database actions under string tags and later runs each tag's batch inside one SQLite
 * transaction on the message database. Callers register actions with addAction and then call
 * executeAction with the same tag. The batch is removed before it runs, so it runs at most once,
 * whether it commits or rolls back. All three methods synchronize on the single enum instance, so
 * adding to a tag cannot interleave with running it.
 */
package nd.sdp.android.im.core.im.dbAction;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;

/**
 * 按标记登记数据库操作，之后在一个事务中执行
 */
public enum DbActionExecutor {
    INSTANCE;

    private static final String TAG = "DbActionExecutor";
    /**
     * LinkedHashMap keeps tags in insertion order, and each list keeps actions in the order they
     * were added, which is also their execution order.
     */
    private final Map<String, List<IDbAction>> mActions = new LinkedHashMap<String, List<IDbAction>>();

    public synchronized void addAction(String tag, IDbAction action) {
        List<IDbAction> actions = mActions.get(tag);
        if (actions == null) {
            actions = new ArrayList<IDbAction>();
            mActions.put(tag, actions);
        }
        actions.add(action);
    }

    /**
     * 在一个事务中执行该标记登记的操作
     *
     * @return 是否全部成功
     */
    public synchronized boolean executeAction(String tag) {
        // Removing before running means a failed batch is discarded, not retried on a later call.
        List<IDbAction> actions = mActions.remove(tag);
        if (actions == null || actions.isEmpty()) {
            // An unknown tag or an empty batch counts as success and never touches the database.
            return true;
        }
        SQLiteDatabase db = MessageDbOperator.getDatabase();
        db.beginTransaction();
        try {
            for (IDbAction action : actions) {
                action.execute();
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "execute db actions fail:" + tag, e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 丢弃所有登记的操作
     */
    public synchronized void clear() {
        mActions.clear();
    }
}
