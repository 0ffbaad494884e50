package com.quavevex.racoonkitchen.module.bluetooth;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevex.racoonkitchen.R;

import java.util.List;

import app.dialog.ble.BlePermissions;
import app.dialog.ble.BleScanner;
import app.dialog.ble.DeviceListDialog;
import app.ui.BaseActivity;
import permissions.dispatcher.PermissionUtils;

/**
 * BLE scan: asks for the location permission, scans with BleScanner, lists the found devices in
 * DeviceListDialog and connects GATT to the one picked.
 */
public class BleClientActivity extends BaseActivity implements View.OnClickListener,
        BleScanner.ScanListener, DeviceListDialog.DeviceSelectListener {
    public BleScanner scanner;
    public DeviceListDialog deviceDialog;
    public BluetoothGatt gatt;
    public TextView statusView;
    public TextView addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_client);
        statusView = findViewById(R.id.ble_conn_status);
        addressView = findViewById(R.id.device_address);
        findViewById(R.id.button_start_scan).setOnClickListener(this);
        findViewById(R.id.button_stop_scan).setOnClickListener(this);
        scanner = new BleScanner(this, this);
        deviceDialog = new DeviceListDialog(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_start_scan:
                if (PermissionUtils.hasSelfPermissions(this, BlePermissions.LOCATION_PERMISSIONS)) {
                    onPermissionsGranted();
                } else {
                    ActivityCompat.requestPermissions(this, BlePermissions.LOCATION_PERMISSIONS, 1);
                }
                break;
            case R.id.button_stop_scan:
                scanner.setScanning(false);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BlePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request 1: Bluetooth was off and the user was asked to turn it on
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onPermissionsGranted();
        }
    }

    public void onPermissionsGranted() {
        scanner.setScanning(true);
        if (scanner.scanning) {
            deviceDialog.show();
        }
    }

    /** The permission was denied: offer to ask again. */
    public void onPermissionDenied() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.bluetooth_request)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new BlePermissions.PermissionCallback(BleClientActivity.this).proceed();
                    }
                })
                .setNegativeButton(R.string.deny, null)
                .show();
    }

    /** The permission was denied for good: it can only be granted in the system settings. */
    public void onNeverAskAgain() {
        Toast.makeText(this, R.string.bluetooth_request, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        List<BluetoothDevice> devices = deviceDialog.deviceAdapter.devices;
        if (!devices.contains(result.getDevice())) {
            devices.add(result.getDevice());
            deviceDialog.deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) {
            onScanResult(0, result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        statusView.setText(R.string.bluetooth_search_failed);
    }

    @Override
    public void onDeviceSelected(BluetoothDevice device) {
        scanner.setScanning(false);
        deviceDialog.dismiss();
        addressView.setText(device.getAddress());
        statusView.setText(R.string.state_connecting);
        if (gatt != null) {
            gatt.close();
        }
        gatt = device.connectGatt(this, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, final int newState) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusView.setText(newState == BluetoothProfile.STATE_CONNECTED
                                ? R.string.state_connected : R.string.bluetooth_unconnect);
                    }
                });
            }
        });
    }

    @Override
    public void onCancelled() {
        scanner.setScanning(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gatt != null) {
            gatt.close();
        }
    }
}
