/*
 * Serializable category record with id, label, cover and parent id; the constructor sets the first
 * three, so pid stays 0 and isShow stays false until assigned.
 */
package com.quavevex.racoonkitchen.module.cookbook.bean;

import java.io.Serializable;

public class CookbookCategory implements Serializable {

    public int id;

    public String kind;

    public String cover;

    public int pid;

    public boolean isShow;

    public CookbookCategory(int id, String kind, String cover) {
        this.id = id;
        this.kind = kind;
        this.cover = cover;
    }
}
