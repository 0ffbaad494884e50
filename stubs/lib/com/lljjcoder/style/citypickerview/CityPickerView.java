/*
 * Stand-in for the city picker library (com.lljjcoder), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.quavevex.racoonkitchen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog at the bottom of the screen with linked wheels for province, city and district
 * (as CityConfig's wheel type says), starting on the config's default place. Confirm reports the
 * place shown to the listener's onSelected; cancel calls onCancel.
 */
public class CityPickerView {
    /** Provinces left out unless CityConfig.showGAT: Taiwan, Hong Kong, Macao. */
    private static final String[] GAT_IDS = {"710000", "810000", "820000"};

    private Context context;
    private CityConfig config = new CityConfig();
    private OnCityItemClickListener listener;
    private final List<ProvinceBean> provinces = new ArrayList<>();

    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker districtWheel;

    /** Takes the screen the dialog shows on, and loads the place data. */
    public void init(Context context) {
        this.context = context;
        CityListLoader.getInstance().loadProData(context);
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        provinces.clear();
        for (ProvinceBean province : CityListLoader.getInstance().getProListData()) {
            if (config.showGAT || !isGAT(province.getId())) {
                provinces.add(province);
            }
        }
        if (provinces.isEmpty()) {
            return;
        }

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = newWheel(wheels, R.id.citypicker_province, config.provinceCyclic);
        cityWheel = config.wheelType == CityConfig.WheelType.PRO ? null
                : newWheel(wheels, R.id.citypicker_city, config.cityCyclic);
        districtWheel = config.wheelType != CityConfig.WheelType.PRO_CITY_DIS ? null
                : newWheel(wheels, R.id.citypicker_district, config.districtCyclic);

        fill(provinceWheel, provinces, indexOf(provinces, config.defaultProvinceName));
        fillCities(config.defaultCityName, config.defaultDistrict);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        if (cityWheel != null) {
            cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillDistricts(null);
                }
            });
        }

        TextView title = new TextView(context);
        title.setText(config.title);
        title.setTextSize(config.titleTextSize);
        title.setTextColor(Color.parseColor(config.titleTextColor));
        title.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        title.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setPositiveButton(config.confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onSelected(selectedProvince(), selectedCity(), selectedDistrict());
                        }
                    }
                })
                .setNegativeButton(config.cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            if (!config.showBackground) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialog.show();
        style(dialog.getButton(AlertDialog.BUTTON_POSITIVE), config.confirmTextColor, config.confirmTextSize);
        style(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), config.cancelTextColor, config.cancelTextSize);
    }

    private static boolean isGAT(String id) {
        for (String gat : GAT_IDS) {
            if (gat.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The wheels are the platform's NumberPicker rather than the library's own wheel views, so the
     * platform draws the rows, the dividers and the selection. The divider height from the config
     * applies only from Android 10 on.
     */
    private NumberPicker newWheel(LinearLayout parent, int id, boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setId(id);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setSelectionDividerHeight(config.lineHeigh);
        }
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void fillCities(String cityName, String districtName) {
        if (cityWheel == null) {
            return;
        }
        List<CityBean> cities = selectedProvince().getCityList();
        fill(cityWheel, cities, indexOf(cities, cityName));
        fillDistricts(districtName);
    }

    private void fillDistricts(String districtName) {
        if (districtWheel == null) {
            return;
        }
        CityBean city = selectedCity();
        List<DistrictBean> districts = city == null ? new ArrayList<DistrictBean>() : city.getCityList();
        fill(districtWheel, districts, indexOf(districts, districtName));
    }

    /** Shows these items (by name) on the wheel, at index. */
    private static void fill(NumberPicker wheel, List<?> items, int index) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).toString();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(index);
    }

    private static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toString().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private ProvinceBean selectedProvince() {
        return provinces.get(provinceWheel.getValue());
    }

    private CityBean selectedCity() {
        if (cityWheel == null) {
            return null;
        }
        List<CityBean> cities = selectedProvince().getCityList();
        return cities.isEmpty() ? null : cities.get(cityWheel.getValue());
    }

    private DistrictBean selectedDistrict() {
        CityBean city = selectedCity();
        if (districtWheel == null || city == null || city.getCityList().isEmpty()) {
            return null;
        }
        return city.getCityList().get(districtWheel.getValue());
    }

    private static void style(Button button, String color, int size) {
        if (button != null) {
            button.setTextColor(Color.parseColor(color));
            button.setTextSize(size);
        }
    }
}
