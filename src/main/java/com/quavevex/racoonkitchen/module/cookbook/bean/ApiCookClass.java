/*
 * Plain data holder pairing a category group's id and kind with its child categories.
 */
package com.quavevex.racoonkitchen.module.cookbook.bean;

import java.util.List;

public class ApiCookClass {

    public int id;

    public String kind;

    public List<CookbookCategory> child;
}
