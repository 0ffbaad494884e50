/*
 * Screen that connects by QR code to a WebSocket server and sends it key codes from four colored
 * buttons. connect opens the scanner; onActivityResult parses the scanned host:port, closes any
 * earlier client and opens a new WifiWsClient with a WifiClientCallback bound to this activity.
 * Clicks send a one-digit key and long clicks a doubled key through sendMessage, which sends only
 * while the client is open. Back closes and drops the client.
 */
package com.quavevex.racoonkitchen.module.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import app.ui.BaseActivity;
import common.util.ActivityUtils;
import app.wifi.WifiClientCallback;
import app.wifi.WifiWsClient;
import app.util.StatusBarUtils;

import java.net.URI;

public class WifiClientActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Tags the scanner request; onActivityResult ignores results that carry any other request
     * code.
     */
    private static final int REQUEST_CODE = 4112;

    public TextView statusText;
    public TextView hintText;
    public TextView messageText;

    /**
     * Null until a scan succeeds, replaced on each later successful scan, and closed and set back
     * to null on back.
     */
    public WifiWsClient socketClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifi_client);
        View topBar = findViewById(R.id.top_bar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topBar.getLayoutParams();
        // Grows the top bar by the status bar height so its content sits below the status bar; the
        // cast requires the bar's parent to be a LinearLayout.
        layoutParams.height += StatusBarUtils.getStatusBarHeight(this);
        topBar.setLayoutParams(layoutParams);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        statusText = findViewById(R.id.status);
        hintText = findViewById(R.id.hint);
        messageText = findViewById(R.id.message);

        // Each color button sends a short key on click and a doubled key on long click, both
        // handled below.
        View red = findViewById(R.id.red);
        red.setOnClickListener(this);
        red.setOnLongClickListener(this);
        View green = findViewById(R.id.green);
        green.setOnClickListener(this);
        green.setOnLongClickListener(this);
        View yellow = findViewById(R.id.yellow);
        yellow.setOnClickListener(this);
        yellow.setOnLongClickListener(this);
        View blue = findViewById(R.id.blue);
        blue.setOnClickListener(this);
        blue.setOnLongClickListener(this);

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    // 连接平板
    public void connect(View view) {
        // The scan result comes back through onActivityResult under REQUEST_CODE; the View
        // parameter is not used.
        startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE);
    }

    public final void sendMessage(String key) {
        // A null key comes from a view id that onClick does not match and is dropped; with no
        // client at all nothing happens and no toast is shown.
        if (key == null) return;
        if (socketClient != null) {
            if (socketClient.isOpen()) {
                socketClient.send(key);
            } else {
                ActivityUtils.showToast("还未连接平板");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE && data != null) {
            // Reads result_type from the scanner extras: 1 carries result_string, 2 means the scan
            // failed, and any other type is ignored.
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // Expects host:port. Only the first two ':'-separated parts are read, so a host
                // that itself contains ':' is split wrongly. A non-numeric port or a malformed
                // address throws and is reported as a failed scan.
                if (!TextUtils.isEmpty(result) && result.contains(":")) {
                    // A result with no ':' is ignored without any toast.
                    try {
                        String[] parts = result.split(":");
                        String host = parts[0];
                        int port = Integer.parseInt(parts[1]);
                        URI uri = new URI(String.format("ws://%s:%s", host, port));
                        // An existing client is closed without reporting it, and a new client
                        // connects to the scanned address.
                        if (socketClient != null) {
                            socketClient.listener = null;
                            socketClient.close();
                        }
                        socketClient = new WifiWsClient(uri);
                        socketClient.listener = new WifiClientCallback(this);
                        socketClient.connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ActivityUtils.showToast("二维码解析失败");
                    }
                }
            } else if (bundle.getInt("result_type") == 2) {
                ActivityUtils.showToast("二维码解析失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The top bar's back button calls this too, so either way of leaving the screen closes the
        // client and clears the field.
        super.onBackPressed();
        if (socketClient != null) {
            socketClient.close();
            socketClient = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Keys run red 1, yellow 2, green 3, blue 4, which is not the order of the cases; an id
        // not listed leaves key null.
        String key = null;
        switch (view.getId()) {
            case R.id.red:
                key = "1";
                break;
            case R.id.green:
                key = "3";
                break;
            case R.id.yellow:
                key = "2";
                break;
            case R.id.blue:
                key = "4";
                break;
        }
        sendMessage(key);
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press sends the short key doubled, so red sends "11". Returning true consumes the
        // event, so no click and no single-digit key follows it.
        String key = null;
        switch (v.getId()) {
            case R.id.red:
                key = "11";
                break;
            case R.id.green:
                key = "33";
                break;
            case R.id.yellow:
                key = "22";
                break;
            case R.id.blue:
                key = "44";
                break;
        }
        sendMessage(key);
        return true;
    }
}
