/*
 * Same single-column pattern as the other steps, here ext2 typed TEXT, given to doAlertColumns as
 * parallel lists.
 */
package nd.sdp.android.im.core.orm.upgrade;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本13：消息表新增ext2字段
 */
public class UpgradeTo13 {
    public static void upgrade(DbUtils db) {
        IMDbUtils.doAlertColumns(db, new ArrayList<>(Arrays.asList("ext2")),
                new ArrayList<>(Arrays.asList("TEXT")));
    }
}
