/*
 * One-step upgrade: the qosflag name and the INTEGER type go to doAlertColumns as matching
 * single-element lists, paired by position.
 */
package nd.sdp.android.im.core.orm.upgrade;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本11：消息表新增qosflag字段
 */
public class UpgradeTo11 {
    public static void upgrade(DbUtils db) {
        IMDbUtils.doAlertColumns(db, new ArrayList<>(Arrays.asList("qosflag")),
                new ArrayList<>(Arrays.asList("INTEGER")));
    }
}
