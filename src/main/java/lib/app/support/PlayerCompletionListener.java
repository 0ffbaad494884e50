/*
 * When the launcher's media playback finishes, this listener asks the launcher activity to
 * schedule its jump, passing 0.
 */
package lib.app.support;

import android.media.MediaPlayer;

import com.quavevex.racoonkitchen.LauncherActivity;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	public final LauncherActivity activity;

	public PlayerCompletionListener(LauncherActivity launcherActivity) {
		this.activity = launcherActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		activity.scheduleJump(0);
	}
}
