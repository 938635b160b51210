/*
 * Gives doAlertColumns origin with INTEGER; MessageDbOperator stores a MessageOrigin int value in
 * this column.
 */
package nd.sdp.android.im.core.orm.upgrade;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本16：消息表新增origin字段
 */
public class UpgradeTo16 {
    public static void upgrade(DbUtils db) {
        IMDbUtils.doAlertColumns(db, new ArrayList<>(Arrays.asList("origin")),
                new ArrayList<>(Arrays.asList("INTEGER")));
    }
}
