/*
 * Completes a login started by LoginFragment. When the reply carries user data, it sets the
 * entered phone on that user, records the sign-in with the analytics agent, and saves the user in
 * UserSession. It then fires a change on the CartObservable and finishes the hosting activity.
 * Errors show a failure toast, and null data does nothing.
 */
package app.mine;

import android.app.Activity;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.bean.User;
import com.umeng.analytics.MobclickAgent;

import common.util.ActivityUtils;
import app.network.ApiCallback;
import app.core.UserSession;
import app.observer.ObservableRegistry;
import app.observer.CartObservable;

public class LoginCallback extends ApiCallback {

    private final LoginFragment fragment;
    private final String phone;
    private final String password;

    @Override
    public void onSuccess(Object o) {
        User data = (User) ((ApiBaseBean) o).data;
        if (null != data) {
            data.phone = phone;
            MobclickAgent.onProfileSignIn(phone);
            UserSession.instance.saveUser(data);
            ObservableRegistry.getInstance().getObservable(CartObservable.class).dispatchChange();
            ActivityUtils.showToast("登录成功");
            ((Activity) fragment.getContext()).finish();
        }
    }

    public LoginCallback(LoginFragment fragment, String phone, String password) {
        this.fragment = fragment;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
        ActivityUtils.showToast("登录失败:" + e.getLocalizedMessage());
    }
}
