/*
 * Category entry whose id and name are set by the only constructor; icon is left null.
 */
package com.quavevex.racoonkitchen.module.shop.bean;

public class GoodsClass {
    public GoodsClass(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int id;
    public String name;
    public String icon;
}
