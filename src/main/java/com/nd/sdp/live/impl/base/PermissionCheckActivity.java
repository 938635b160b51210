/*
 * Checks, when the screen is created, the permissions the subclass registers and reports a single
 * result through onPermissionsResult. The result comes at once when every permission is already
 * held, or after the system answers one request. A denial names the first permission, in the
 * answer's order, that was not granted.
 */
package com.nd.sdp.live.impl.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * A screen that needs permissions: those it registers are asked for when it opens, and the
 * screen is told whether all were granted, else the first one denied.
 */
public abstract class PermissionCheckActivity extends BaseFragmentActivity {

    private static final int REQUEST_PERMISSIONS = 0x70;

    public abstract String[] registerPermission();

    public abstract void onPermissionsResult(boolean isSuccess, String deniedPermission);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If any one permission is missing, the whole registered array is requested at once,
        // including permissions already held, and the loop stops; the result then arrives in
        // onRequestPermissionsResult.
        for (String permission : registerPermission()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, registerPermission(), REQUEST_PERMISSIONS);
                return;
            }
        }
        // Reached only when every registered permission is held, which includes an empty
        // registration, so an empty array counts as success.
        onPermissionsResult(true, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes are left to the superclass call above.
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // A result array shorter than the permissions array counts the unmatched permission as
            // denied; for example, permissions {A, B} with results {GRANTED} reports (false, B).
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                onPermissionsResult(false, permissions[i]);
                return;
            }
        }
        onPermissionsResult(true, null);
    }
}
