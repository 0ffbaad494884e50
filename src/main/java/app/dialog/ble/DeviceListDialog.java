/*
 * Presents found Bluetooth devices in a full-width list and reports the user's pick or
 * cancellation through DeviceSelectListener. Devices enter only through the adapter's public
 * devices list, which a caller fills and then refreshes. The list is emptied each time the dialog
 * is shown and again when it is cancelled, so every showing starts empty. Tapping a row reports
 * that device but leaves the dialog open.
 */
package app.dialog.ble;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;

import java.util.ArrayList;

public class DeviceListDialog extends Dialog {
    /**
     * This stays null until onCreate runs on the first show, which is why show() and the cancel
     * listener check it first.
     */
    public DeviceAdapter deviceAdapter;
    public Activity ownerActivity;
    public DeviceSelectListener selectListener;

    public DeviceListDialog(final Context context, DeviceSelectListener selectListener) {
        super(context);
        // The context must be an Activity, because the adapter takes its LayoutInflater from it.
        ownerActivity = (Activity) context;
        this.selectListener = selectListener;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // This listener runs only on cancel, meaning Back or an outside touch. A plain dismiss()
        // neither clears the list nor calls onCancelled.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.d("BLE_LOG", "Devices对话框Cancel");
                if (deviceAdapter != null) {
                    deviceAdapter.devices.clear();
                    deviceAdapter.notifyDataSetChanged();
                }
                if (DeviceListDialog.this.selectListener != null) {
                    DeviceListDialog.this.selectListener.onCancelled();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_devices);
        // match the screen width
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(params);

        ListView listView = findViewById(R.id.dialog_devices_list_view);
        deviceAdapter = new DeviceAdapter();
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (selectListener != null) {
                    // The row position indexes the devices list directly, which holds as long as
                    // the list is not changed between drawing and the tap.
                    BluetoothDevice device = deviceAdapter.devices.get(position);
                    selectListener.onDeviceSelected(device);
                }
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the adapter exists by the time the list
        // is cleared here.
        super.show();
        Log.d("BLE_LOG", "Devices对话框show");
        if (deviceAdapter != null) {
            deviceAdapter.devices.clear();
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onDeviceSelected can fire several times per showing, since a tap does not close the dialog.
     */
    public interface DeviceSelectListener {
        void onDeviceSelected(BluetoothDevice device);
        void onCancelled();
    }

    public static class DeviceViewHolder {
        public TextView nameView;
        public TextView addressView;
    }

    /**
     * The adapter is an inner class rather than static because it reads ownerActivity from the
     * enclosing dialog.
     */
    public class DeviceAdapter extends BaseAdapter {
        public ArrayList<BluetoothDevice> devices;
        public LayoutInflater inflater;

        DeviceAdapter() {
            super();
            devices = new ArrayList<>();
            inflater = ownerActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, because devices have no stable numeric id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            DeviceViewHolder viewHolder;
            // Recycled rows reuse the holder stored in their tag, which avoids repeating
            // findViewById calls.
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_device, null);
                viewHolder = new DeviceViewHolder();
                viewHolder.addressView = view.findViewById(R.id.mac);
                viewHolder.nameView = view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (DeviceViewHolder) view.getTag();
            }
            BluetoothDevice device = devices.get(position);
            String deviceName = device.getName();
            // A null or empty name shows the text "unknown_device". The MAC address is always
            // shown.
            if (deviceName != null && deviceName.length() > 0)
                viewHolder.nameView.setText(deviceName);
            else
                viewHolder.nameView.setText("unknown_device");
            viewHolder.addressView.setText(device.getAddress());
            return view;
        }
    }
}
