/*
 * Serializable product record that mixes catalogue fields (brand, category, stock, publish, new
 * and recommend flags, album pictures, detail text) with order-line fields (orderSn,
 * productQuantity, productPrice), so one type can serve both as a listing item and as an entry in
 * Order.productList. skuList holds the per-variant price, stock and spec values.
 */
package com.quavevex.racoonkitchen.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable {

    public long id;
    public String unit;
    public String orderSn;


    public long brandId;
    public String brandName;


    public long productCategoryId;
    public String productCategoryName;

    public String productSn;
    public double promotionPrice;
    public int sale;
    public int stock;
    public int verifyStatus;
    public int lowStock;

    public String productName;
    public int productId;
    public int productQuantity;
    public double productPrice;
    public String productPic;

    public String pic;
    public String name;
    public String subTitle;
    public int type;
    public double price;
    public int sort;
    public String sp1;
    public String sp2;
    public String sp3;
    public int publishStatus;
    public int newStatus;
    public int recommandStatus;
    public String albumPics;
    public String detailDesc;

    public int deleteStatus;
    public int feightTemplateId;
    public List<Sku> skuList;
    public int useIntegral;
    public int giftGrowth;
    public int giftPoint;
    public int giftIntegration;

    
    
    /**
     * Not static, so each Sku holds a reference to an enclosing Goods, and serializing a Sku also
     * writes that Goods; a Sku can't be created without an outer instance.
     */
    public class Sku implements Serializable {
        public long id;
        public long productId;
        public double price;
        public int stock;
        public int useIntegral;
        public String skuCode;
        public String sp1;
        public String sp2;
        public String sp3;
        public int lockStock;
    }

}
