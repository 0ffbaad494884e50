/*
 * Runs timed Bluetooth LE scans that look for one service UUID and forwards every result or
 * failure to a ScanListener. setScanning(true) first makes sure Bluetooth is on, then starts a
 * low-latency scan and schedules a stop 10 seconds later. setScanning(false) cancels that schedule
 * and stops at once. One ScanCallback instance serves both start and stop, since the stop call
 * must be given the same callback the scan was started with.
 */
package app.dialog.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import common.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 低功耗蓝牙扫描，扫描结果通过 ScanListener 回调。
 * bluetoothAdapter     设备默认的蓝牙适配器。
 */
public class BleScanner {
    /**
     * This stays null until ensureBluetoothEnabled() fills it, which setScanning(true) always does
     * before scanning.
     */
    public BluetoothAdapter bluetoothAdapter;

    public Activity activity;
    public ScanListener listener;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so the
     * scanner must be built on a thread that has one, such as the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * True from the start of a scan until it is stopped by setScanning(false) or by the 10-second
     * timeout.
     */
    public boolean scanning;
    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Log.d("BLE_LOG", "扫描到多个设备:" + results.toString());
            // The listener may be null, in which case results are only logged or dropped.
            if (listener != null) {
                listener.onBatchScanResults(results);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            ActivityUtils.showToast("BLE扫描失败");
            if (listener != null) {
                listener.onScanFailed(errorCode);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (listener != null) {
                listener.onScanResult(callbackType, result);
            }
        }
    };

    public interface ScanListener {
        void onScanResult(int callbackType, ScanResult result);
        void onBatchScanResults(List<ScanResult> results);
        void onScanFailed(int errorCode);
    }

    public BleScanner(Activity activity, ScanListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 确保蓝牙被使能。已开启时返回 true，否则请求开启蓝牙并返回 false
     */
    public final boolean ensureBluetoothEnabled() {
        if (bluetoothAdapter == null) bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // This only asks the user to turn Bluetooth on and does not wait. The caller gets
            // false, and the activity receives the answer under request code 1.
            activity.startActivityForResult(enableBluetoothIntent, 1);
            return false;
        }
        return true;
    }

    /**
     * Start or stop a scan for Bluetooth LE devices. A started scan stops itself after 10 seconds.
     * @param enable If true, start scanning; otherwise, stop scanning.
     */
    public void setScanning(boolean enable) {
        // A stop or a new start drops the pending 10-second stop of an earlier scan.
        handler.removeCallbacksAndMessages(null);
        // Stopping never asks to enable Bluetooth; with Bluetooth off no scan is running.
        if (!enable) {
            scanning = false;
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) return;
        }
        // 打开蓝牙使能
        if (!ensureBluetoothEnabled()) return;

        if (enable) {
            // 10s后停止搜索
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanning = false;
                    // Once Bluetooth has been turned off, the scan is already gone, so stopScan is
                    // skipped.
                    if (!bluetoothAdapter.isEnabled()) return;
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                }
            }, 10*1000);
            scanning = true;

            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            List<ScanFilter> filters = new ArrayList<>();

            ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
            // An all-ones mask makes the filter require every bit of the advertised service UUID
            // to match the UUID below.
            ParcelUuid mask = ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");
            filterBuilder.setServiceUuid(
                ParcelUuid.fromString("10000000-0000-0000-0000-000000000000"), mask
            );

            filters.add(filterBuilder.build());

            ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
            // Low latency scans most aggressively, which fits a scan capped at 10 seconds.
            settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            scanner.startScan(filters, settingsBuilder.build(), scanCallback);
        } else {
            scanning = false;
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
    }
}
