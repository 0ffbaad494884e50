/*
 * Callback for switching push on or off. It logs a debug line on success and ignores failures; the
 * constructor ignores its argument.
 */
package lib.app.support;

import android.util.Log;

import com.quavevex.racoonkitchen.RacoonApplication;
import com.umeng.message.IUmengCallback;

public class PushSwitchCallback implements IUmengCallback {
    public PushSwitchCallback(RacoonApplication application) {}

    @Override
    public void onSuccess() {
        Log.d("Racoon","推送开关未开，关闭");
    }

    @Override
    public void onFailure(String code, String reason) {}
}
