/*
 * API callback for the location upload that only logs: the logout case and a successful update
 * each write a debug line. The constructor ignores its argument.
 */
package lib.app.support;

import android.util.Log;

import app.network.ApiCallback;
import com.quavevex.racoonkitchen.MainActivity;

public class UploadLocationCallback extends ApiCallback {

    public UploadLocationCallback(MainActivity activity) {}

    //无token回调
    @Override
    public void logout() {
        Log.d("Racoon", "main：上传位置发现token为空或者过期");
    }

    @Override
    public void onSuccess(Object data) {
        Log.d("Racoon","用户位置更新成功");
    }
}
