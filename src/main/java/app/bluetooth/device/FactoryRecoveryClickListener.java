/*
 * Dialog button handler that switches the control screen from the Wi-Fi list to the config view.
 * It then sends factory_recvoery over the activity's current socket on a background thread, logs
 * the reply, and closes the activity.
 */
package app.bluetooth.device;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import common.util.ActivityUtils;

import com.dalmevik.enjoy.jaxclicent.DeviceControlActivity;

public class FactoryRecoveryClickListener implements  DialogInterface.OnClickListener{
    public final DeviceControlActivity activity;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.wifiList.setVisibility(View.GONE);
        activity.configView.setVisibility(View.VISIBLE);
        new Thread(){
            @Override
            public void run() {
                try {
                    ActivityUtils.sendCommand(activity.socket, "factory_recvoery".getBytes());
                    String reply = ActivityUtils.readReply(activity.socket);
                    activity.appendLog(reply + "\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so the toast and finish happen whether the
                // command succeeded or failed. Posting to configView puts them on the UI thread.
                activity.configView.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(),
                                "连接已断开.", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                });
            }
        }.start();
    }
    public FactoryRecoveryClickListener(DeviceControlActivity activity) {
        this.activity = activity;
    }
}
