package app.mine2;

import common.util.ActivityUtils;

import i.f0;

import o.b;
import o.d_2;
import o.n_2;

public class CodeCallback implements d_2<f0> {

    private final RegisterFragment fragment;
    private final String phone;

    @Override
    public void a(b<f0> call, Throwable t) {
        fragment.sendCodeButton.setEnabled(true);
        ActivityUtils.showToast("验证码请求失败:" + t.getLocalizedMessage());

    }

    @Override
    public void a(b<f0> call, n_2<f0> response) {
        if (null != response && null!=response.b) {
            if (response.a.d==200) {
                ActivityUtils.showToast("验证码发送到:" + phone);
                fragment.sendCodeButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.sendCodeButton.setEnabled(true);
                    }
                }, 60_000);
            } else {
                ActivityUtils.showToast(response.a());
            }
        }
    }

    public CodeCallback(RegisterFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }
}
