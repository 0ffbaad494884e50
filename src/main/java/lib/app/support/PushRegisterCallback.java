/*
 * Logs the outcome of push registration under the "Racoon" tag. On success it logs the device
 * token at info level; on failure it logs the code and reason at error level.
 */
package lib.app.support;

import android.util.Log;

import com.quavevex.racoonkitchen.RacoonApplication;
import com.umeng.message.IUmengRegisterCallback;

public class PushRegisterCallback implements IUmengRegisterCallback {
    public PushRegisterCallback(RacoonApplication application) {}

    @Override
    public void onSuccess(String deviceToken) {
        Log.i("Racoon","注册成功：deviceToken：-------->  " + deviceToken);
    }

    @Override
    public void onFailure(String code, String reason) {
        Log.e("Racoon","注册失败：-------->  " + "s:" + code + ",s1:" + reason);
    }
}
