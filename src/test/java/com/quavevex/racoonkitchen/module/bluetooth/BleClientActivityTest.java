/*
 * Drives BleClientActivity through a simulated scan: permissions and an enabled adapter are set
 * before the activity is built, scan results are fed straight to the callback the scanner
 * registered, and time is moved with the main looper's clock. The first test follows a device from
 * scan to connected; the second shows that stopping and restarting a scan resets its ten-second
 * limit.
 */
package com.quavevex.racoonkitchen.module.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.os.ParcelUuid;
import android.widget.ListView;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BleClientActivityTest {

    @Test
    public void scanListsFoundDevicesStopsAfterTenSecondsAndPickConnects() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BleClientActivity activity = Robolectric.buildActivity(BleClientActivity.class).setup().get();

        activity.findViewById(R.id.button_start_scan).performClick();
        ShadowBluetoothLeScanner scanner = shadowOf(bluetooth.getBluetoothLeScanner());
        // The scan is filtered by service UUID, and the first filter must carry this one.
        assertEquals(ParcelUuid.fromString("10000000-0000-0000-0000-000000000000"),
                scanner.getActiveScans().get(0).scanFilters().get(0).getServiceUuid());
        ScanCallback callback = scanner.getActiveScans().get(0).scanCallback();
        BluetoothDevice kettle = bluetooth.getRemoteDevice("AA:BB:CC:DD:EE:FF");
        // The same device reported twice, with signal strengths of -40 and -42, must give one row,
        // not two.
        callback.onScanResult(1, new ScanResult(kettle, null, -40, 0));
        callback.onScanResult(1, new ScanResult(kettle, null, -42, 0));
        ListView list = activity.deviceDialog.findViewById(R.id.dialog_devices_list_view);
        assertEquals(1, list.getAdapter().getCount());
        // The shadow device has no name, so the row shows this fallback text.
        assertEquals("unknown_device", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.device_name)).getText().toString());

        // Ten seconds of clock after the start reach the scan's time limit, which stops it both in
        // the activity's flag and in the system scanner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(activity.scanner.scanning);
        assertTrue(scanner.getActiveScans().isEmpty());

        // Picking the row closes the dialog, shows the address and starts a GATT connection, which
        // the shadow then reports as made.
        list.performItemClick(null, 0, 0);
        assertFalse(activity.deviceDialog.isShowing());
        assertEquals("AA:BB:CC:DD:EE:FF", activity.addressView.getText().toString());
        shadowOf(activity.gatt).notifyConnection(kettle.getAddress());
        // Idles the main looper so work posted by the connection callback runs before the status
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已连接", activity.statusView.getText().toString());
    }

    @Test
    public void aScanStartedAgainRunsItsFullTenSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BleClientActivity activity = Robolectric.buildActivity(BleClientActivity.class).setup().get();

        activity.findViewById(R.id.button_start_scan).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.findViewById(R.id.button_stop_scan).performClick();
        activity.findViewById(R.id.button_start_scan).performClick();
        // Eleven seconds after the first start but six after the second: had the first start's
        // timer still fired at its 10 s mark, 5 s into the new scan, scanning would be false here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.scanner.scanning);
        assertFalse(shadowOf(bluetooth.getBluetoothLeScanner()).getActiveScans().isEmpty());
    }
}
