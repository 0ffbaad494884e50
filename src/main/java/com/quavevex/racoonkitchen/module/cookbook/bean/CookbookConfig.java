/*
 * Groups the banner recipes, the season's chosen recipes and the current season's id, name and
 * picture.
 */
package com.quavevex.racoonkitchen.module.cookbook.bean;

import java.util.List;

public class CookbookConfig {

    public List<Cookbook> bannerList;
    public List<Cookbook> seasonChosen;
    public Season season;

    public class Season {
        public int id;
        public String name;
        public String pic;
    }
}
