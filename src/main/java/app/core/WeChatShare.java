/*
 * Shares a recipe as a webpage link through the WeChat SDK. The constructor creates and registers
 * the API client once for the static instance. shareRecipe maps a platform number to a chat or
 * timeline share. shareWebpage builds the message with a title, description and bundled icon
 * thumbnail before sending it.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.util.ActivityUtils;

public class WeChatShare {

    public static WeChatShare instance = new WeChatShare();

    public IWXAPI api;

    public WeChatShare() {
        api = WXAPIFactory.createWXAPI(RacoonApplication.instance, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void shareRecipe(int platform, String url, Cookbook cookbook) {
        // 1 shares to a chat and 2 to the timeline; any other value sends nothing.
        if (1 == platform) {
            shareWebpage(url, cookbook, false);
        } else if (2 == platform) {
            shareWebpage(url, cookbook, true);
        }
    }

    public final void shareWebpage(String url, Cookbook recipe, boolean isTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = recipe.dishname;
        // An empty story falls back to the dish name, so the description repeats the title.
        msg.description = TextUtils.isEmpty(recipe.story) ? recipe.dishname : recipe.story;
        // Needs a current activity for its resources, and the icon is decoded again on every
        // share.
        Bitmap thumb = BitmapFactory.decodeResource(RacoonApplication.currentActivity.getResources(), R.drawable.wechat_icon);
        msg.thumbData = ActivityUtils.compressBitmap(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction tag distinct per millisecond.
        req.transaction = new StringBuilder().append("webpage").append(System.currentTimeMillis()).toString();
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

}
