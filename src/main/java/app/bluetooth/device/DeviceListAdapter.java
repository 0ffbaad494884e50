/*
 * List adapter that draws each DeviceItem as a row with its icon, device name, MAC address and a
 * status text. The whole list is swapped through setItems. Each getView call inflates or recycles
 * a row and fills it from the item at that position, turning the numeric state and the icon into a
 * status string.
 */
package app.bluetooth.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevik.enjoy.jaxclicent.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    public Context context;
    public List<DeviceItem> items = new ArrayList<DeviceItem>();
    public DeviceListAdapter(Context ctx) {
        this.context = ctx;
    }
    /**
     * Keeps the given list object itself, and a null list leaves the current items in place. It
     * does not notify, so callers must call notifyDataSetChanged themselves.
     */
    public void setItems(List<DeviceItem> newItems) {
        if ( newItems == null) {
            return;
        }
        items = newItems;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a row slot, not a device.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        // A new row is inflated with no parent and gets a fresh holder as its tag. A recycled row
        // returns the holder stored on it.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.devcie_item, null);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
        // The holder's views are looked up again on every call, for new and recycled rows alike.
        holder.icon = view.findViewById(R.id.state_icon);
        holder.name = view.findViewById(R.id.name);
        holder.mac = view.findViewById(R.id.mac);
        holder.status = view.findViewById(R.id.status);

        holder.icon.setImageResource(items.get(position).iconRes);
        holder.name.setText(items.get(position).device.getName());
        holder.mac.setText(items.get(position).device.getAddress());
        // State 1 reads as pairing and state 2 as paired, except that items with the HID icon read
        // as connecting and connected. State 3 is connecting, 4 is connected, and any other value,
        // including the default 0 of a new DeviceItem, is unknown.
        if (items.get(position).state == 1) {
            holder.status.setText(R.string.state_pairing);
            if (items.get(position).iconRes == R.drawable.ic_hid) {
                holder.status.setText(R.string.state_connecting);
            }
        } else if (items.get(position).state == 2) {
            holder.status.setText(R.string.state_paired);
            if (items.get(position).iconRes == R.drawable.ic_hid) {
                holder.status.setText(R.string.state_connected);
            }
        } else if (items.get(position).state == 4) {//实际已经实现了连接状态
            holder.status.setText(R.string.state_connected);
        } else if (items.get(position).state == 3) {
            holder.status.setText(R.string.state_connecting);
        } else {
            holder.status.setText(R.string.state_unknown);
        }
        return view;
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView mac;
        public TextView status;
    }
}
