package lib.app.support;

import android.Manifest;
import android.content.Context;

import com.quavevex.racoonkitchen.LauncherActivity;

import java.lang.ref.WeakReference;

public final class StoragePermissionHelper {
	/**
	 * Request code 0 is used both when asking and when handling the result; the two must stay in
	 * step.
	 */
	public static final String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public static final class StoragePermissionRetry implements l.a.a {

		/**
		 * A weak reference, so the retry does nothing once the activity has been collected.
		 */
		public final WeakReference<LauncherActivity> activityRef;

		private StoragePermissionRetry(LauncherActivity activity){
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void a() {
			LauncherActivity activity = activityRef.get();
			if (activity == null) return;
			c.b.e.a.a.a(activity,permissions,0);
		}

	}

	public static void requestPermissions(LauncherActivity activity) {
		// When the first check passes, ads are shown at once with no request.
		if (l.a.b.a((Context) activity, permissions)) {
			activity.showLocalAds();
		} else {
			if (l.a.b.a(activity, permissions)) {
				// Otherwise either a rationale with a retry is shown, or the request is made
				// directly.
				activity.showPermissionRationale(new StoragePermissionRetry(activity));
			} else {
				c.b.e.a.a.a(activity, permissions, 0);
			}
		}
	}

	public static void onRequestPermissionsResult(LauncherActivity activity, int requestCode, int[] grantResults) {
		// Results for any other request code are ignored.
		if (requestCode == 0) {
			// Any path that does not reach the grant check counts as a plain denial.
			if (l.a.b.a(activity) >= 23 || l.a.b.a((Context) activity, permissions)) {
				if (l.a.b.a(grantResults)) {
					activity.showLocalAds();
				} else {
					if (l.a.b.a(activity, permissions)) {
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
