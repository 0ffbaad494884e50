/*
 * Click listener that leaves the launcher for the main screen. It first removes every pending
 * callback and message on the activity's handler, so nothing queued there runs afterwards. It then
 * starts MainActivity and finishes the launcher.
 */
package lib.app.support;

import android.content.Intent;
import android.view.View;

import com.quavevex.racoonkitchen.LauncherActivity;
import com.quavevex.racoonkitchen.MainActivity;

public class LaunchMainListener implements View.OnClickListener {
	public final LauncherActivity activity;

	public LaunchMainListener(LauncherActivity launcherActivity) {
		this.activity = launcherActivity;
	}

	@Override
	public void onClick(View v) {
		// A null token removes all callbacks and messages, not only those posted with a particular
		// token.
		activity.messageHandler.removeCallbacksAndMessages(null);
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
