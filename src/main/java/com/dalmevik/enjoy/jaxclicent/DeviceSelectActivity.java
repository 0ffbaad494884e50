package com.dalmevik.enjoy.jaxclicent;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quavevex.racoonkitchen.module.bluetooth.BleClientActivity;

import java.util.ArrayList;
import java.util.List;

import app.bluetooth.device.DeviceItem;
import app.bluetooth.device.DeviceListAdapter;
import app.bluetooth.device.DeviceServiceListener;
import app.ui.BaseActivity;

/**
 * Bluetooth device list: the paired devices, marked connected when the A2DP profile reports
 * them connected. A tap opens the control screen for that device.
 */
public class DeviceSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public List<DeviceItem> devices = new ArrayList<DeviceItem>();
    public BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_main);
        setSupportActionBar(findViewById(R.id.bluetooth_toolbar));

        DeviceListAdapter listAdapter = new DeviceListAdapter(this);
        listAdapter.setItems(devices);
        adapter = listAdapter;
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth == null) {
            return;
        }
        for (BluetoothDevice device : bluetooth.getBondedDevices()) {
            DeviceItem item = new DeviceItem();
            item.device = device;
            item.state = 2;
            item.iconRes = getDeviceIcon(device);
            devices.add(item);
        }
        adapter.notifyDataSetChanged();
        bluetooth.getProfileProxy(this, new DeviceServiceListener(this), BluetoothProfile.A2DP);
    }

    public int getDeviceIcon(BluetoothDevice device) {
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        int major = bluetoothClass == null ? BluetoothClass.Device.Major.UNCATEGORIZED
                : bluetoothClass.getMajorDeviceClass();
        switch (major) {
            case BluetoothClass.Device.Major.COMPUTER:
                return R.drawable.ic_computer;
            case BluetoothClass.Device.Major.PHONE:
                return R.drawable.ic_phone;
            case BluetoothClass.Device.Major.PERIPHERAL:
                return R.drawable.ic_hid;
            default:
                return R.drawable.ic_bluetooth;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DeviceControlActivity.class);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, devices.get(position).device);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_client, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_bluetooth:
                startActivity(new Intent(this, BleClientActivity.class));
                return true;
            case R.id.action_setting:
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
