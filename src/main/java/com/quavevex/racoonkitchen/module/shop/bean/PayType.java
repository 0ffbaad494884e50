/*
 * Payment method option with code, name, icon and a selection flag.
 */
package com.quavevex.racoonkitchen.module.shop.bean;

public class PayType {
    public int code;
    public String name;
    public String icon;
    public boolean select;

    /**
     * Code 1 and 2 map to display labels; any other code returns an empty string.
     */
    public static String getName(int payType) {
        switch (payType) {
            case 1:
                return "支付宝";
            case 2:
                return "微信";
        }
        return "";
    }
}
