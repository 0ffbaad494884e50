package com.dalmevik.enjoy.jaxclicent;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.UUID;

import app.bluetooth.device.CheckMcuVersionThread;
import app.bluetooth.device.CheckTimeThread;
import app.bluetooth.device.FactoryRecoveryClickListener;
import app.bluetooth.device.InitThread;
import app.bluetooth.device.UpdateMcuVersionThread;
import app.bluetooth.device.VolumeDownThread;
import app.bluetooth.device.VolumeQueryThread;
import app.bluetooth.device.VolumeUpThread;
import app.ui.BaseActivity;

/**
 * Control screen of one Bluetooth device (BluetoothDevice.EXTRA_DEVICE): an RFCOMM socket to it,
 * and one button per command; replies go to the log.
 */
public class DeviceControlActivity extends BaseActivity implements View.OnClickListener {
    /** Serial port profile, the device's RFCOMM service. */
    public static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public BluetoothDevice device;
    public BluetoothSocket socket;
    public TextView showCurrentView;
    public View wifiList;
    public View configView;
    public TextView logView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_main);
        device = getIntent().getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        showCurrentView = findViewById(R.id.show_current);
        wifiList = findViewById(R.id.wifi_list);
        configView = findViewById(R.id.config_view);
        logView = findViewById(R.id.tv_status);
        for (int id : new int[] {R.id.check_time, R.id.check_version, R.id.update_version,
                R.id.volume_up, R.id.volume_down, R.id.show_current, R.id.factory_recovery}) {
            findViewById(id).setOnClickListener(this);
        }
        new InitThread(this).start();
    }

    /**
     * Connects the socket unless it is connected already; every command calls it first.
     */
    public static synchronized void connectSocket(DeviceControlActivity activity) {
        if (activity.socket != null && activity.socket.isConnected()) {
            return;
        }
        try {
            activity.socket = activity.device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
            activity.socket.connect();
            activity.appendLog(activity.getString(R.string.state_connected) + "\n");
        } catch (IOException e) {
            activity.appendLog(activity.getString(R.string.bluetooth_unconnect) + ": " + e.getMessage() + "\n");
        }
    }

    /** May be called from any thread. */
    public void appendLog(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logView.append(text);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_time:
                new CheckTimeThread(this).start();
                break;
            case R.id.check_version:
                new CheckMcuVersionThread(this).start();
                break;
            case R.id.update_version:
                new UpdateMcuVersionThread(this).start();
                break;
            case R.id.volume_up:
                new VolumeUpThread(this).start();
                break;
            case R.id.volume_down:
                new VolumeDownThread(this).start();
                break;
            case R.id.show_current:
                new VolumeQueryThread(this).start();
                break;
            case R.id.factory_recovery:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.factory_recovery)
                        .setPositiveButton(R.string.bluetooth_dialog_confirm, new FactoryRecoveryClickListener(this))
                        .setNegativeButton(R.string.deny, null)
                        .show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
