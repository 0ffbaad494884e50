/*
 * Handles Android's runtime location-permission flow for BleClientActivity.
 * PermissionCallback.proceed() asks again for both location permissions with request code 1. The
 * activity forwards the answer to onRequestPermissionsResult, which sorts it into one of three
 * activity callbacks: granted, denied, or never-ask-again.
 */
package app.dialog.ble;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.quavevex.racoonkitchen.module.bluetooth.BleClientActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 申请权限
 */
public final class BlePermissions {
    /**
     * Both fine and coarse location are requested together, and each check below looks at this
     * same pair.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Only request code 1 is handled; it is the code PermissionCallback.proceed() passes when asking
     * again. Other codes are ignored.
     */
    public static void onRequestPermissionsResult(BleClientActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // When the app targets an SDK below M, the grant results are not a reliable
                // signal. The check instead asks whether the permissions are actually held, and
                // treats a missing one as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
                    target.onPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionsGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.onNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
        }
    }

    public static final class PermissionCallback implements PermissionRequest {
        /**
         * A weak reference keeps a pending callback from holding the activity. Once it is
         * collected, proceed() does nothing.
         */
        public final WeakReference<BleClientActivity> activityRef;
        public PermissionCallback(BleClientActivity target) {
            this.activityRef = new WeakReference<BleClientActivity>(target);
        }

        // 再次请求定位权限
        @Override
        public void proceed() {
            BleClientActivity activity = activityRef.get();
            if (activity == null) return;
            // Code 1 is the only case onRequestPermissionsResult acts on, so the two must stay
            // equal.
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 1);
        }
    }
}
