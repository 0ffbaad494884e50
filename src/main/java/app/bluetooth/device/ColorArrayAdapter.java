/*
 * String adapter that keeps ArrayAdapter's standard row view and only recolors its text, using a
 * color resource read through the owning activity.
 */
package app.bluetooth.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalmevik.enjoy.jaxclicent.DeviceControlActivity;

public class ColorArrayAdapter extends ArrayAdapter<String> {
    public final DeviceControlActivity activity;
    public ColorArrayAdapter(DeviceControlActivity activity, Context context, int resId, String[] items) {
        super(context, resId, items);
        this.activity = activity;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // The cast holds because ArrayAdapter, given only a resource id, needs that layout to be a
        // TextView.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        tv.setTextColor(activity.getResources().getColor(android.R.color.background_dark));
        return tv;
    }
}
