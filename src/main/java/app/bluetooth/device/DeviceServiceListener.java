/*
 * Merges a profile proxy's connected devices into the select activity's device list, marking each
 * one state 4 (connected). Matching is by MAC address against activity.devices, and the shared
 * adapter is notified after each change so the list redraws.
 */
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
        List<BluetoothDevice> connectedDevices = proxy.getConnectedDevices();
        // A null or empty list from the proxy leaves the activity's list untouched.
        if (connectedDevices != null && connectedDevices.size() > 0) {
            Log.d("=====btlog=====", "onServiceConnected devices.size" + connectedDevices.size());
            for (BluetoothDevice device : connectedDevices) {
                DeviceItem item = new DeviceItem();
                item.state = 4;
                item.device = device;
                boolean found = false;
                //sync up with connected device info carried by bluetooth.
                for (DeviceItem known : activity.devices) {
                    if (known.device.getAddress().equals(device.getAddress())) {
                        known.state = 4;
                        found = true;
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                Log.d("=====btlog=====", "onServiceConnected device:" + device.getAddress());
                // Only an unmatched device is appended, with an icon chosen by the activity. For a
                // matched device, the item built above is dropped.
                if (found == false) {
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
