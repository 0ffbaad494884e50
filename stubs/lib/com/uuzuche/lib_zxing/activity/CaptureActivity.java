/*
 * Stand-in for lib_zxing's CaptureActivity (com.uuzuche.lib_zxing), which no registry serves.
 * The real screen decodes a QR code from the camera; there is no camera here, so this one takes
 * the code's text typed by hand. Written from its callers in this project.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;

/**
 * Returns RESULT_OK with extras result_type 1 (decoded) and result_string, or result_type 2 when
 * nothing was read; back returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText(R.string.zxing_capture_hint);
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        Button confirm = new Button(this);
        confirm.setText(R.string.zxing_capture_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putInt(RESULT_TYPE, TextUtils.isEmpty(text) ? RESULT_FAILED : RESULT_SUCCESS);
                bundle.putString(RESULT_STRING, text);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
        root.addView(hint);
        root.addView(input);
        root.addView(confirm);
        setContentView(root);
    }
}
