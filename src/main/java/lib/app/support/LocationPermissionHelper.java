package lib.app.support;

import android.Manifest;
import android.content.Context;

import com.quavevex.racoonkitchen.MainActivity;

import java.lang.ref.WeakReference;

public final class LocationPermissionHelper {
	/**
	 * Request code 2 ties the retry request to the result handler below.
	 */
	public static final String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	public static final class LocationPermissionRetry implements l.a.a {

		/**
		 * A weak reference, so a retry after the activity is gone does nothing.
		 */
		public final WeakReference<MainActivity> activityRef;

		private LocationPermissionRetry(MainActivity activity){
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void a() {
			MainActivity activity = activityRef.get();
			if (activity == null) return;
			c.b.e.a.a.a(activity, permissions, 2);
		}

	}

	public static void onRequestPermissionsResult(MainActivity activity, int requestCode, int[] grantResults) {
		// Only request code 2 is handled; other codes fall through silently.
		if (requestCode == 2) {
			if (l.a.b.a(activity) >= 23 || l.a.b.a((Context) activity, permissions)) {
				if (l.a.b.a(grantResults)) {
					// On grant this calls back into requestLocationPermission, so that method must
					// cope with permissions already held.
					activity.requestLocationPermission();
				} else {
					if (l.a.b.a(activity, permissions)) {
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
