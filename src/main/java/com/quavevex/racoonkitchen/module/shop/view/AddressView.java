/*
 * Displays one delivery address as a bar made of name, phone and full address lines. The content
 * area starts hidden, and bind fills the fields, shows the content and hides the placeholder.
 * getAddressId reports the bound address's id, or -1 before any bind.
 */
package com.quavevex.racoonkitchen.module.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.Address;

import java.util.Locale;

public class AddressView extends LinearLayout {

    public TextView nameText;
    public TextView phoneText;
    public TextView addressText;
    public Address address;
    public View emptyPlaceholder;
    public View addressContent;

    public AddressView(Context context) {
        super(context, null, 0);
        inflate(getContext(), R.layout.layout_address_bar, this);

        nameText = findViewById(R.id.name_text);
        phoneText = findViewById(R.id.phone_number_text);
        addressText = findViewById(R.id.address_text);
        emptyPlaceholder = findViewById(R.id.empty_placeholder);
        addressContent = findViewById(R.id.address_content);

        // Only the content is hidden here; the placeholder keeps the visibility set in the layout
        // until bind hides it.
        addressContent.setVisibility(GONE);
    }

    public long getAddressId() {

        // -1 marks "no address bound yet".
        return address != null ? address.id : -1;
    }

    /**
     * The address must not be null, since its fields are read directly. This class offers no call
     * that returns the view to the empty state.
     */
    public void bind(Address address) {

        this.address = address;

        addressContent.setVisibility(VISIBLE);
        emptyPlaceholder.setVisibility(GONE);

        nameText.setText(address.name);
        phoneText.setText(address.phoneNumber);
        // The four parts are joined with no separator, so province, city, region and detail appear
        // as one continuous string.
        addressText.setText(String.format(Locale.CHINA, "%s%s%s%s", address.province, address.city, address.region, address.detailAddress));
    }
}
