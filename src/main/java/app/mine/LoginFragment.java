/*
 * Collects a phone number and password to start a login, or opens the forgot-password screen.
 * onClick checks that the phone is exactly 11 characters, then that the password is non-empty. It
 * stops at the first failure with an inline error and focus on that field. Login is enqueued with
 * a LoginCallback only when both checks pass. initView must run first, since onClick compares
 * against loginButton and reads the edit fields.
 */
package app.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.mine.ForgetPwdActivity;

import helper.StringHelper;
import app.ui.BaseFragment;
import app.mine.api.MineApiClient;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    EditText phoneEdit;
    EditText passwordEdit;
    Button loginButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            String phone = phoneEdit.getText().toString();
            // Checks length only: "12345" fails, but any 11-character text passes.
            if (phone == null || phone.length() != 11) {
                phoneEdit.setError("手机号必须11位");
                phoneEdit.requestFocus();
                return;
            }
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                passwordEdit.setError("密码不能为空");
                passwordEdit.requestFocus();
                return;
            }
            MineApiClient.instance.api.login(phone, password).enqueue(new LoginCallback(LoginFragment.this, phone, password));
        }else if(v.getId()==R.id.forget_password){
            StringHelper.startActivity(getContext(), ForgetPwdActivity.class);
        }
    }

    @Override
    public void initView(View root) {
        phoneEdit = root.findViewById(R.id.edit_phone);
        passwordEdit = root.findViewById(R.id.password);
        loginButton = root.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        root.findViewById(R.id.forget_password).setOnClickListener(this);
    }
}
