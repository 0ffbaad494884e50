/*
 * Opens the add-address screen when the address list's add button is tapped. It starts that screen
 * as a plain activity, so no result comes back to the list.
 */
package app.order.view;

import android.content.Intent;
import android.view.View;

import com.quavevex.racoonkitchen.module.shop.AddressAddActivity;
import com.quavevex.racoonkitchen.module.shop.AddressListActivity;

public class AddAddressClickListener implements View.OnClickListener {

    public final AddressListActivity activity;

    public AddAddressClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AddressAddActivity.class));
    }
}
