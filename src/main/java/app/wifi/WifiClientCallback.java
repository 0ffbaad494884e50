/*
 * Turns WebSocket client events into updates on the client activity: a status text, a toast on
 * disconnect, and the time and mode fields from each JSON message. The instance methods touch
 * views, so they must run on the UI thread. WifiWsClient takes care of this through runOnUiThread.
 */
package app.wifi;

import com.quavevex.racoonkitchen.module.wifi.WifiClientActivity;

import common.util.ActivityUtils;

import org.json.JSONObject;

public class WifiClientCallback implements WifiWsClient.Listener {
    public final WifiClientActivity activity;

    public WifiClientCallback(WifiClientActivity activity) {
        this.activity = activity;
    }

    public void onConnected() {
        activity.statusText.setText("已连接");
    }

    public void onDisconnected(String error) {
        activity.statusText.setText("连接断开: " + error);
        ActivityUtils.showToast("连接断开:" + error);
    }

    public void onMessage(String message) {
        try {
            JSONObject object = new JSONObject(message);
            // optString does not throw on missing keys. Malformed JSON is caught below and only
            // printed.
            activity.hintText.setText(object.optString("time"));
            activity.messageText.setText(object.optString("mode"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so error reports need no instance.
     */
    public static void reportError(Exception e) {
        ActivityUtils.showToast("连接错误:" + e.getLocalizedMessage());
    }
}
