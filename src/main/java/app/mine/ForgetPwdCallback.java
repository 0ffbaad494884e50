/*
 * Completes the password reset flow. On success it shows a confirmation toast, logs the session
 * out, opens LoginRegActivity with EXTRA_TYPE set to 1 and finishes the reset screen, so it is
 * removed from the back stack.
 */
package app.mine;

import android.content.Context;
import android.content.Intent;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.ForgetPwdActivity;
import com.quavevex.racoonkitchen.module.mine.LoginRegActivity;

import app.network.ApiCallback;
import app.core.UserSession;
import common.util.ActivityUtils;
import helper.StringHelper;

public class ForgetPwdCallback extends ApiCallback {
    public final ForgetPwdActivity activity;

    public ForgetPwdCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ApiBaseBean bean = (ApiBaseBean) data;
        ActivityUtils.showToast("密码修改成功");
        UserSession.instance.logout();
        Context app = activity.getApplicationContext();
        Intent intent = new Intent(app, LoginRegActivity.class);
        intent.putExtra("EXTRA_TYPE", 1);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void handleError(Throwable err) {
        // The superclass handling runs first, and the toast then appends the error's localized
        // message to a fixed failure prefix.
        super.handleError(err);
        ActivityUtils.showToast(StringHelper.builder("密码修改失败:").append(err.getLocalizedMessage()).toString());
    }
}
