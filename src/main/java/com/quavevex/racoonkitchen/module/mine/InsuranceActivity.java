/*
 * Collects a member's details for an insurance signup and shows their current insurance state.
 * onCreate binds the views and wires the tag and click listeners, then calls requestInsurance. The
 * status response goes to InsuranceCallback in this package, which switches between the progress
 * view and the result text. When submit is pressed, onClick checks the form field by field. Once
 * every check passes, it sends the data through addInsurance, whose response goes to
 * app.mine.InsuranceCallback. Tags are grouped for selection: seven insurance tags in tagList, and
 * the male/female pair.
 */
package com.quavevex.racoonkitchen.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.mine.view.IdTagView;

import app.ui.BaseActivity;
import common.util.ActivityUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import app.mine.api.MineApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InsuranceActivity extends BaseActivity implements View.OnClickListener, IdTagView.OnTagClickListener {

    public EditText nameInput;
    public EditText phoneInput;
    public IdTagView maleTag;
    public IdTagView femaleTag;
    public EditText idCardInput;
    public EditText machineCodeInput;
    public Button submitButton;
    public TextView birthYearText;
    public TextView birthMonthText;
    /**
     * Holds the seven insurance tags so onTagClick can treat them as one group; it is filled in
     * onCreate.
     */
    public List<IdTagView> tagList = new ArrayList<>();
    public IdTagView insuranceTag1;
    public IdTagView insuranceTag2;
    public IdTagView insuranceTag6;
    public IdTagView insuranceTag4;
    public IdTagView insuranceTag5;
    public IdTagView insuranceTag3;
    public IdTagView insuranceTag7;


    /**
     * InsuranceCallback shows, hides and fills these three views from the status response, which
     * is why they are public.
     */
    public View resultLayout;
    public View progressView;
    public TextView resultText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        progressView = findViewById(R.id.layout_progress);
        resultLayout = findViewById(R.id.layout_result);
        resultText = findViewById(R.id.text_result);
        insuranceTag1 = findViewById(R.id.insurance_tag_1);
        insuranceTag2 = findViewById(R.id.insurance_tag_2);
        insuranceTag3 = findViewById(R.id.insurance_tag_3);
        insuranceTag4 = findViewById(R.id.insurance_tag_4);
        insuranceTag5 = findViewById(R.id.insurance_tag_5);
        insuranceTag6 = findViewById(R.id.insurance_tag_6);
        insuranceTag7 = findViewById(R.id.insurance_tag_7);

        // Each tag added here reports clicks to onTagClick, which uses membership in this list to
        // tell the insurance group from the sex pair.
        tagList.add(insuranceTag1);
        tagList.add(insuranceTag2);
        tagList.add(insuranceTag3);
        tagList.add(insuranceTag4);
        tagList.add(insuranceTag5);
        tagList.add(insuranceTag6);
        tagList.add(insuranceTag7);
        for (IdTagView tagView : tagList) {
            tagView.setClickCallback(this);
        }

        birthYearText = findViewById(R.id.text_select_year);
        birthMonthText = findViewById(R.id.text_select_month);
        birthYearText.setOnClickListener(this);
        birthMonthText.setOnClickListener(this);

        nameInput = findViewById(R.id.edit_name);
        phoneInput = findViewById(R.id.edit_mobile);
        maleTag = findViewById(R.id.tag_male);
        femaleTag = findViewById(R.id.tag_female);
        maleTag.setClickCallback(this);
        femaleTag.setClickCallback(this);

        EditText ageInput = findViewById(R.id.edit_age);
        idCardInput = findViewById(R.id.edit_id);
        machineCodeInput = findViewById(R.id.edit_mc);
        submitButton = findViewById(R.id.btn_register);
        submitButton.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.text_reward_rule).setOnClickListener(this);

        // Fetches the status as soon as the screen is built, so it can show an existing result or
        // the progress view.
        requestInsurance();
    }

    /**
     * The call is enqueued asynchronously; the callback gets this activity so it can update the
     * public views when the response arrives.
     */
    public final void requestInsurance() {
        MineApiClient.instance.api.getInsuranceStatus().enqueue(new InsuranceCallback(this));
    }

    /**点击事件*/
    @Override
    public void onClick(View view) {
        // Checks run in a fixed order: birth year, name, mobile, sex, ID number, machine code; the
        // first empty one shows a picker or toast and returns without sending anything.
        if (view == submitButton) {
            String name;
            String mobile;
            int sex;
            String birthYear;
            String birthMonth;
            String id;
            String mc;

            for (IdTagView tagView : tagList) {
                if (tagView.isSelected()) {
                    tagView.getText().toString();
                }
            }

            birthYear = birthYearText.getText().toString();
            birthMonth = birthMonthText.getText().toString();
            // An empty year opens the year picker instead of showing a toast, so after picking,
            // the user must press submit again.
            if (TextUtils.isEmpty(birthYear)) {
                showYearPicker();
                return;
            }
            int yearNow = Calendar.getInstance().get(Calendar.YEAR);//获取年份
            // Age is the whole-year difference between the current calendar year and the picked
            // year, ignoring months; a 30-year gap gives 30. The year text is set by
            // showYearPicker from the items_year array.
            int yearReal = yearNow - Integer.parseInt(birthYear);

            Log.d("Racoon", "今年为：" + Calendar.getInstance().get(Calendar.YEAR));
            Log.d("Racoon", "年龄为：" + yearReal);


            name = nameInput.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ActivityUtils.showToast("姓名不能为空");
                nameInput.requestFocus();
                return;
            }
            mobile = phoneInput.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ActivityUtils.showToast("手机号不能为空");
                phoneInput.requestFocus();
                return;
            }

            // Sex is encoded as 1 for male, 0 for female and -1 when neither tag is selected; -1
            // is rejected just below.
            if (maleTag.isSelected()) {
                sex = 1;
            } else if (femaleTag.isSelected()) {
                sex = 0;
            } else {
                sex = -1;
            }
            if (sex == -1) {
                ActivityUtils.showToast("请选择性别");
                return;
            }
            id = idCardInput.getText().toString();
            if (TextUtils.isEmpty(id)) {
                ActivityUtils.showToast("身份证号不能为空");
                idCardInput.requestFocus();
                return;
            }
            mc = machineCodeInput.getText().toString();
            if (TextUtils.isEmpty(mc)) {
                ActivityUtils.showToast("机身串码不能为空");
                machineCodeInput.requestFocus();
                return;
            }
            Log.d("Racoon", "提交数据");
            Log.d("Racoon", "姓名：" + name);
            Log.d("Racoon", "身份证号：" + id);
            Log.d("Racoon", "性别：" + sex);
            Log.d("Racoon", "年龄：" + yearReal);
            Log.d("Racoon", "机器码：" + mc);

            // Only name, ID number, sex, computed age and machine code are sent; the response goes
            // to the callback class in app.mine, not the one in this package.
            MineApiClient.instance.api.addInsurance(name, id, sex, yearReal, mc).enqueue(new app.mine.InsuranceCallback(this));


        } else if (view == birthYearText) {
            showYearPicker();

        } else if (view == birthMonthText) {
            // A list dialog over items_month; the text of the chosen item replaces birthMonthText.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title("选择月份");
            builder.items(R.array.items_month);
            builder.itemsCallback((dialog1, itemView, which, text) -> {
                birthMonthText.setText(text);
            });

            builder.show();
        } else if (view.getId() == R.id.btn_back) {
            finish();
        } else if (view.getId() == R.id.text_reward_rule) {
            ActivityUtils.openWebPage(this, "taiping_guide", true, "");
        }
    }

    /**
     * Shared by the year text click and the submit check; the chosen item's text becomes
     * birthYearText, which onClick parses as the birth year.
     */
    public final void showYearPicker() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title("选择年份");
        builder.items(R.array.items_year);
        builder.itemsCallback((dialog, itemView, which, text) -> {
            birthYearText.setText(text);
        });

        builder.show();
    }

    @Override
    public void onTagClick(View tag) {
        // Clicking an insurance tag clears the selection on all seven, and clicking a sex tag
        // clears both; a tag in neither group changes nothing here.
        if (tagList.indexOf(tag) != -1) {
            for (IdTagView tagViewT : tagList) {
                tagViewT.setSelected(false);
            }
        } else if (tag == maleTag || tag == femaleTag) {
            maleTag.setSelected(false);
            femaleTag.setSelected(false);
        }


    }
}
