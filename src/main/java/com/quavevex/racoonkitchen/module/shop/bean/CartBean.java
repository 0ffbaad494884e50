/*
 * Pairs a total count with the list of cart lines.
 */
package com.quavevex.racoonkitchen.module.shop.bean;

import java.util.List;

public class CartBean {
    public int total;
    public List<Cart> data;
}
