/*
 * Form screen that creates a new shipping address or edits one passed in the intent. onCreate
 * configures the three-level province, city and district picker, binds the fields and, when an
 * Address extra is present, fills them and switches to edit mode. Tapping the region field opens
 * the picker. Tapping save checks the fields in order, builds an Address from them and posts it as
 * JSON through the add or the update API, with a callback chosen to match. A request-code-1001
 * activity result also sets the region text as space-separated names.
 */
package com.quavevex.racoonkitchen.module.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.bean.Address;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lljjcoder.style.citythreelist.CityBean;

import common.util.ActivityUtils;
import app.json.core.JsonUtils;
import app.order.view.AddressAddCallback;
import app.order.view.AddressUpdateCallback;
import app.order.view.CitySelectListener;
import app.order.api.ApiClient;
import app.network.ApiCallback;
import app.core.UserSession;
import app.ui.BaseActivity;
import retrofit2.Call;

import java.util.Locale;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One picker instance for the screen; onCreate initializes and configures it, and it is
     * initialized again before each show.
     */
    public CityPickerView cityPicker = new CityPickerView();

    public EditText nameEdit;
    public EditText phoneEdit;
    public EditText regionEdit;
    public EditText detailEdit;
    public Button saveButton;
    public CheckBox defaultCheckBox;

    /**
     * True only when onCreate received an Address extra; on save it picks update over add and
     * makes addressId part of the sent data.
     */
    public boolean isEditing;
    /**
     * Id of the address being edited, copied into the saved Address only in edit mode.
     */
    public long addressId;

    @Override
    public void onClick(View v) {
        // The region is picked, never typed, so a tap on the field opens the picker and ends the
        // handler.
        if (v == regionEdit) {
            initCityPicker();
            // 展示城市三级联动选择弹窗
            cityPicker.showCityPicker();
            return;
        } else if (v == saveButton) {
            // The checks run in field order and stop at the first empty field, so one tap shows at
            // most one error. For example, with both name and phone empty, only the name gets an
            // error.
            EditText focus = null;
            String s = nameEdit.getText().toString();
            if (TextUtils.isEmpty(s)) {
                nameEdit.setError("姓名不能为空");
                focus = nameEdit;
            } else {
                s = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    phoneEdit.setError("电话不能为空");
                    focus = phoneEdit;
                } else {
                    s = regionEdit.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        // An empty region gets no error text; it reopens the picker and returns,
                        // since the field was made unfocusable and could not take focus.
                        regionEdit.performClick();
                        return;
                    } else {
                        s = detailEdit.getText().toString();
                        if (TextUtils.isEmpty(s)) {
                            detailEdit.setError("详细地址不能为空");
                            focus = detailEdit;
                        }
                    }
                }
            }

            // A non-null focus means a field failed; it gets focus so its error shows, and nothing
            // is sent.
            if (focus != null) {
                focus.requestFocus();
                return;
            }

            // The session is checked only at send time; without one nothing is sent, the session
            // is cleared and the login screen is started.
            if (UserSession.instance.isLoggedIn()) {
                Address address = new Address();
                address.name = nameEdit.getText().toString();
                address.phoneNumber = phoneEdit.getText().toString();
                // The region text has to hold at least three space-separated parts, as written by
                // the picker result or by the edit prefill. For example, "湖北省 武汉市 东西湖区" gives
                // province, city and district; fewer parts make the index access throw.
                String[] regions = regionEdit.getText().toString().split(" ");
                address.province = regions[0];
                address.city = regions[1];
                address.region = regions[2];
                address.detailAddress = detailEdit.getText().toString();
                // The flag is inverted: a checked box stores 0 and an unchecked box stores 1,
                // matching onCreate, where 0 checks the box.
                address.defaultStatus = defaultCheckBox.isChecked() ? 0 : 1;
                ApiCallback<ApiBaseBean> callback;
                // The same isEditing flag chooses both this callback and the API call below, so an
                // update request is always paired with the update callback.
                if (isEditing) {
                    address.id = addressId;
                    callback = new AddressUpdateCallback(this);
                } else {
                    callback = new AddressAddCallback(this);
                }

                // The whole Address, including id only when editing, is serialized to a JSON
                // string and logged before it is sent.
                String jsonStr = JsonUtils.toJson(address).toString();
                Log.d("Racoon", "上传的地址数据：" + jsonStr);

                Call call;
                if (isEditing) {
                    call = ApiClient.instance.updateAddress(jsonStr);
                } else {
                    call = ApiClient.instance.addAddress(jsonStr);
                }
                // Retrofit runs the request asynchronously; what happens after the response is up
                // to the chosen callback.
                call.enqueue(callback);
            } else {
                ActivityUtils.showToast("未登录或登录信息过期，请重新登录");
                UserSession.instance.logout();
                ActivityUtils.startLogin(RacoonApplication.currentActivity);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);

        // The picker is initialized before setConfig and the click listener are attached;
        // initCityPicker repeats the init before each show.
        cityPicker.init(this);
        //配置上下文，设置相关属性
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")                                           //标题
                .titleTextSize(18)                                          //标题文字大小
                .titleTextColor("#585858")                                  //标题文字颜色
                .titleBackgroundColor("#E9E9E9")                            //标题栏背景色
                .confirTextColor("#585858")                                 //确认按钮文字颜色
                .confirmText("完成")                                         //确认按钮文字
                .confirmTextSize(16)                                        //确认按钮文字大小
                .cancelTextColor("#585858")                                 //取消按钮文字颜色
                .cancelText("取消")                                         //取消按钮文字
                .cancelTextSize(16)                                         //取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)        //显示类
                .showBackground(true)                                       //是否显示半透明背景
                .visibleItemsCount(7)                                       //显示item的数量
                .province("湖北省")                                          //默认显示的省份
                .city("武汉市")                                           //默认显示省份下面的城市
                .district("东西湖区")                                      //默认显示省市下面的区县数据
                .provinceCyclic(false)                                      //省份滚轮是否可以循环滚动
                .cityCyclic(false)                                          //城市滚轮是否可以循环滚动
                .districtCyclic(false)                                      //区县滚轮是否循环滚动
                .drawShadows(false)                                         //滚轮不显示模糊效果
                .setLineColor("#03a9f4")                                    //中间横线的颜色
                .setLineHeigh(5)                                            //中间横线的高度
                .setShowGAT(true)                                            //设置港澳台地区
                .build();

        //设置三级联动的相关属性配置
        cityPicker.setConfig(cityConfig);

        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new CitySelectListener(this));

        nameEdit = findViewById(R.id.editName);
        phoneEdit = findViewById(R.id.editPhoneNum);
        regionEdit = findViewById(R.id.editRegion);
        // Not focusable, so a tap goes straight to the click listener and raises no keyboard.
        regionEdit.setFocusable(false);
        regionEdit.setFocusableInTouchMode(false);

        detailEdit = findViewById(R.id.editDetailedAddress);
        defaultCheckBox = findViewById(R.id.checkBoxDefaultAddress);
        saveButton = findViewById(R.id.buttonAddressSave);

        regionEdit.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // When an EXTRA_DATA Address is present, the screen switches to edit mode and every field
        // is prefilled; without it the form starts blank for adding.
        Address address = (Address) (getIntent().getSerializableExtra("EXTRA_DATA"));
        if (address != null) {
            addressId = address.id;
            isEditing = true;
            nameEdit.setText(address.name);
            phoneEdit.setText(address.phoneNumber);
            // Builds the same single-space-joined form that the save path splits back into
            // province, city and region.
            String region = String.format(Locale.CHINA, "%s %s %s", address.province, address.city, address.region);
            regionEdit.setText(region);
            detailEdit.setText(address.detailAddress);
            defaultCheckBox.setChecked(address.defaultStatus == 0);
        }
    }

    /**
     * Binds the picker to this screen and loads its place data before it shows.
     */
    public void initCityPicker() {
        cityPicker.init(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 with RESULT_OK is handled, and a null result intent is ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            //省份
            CityBean province = data.getParcelableExtra("province");
            //城市
            CityBean city = data.getParcelableExtra("city");
            //地区
            CityBean area = data.getParcelableExtra("area");
            // Writes the three picked names joined by spaces, the format the save path later
            // splits into three parts.
            regionEdit.setText(String.format(Locale.CHINA, "%s %s %s", province.getName(), city.getName(), area.getName()));
        }
    }
}
