/*
 * Carries status, result and message together with the appid, partnerid, prepayid, nonce,
 * timestamp and sign strings of a payment request.
 */
package com.quavevex.racoonkitchen.module.shop.bean;

public class GenOrderBean {

    public int status;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String result;
    public String msg;
}
