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
        // bean.data must be a String; it is passed on as the avatar URL for the QR code.
        String avatarUrl = (String) ((ApiBaseBean) data).data;
        activity.createQrCode(avatarUrl);
    }
}
