/*
 * Activity that only sets the order main layout, with no logic of its own.
 */
package com.quavevex.racoonkitchen.module.shop;

import android.os.Bundle;

import app.ui.BaseActivity;
import com.quavevex.racoonkitchen.R;

public class OrderMainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_main);
    }
}
