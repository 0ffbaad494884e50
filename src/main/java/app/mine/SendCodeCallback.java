package app.mine;

import com.quavevex.racoonkitchen.module.mine.ForgetPwdActivity;

import common.util.ActivityUtils;
import helper.StringHelper;

import i.f0;

import o.b;
import o.d_2;
import o.n_2;

/**
 * Callback for the verification-code request; the send button is expected to be disabled while it
 * runs.
 */
public class SendCodeCallback implements d_2<f0> {
    public final ForgetPwdActivity activity;
    public final String phone;

    public SendCodeCallback(ForgetPwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void a(b<f0> call, Throwable t) {
        // On failure the button is re-enabled at once so the user can retry.
        activity.sendCodeButton.setEnabled(true);
        ActivityUtils.showToast("验证码请求失败:" + t.getLocalizedMessage());
    }

    @Override
    public void a(b<f0> call, n_2<f0> response) {
        // A null response or body changes nothing. Only the failure path and the delayed task
        // re-enable the button.
        if (response != null) {
            f0 body = response.b;
            if (body != null) {
                if (response.a.d == 200) {
                    ActivityUtils.showToast(StringHelper.begin("验证码发送到:").append(phone).toString());
                    // allow resending after one minute
                    activity.sendCodeButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.sendCodeButton.setEnabled(true);
                        }
                    }, 60_000L);
                } else {
                    // Any value other than 200 toasts response.a() and starts no re-enable timer.
                    ActivityUtils.showToast(response.a());
                }
            }
        }
    }
}
