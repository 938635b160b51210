/*
 * Callback for a permission request: onSuccess must be implemented; onFail does nothing unless
 * overridden.
 */
package permissioncheck;

import android.app.Activity;

/**
 * 权限申请的结果：全部授予时 onSuccess，否则 onFail
 */
public abstract class BasePermissionResultListener {

    public abstract void onSuccess(Activity activity);

    public void onFail(Activity activity) {
    }
}
