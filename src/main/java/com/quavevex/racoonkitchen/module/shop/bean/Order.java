/*
 * Serializable order record with total, pay and freight amounts, integer status and pay type
 * codes, and the order number. The receiver's address is copied into flat fields, so it keeps no
 * link to an Address. Its product lines are held as a list of Goods.
 */
package com.quavevex.racoonkitchen.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {
    public int id;
    public int memberId;
    public String createTime;
    public String memberUsername;
    public double totalAmount;
    public double payAmount;
    public double freightAmount;
    public int sourceType;
    public int status;
    public String orderType;
    public int payType;
    public String receiverName;
    public String receiverPhone;
    public String receiverPostCode;
    public String receiverProvince;
    public String receiverCity;
    public String receiverRegion;
    public String receiverDetailAddress;
    public String note;
    public int confirmStatus;
    public int deleteStatus;
    public String orderSn;
    public List<Goods> productList;

    public String expressNumber;

    public boolean isSend;
}
