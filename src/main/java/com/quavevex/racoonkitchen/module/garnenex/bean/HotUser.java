package com.quavevex.racoonkitchen.module.garnenex.bean;

/**
 * 热门用户
 */
public class HotUser {
    // 头像
    public String icon;
    // 昵称
    public String nickname;
    // 赞数目
    public int likes;
    // 用户id
    public int userId;
}
