/*
 * Wraps a CookbookCategory as a row of a sectioned list: one constructor makes an item row around
 * a category, and the other two make header rows with a title and, optionally, a subCount.
 */
package com.quavevex.racoonkitchen.module.cookbook.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 菜谱分类
 */
public class CookbookClass extends SectionEntity<CookbookCategory> {

    public int subCount;

    public boolean isSelect;

    public CookbookClass(CookbookCategory cookbookCat) {
        super(cookbookCat);
    }

    public CookbookClass(boolean isHeader, String header, int subCount) {
        super(isHeader, header);
        this.subCount = subCount;
    }

    public CookbookClass(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
