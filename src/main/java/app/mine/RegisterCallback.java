/*
 * Completes a registration started by RegisterFragment. When the reply carries user data, it
 * records the sign-in under the phone, saves the user to UserSession and fires a change on the
 * CartObservable. It then shows a toast and finishes the hosting activity. Unlike LoginCallback,
 * it does not copy the phone onto the user. Errors show a toast, and null data does nothing.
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

public class RegisterCallback extends ApiCallback {

    private final RegisterFragment fragment;
    private final String phone;

    @Override
    public void onSuccess(Object o) {
        User data = (User) ((ApiBaseBean) o).data;
        if (null != data) {
            MobclickAgent.onProfileSignIn(phone);
            UserSession.instance.saveUser(data);
            ObservableRegistry.getInstance().getObservable(CartObservable.class).dispatchChange();
            ActivityUtils.showToast("注册成功");
            ((Activity) fragment.getContext()).finish();
        }
    }

    public RegisterCallback(RegisterFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
        ActivityUtils.showToast("注册失败:" + e.getLocalizedMessage());
    }
}
