/*
 * Bottom dialog for choosing a product's SKU. bindGoods shows the goods' details and builds one
 * tag row for each spec string sp1 to sp3. refreshSkuState then matches the chosen values against
 * the goods' SKU list and sets selectedSkuId and errorMessage. The add button checks both before
 * passing the id to the listener. From onCreate until dismiss, the dialog also observes
 * SettingsObservable and runs the matching again on each change.
 */
package app.order.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.observer.ObservableRegistry;
import app.observer.SettingsObservable;
import com.quavevex.racoonkitchen.module.shop.view.TagGroupView;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;

import common.util.ActivityUtils;
import helper.StringHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class SkuSelectDialog extends Dialog implements View.OnClickListener, Observer {

    public LinearLayout skuContainer;
    public ImageView image;
    public TextView nameText;
    public TextView priceText;
    public TextView pointsText;
    public TextView stockText;
    public Goods goods;
    /**
     * -1 means no SKU matched the current choice; while it is -1 the add button will not confirm.
     */
    public long selectedSkuId = -1;
    /**
     * Non-null while the choice is incomplete or the goods has no SKUs; the add button shows it as
     * a toast instead of confirming.
     */
    public String errorMessage = null;
    public OnSkuConfirmListener listener;

    public SkuSelectDialog(Context context, OnSkuConfirmListener listener) {
        super(context, R.style.commonDialog);
        this.listener = listener;
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_standard);
        // Registered here and removed in dismiss; in between, every SettingsObservable change runs
        // refreshSkuState again.
        ObservableRegistry.getInstance().getObservable(SettingsObservable.class).addObserver(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(params);

        image = findViewById(R.id.standard_image);
        nameText = findViewById(R.id.standard_name);
        priceText = findViewById(R.id.standard_price);
        pointsText = findViewById(R.id.standard_points);
        stockText = findViewById(R.id.standard_stock);
        skuContainer = findViewById(R.id.standard_container);

        findViewById(R.id.standard_add_btn).setOnClickListener(this);
        findViewById(R.id.standard_confirm_btn).setOnClickListener(this);
    }

    /**
     * Needs the views from onCreate, so show the dialog first. Rows are added to skuContainer
     * without removing any already there.
     */
    public void bindGoods(Goods goods) {
        this.goods = goods;
        nameText.setText(goods.name);
        priceText.setText(String.format("￥%s", goods.price));
        // The cash part is price minus useIntegral, so price 30 with useIntegral 5 shows a cash
        // part of 25 and 5 points.
        pointsText.setText(String.format(Locale.CHINA, "￥%s+%s积分", goods.price - goods.useIntegral, goods.useIntegral));
        stockText.setText(String.format("库存：%s", goods.stock));
        ActivityUtils.loadImage(getContext(), image, goods.pic);
        addSkuRow(goods.sp1, "sp1");
        addSkuRow(goods.sp2, "sp2");
        addSkuRow(goods.sp3, "sp3");
        // Matching runs once the rows exist, so errorMessage and selectedSkuId reflect the
        // starting choice before any tap.
        refreshSkuState();
    }

    /**
     * Expects "name:v1,v2,…": "Size:S,M,L" gives a row titled Size with tags S, M and L. The tag
     * ("sp1" and so on) later keys the selection map.
     */
    public final void addSkuRow(String value, String tag) {
        if (!TextUtils.isEmpty(value)) {
            String[] property = value.split(":");
            // A string without exactly one colon adds no row, and neither does a null or empty
            // one.
            if (property.length == 2) {
                String name = property[0];
                String[] values = property[1].split(",");
                TagGroupView view = new TagGroupView(getContext());
                view.bindTags(name, values);
                view.setTag(tag);
                skuContainer.addView(view);
            }
        }
    }

    @Override
    public void dismiss() {
        ObservableRegistry.getInstance().getObservable(SettingsObservable.class).deleteObserver(this);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.standard_add_btn:
                // The checks run in order: first the incomplete-choice message, then the -1 id of
                // a choice no SKU matches, then a missing listener. Each one returns with the
                // dialog still open.
                if (this.errorMessage != null) {
                    ActivityUtils.showToast(this.errorMessage);
                    return;
                }
                long skuId = selectedSkuId;
                if (skuId == -1) {
                    ActivityUtils.showToast("sku属性选择异常");
                    return;
                }
                if (listener == null) {
                    return;
                }
                listener.onSkuConfirmed(skuId);
                // falls through: dismiss after confirming
            case R.id.standard_confirm_btn:
                dismiss();
            default:
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof SettingsObservable) {
            refreshSkuState();
        }
    }

    /**
     * Builds a map from row tag to chosen value, such as {sp1=Red, sp2=L}. It then takes the first
     * SKU in list order whose non-empty spec fields all equal those values.
     */
    public final void refreshSkuState() {
        Map<String, String> selectedSku = new HashMap<>();
        for (int i = 0; i < skuContainer.getChildCount(); i++) {
            TagGroupView view = (TagGroupView) skuContainer.getChildAt(i);
            String key = view.getTag().toString();
            String value = view.getSelectProperty();
            // The first row with nothing chosen sets a "please choose <property>" message and
            // stops; selectedSkuId and the labels keep their earlier values.
            if (value == null) {
                this.errorMessage = String.format("请选择%s", view.getPropertyName());
                return;
            } else {
                selectedSku.put(key, value);
            }
        }
        Log.d("Racoon", StringHelper.builder("SKU属性").append(selectedSku.toString()).toString());

        List<Goods.Sku> skuList = goods.skuList;
        // With no SKU list the goods cannot be confirmed; the message is set and selectedSkuId is
        // left as it was.
        if (skuList == null || skuList.isEmpty()) {
            this.errorMessage = "缺少sku属性";
            return;
        }
        // A choice that no SKU matches leaves no SKU selected, not the one matched before it.
        this.selectedSkuId = -1;
        // Cleared before matching, so a choice no SKU matches gives no message and the add button
        // reports the -1 id instead.
        this.errorMessage = null;
        for (Goods.Sku sku : goods.skuList) {
            // An empty field on the SKU matches any choice. For example, a SKU with sp1 "Red" and
            // an empty sp2 matches {sp1=Red, sp2=L}, while one with sp1 "Blue" does not.
            if ((TextUtils.isEmpty(sku.sp1) || TextUtils.equals(sku.sp1, selectedSku.get("sp1")))
                    && (TextUtils.isEmpty(sku.sp2) || TextUtils.equals(sku.sp2, selectedSku.get("sp2")))
                    && (TextUtils.isEmpty(sku.sp3) || TextUtils.equals(sku.sp3, selectedSku.get("sp3")))
            ) {
                this.selectedSkuId = sku.id;
                this.errorMessage = null;
                Log.d("Racoon", StringHelper.builder("选择的skuid=").append(selectedSkuId).toString());
                // A match replaces the goods-level price, stock and points labels with the SKU's
                // own values; because of the break, the first match wins.
                priceText.setText(String.format("￥%s", sku.price));
                stockText.setText(String.format("库存：%s", sku.stock));
                pointsText.setText(String.format(Locale.CHINA, "￥%s+%s积分", sku.price - sku.useIntegral, sku.useIntegral));
                break;
            }
        }
    }

    public interface OnSkuConfirmListener {

        void onSkuConfirmed(long skuId);
    }

}
