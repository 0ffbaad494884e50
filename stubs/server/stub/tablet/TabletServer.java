/*
 * Stand-in for the kitchen tablet that the WiFi remote drives (a device that can't be had here):
 * a Java-WebSocket server. Each key the remote sends becomes the tablet's mode, and the tablet
 * answers every client with its state as JSON {"time": "HH:mm:ss", "mode": key}, also on connect.
 */
package stub.tablet;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

public class TabletServer extends WebSocketServer {
    public final CountDownLatch started = new CountDownLatch(1);
    public volatile String mode = "";

    public TabletServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    private String state() {
        try {
            return new JSONObject()
                    .put("time", new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()))
                    .put("mode", mode)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.send(state());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        mode = message;
        broadcast(state());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
