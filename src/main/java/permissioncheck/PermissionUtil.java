/*
 * Requests runtime permissions and reports the outcome to a BasePermissionResultListener. request
 * first filters out permissions that are already granted. If none are missing, it calls onSuccess
 * right away on the calling thread. Otherwise it adds a headless RequestFragment that makes the
 * system request in onCreate. When the result arrives in onRequestPermissionsResult, the fragment
 * removes itself and calls onSuccess or onFail.
 */
package permissioncheck;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请权限（未指定时为读写外部存储），结果交给 BasePermissionResultListener
 */
public final class PermissionUtil {

    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String TAG = "permissioncheck.PermissionUtil";
    private static final int REQUEST_CODE = 0x7e1;

    private PermissionUtil() {
    }

    public static void request(Activity activity, BasePermissionResultListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        // An empty permissions argument falls back to STORAGE, so request(activity, listener) asks
        // for external storage read and write.
        for (String permission : permissions.length == 0 ? STORAGE : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, no fragment is added and the listener is called at
        // once.
        if (missing.isEmpty()) {
            listener.onSuccess(activity);
            return;
        }
        // The listener and the missing permissions are set as plain fields, not as arguments. The
        // activity must be a FragmentActivity, because it is cast to one to add the fragment.
        RequestFragment fragment = new RequestFragment();
        fragment.mListener = listener;
        fragment.mPermissions = missing.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * 不显示的 Fragment：发出申请并接收结果
     */
    public static class RequestFragment extends Fragment {
        BasePermissionResultListener mListener;
        String[] mPermissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the framework recreates has no fields set, so it removes itself without
            // requesting anything or calling a listener.
            if (mPermissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The request counts as granted only when results exist and every one is granted. An
            // empty result array, for example from an interrupted request, leads to onFail.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The activity is read before the fragment removes itself, so the listener receives
            // the host activity.
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                mListener.onSuccess(activity);
            } else {
                mListener.onFail(activity);
            }
        }
    }
}
