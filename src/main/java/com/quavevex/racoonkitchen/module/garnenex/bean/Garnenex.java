package com.quavevex.racoonkitchen.module.garnenex.bean;

/**
 * Shared post data. Unlike Comment, isshow here is a primitive int, so it defaults to 0 rather
 * than null.
 */
public class Garnenex {
    // 分享图片
    public String pic;
    // 分享视频
    public String video;
    // 坐标
    public String coordinate;
    // 地址信息
    public String address;
    // 分享id
    public int id;
    // 用户id
    public int userId;
    // 用户头像
    public String icon;
    // 用户昵称
    public String nickname;
    // 是否显示
    public int isshow;
    // 点赞数
    public int likes;
    // 评论数
    public int commentCount;
    // 创建时间
    public String createTime;
    // 发布的内容
    public String commentText;

    // 是否已关注
    public boolean focusStatus;
    // 当前用户是否点过赞
    public boolean isPraise;
}
