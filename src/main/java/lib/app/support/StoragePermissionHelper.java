/*
 * Drives the camera and storage permission flow for the launcher activity under request code 0.
 * requestPermissions shows local ads at once when all three permissions are held. Otherwise it
 * either has the activity show a rationale with a retry object, or asks the system directly.
 * onRequestPermissionsResult then sends the answer to showLocalAds, onPermissionDenied or
 * onPermissionNeverAskAgain.
 */
package lib.app.support;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.quavevex.racoonkitchen.LauncherActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class StoragePermissionHelper {
	public static final String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public static final class StoragePermissionRetry implements PermissionRequest {

		public final WeakReference<LauncherActivity> activityRef;

		/**
		 * Only requestPermissions creates retries, and each one holds the activity weakly, so
		 * proceed does nothing once the activity is collected.
		 */
		private StoragePermissionRetry(LauncherActivity activity){
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void proceed() {
			LauncherActivity activity = activityRef.get();
			if (activity == null) return;
			// Uses the same code 0 that onRequestPermissionsResult checks; with any other code the
			// answer would be ignored there.
			ActivityCompat.requestPermissions(activity,permissions,0);
		}

	}

	public static void requestPermissions(LauncherActivity activity) {
		if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
			activity.showLocalAds();
		} else {
			// A rationale is shown only before asking again, and the retry's proceed makes the
			// actual request.
			if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
				activity.showPermissionRationale(new StoragePermissionRetry(activity));
			} else {
				ActivityCompat.requestPermissions(activity, permissions, 0);
			}
		}
	}

	public static void onRequestPermissionsResult(LauncherActivity activity, int requestCode, int[] grantResults) {
		if (requestCode == 0) {
			// For an app targeting API 23 or higher the grant array decides. Below that, the array
			// is read only if the permissions are already held; otherwise the result counts as
			// denied.
			if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(activity, permissions)) {
				if (PermissionUtils.verifyPermissions(grantResults)) {
					activity.showLocalAds();
				} else {
					// A denial with no rationale left to show is treated as the user choosing not
					// to be asked again.
					if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
						activity.onPermissionDenied();
					} else {
						activity.onPermissionNeverAskAgain();
					}
				}
			} else {
				activity.onPermissionDenied();
			}
		}
	}
}
