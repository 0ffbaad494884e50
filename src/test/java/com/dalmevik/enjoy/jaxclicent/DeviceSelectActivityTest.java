/*
 * Checks that DeviceSelectActivity lists every bonded device, marks the ones the A2DP profile
 * reports as connected apart from those only paired, opens DeviceControlActivity with the clicked
 * device, and opens BleClientActivity from the menu. Bluetooth state is faked through Robolectric
 * shadows and a dynamic proxy profile before the activity is built, since the list is already
 * filled once setup returns.
 */
package com.dalmevik.enjoy.jaxclicent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quavevex.racoonkitchen.module.bluetooth.BleClientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DeviceSelectActivityTest {

    @Test
    public void listsPairedAndConnectedDevicesAndOpensTheControlScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice oven = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice speaker = bluetooth.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(oven).setName("Oven");
        shadowOf(speaker).setName("Speaker");
        // Bonded devices are given as a HashSet, so their order in the list is not fixed; row
        // positions are worked out below instead of assumed.
        shadowOf(bluetooth).setBondedDevices(new HashSet<>(Arrays.asList(oven, speaker)));
        // the A2DP profile reports the speaker connected
        shadowOf(bluetooth).setProfileProxy(BluetoothProfile.A2DP, (BluetoothProfile) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {BluetoothProfile.class},
                (proxy, method, args) -> method.getName().equals("getConnectedDevices")
                        ? Collections.singletonList(speaker) : null));

        DeviceSelectActivity activity = Robolectric.buildActivity(DeviceSelectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // If the first entry of activity.devices is the speaker it is row 0, else row 1, and the
        // oven takes the other row.
        int speakerRow = activity.devices.get(0).device.equals(speaker) ? 0 : 1;
        assertEquals("Speaker", text(list, speakerRow, R.id.name));
        assertEquals("已连接", text(list, speakerRow, R.id.status));
        assertEquals("已配对", text(list, 1 - speakerRow, R.id.status));

        // Position and id are both the speaker's row; no row view is passed.
        list.performItemClick(null, speakerRow, speakerRow);
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(DeviceControlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(speaker, started.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));

        shadow.clickMenuItem(R.id.action_bluetooth);
        assertEquals(BleClientActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Inflates a fresh row through the adapter, with no view to recycle, and returns the text of
     * the child with the given id.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
