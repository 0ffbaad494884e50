/*
 * Serializable cart line that copies product, SKU and member fields, price and quantity, with
 * create and modify times held as plain strings.
 */
package com.quavevex.racoonkitchen.module.shop.bean;

import java.io.Serializable;

public class Cart implements Serializable {
    public long id;
    public long productId;
    public String productName;
    public String productSubTitle;
    public String productPic;
    public long memberId;
    public String memberNickname;
    public double price;
    public int quantity;
    public long productCategoryId;
    public String productBrand;

    public String createString;
    public String modifyString;

    public String productAttr;
    public String productSn;
    public long productSkuId;
    public String productSkuCode;
    public int deleteStatus;

    public int useIntegral;
    public String sp1;
    public String sp2;
    public String sp3;


    /**
     * Starts true, so each newly built cart line counts as selected until something clears it.
     */
    public boolean select = true;
}
