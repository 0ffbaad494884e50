package app.dialog.ble;

import android.Manifest;
import android.content.Context;

import com.quavevex.racoonkitchen.module.bluetooth.BleClientActivity;

import java.lang.ref.WeakReference;

/**
 * 申请权限
 */
public final class BlePermissions {
    public static final String[] LOCATION_PERMISSIONS = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Only request code 1 is handled; it is the code PermissionCallback.a() passes when asking
     * again. Other codes are ignored.
     */
    public static void onRequestPermissionsResult(BleClientActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (l.a.b.a(target) < 23 && !l.a.b.a((Context) target, LOCATION_PERMISSIONS)) {
                    target.showSettingsDialog();
                } else if (l.a.b.a(grantResults)) {
                    target.onPermissionsGranted();
                } else if (!l.a.b.a(target, LOCATION_PERMISSIONS)) {
                    target.showRationale();
                } else {
                    target.showSettingsDialog();
                }
                break;
        }
    }

    public static final class PermissionCallback implements l.a.a {
        /**
         * A weak reference keeps a pending callback from holding the activity. Once it is
         * collected, a() does nothing.
         */
        public final WeakReference<BleClientActivity> activityRef;
        PermissionCallback(BleClientActivity target) {
            this.activityRef = new WeakReference<BleClientActivity>(target);
        }

        // 再次请求定位权限
        @Override
        public void a() {
            BleClientActivity activity = activityRef.get();
            if (activity == null) return;
            c.b.e.a.a.a(activity, LOCATION_PERMISSIONS, 1);
        }
    }
}
