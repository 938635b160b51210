/*
 * Upgrades the IM database schema from the stored version to the latest by running each versioned
 * upgrade in turn. It reports begin, failure and success to an optional listener held in a static
 * field on IMDbUtils. The switch relies on fall-through: it enters at the old version, and every
 * later step runs after it. The steps must therefore stay in ascending order with no break between
 * them.
 */
package nd.sdp.android.im.core.orm;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo10;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo11;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo12;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo13;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo14;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo15;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo16;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo17;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo18;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo19;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo20;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo21;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo22;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo23;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo24;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo25;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo26;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo27;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo4;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo5;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo6;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo7;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo8;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo9;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

/**
 * 数据库升级监听器
 * <p/>
 * 从旧版本开始依次执行各版本的升级
 */
public class IMDbUpgradeListener implements DbUtils.DbUpgradeListener {

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // Equal or lower target versions are ignored without any notification.
        if (oldVersion >= newVersion) {
            return;
        } else {
            notifyStatus(IIMDbUpgradeListener.UPGRADE_STATUS.BEGIN, oldVersion + "->" + newVersion);
            try {
                // Example: oldVersion 24 enters at case 24 and runs UpgradeTo25, UpgradeTo26 and
                // UpgradeTo27, while versions 0 to 3 all start at UpgradeTo4. An old version above
                // 26 reaches default and runs nothing, yet success is still reported.
                switch (oldVersion) {
                    case 0: //0,1,2,3版本
                    case 1:
                    case 2:
                    case 3:
                        UpgradeTo4.upgrade(db);
                    case 4:
                        UpgradeTo5.upgrade(db);
                    case 5:
                        UpgradeTo6.upgrade(db);
                    case 6:
                        UpgradeTo7.upgrade(db);
                    case 7:
                        UpgradeTo8.upgrade(db);
                    case 8:
                        UpgradeTo9.upgrade(db);
                    case 9:
                        UpgradeTo10.upgrade(db);
                    case 10:
                        UpgradeTo11.upgrade(db);
                    case 11:
                        UpgradeTo12.upgrade(db);
                    case 12:
                        UpgradeTo13.upgrade(db);
                    case 13:
                        UpgradeTo14.upgrade(db);
                    case 14:
                        UpgradeTo15.upgrade(db);
                    case 15:
                        UpgradeTo16.upgrade(db);
                    case 16:
                        UpgradeTo17.upgrade(db);
                    case 17:
                        UpgradeTo18.upgrade(db);
                    case 18:
                        UpgradeTo19.upgrade(db);
                    case 19:
                        UpgradeTo20.upgrade(db);
                    case 20:
                        UpgradeTo21.upgrade(db);
                    case 21:
                        // This step takes an extra string argument, passed here as "0".
                        UpgradeTo22.upgrade(db, "0");
                    case 22:
                        UpgradeTo23.upgrade(db);
                    case 23:
                        UpgradeTo24.upgrade(db);
                    case 24:
                        UpgradeTo25.upgrade(db);
                    case 25:
                        UpgradeTo26.upgrade(db);
                    case 26:
                        UpgradeTo27.upgrade(db);
                    // A new step belongs just before default, under a case for the version it
                    // upgrades from, with no break.
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                notifyStatus(IIMDbUpgradeListener.UPGRADE_STATUS.FAIL, e.getMessage());
                throw e;
            }
            // Reached only when every step ran without throwing.
            notifyStatus(IIMDbUpgradeListener.UPGRADE_STATUS.SUCCESS, "");

        }
    }

    /**
     * 通知界面设置的升级监听（没有时不通知）
     */
    private static void notifyStatus(IIMDbUpgradeListener.UPGRADE_STATUS status, String msg) {
        // The public static field is read on each call, so a listener set or cleared later takes
        // effect at the next status change.
        IIMDbUpgradeListener listener = IMDbUtils.listener;
        if (listener != null) {
            listener.onUpgradeStatusChanged(status, msg);
        }
    }
}
