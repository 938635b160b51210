/*
 * Passes one column name and its type to IMDbUtils.doAlertColumns as parallel lists, matched by
 * index; here that is searchText as TEXT.
 */
package nd.sdp.android.im.core.orm.upgrade;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本8：消息表新增searchText字段
 */
public class UpgradeTo8 {
    public static void upgrade(DbUtils db) {
        IMDbUtils.doAlertColumns(db, new ArrayList<>(Arrays.asList("searchText")),
                new ArrayList<>(Arrays.asList("TEXT")));
    }
}
