/*
 * Handles the reply to a verification-code request from RegisterFragment, which disables its send
 * button before enqueuing. A 200 reply with a body keeps the button disabled and re-enables it
 * after a 60-second cooldown. A failure or a non-200 status re-enables it at once and shows a
 * toast.
 */
package app.mine;

import common.util.ActivityUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CodeCallback implements Callback<ResponseBody> {

    private final RegisterFragment fragment;
    private final String phone;

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fragment.sendCodeButton.setEnabled(true);
        ActivityUtils.showToast("验证码请求失败:" + t.getLocalizedMessage());

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (null != response && null!=response.body()) {
            if (response.code()==200) {
                ActivityUtils.showToast("验证码发送到:" + phone);
                // Posting on the button runs the Runnable on the main thread after 60_000 ms.
                fragment.sendCodeButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.sendCodeButton.setEnabled(true);
                    }
                }, 60_000);
            } else {
                fragment.sendCodeButton.setEnabled(true);
                ActivityUtils.showToast(response.message());
            }
        } else if (null != response) {
            fragment.sendCodeButton.setEnabled(true);
            ActivityUtils.showToast(response.message());
        }
    }

    public CodeCallback(RegisterFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }
}
