package com.quavevex.racoonkitchen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.observer.CounterObservable;
import app.observer.ObservableRegistry;
import common.util.ActivityUtils;

/**
 * WeChat hands the result of a payment to this screen. Its code (0 paid, -1 failed, -2 cancelled)
 * is shown and goes to CounterObservable, which the order screens wait for, and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ActivityUtils.showToast(resp.errCode == 0 ? "支付成功" : resp.errCode == -2 ? "支付取消" : "支付失败");
            ObservableRegistry.getInstance().getObservable(CounterObservable.class).dispatchCount(resp.errCode);
        }
        finish();
    }
}
