/*
 * Shows a bottom-anchored sheet that sends either a webpage link or a video link to WeChat, as a
 * chat message or a Moments post. Callers set the kind and content through the chained setters
 * before showing it. onCreate registers the WeChat API and wires the buttons, and each button's
 * click builds a WXMediaMessage and sends one request. The dialog can only be closed by its own
 * views, and every such close unregisters the API in the dismiss listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.quavevex.racoonkitchen.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.util.ActivityUtils;

import java.io.ByteArrayOutputStream;

/**
 * 分享
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    public View cancelButton;
    public Activity hostActivity;
    /**
     * These three defaults fill any of title, description or linkUrl that is still null when a
     * share is built.
     */
    public String defaultTitle = "示例品牌";
    public String defaultDescription = "您的健康管理专家";
    public String defaultLinkUrl = "http://www.share.example/";
    public View sessionButton, timelineButton;
    public View overlayTop, overlayBottom;
    public IWXAPI wxApi;
    public String appId;
    public String title;
    public String description;
    public String linkUrl;
    /**
     * Only 1 and 2 are acted on. Any other value makes both share buttons just dismiss the dialog
     * without sending anything.
     */
    public int shareType = 1;  // 1 Webpage   2 Video

    public ShareDialog(final Context context) {
        super(context, R.style.dialog_normal);
        getWindow().setGravity(Gravity.BOTTOM);
        // The context must be an Activity, or this cast throws ClassCastException. The activity is
        // what the WeChat API is created with.
        hostActivity = (Activity) context;
        setCanceledOnTouchOutside(false);
        // With both cancel paths off, neither Back nor an outside touch closes the dialog; only
        // the cancel button and the two overlays do.
        setCancelable(false);
    }

    public ShareDialog setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareDialog setContent(String title, String description, String linkUrl) {
        this.title = title;
        this.description = description;
        this.linkUrl = linkUrl;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // 初始化
        appId = "YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(hostActivity, appId, true);
        // The API is created and registered once per dialog instance, because onCreate runs only
        // on the first show. The dismiss listener below undoes the registration.
        wxApi.registerApp(appId);

        // match the screen width
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width =
            getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(params);

        sessionButton = findViewById(R.id.share_session);
        timelineButton = findViewById(R.id.share_timeline);
        overlayTop = findViewById(R.id.overlay_top);
        overlayBottom = findViewById(R.id.overlay_bottom);
        sessionButton.setOnClickListener(this);
        timelineButton.setOnClickListener(this);
        overlayTop.setOnClickListener(this);
        overlayBottom.setOnClickListener(this);

        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                wxApi.unregisterApp();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreate. Each branch ends in
        // dismiss(), so exactly one share at most is sent per opening.
        if (v == cancelButton) {
            dismiss();
        } else if (v == sessionButton) {
            if (shareType == 1)
                shareWebpage(false);
            else if (shareType == 2)
                shareVideo(false);
            dismiss();
        } else if (v == timelineButton) {
            if (shareType == 1)
                shareWebpage(true);
            else if (shareType == 2)
                shareVideo(true);
            dismiss();
        } else if (v == overlayTop || v == overlayBottom) {
            dismiss();
        }
    }

    /**
     * Builds a webpage message with a PNG thumbnail from the share_default drawable.
     * isFriendCircle picks Moments (timeline) over a single chat (session). PNG is lossless, so
     * the quality value 90 has no effect on the output.
     */
    public final void shareWebpage(boolean isFriendCircle) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = linkUrl != null ? linkUrl : defaultLinkUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title != null ? title : defaultTitle;
        msg.description = description != null ? description : defaultDescription;
        Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.share_default);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 90, stream);
        // The bitmap is recycled right after compressing, because only its encoded bytes go into
        // the message.
        thumb.recycle();
        byte[] thumbData = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.thumbData = thumbData;
        // 构造一个Req
        SendMessageToWX.Req req  = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    public final void shareVideo(boolean isFriendCircle) {
        final WXVideoObject video = new WXVideoObject();
        if (linkUrl != null) {
            int index = linkUrl.lastIndexOf("/");
            String fileName = linkUrl.substring(index + 1);
            String[] split = fileName.split("\\.");
            if (split != null && split.length == 2) {
                String logoFileName = split[0] + "@logo.mp4";
                // This overwrites the linkUrl field itself, so any later share from this dialog
                // starts from the rewritten link. String.replace also changes every other
                // occurrence of the file name in the URL.
                linkUrl = linkUrl.replace(fileName, logoFileName);
                video.videoUrl = linkUrl;
            } else {
                // No single extension to rewrite: the link is shared as it is.
                video.videoUrl = linkUrl;
            }
        } else {
            video.videoUrl = defaultLinkUrl;
        }
        final WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title != null ? title : defaultTitle;
        msg.description = description != null ? description : defaultDescription;
        Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.share_default);
        msg.thumbData = ActivityUtils.compressBitmap(thumb, true);
        // 构造一个req
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction id, so a response can be
        // matched to it.
        req.transaction = "video" + System.currentTimeMillis();  // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }

    @Override
    public void show() {
        super.show();
    }

}
