/*
 * Runs an Alipay payV2 request on a new thread and passes the result map to a handler on the main
 * looper. On the main thread, that handler reads resultStatus and sorts the outcome into success
 * ("9000"), cancel ("6001") or failure for any other value, including null. It shows a toast,
 * sends an analytics event and calls the matching PayCallback method. The callback is only invoked
 * on the main thread, whichever thread ran the payment.
 */
package com.quavevex.racoonkitchen.module.shop.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.umeng.analytics.MobclickAgent;

import common.util.ActivityUtils;

import java.util.Map;

public class AlipayHandler {

    private static final String TAG = "Racoon_Alipay";

    /**
     * This may be null. Then a success still shows its toast, but there is no analytics event and
     * no callback, and a cancel or failure is only logged.
     */
    public PayCallback callback;

    public AlipayHandler(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call starts its own thread, because payV2 blocks until the payment UI returns. A caller
     * on the main thread should use this method rather than pay.
     */
    public void payAsync(Activity activity, String orderInfo) {
        Runnable payRunnable = () -> pay(activity, orderInfo);
        new Thread(payRunnable).start();
    }

    public void pay(Activity activity, String orderInfo) {

        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Log.i(TAG, result.toString());

        // what = 1 is the only value handleMessage acts on; any other value is ignored by the
        // default branch.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        mainHandler.sendMessage(msg);
    }

    /**
     * This field is initialized when the object is constructed, so it already exists before any
     * pay call. The main looper makes handleMessage run on the UI thread even though the message
     * is sent from the payment thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Map<String, String> payMap = (Map<String, String>) msg.obj;

                    // A missing key gives null. A null resultStatus matches neither code, so it
                    // takes the failure path.
                    String result = payMap.get("result");
                    String resultStatus = payMap.get("resultStatus");

                    if (TextUtils.equals(resultStatus, "9000")) { //支付成功
                        ActivityUtils.showToast("支付成功");
                        Log.d(TAG, "支付成功:" + result);
                        if (callback != null) {
                            MobclickAgent.onEvent(
                                    RacoonApplication.instance
                                            .getApplicationContext(),
                                    "on_pay_success_alipay"
                            );
                            callback.onSuccess(result);
                        }
                    } else  {
                        Log.d(TAG, "支付失败:" + result);
                        if (callback != null) {

                            if (TextUtils.equals(resultStatus, "6001")) { //用户取消
                                ActivityUtils.showToast("支付取消");
                                MobclickAgent.onEvent(
                                        RacoonApplication.instance
                                                .getApplicationContext(),
                                        "on_pay_cancel_alipay"
                                );
                                callback.onCancel();
                            } else {
                                ActivityUtils.showToast("支付失败");
                                MobclickAgent.onEvent(
                                        RacoonApplication.instance
                                                .getApplicationContext(),
                                        "on_pay_fail_alipay"
                                );
                                callback.onFailure(resultStatus, result);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
