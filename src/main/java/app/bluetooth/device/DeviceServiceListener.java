package app.bluetooth.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.dalmevik.enjoy.jaxclicent.DeviceSelectActivity;

import java.util.List;

/**
 * Adds the devices connected through a Bluetooth profile proxy to the activity's device list.
 */
public class DeviceServiceListener implements BluetoothProfile.ServiceListener {
    public final DeviceSelectActivity activity;
    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        Log.d("=====btlog=====", "onServiceConnected.");
        // An empty or null list leaves activity.devices untouched.
        List<BluetoothDevice> devs = proxy.getConnectedDevices();
        if (devs != null && devs.size() > 0) {
            Log.d("=====btlog=====", "onServiceConnected devices.size" + devs.size());
            for (BluetoothDevice bd : devs) {
                // The new item is built up front but added only when no existing entry matches.
                DeviceItem item = new DeviceItem();
                item.state = 4;
                item.device = bd;
                boolean find = false;
                //sync up with connected device info carried by bluetooth.
                for (DeviceItem it : activity.devices) {
                    // Matches by address string rather than object identity. Every matching entry
                    // is set to state 4, not just the first.
                    if (it.device.getAddress().equals(bd.getAddress())) {
                        it.state = 4;
                        find = true;
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                Log.d("=====btlog=====", "onServiceConnected device:" + bd.getAddress());
                // Only unknown addresses are added, so repeated callbacks do not duplicate rows.
                if (find == false) {
                    item.iconRes = activity.getDeviceIcon(item.device);
                    activity.devices.add(item);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
    @Override
    public void onServiceDisconnected(int profile) {}

    public DeviceServiceListener(DeviceSelectActivity activity) {
        this.activity = activity;
    }
}
