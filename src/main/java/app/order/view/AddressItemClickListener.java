/*
 * Lets the address list act as a picker: tapping a row returns that Address to the calling
 * activity with RESULT_OK and closes the list.
 */
package app.order.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.module.shop.AddressListActivity;
import com.quavevex.racoonkitchen.module.shop.bean.Address;

public class AddressItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final AddressListActivity activity;

    public AddressItemClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Address address = activity.adapter.getData().get(position);
        Intent intent = new Intent();
        // putExtra accepts the Address only because it is Parcelable or Serializable. The caller
        // reads it back under the key "address".
        intent.putExtra("address", address);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
