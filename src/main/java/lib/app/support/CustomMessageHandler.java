/*
 * Push-message handler that logs each extra key/value pair of an incoming message at debug level
 * under the "Racoon" tag. It then lets the base class build the notification unchanged. The
 * constructor ignores its argument.
 */
package lib.app.support;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.quavevex.racoonkitchen.RacoonApplication;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class CustomMessageHandler extends UmengMessageHandler {
    public CustomMessageHandler(RacoonApplication application) {}

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        for (Map.Entry<String, String> e:msg.extra.entrySet() ) {
            Log.d("Racoon",String.format("自定义消息 %s->%s",e.getKey(),e.getValue()));
        }
        return super.getNotification(context, msg);
    }
}
