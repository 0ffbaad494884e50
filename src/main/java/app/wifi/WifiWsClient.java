/*
 * WebSocket client that logs each lifecycle event and, when a listener is set, passes it on to the
 * UI thread of the listener's activity. The listener must be a WifiClientCallback, because each
 * forward casts to that class to reach its activity; any other Listener type throws
 * ClassCastException.
 */
package app.wifi;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket 客户端类，用于与服务端建立 WebSocket 连接
 */
public class WifiWsClient extends WebSocketClient {
    public static final String TAG = WifiWsClient.class.getSimpleName();

    public Listener listener;
    public boolean closed = false;

    public interface Listener {
        void onConnected();
        void onDisconnected(String error);
        void onMessage(String message);
    }

    public WifiWsClient(URI serverUri) {
        super(serverUri);
        Log.d(TAG, "WifiWsClient: " + serverUri.toString());
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        Log.d(TAG, "onOpen");
        // Null-checked on each event, so events that arrive before a listener is set are only
        // logged.
        if (listener != null) {
            ((WifiClientCallback) listener).activity.runOnUiThread(() -> listener.onConnected());
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(TAG, "onMessage: " + message);
        if (listener != null) {
            ((WifiClientCallback) listener).activity.runOnUiThread(() -> listener.onMessage(message));
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d(TAG, "onClose: " + code + " " + reason);
        if (listener != null) {
            ((WifiClientCallback) listener).activity.runOnUiThread(() -> listener.onDisconnected(reason));
        }
    }

    @Override
    public void onError(Exception e) {
        Log.d(TAG, "onError: " + e.getLocalizedMessage());
        if (listener != null) {
            // Errors bypass the listener's own methods and go to the static toast reporter
            // instead.
            WifiClientCallback callback = (WifiClientCallback) listener;
            // 在主线程中报告错误
            callback.activity.runOnUiThread(() -> WifiClientCallback.reportError(e));
        }
        // The stack trace is printed whether or not a listener is set.
        e.printStackTrace();
    }
}
