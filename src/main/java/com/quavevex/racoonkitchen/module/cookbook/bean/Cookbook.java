/*
 * Serializable recipe record holding ids, author display data, text sections, counters and flags
 * as public fields; the nested Material and Step are separate serializable holders, one for an
 * ingredient with its amount and one for a step with its text and attachment URL.
 */
package com.quavevex.racoonkitchen.module.cookbook.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

/**
 * 菜谱
 */
public class Cookbook implements Serializable {

    public int id;

    /**
     * A fastjson JSONArray, so its elements come back as untyped JSON values.
     */
    public JSONArray ids;

    public int user_id;

    public int order_sort;

    public String dishname;

    //菜谱简介
    public String story;

    //菜谱主材料
    public String material;

    //菜谱小贴士
    public String tips;

    //菜谱制作步骤
    public String method;

    public String cover;

    public String nickname;

    public String icon;

    public int visit;

    public int likes;

    public int commentCount;

    public int classification_id;

    public int collect_count;

    public int isVideo;

    public boolean isHot;

    public boolean isShow;
    public boolean select;

    public boolean isPraise;

    public static class Material implements Serializable {
        /**
         * 主材料、辅料
         */
        public String foodStaff;

        /**
         * 材料数量、用量
         */
        public String foodCount;
    }

    public static class Step implements Serializable {

        public String step;
        public String desc;
        public String attachFileUrl;
    }

}
