/*
 * Region node linked to its parent through parentId, with a byte-sized type.
 */
package com.quavevex.racoonkitchen.module.shop.bean;

public class Region {
    public int id;
    public int parentId;

    public String name;


    public byte type;

    public int agencyId;
}
