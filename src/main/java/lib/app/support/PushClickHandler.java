/*
 * Notification-click handler for push messages. A custom action shows the message's custom text as
 * a long toast, while the launch-app, open-URL and open-activity actions go to the base handler
 * unchanged. The constructor ignores its argument.
 */
package lib.app.support;

import android.content.Context;
import android.widget.Toast;

import com.quavevex.racoonkitchen.RacoonApplication;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class PushClickHandler extends UmengNotificationClickHandler {
    public PushClickHandler(RacoonApplication application) {}

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
    }
}
