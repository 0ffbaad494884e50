/*
 * Displays the order notes field, the total price and a points checkbox. bindPoints enables the
 * checkbox, attaches the caller's listener and labels it with the points count. setUsedPoints
 * later changes only that label. getNotes returns whatever the user typed.
 */
package com.quavevex.racoonkitchen.module.shop.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;

import java.text.DecimalFormat;
import java.util.Locale;

public class OrderSummaryView extends LinearLayout {

    public TextView notesText;
    public TextView totalPriceText;
    public CheckBox pointsCheckBox;

    public OrderSummaryView(Context context) {
        super(context, null, 0);

        inflate(getContext(), R.layout.layout_order_summary, this);

        notesText = findViewById(R.id.order_notes_text);
        totalPriceText = findViewById(R.id.order_total_price_text);
        pointsCheckBox = findViewById(R.id.points_checkbox);
        TextView myPointsText = findViewById(R.id.my_points_text);
    }

    public void bindPoints(int points, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // Until this runs, the checkbox keeps the enabled state set in the layout. The listener
        // given here stays attached across later setUsedPoints calls.
        pointsCheckBox.setEnabled(true);
        pointsCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        pointsCheckBox.setText(String.format("%s积分", points));
    }

    public void setTotalPrice(double totalPrice) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Example: a total of 99.9 becomes "￥99.90".
        totalPriceText.setText(String.format(Locale.CHINA, "￥%s", decimalFormat.format(totalPrice)));
    }

    public void setUsedPoints(int points) {
        // Only the label changes; the checked state and listener are left as they are.
        pointsCheckBox.setText(String.format("%s积分", points));
    }

    public String getNotes() {
        return notesText.getText().toString();
    }
}
