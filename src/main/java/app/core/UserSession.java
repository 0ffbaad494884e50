/*
 * Keeps the logged-in user in shared preferences and announces changes through UserObservable.
 * saveUser writes the user's JSON and fields. refreshUser fetches the profile from the server,
 * saves it and then requests the daily task. logout removes the same keys and dispatches null.
 * Login state is judged only by the stored token, so isLoggedIn turns true once a non-empty token
 * has been saved.
 */
package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.bean.User;
import com.umeng.analytics.MobclickAgent;

import app.mine.api.MineApiClient;
import app.network.ApiCallback;
import app.observer.ObservableRegistry;
import app.observer.UserObservable;
import common.util.ActivityUtils;

public class UserSession {

    public static UserSession instance = new UserSession();

    public void logout() {

        // Signs the user out of analytics before the local data is removed.
        MobclickAgent.onProfileSignOff();
        String[] removeKeys = new String[]{
                "userInfo",
                "user_id",
                "telephone",
                "username",
                "password",
                "token"
        };
        if (removeKeys.length > 0) {
            SharedPreferences.Editor edit = ActivityUtils.sharedPreferences.edit();
            for (int i = 0; i < removeKeys.length; i++) {
                edit.remove(removeKeys[i]);
            }
            // apply changes the in-memory preferences at once and writes them to disk in the
            // background.
            edit.apply();
        }
        // Observers get null after the keys are gone, meaning no user is logged in.
        ObservableRegistry
                .getInstance()
                .getObservable(UserObservable.class)
                .dispatchUser(null);
    }

    public void refreshUser() {
        MineApiClient.instance.api.loadMyInfo().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                ApiBaseBean<User> apiBaseBean = (ApiBaseBean<User>) object;
                User user = apiBaseBean.data;
                if (null != user) {
                    // The user is saved before the daily task request is sent; a response without
                    // a user changes nothing.
                    saveUser(user);
                    //登录成功赠送积分
                    MineApiClient.instance.api.getDailyTask().enqueue(new PointsCallback(this));

                }
            }
        });
    }

    public void saveUser(User user) {
        JSONObject userJson = (JSONObject) JSON.toJSON(user);
        // no password is kept on the device
        userJson.remove("password");
        String userStr = userJson.toString();
        // Keys and values alternate, so the array must have an even length; e.g. id 42 is stored
        // as the string "42" under user_id.
        String[] keyValues = new String[]{
                "userInfo",
                userStr,
                "user_id",
                new StringBuilder().append(user.id).append("").toString(),
                "telephone",
                user.phone,
                "username",
                user.nickname,
                "password",
                null // a null value removes a password that an earlier save kept
        };
        if (keyValues.length != 0 && keyValues.length % 2 == 0) {
            SharedPreferences.Editor edit = ActivityUtils.sharedPreferences.edit();
            for (int i = 0; i < keyValues.length; i = i + 2) {
                edit.putString(keyValues[i], keyValues[i + 1]);
            }
            edit.apply();
        }
        // The token is overwritten only when the new user carries one, so a profile refresh
        // without a token keeps the current login.
        if (!TextUtils.isEmpty(user.token)) {
            ActivityUtils.putString("token", user.token);
        }

        ObservableRegistry
                .getInstance()
                .getObservable(UserObservable.class)
                .dispatchUser(user);
    }

    public String getToken() {
        return ActivityUtils.getString("token", "");
    }

    public String getUserId() {
        // Returns "0" when no id has been saved.
        return ActivityUtils.getString("user_id", "0");
    }

    public User getUser() {
        String userStr = ActivityUtils.getString("userInfo", null);
        if (null != userStr) {
            // Rebuilt from the JSON written by saveUser, so the password field is absent; null
            // when nothing was saved.
            return JSON.parseObject(userStr, User.class);
        }
        return null;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

}
