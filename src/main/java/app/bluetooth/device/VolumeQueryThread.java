/*
 * Background thread that connects the activity's socket, sends volume_current, logs the reply and
 * shows it as the current volume.
 */
package app.bluetooth.device;

import common.util.ActivityUtils;

import com.dalmevik.enjoy.jaxclicent.DeviceControlActivity;

public class VolumeQueryThread extends Thread {
    public final DeviceControlActivity activity;
    @Override
    public void run() {
        DeviceControlActivity.connectSocket(activity);
        try {
            ActivityUtils.sendCommand(activity.socket, "volume_current".getBytes());
            // Declared final so the Runnable below can read it.
            final String volume = ActivityUtils.readReply(activity.socket);
            activity.appendLog(volume + "\n");
            // The text is set through post so the view changes on the UI thread rather than this
            // worker thread. It is skipped if the send or read throws.
            activity.showCurrentView.post(new Runnable() {
                @Override
                public void run() {
                    activity.showCurrentView.setText(volume);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public VolumeQueryThread(DeviceControlActivity activity) {
        this.activity = activity;
    }
}
