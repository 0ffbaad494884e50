/*
 * A commission withdrawal form. The balance arrives as the "data" intent extra and is shown with a
 * "￥" prefix. On withdraw, the fields are checked in order; the first empty one gets a toast and
 * focus. The amount must be a positive integer no larger than the balance, which is parsed back
 * out of balanceText. A JSON body is then sent, and CommisionWithdrawCallback handles the reply.
 */
package com.quavevex.racoonkitchen.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;

import com.alibaba.fastjson.JSONObject;

import common.util.ActivityUtils;
import app.mine.CommisionWithdrawCallback;
import app.mine.api.MineApiClient;
import app.ui.BaseActivity;

/**
 * “提现金额”页面
 */
public class CommisionWithdrawActivity extends BaseActivity implements View.OnClickListener {
    public TextView balanceText;
    public EditText idNumberEdit;
    public EditText nameEdit;
    public EditText bankNameEdit;
    public EditText bankCardEdit;
    public EditText amountEdit;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_commision_withdraw);

        balanceText = findViewById(R.id.text_balance);
        idNumberEdit = findViewById(R.id.edit_id);
        nameEdit = findViewById(R.id.edit_name);
        bankNameEdit = findViewById(R.id.edit_bank);
        bankCardEdit = findViewById(R.id.edit_card);
        amountEdit = findViewById(R.id.edit_amount);
        findViewById(R.id.button_withdraw).setOnClickListener(this);
        findViewById(R.id.button_one).setOnClickListener(this);

        // 余额
        String data = getIntent().getStringExtra("data");
        // The shown text must stay a one-character prefix followed by an integer, because onClick
        // strips exactly one character with substring(1) and parses the rest.
        balanceText.setText(String.format("￥%s", data));

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_withdraw) {
            // Each failing check stores the field to focus here; the success path returns before
            // the focus call.
            EditText etext = null;

            String idNumber = idNumberEdit.getText().toString();
            String name = nameEdit.getText().toString();
            String bankName = bankNameEdit.getText().toString();
            String bankCard = bankCardEdit.getText().toString();
            String amount = amountEdit.getText().toString();
            // The checks run in this order, so only the first empty field is reported, even if
            // several are empty.
            if (TextUtils.isEmpty(idNumber)) {
                ActivityUtils.showToast("身份证号不能为空");
                etext = idNumberEdit;
            } else if (TextUtils.isEmpty(name)) {
                ActivityUtils.showToast("姓名不能为空");
                etext = nameEdit;
            } else if (TextUtils.isEmpty(bankName)) {
                ActivityUtils.showToast("银行名称不能为空");
                etext = bankNameEdit;
            } else if (TextUtils.isEmpty(bankCard)) {
                ActivityUtils.showToast("银行卡号不能为空");
                etext = bankCardEdit;
            } else if (TextUtils.isEmpty(amount)) {
                ActivityUtils.showToast("提现金额不能为空");
                etext = amountEdit;
            } else {
                // parseInt accepts only whole numbers, so an amount like "10.5" throws
                // NumberFormatException here instead of showing a toast.
                if (Integer.parseInt(amountEdit.getText().toString()) <= 0) {
                    ActivityUtils.showToast("提现金额必须大于0");
                    return;
                } else if (Integer.parseInt(amountEdit.getText().toString()) > Integer.parseInt(balanceText.getText().toString().substring(1))) {
                    ActivityUtils.showToast("提现金额不能大于可提现金额");
                    return;
                }

                // The server keys are amount, bankCardNumber, bankName, idNumber and realName, and
                // every value is sent as a string.
                JSONObject params = new JSONObject();

                amount = amountEdit.getText().toString();
                params.put("amount", amount);
                bankCard = bankCardEdit.getText().toString();
                params.put("bankCardNumber", bankCard);
                bankName = bankNameEdit.getText().toString();
                params.put("bankName", bankName);
                idNumber = idNumberEdit.getText().toString();
                params.put("idNumber", idNumber);
                name = nameEdit.getText().toString();
                params.put("realName", name);

                // The request is asynchronous; the result is handled by CommisionWithdrawCallback,
                // which is given this activity.
                MineApiClient.instance
                        .withdrawCommision(params.toJSONString())
                        .enqueue(new CommisionWithdrawCallback(this));

                return;
            }

            // Only reached after a failed empty-field check, so etext is set at this point.
            etext.requestFocus();
        } else if (id == R.id.button_one) {
        }
    }
}
