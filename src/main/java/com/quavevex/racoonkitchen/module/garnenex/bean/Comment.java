package com.quavevex.racoonkitchen.module.garnenex.bean;

/**
 * Plain data holder. isshow is a boxed Byte, so it defaults to null, while the int fields default
 * to 0.
 */
public class Comment {
    public int id;
    // 关联菜谱
    public int dishnameId;
    // 关联菜谱得分享id
    public int shareId;
    // 点赞数
    public int likes;
    // 评论数
    public int commentCount;
    // 是否显示
    public Byte isshow;
    // 创建时间
    public String createTime;
    // 评论内容
    public String commentText;
    // 父级评论
    public int parentId;
    // 回复id
    public int replyId;
    // 用户id
    public int userId;
    // 用户昵称
    public String nickname;
    // 用户头像
    public String icon;

    // 当前用户是否点过赞
    public boolean isPraise = false;
}
