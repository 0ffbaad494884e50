/*
 * Handles location permission requests for the main activity under request code 2. The retry
 * object and the result check must use that same code. A grant sends control back to
 * requestLocationPermission; a denial goes to the denied or the never-ask-again callback.
 */
package lib.app.support;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.quavevex.racoonkitchen.MainActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class LocationPermissionHelper {
	public static final String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	public static final class LocationPermissionRetry implements PermissionRequest {

		/**
		 * Held weakly so a pending retry does not keep the activity alive; proceed does nothing
		 * once it has been collected.
		 */
		public final WeakReference<MainActivity> activityRef;

		public LocationPermissionRetry(MainActivity activity){
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void proceed() {
			MainActivity activity = activityRef.get();
			if (activity == null) return;
			ActivityCompat.requestPermissions(activity, permissions, 2);
		}

	}

	public static void onRequestPermissionsResult(MainActivity activity, int requestCode, int[] grantResults) {
		if (requestCode == 2) {
			// For an app targeting API 23 or higher the grant array decides. Below that, the array
			// is read only if the permissions are already held; otherwise the result counts as
			// denied.
			if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(activity, permissions)) {
				if (PermissionUtils.verifyPermissions(grantResults)) {
					activity.requestLocationPermission();
				} else {
					// A denial with no rationale left to show is treated as the user choosing not
					// to be asked again.
					if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
						activity.onLocationPermissionDenied();
					} else {
						activity.onLocationNeverAskAgain();
					}
				}
			} else {
				activity.onLocationPermissionDenied();
			}
		}
	}
}
