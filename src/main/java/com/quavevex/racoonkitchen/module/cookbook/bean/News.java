/*
 * Serializable news item whose type field is returned by getItemType, so a multi-type list adapter
 * picks one of three layouts for each item.
 */
package com.quavevex.racoonkitchen.module.cookbook.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class News implements MultiItemEntity, Serializable {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_TEXT_IMAGE = 2;

    /**
     * Compared against the TYPE constants; for example, 2 selects the text-with-image layout.
     */
    public int type;

    public long id;

    public int isShow;

    public long userId;

    public int isTop;

    public String icon;

    public String nickname;

    public int likes;

    public String title;

    public String text;

    public int visitCount;

    public int commentCount;

    public int hotLevel;

    public int examineStatus;

    public long createTime;

    public boolean isPraise = false;

    public boolean focusStatus = false;

    public String pic;

    /**
     * Sets only pic, so type stays 0, which equals TYPE_VIDEO, until it is assigned.
     */
    public News(String pic) {
        this.pic = pic;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
