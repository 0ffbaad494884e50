/*
 * Bottom dialog for choosing how to pay. When it is created, it requests the pay types and fills
 * its list through PayTypeLoadCallback. setPrice fills both price labels, and the confirm button
 * passes the selected type code to the listener. show() resizes the window after it appears.
 */
package app.order.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.order.api.ApiClient;
import app.util.ScreenUtils;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.adapter.PayListAdapter;

import java.text.DecimalFormat;
import java.util.Locale;

public class PayDialog extends Dialog implements View.OnClickListener {

    public PayListAdapter payAdapter;
    public RecyclerView payList;
    public OnPayTypeSelectListener listener;

    public TextView priceView;
    public TextView payPriceView;

    public PayDialog(Context context, OnPayTypeSelectListener listener) {
        super(context, R.style.commonDialog);
        // Sits at the bottom of the screen; touching outside it does not close it.
        getWindow().setGravity(Gravity.BOTTOM);
        this.listener = listener;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay);

        payList = findViewById(R.id.pay_list);
        priceView = findViewById(R.id.pay_price);
        payPriceView = findViewById(R.id.pay_btn_price);

        findViewById(R.id.pay_cancel).setOnClickListener(this);
        findViewById(R.id.pay_confirm).setOnClickListener(this);

        payList.setLayoutManager(new LinearLayoutManager(getContext()));
        payAdapter = new PayListAdapter();
        payList.setAdapter(payAdapter);

        // Pay types are requested each time the dialog is created, and the list stays empty until
        // PayTypeLoadCallback fills it.
        ApiClient.instance.api.getPayTypes().enqueue(new PayTypeLoadCallback(this));
    }

    /**
     * Uses views found in onCreate, so call it after the first show(). For example, 12.5 becomes
     * "￥12.50" in both labels.
     */
    public void setPrice(double price) {
        DecimalFormat format = new DecimalFormat("0.00");
        priceView.setText(String.format(Locale.CHINA, "￥%s", format.format(price)));
        payPriceView.setText(String.format(Locale.CHINA, "￥%s", format.format(price)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_cancel:
                dismiss();
                break;
            case R.id.pay_confirm:
                // -1 means no type is selected, so confirm does nothing. Even after a valid
                // choice, this handler does not dismiss the dialog.
                int type = payAdapter.getSelectedCode();
                if (listener != null && type != -1) {
                    listener.onPaySelected(type);
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();

        // The size is set after super.show() so that it applies to the window now on screen. For
        // example, a 2000-pixel-tall screen gives a 1300-pixel-tall dialog.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.screenWidth;
        params.height = (int) (ScreenUtils.screenHeight * 0.65);
        getWindow().setAttributes(params);
    }

    public interface OnPayTypeSelectListener {

        void onPaySelected(int type);
    }
}
