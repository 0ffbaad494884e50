/*
 * Background thread that connects the activity's socket, sends update_mcu_version and appends the
 * device's reply, plus a newline, to the activity's log.
 */
package app.bluetooth.device;

import common.util.ActivityUtils;

import com.dalmevik.enjoy.jaxclicent.DeviceControlActivity;

public class UpdateMcuVersionThread extends Thread {
    public final DeviceControlActivity activity;
    @Override
    public void run() {
        DeviceControlActivity.connectSocket(activity);
        try {
            ActivityUtils.sendCommand(activity.socket, "update_mcu_version".getBytes());
            String reply = ActivityUtils.readReply(activity.socket);
            activity.appendLog(reply + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public UpdateMcuVersionThread(DeviceControlActivity activity) {
        this.activity = activity;
    }
}
