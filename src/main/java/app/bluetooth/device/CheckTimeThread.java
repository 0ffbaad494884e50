/*
 * Background thread that connects the activity's socket, sends check_time and appends the returned
 * time text to the activity's log.
 */
package app.bluetooth.device;

import common.util.ActivityUtils;

import com.dalmevik.enjoy.jaxclicent.DeviceControlActivity;

public class CheckTimeThread extends Thread {
    public final DeviceControlActivity activity;
    @Override
    public void run() {
        DeviceControlActivity.connectSocket(activity);
        try {
            ActivityUtils.sendCommand(activity.socket, "check_time".getBytes());
            String time = ActivityUtils.readReply(activity.socket);
            activity.appendLog(time + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public CheckTimeThread(DeviceControlActivity activity) {
        this.activity = activity;
    }
}
