/*
 * Runs the remote screen against real local TabletServer instances over sockets on 127.0.0.1. A
 * scan result or a direct onActivityResult hands the screen a host and port. The screen connects,
 * and key taps send modes that the tablet records and echoes back into the screen's message text.
 * Because the socket work happens off the main thread, waitFor polls while idling the main looper
 * so posted view updates run. Every server is stopped in finally, so its port is released even
 * when an assertion fails.
 */
package com.quavevex.racoonkitchen.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quavevex.racoonkitchen.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.tablet.TabletServer;

@RunWith(RobolectricTestRunner.class)
public class WifiClientActivityTest {

    @Test
    public void scannedAddressConnectsAndKeysDriveTheTablet() throws Exception {
        TabletServer tablet = startTablet();
        try {
            WifiClientActivity activity = Robolectric.buildActivity(WifiClientActivity.class).setup().get();
            activity.findViewById(R.id.qr_scan).performClick();
            ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
            // The scan result carries type 1 and a host:port string, the form the screen parses to
            // connect.
            shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("result_type", 1).putExtra("result_string", "127.0.0.1:" + tablet.getPort()));
            waitFor(() -> activity.statusText.getText().toString().equals("已连接"));

            // A red click sends mode 1 and a blue long press sends 44. Each waits for the echo to
            // show before the next key.
            activity.findViewById(R.id.red).performClick();
            waitFor(() -> activity.messageText.getText().toString().equals("1"));
            activity.findViewById(R.id.blue).performLongClick();
            waitFor(() -> activity.messageText.getText().toString().equals("44"));
            // The tablet's own mode field confirms the key reached the server, not only the
            // screen.
            assertEquals("44", tablet.mode);
            // The hint shows a two-digit hours:minutes:seconds time.
            assertTrue(activity.hintText.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        } finally {
            tablet.stop(1000);
        }
    }

    @Test
    public void scanningAnotherTabletMovesTheRemoteToIt() throws Exception {
        TabletServer first = startTablet();
        TabletServer second = startTablet();
        try {
            WifiClientActivity activity = Robolectric.buildActivity(WifiClientActivity.class).setup().get();
            scan(activity, first);
            waitFor(() -> activity.statusText.getText().toString().equals("已连接"));
            scan(activity, second);
            // The second scan must replace the client, so the check is that its URI points at the
            // second port and is open, not only the status text, which already read connected.
            waitFor(() -> activity.socketClient.getURI().getPort() == second.getPort()
                    && activity.socketClient.isOpen());
            activity.findViewById(R.id.red).performClick();
            waitFor(() -> second.mode.equals("1"));
            // The first tablet never got a key after the switch, so its mode is still empty.
            assertEquals("", first.mode);
        } finally {
            first.stop(1000);
            second.stop(1000);
        }
    }

    /**
     * Port 0 lets the system pick a free port. That socket is closed before TabletServer binds the
     * port.
     */
    private static TabletServer startTablet() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        TabletServer tablet = new TabletServer(port);
        tablet.start();
        // Fails if the server has not signalled start within 10 seconds.
        assertTrue(tablet.started.await(10, TimeUnit.SECONDS));
        return tablet;
    }

    private static void scan(WifiClientActivity activity, TabletServer tablet) {
        // Calls onActivityResult directly with the request code as it stands, skipping the scan
        // screen that the first test goes through.
        activity.onActivityResult(4112, Activity.RESULT_OK, new Intent()
                .putExtra("result_type", 1).putExtra("result_string", "127.0.0.1:" + tablet.getPort()));
    }

    /**
     * Polls up to 500 times, 10 ms apart, for about 5 seconds in all. It idles the main looper
     * each round, then asserts once more so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
