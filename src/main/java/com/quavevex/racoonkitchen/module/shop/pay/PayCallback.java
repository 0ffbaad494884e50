/*
 * Receives a payment outcome: success with a message, a user cancel, or a failure with its status
 * and result. AlipayHandler calls these on the main thread.
 */
package com.quavevex.racoonkitchen.module.shop.pay;

public class PayCallback {

    /**
     * 支付成功回调
     */
    public void onSuccess(String message){
        throw null;
    }

    /**
     * 用户取消支付
     */
    public void onCancel(){
    }

    /**
     * 支付失败回调
     */
    public void onFailure(String resultStatus, String result){
        throw null;
    }

}
