/*
 * Placeholder layout inflated from item_no_buddy whose scan button opens the QR capture screen.
 * Both shorter constructors chain to the three-argument one, which inflates the layout into this
 * view and listens for the button.
 */
package com.quavevex.racoonkitchen.module.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavevex.racoonkitchen.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

public class NoBuddyView extends LinearLayout implements View.OnClickListener {
    public NoBuddyView(Context context) {
        this(context, null, 0);
    }

    public NoBuddyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoBuddyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_no_buddy, this);
        findViewById(R.id.btnScanAdd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnScanAdd) {
            Intent intent = new Intent(getContext(), CaptureActivity.class);
            ((Activity)getContext()).startActivityForResult(intent, 256);
        }
    }
}
