/*
 * A password-reset form whose phone field is pre-filled from the stored "telephone" value. Commit
 * checks the fields in nested order: a phone of 11 characters, then the code, the password and the
 * confirmation. The first failure gets setError and focus, and matching passwords send
 * updatePassword to ForgetPwdCallback. Send-code checks the phone the same way, disables its
 * button and asks for an SMS code through SendCodeCallback.
 */
package com.quavevex.racoonkitchen.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavevex.racoonkitchen.R;

import common.util.ActivityUtils;
import app.mine.ForgetPwdCallback;
import app.mine.SendCodeCallback;
import app.mine.api.MineApiClient;
import app.ui.BaseActivity;

/**
 * “找回密码”界面
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    public EditText phoneEdit;
    public EditText passwordEdit;
    public EditText confirmEdit;
    public EditText codeEdit;
    /**
     * Disabled once a code request is sent, which stops repeated taps from sending more requests.
     */
    public Button sendCodeButton;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        phoneEdit = findViewById(R.id.edit_phone);
        passwordEdit = findViewById(R.id.edit_pwd);
        confirmEdit = findViewById(R.id.edit_confirm);
        codeEdit = findViewById(R.id.edit_piccode);
        sendCodeButton = findViewById(R.id.button_send_code);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.button_commit).setOnClickListener(this);

        // 设置用户名
        phoneEdit.setText(ActivityUtils.getString("telephone", ""));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_commit) {
            // Each failure branch leaves the field to focus here; the successful request returns
            // before the focus call.
            EditText etext = null;
            String phone = phoneEdit.getText().toString();
            // Only the length is checked, so any 11 characters pass, for example "1380013800a".
            if (phone == null || phone.length() != 11) {
                phoneEdit.setError("手机号必须11位");
                etext = phoneEdit;
            } else {
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    codeEdit.setError("验证码不能为空");
                    etext = codeEdit;
                } else {
                    String pwd = passwordEdit.getText().toString();
                    if (TextUtils.isEmpty(pwd)) {
                        passwordEdit.setError("密码不能为空");
                        etext = passwordEdit;
                    } else {
                        String pwd2 = confirmEdit.getText().toString();
                        if (TextUtils.isEmpty(pwd2)) {
                            // This branch shows the error but sets no field itself; focus comes
                            // from the assignment to confirmEdit after the inner block.
                            confirmEdit.setError("确认密码不能为空");
                        } else {
                            if (TextUtils.equals(pwd, pwd2)) {
                                // The arguments go in the order phone, new password, code.
                                MineApiClient.instance.api.updatePassword(phone, pwd, code)
                                        .enqueue(new ForgetPwdCallback(this));
                                return;
                            } else {
                                // After a mismatch, the flow falls through to focus the
                                // confirmation field.
                                ActivityUtils.showToast("两次密码输入不一致");
                            }
                        }
                        // Shared by the empty-confirmation case and the mismatch case.
                        etext = confirmEdit;
                    }
                }
            }

            // Moves focus to the first field that failed its check.
            etext.requestFocus();
        } else if (id == R.id.button_send_code) {
            // 发送短信验证码
            String phone = phoneEdit.getText().toString();
            if (phone == null || phone.length() != 11) {
                phoneEdit.setError("手机号必须11位");
                phoneEdit.requestFocus();
            } else {
                // The button is disabled before the request is queued, so a second tap during the
                // request does nothing.
                sendCodeButton.setEnabled(false);
                // The callback receives both the activity and the phone number that was sent.
                MineApiClient.instance.getAuthCode(phone)
                        .enqueue(new SendCodeCallback(this, phone));
            }
        }
    }
}
