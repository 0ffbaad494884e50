/*
 * Background thread that only runs DeviceControlActivity.connectSocket for the activity and sends
 * no command.
 */
package app.bluetooth.device;

import com.dalmevik.enjoy.jaxclicent.DeviceControlActivity;

public class InitThread extends Thread {
    public final DeviceControlActivity activity;
    public InitThread(DeviceControlActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        DeviceControlActivity.connectSocket(activity);
    }
}
