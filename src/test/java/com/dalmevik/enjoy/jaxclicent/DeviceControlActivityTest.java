/*
 * Drives DeviceControlActivity against a simulated Bluetooth socket, swapping its output stream
 * for a KitchenDevice that answers each command through the socket's input feeder; clicks send
 * commands and waitFor polls until the replies reach the views, ending with a confirmed factory
 * reset that closes the screen.
 */
package com.dalmevik.enjoy.jaxclicent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.device.KitchenDevice;

@RunWith(RobolectricTestRunner.class)
public class DeviceControlActivityTest {

    @Test
    public void commandsGetTheDevicesRepliesAndFactoryResetCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        DeviceControlActivity activity = Robolectric.buildActivity(DeviceControlActivity.class,
                new Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, device)).setup().get();
        // The connection is made off the main thread, so the socket field is polled until it is
        // set and connected before it is shadowed.
        waitFor(() -> activity.socket != null && activity.socket.isConnected());
        ShadowBluetoothSocket socket = shadowOf(activity.socket);
        // Must come after connecting: bytes the activity writes now reach KitchenDevice, whose
        // replies are pushed into the socket's input stream for the activity to read.
        socket.setOutputStream(new KitchenDevice(socket.getInputStreamFeeder()));

        activity.findViewById(R.id.volume_up).performClick();
        waitFor(() -> activity.showCurrentView.getText().toString().equals("6"));
        activity.findViewById(R.id.check_version).performClick();
        waitFor(() -> activity.logView.getText().toString().contains("mcu v1\n"));

        activity.findViewById(R.id.factory_recovery).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work posted by the confirmation click before the view visibilities
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.wifiList.getVisibility());
        assertEquals(View.VISIBLE, activity.configView.getVisibility());
        waitFor(activity::isFinishing);
        assertTrue(activity.logView.getText().toString().endsWith("factory reset\n"));
        assertEquals("连接已断开.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds of real time, idling the main
     * looper each round so results posted from background threads are applied; the last check
     * fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
