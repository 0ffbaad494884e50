/*
 * Drives registration in two steps: sending a verification code, then submitting phone, code and
 * password. The send button is disabled once a valid phone is entered. CodeCallback re-enables it,
 * at once on failure or a minute after success. Registration validates in a fixed order: phone,
 * code, password, then the agreement box. It stops at the first failure and enqueues register with
 * a RegisterCallback only when all checks pass.
 */
package app.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quavevex.racoonkitchen.R;

import common.util.ActivityUtils;
import app.ui.BaseFragment;
import app.mine.api.MineApiClient;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    EditText phoneEdit;
    EditText passwordEdit;
    EditText codeEdit;
    Button registerButton;
    Button sendCodeButton;
    CheckBox agreeCheckBox;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onClick(View v) {
        if (v == registerButton) {
            String phone = phoneEdit.getText().toString();
            // Exactly 11 characters, by length alone; the send-code branch uses the same rule.
            if (phone == null || phone.length() != 11) {
                phoneEdit.setError("手机号必须11位");
                phoneEdit.requestFocus();
                return;
            }
            String code = codeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                codeEdit.setError("验证码不能为空");
                codeEdit.requestFocus();
                return;
            }
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                passwordEdit.setError("密码不能为空");
                passwordEdit.requestFocus();
                return;
            }
            if (!agreeCheckBox.isChecked()) {
                ActivityUtils.showToast("请同意浣熊妈妈协议");
                return;
            }
            MineApiClient.instance.api.register(phone, password, code).
                    enqueue(new RegisterCallback(RegisterFragment.this, phone));
        } else if (v == sendCodeButton) {
            String phone = phoneEdit.getText().toString();
            if (phone == null || phone.length() != 11) {
                phoneEdit.setError("手机号必须11位");
                phoneEdit.requestFocus();
                return;
            }
            // Disabled before enqueuing so repeated taps cannot start a second request; only
            // CodeCallback turns it back on.
            sendCodeButton.setEnabled(false);
            MineApiClient.instance.getAuthCode(phone).enqueue(new CodeCallback(this, phone));
        } else if (v.getId() == R.id.tv_protocol) {
            ActivityUtils.openWebPage(getContext(), "service", false, "服务协议");
        }
    }

    @Override
    public void initView(View root) {
        phoneEdit = root.findViewById(R.id.edit_phone);
        passwordEdit = root.findViewById(R.id.password);
        codeEdit = root.findViewById(R.id.edit_code);
        registerButton = root.findViewById(R.id.btn_register);
        sendCodeButton = root.findViewById(R.id.btn_sendcode);
        // This id comes from another library's R class, so the layout must contain a view with
        // that id for agreeCheckBox to be non-null.
        agreeCheckBox = root.findViewById(com.lljjcoder.style.citypickerview.R.id.checkbox);
        registerButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        root.findViewById(R.id.tv_protocol).setOnClickListener(this);
    }
}
