package app.bluetooth.device;

import android.bluetooth.BluetoothDevice;

/**
 * Row model for the device list. DeviceListAdapter turns state into the status label.
 */
public class DeviceItem {
    public BluetoothDevice device;
    public int iconRes;
    /* connect state: 1 pairing, 2 paired, 3 connecting, 4 connected */
    public int state;
}
