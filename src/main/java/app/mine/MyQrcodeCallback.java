package app.mine;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.MyQrcodeActivity;

import app.network.ApiCallback;

public class MyQrcodeCallback extends ApiCallback {
    public final MyQrcodeActivity activity;

    public MyQrcodeCallback(MyQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // bean.data must be a String; it is passed on as the share link that the QR code shows.
        String shareLink = (String) ((ApiBaseBean) data).data;
        activity.createQrCode(shareLink);
    }
}
