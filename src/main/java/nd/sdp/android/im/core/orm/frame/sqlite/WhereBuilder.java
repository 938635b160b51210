/*
 * Builds a single-condition WHERE clause whose value is bound as a string argument, as
 * DbUtils.delete consumes it.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件：列、运算符与作为参数传入的值
 */
public class WhereBuilder {
    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    private WhereBuilder() {
    }

    /**
     * @param op 比较运算符，如 "="、"&lt;"、"like"
     */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        // Only the column is quoted; op goes in as given. For example, b("convid", "=", 5) gives
        // "convid" = ? with args ["5"].
        builder.mSelection.append('"').append(columnName).append("\" ").append(op).append(" ?");
        builder.mArgs.add(value == null ? null : String.valueOf(value));
        return builder;
    }

    public String getSelection() {
        return mSelection.toString();
    }

    public String[] getArgs() {
        return mArgs.toArray(new String[0]);
    }
}
