package app.mine;

import com.quavevex.racoonkitchen.module.mine.ForgetPwdActivity;

import common.util.ActivityUtils;
import helper.StringHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the verification-code request; the send button is expected to be disabled while it
 * runs.
 */
public class SendCodeCallback implements Callback<ResponseBody> {
    public final ForgetPwdActivity activity;
    public final String phone;

    public SendCodeCallback(ForgetPwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // On failure the button is re-enabled at once so the user can retry.
        activity.sendCodeButton.setEnabled(true);
        ActivityUtils.showToast("验证码请求失败:" + t.getLocalizedMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Success re-enables the button after a minute; an error status, which comes with no body,
        // re-enables it at once so the user can ask again.
        if (response != null) {
            ResponseBody body = response.body();
            if (body != null) {
                if (response.code() == 200) {
                    ActivityUtils.showToast(StringHelper.builder("验证码发送到:").append(phone).toString());
                    // allow resending after one minute
                    activity.sendCodeButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.sendCodeButton.setEnabled(true);
                        }
                    }, 60_000L);
                } else {
                    // Any value other than 200 toasts response.message() and starts no re-enable timer.
                    activity.sendCodeButton.setEnabled(true);
                    ActivityUtils.showToast(response.message());
                }
            } else {
                activity.sendCodeButton.setEnabled(true);
                ActivityUtils.showToast(response.message());
            }
        }
    }
}
