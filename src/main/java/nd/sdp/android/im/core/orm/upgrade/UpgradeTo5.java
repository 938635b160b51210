/*
 * Passes one column name and its type to IMDbUtils.doAlertColumns as parallel lists, matched by
 * index; here that is localPath as varchar(200).
 */
package nd.sdp.android.im.core.orm.upgrade;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本5：消息表新增localPath字段
 */
public class UpgradeTo5 {
    public static void upgrade(DbUtils db) {
        IMDbUtils.doAlertColumns(db, new ArrayList<>(Arrays.asList("localPath")),
                new ArrayList<>(Arrays.asList("varchar(200)")));
    }
}
