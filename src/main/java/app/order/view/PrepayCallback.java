/*
 * Starts payment once the server's prepay response arrives, choosing the path from the order's
 * payType. payType 1 hands the response's result string to AlipayHandler, which reports back
 * through PayResultListener. payType 2 builds a WeChat PayReq from the fields in the response. A
 * null data payload or any other payType does nothing.
 */
package app.order.view;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.OrderDetailActivity;
import com.quavevex.racoonkitchen.module.shop.bean.GenOrderBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.util.ActivityUtils;
import app.network.ApiCallback;
import com.quavevex.racoonkitchen.module.shop.pay.AlipayHandler;
import com.quavevex.racoonkitchen.module.shop.pay.PayCallback;

public class PrepayCallback extends ApiCallback<ApiBaseBean<GenOrderBean>> {
    public final OrderDetailActivity activity;

    public PrepayCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiBaseBean<GenOrderBean> response) {
        GenOrderBean data = response.data;
        if (data != null){
            if (activity.order.payType == 1) {
                PayCallback payCallback = new PayResultListener(activity);
                AlipayHandler alipayHandler = new AlipayHandler(payCallback);
                alipayHandler.payAsync(activity, data.result);
            } else if (activity.order.payType == 2) {
                // The WeChat app must be installed before the request is sent; otherwise only a
                // toast asks the user to install it.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, null);
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                if (wxapi.isWXAppInstalled()) {
                    // Each request field is copied unchanged from the server reply, and only
                    // packageValue is fixed here.
                    PayReq req = new PayReq();
                    req.appId = data.appid;
                    req.partnerId = data.partnerid;
                    req.prepayId = data.prepayid;
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = data.noncestr;
                    req.timeStamp =data.timestamp;
                    req.sign = data.sign;
                    wxapi.sendReq(req);
                } else {
                    ActivityUtils.showToast("请先安装微信");
                }
            }
        }
    }
}
